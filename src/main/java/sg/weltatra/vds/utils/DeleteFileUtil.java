/*
 * Deletes files and whole directory trees given a path string. deletePath sends files to
 * deleteSingleFile and folders to deleteDirectory. deleteDirectory empties a folder depth-first,
 * recursing into subfolders, and removes the folder itself last, since a non-empty directory
 * cannot be deleted. deleteWithRetry is a separate helper that retries one delete up to ten times.
 */
package sg.weltatra.vds.utils;

import java.io.File;

/**
 * 删除文件帮助类
 */
public class DeleteFileUtil {

    /**
     * 删除文件或目录
     *
     * @param filePath
     *            被删除文件或目录的路径
     * @return 删除成功返回true, 否则返回false
     */
    public static boolean deletePath(String filePath) {
        File file = new File(filePath);
        // Here a missing path counts as failure, whereas deleteSingleFile treats it as success.
        if (!file.exists()) {
            return false;
        } else {
            if (file.isFile()) {
                // 如果是文件，则直接删除
                return deleteSingleFile(filePath);
            } else {
                // 如果不为文件，则为文件夹
                return deleteDirectory(filePath);
            }
        }
    }

    /**
     * 删除单个文件，文件不存在时也返回true
     */
    public static boolean deleteSingleFile(String filePath) {
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (!file.exists()) {
            return true;
        }
        if (file.exists() && file.isFile()) {
            return file.delete();
        }
        return false;
    }
    /**
     * 删除目录（文件夹）以及目录下的文件
     *
     * @param sPath
     *            被删除目录的文件路径
     * @return 目录删除成功返回true, 否则返回false
     */
    public static boolean deleteDirectory(String sPath) {
        // 如果sPath不以文件分隔符结尾，自动添加文件分隔符
        if (!sPath.endsWith(File.separator)) {
            // For example "/a/b" becomes "/a/b/"; File ignores a trailing separator, so the
            // directory opened is the same.
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            System.out.println("删除目录失败：" + sPath + "不存在！");
            return false;
        }
        boolean flag = true;
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // listFiles returns null when the directory cannot be read, and the deletion is then
        // abandoned.
        if (files == null) {
            return false;
        }
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                // The first child that fails to delete stops the loop, leaving the rest of the
                // tree in place.
                flag = deleteSingleFile(files[i].getAbsolutePath());
                if (!flag)
                    break;
            } // 删除子目录
            else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        if (!flag) {
            return false;
        }
        YLog.debug(dirFile.listFiles().length+"-====listFiles=");
        // 删除当前目录
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean deleteWithRetry(File path) {
        if (!path.exists())
            return false;
        boolean isSuccess = false;
        // Makes at most ten attempts and requests garbage collection before each one, so that
        // unreferenced streams still holding the file may be finalised and release it.
        for (int i = 0; !isSuccess && i < 10; i++) {
            System.gc();//触发垃圾回收后重试删除
            isSuccess = path.delete();
        }
        return isSuccess;
    }


}
