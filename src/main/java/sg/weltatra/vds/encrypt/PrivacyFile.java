/*
 * Moves download tasks and pictures between their public and private paths on a background thread,
 * saves the new privacy flag and reports the outcome. Both list flows first make sure the encoded
 * directories exist and set aside items marked "local" as skipped. They take the direction from
 * the first item's flag, then rename each file and save its record. An AESListener hears about
 * each item and, at the end, gets the skip count. The single-item and toast variants all lead into
 * the two list methods, and two dialogs handle confirmation and the private-folder setup.
 */
package sg.weltatra.vds.encrypt;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import sg.weltatra.vds.activity.PrivateFolderSetAty;
import sg.weltatra.vds.base.AlertDialog;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.PictureBean;
import sg.weltatra.vds.dialog.ProgressDialog;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.ListUtils;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.VDSUtils;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;

public class PrivacyFile {
    /**
     * Renames fromPath to toPath after creating the target's parent directories. A missing source
     * with an existing target counts as already moved and returns true, so toggling again after an
     * interrupted run does not fail.
     */
    private boolean movePath(String fromPath, String toPath, boolean newStatus, String key) {
        File oldFile = new File(fromPath);
        if (!oldFile.exists() && new File(toPath).exists()) {//如果已经移动了
            return true;
        }
        final File newFile1 = new File(toPath).getParentFile();
        if (newFile1  != null && !newFile1 .exists()) newFile1 .mkdirs();
        // renameTo signals failure by returning false, not by throwing; that false becomes the
        // item's failure result.
        boolean result = oldFile.renameTo(new File(toPath));
        YLog.error(result + " toPath" + toPath + "\n>>>from Path" + fromPath);
        return result;
    }

    /**
     * Creates each of Constant.encodedPaths under rootPath, keeping any that already exist, and
     * logs each outcome.
     */
    private void logDirectoryCreation(String rootPath) {
        for (String encodedPath : Constant.encodedPaths) {
            boolean isCreated = FileUtils.createOrExistsDir(rootPath + encodedPath);
            YLog.error(">>>>isCreate>>>>>>>" + isCreated + encodedPath);
        }
    }

    /**
     * Holder idiom: the instance is built only when getInstance first loads Holder, and JVM class
     * initialization runs that creation once.
     */
    private static class Holder {
        private static final PrivacyFile instance = new PrivacyFile();
    }

    public static PrivacyFile getInstance() {
        return Holder.instance;
    }

    /**
     * Only runs when Constant.encodedSubDir is missing, so once that directory exists the
     * encodedPaths under downloadRootDir are not checked again.
     */
    private void ensureDirectories() {
        if (!FileUtils.isFileExists(Constant.encodedSubDir)) {
            FileUtils.createOrExistsDir(Constant.encodedSubDir);
            logDirectoryCreation(Constant.downloadRootDir);
        }
    }

    /**
     * The callback receives 1 only from the positive button; the negative button never reaches the
     * callback.
     */
    public void showConfirmDialog(Context context, IConstantCallBack callBack) {
        AlertDialog dialog = new AlertDialog(context);
        dialog.setTitle(LanguageUtil.getInstance().getString("050127"));
        dialog.setMessage(LanguageUtil.getInstance().getString("050143"));
        dialog.setNegativeText(LanguageUtil.getInstance().getString("000011"));
        dialog.setPositiveText(LanguageUtil.getInstance().getString("000023"));
        dialog.setAdId("windowbannerad_vp");
        dialog.setClickListener(new AlertDialog.OnAlertDialogClickListener() {
            @Override
            public void onPositiveClick() {
                callBack.onIntValue(1);
            }
        });
        dialog.show();
    }

    public void togglePictures(List<PictureBean> list, AESListener listen) {
        togglePicturesWithToast(list, listen, true);
    }

    public void togglePicturesWithToast(final List<PictureBean> pictures, final AESListener listener, final boolean showToast) {
        // A one-element array lets the anonymous SingleCall count in call() and read the count in
        // onFinish(), since captured locals must be effectively final.
        final int[] localCount = {0};
        Rx2Util.runOnIo(new SingleCall<String>() {
            @Override
            public String call() throws Exception {
                ensureDirectories();
                // When ListUtils finds no items, returns an empty string, so onSuccess shows no
                // toast.
                if (!ListUtils.isNotEmpty(pictures)) return "";
                List<PictureBean> realPic = new ArrayList<>();
                // The first picture's flag sets the direction for the whole batch: 0 moves every
                // item to its private path, and any other value moves every item back to public,
                // even items whose own flag differs.
                boolean addFiles = pictures.get(0).getIsPrivate() == 0;
                for (PictureBean bean : pictures) {
                    // Pictures whose source is "local" are only counted and never moved.
                    if ("local".equals(bean.getSource())) {
                        localCount[0]++;
                    } else {
                        realPic.add(bean);
                    }
                }
                // Example: 5 pictures with 2 local give localCount 2 and a skip message formatted
                // with 2, and the other 3 go on to be moved.
                String result = localCount[0] > 0 ? String.format(LanguageUtil.getInstance().getString("050164"), localCount[0]) : "";
                // If every item was local, return the skip message without moving anything.
                if (realPic.size() == 0) return result;
                for (PictureBean bean : realPic) {
                    String obtainPath;
                    String newPath;
                    if (addFiles) {
                        obtainPath = bean.getPublicPath();
                        newPath = bean.getPrivatePath();
                    } else {
                        obtainPath = bean.getPrivatePath();
                        newPath = bean.getPublicPath();
                    }
                    // The flag is changed and saved only after a successful rename. The listener
                    // gets the save result, so a file that moved but whose record failed to save
                    // is reported as false.
                    boolean isSuccess = movePath(obtainPath, newPath, addFiles, "key");
                    if (isSuccess) {
                        bean.setIsPrivate(addFiles ? 1 : 0);
                        isSuccess = bean.save();
                    }
                    if (listener != null) {
                        listener.onItemProcessed(isSuccess, bean);
                    }
                }
                // When anything was skipped, the skip message replaces the completion message, so
                // only one toast appears.
                if (localCount[0] > 0) {//还有local，不再提示
                    realPic.clear();
                    return result;
                }
                // The count covers every non-local item attempted, failures included: 3 attempted
                // with 1 failure still reports 3.
                result = addFiles ? String.format(LanguageUtil.getInstance().getString("070309"), realPic.size()) : String.format(LanguageUtil.getInstance().getString("070413"), realPic.size());
                realPic.clear();
                return result;
            }

            // Closes whichever progress dialog is current and passes the skip count, which is 0
            // when nothing was local.
            @Override
            public void onFinish() {
                ProgressDialog.dismissCurrent();
                if (listener != null) {
                    listener.onSkipped(localCount[0]);
                }
            }

            // An empty result never toasts, and showToast false suppresses any message.
            @Override
            public void onSuccess(String result) {
                if (showToast && !TextUtils.isEmpty(result)) YToast.showMessage(result);
            }

        });
    }

    /**
     * Wraps the one task in a list and delegates with toasts enabled.
     */
    public void toggleTask(DownloadTask task, AESListener listen) {
        toggleTaskWithToast(task, listen, true);
    }

    public void toggleTaskWithToast(DownloadTask task, AESListener listen, boolean showToast) {
        List<DownloadTask> list = new ArrayList<>(1);
        list.add(task);
        toggleTasksWithToast(list, listen, showToast);
    }

    /**
     * Wraps one picture in a list and takes the toast-showing path.
     */
    public void togglePicture(PictureBean bean, AESListener listen) {
        List<PictureBean> list = new ArrayList<>(1);
        list.add(bean);
        togglePictures(list, listen);
    }

    public void toggleTasks(final List<DownloadTask> tasks, final AESListener listener) {
        toggleTasksWithToast(tasks, listener, true);
    }

    public void toggleTasksWithToast(final List<DownloadTask> tasks, final AESListener listener, final boolean showToast) {
        final int[] localCount = {0};
        Rx2Util.runOnIo(new SingleCall<String>() {
            @Override
            public String call() throws Exception {
                ensureDirectories();
                if (!ListUtils.isNotEmpty(tasks)) {
                    return "";
                }

                List<DownloadTask> realTask = new ArrayList<>();
                // Unlike pictures, the test is != 1, so a first-task flag of 0 or any value other
                // than 1 sends the batch to private.
                boolean addFiles = tasks.get(0).getIsPrivate() != 1;
                for (DownloadTask downloadTask : tasks) {
                    // Tasks are skipped when their privacy field is "local", not by a source
                    // field.
                    if ("local".equals(downloadTask.getPrivacy())) {
                        localCount[0]++;
                    } else {
                        realTask.add(downloadTask);
                    }
                }
                String result = localCount[0] > 0 ? String.format(LanguageUtil.getInstance().getString("050164"), localCount[0]) : "";
                if (realTask.size() == 0) return result;
                for (final DownloadTask downloadTask : realTask) {
                    String obtainPath;
                    String newPath;
                    if (addFiles) {
                        obtainPath = downloadTask.getPublicPath();
                        newPath = downloadTask.getPrivatePath();
                    } else {
                        obtainPath = downloadTask.getPrivatePath();
                        newPath = downloadTask.getPublicPath();
                    }
                    boolean isSuccess = movePath(obtainPath, newPath, addFiles, "key");
                    if (isSuccess) {
                        downloadTask.setIsPrivate(addFiles ? 1 : 0);
                        // Moving into private detaches the task from where it was listed. Audio
                        // tasks get audio type 0 and an emptied play-list data list, and other
                        // tasks lose their folder bean.
                        if (downloadTask.getIsPrivate() == 1) {
                            if (downloadTask.isAudio()) {
                                downloadTask.setAudioType(0);
                                downloadTask.getPlayListDataList().clear();
                            } else {
                                //清除在原文件夹的记录
                                downloadTask.setFolderBean(null);
                            }
                        }
                        // Sets the task's own id as the base object id before save(), so the save
                        // is tied to that existing id.
                        downloadTask.assignBaseObjId(downloadTask.getId());
                        isSuccess = downloadTask.save();
                    }
                    if (listener != null) {
                        listener.onItemProcessed(isSuccess, downloadTask);
                    }

                }
                if (localCount[0] > 0) {//还有local，不再提示
                    realTask.clear();
                    return result;
                }
                result = addFiles ? String.format(LanguageUtil.getInstance().getString("070309"), realTask.size()) : String.format(LanguageUtil.getInstance().getString("070413"), realTask.size());
                realTask.clear();
                return result;

            }

            @Override
            public void onFinish() {
                ProgressDialog.dismissCurrent();
                if (listener != null) {
                    listener.onSkipped(localCount[0]);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (showToast && !TextUtils.isEmpty(result)) YToast.showMessage(result);
            }

        });
    }

    /**
     * Returns true when the private folder is not set yet and a prompt was shown, so the caller
     * should stop its own action. Otherwise it returns false and shows nothing. The positive
     * button opens PrivateFolderSetAty.
     */
    public boolean showSetupPromptIfNeeded(final Context context) {
        if (!VDSUtils.isPrivateFolderSet(context)) {
            AlertDialog dialog = new AlertDialog(context);
            dialog.setTitle(LanguageUtil.getInstance().getString("050147"));
            dialog.setNegativeText(LanguageUtil.getInstance().getString("000011"));

            dialog.setPositiveText(LanguageUtil.getInstance().getString("000024"));
            dialog.setAdId("windowbannerad_p");
            dialog.setClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onPositiveClick() {
                    PrivateFolderSetAty.launcher.start(context);
                }
            });
            dialog.show();
            return true;
        }
        return false;
    }
}
