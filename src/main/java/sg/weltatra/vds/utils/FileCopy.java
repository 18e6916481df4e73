/*
 * Copies one file to another path on its own thread and reports percentage progress, then
 * completion or an error, to an optional listener. The caller builds the object and calls start.
 * cancel sets a volatile flag that the loop checks before writing each 1 KB chunk; the listener
 * then gets onError instead of onComplete.
 */
package sg.weltatra.vds.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileCopy extends Thread {

    private String sourcePath;
    private String targetPath;

    private volatile boolean cancelled = false;

    public interface FileListener{
        void onProgress(int progress);
        void onComplete(String filePath);
        void onError();
    }

    private FileListener listener;

    public FileCopy(String sourcePath,String targetPath,FileListener listener) {
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
        this.listener = listener;
        this.cancelled=false;
    }

    private void copyFile() {
        int byteRead;
        FileInputStream inStream = null;
        FileOutputStream fs = null;
        try {
            inStream = new FileInputStream(sourcePath);
            fs = new FileOutputStream(targetPath);
            byte[] buffer = new byte[1024];
            long align = 0;

            File file1 = new File(sourcePath);
            // The source length is read once before copying; for example, 512 KB copied from a 2
            // MB source gives 25.
            long len1 = file1.length();

            while ((byteRead = inStream.read(buffer)) != -1) {
                // Checked before the write, so the chunk just read is dropped and the partly
                // written target stays on disk.
                if(cancelled) break;
                fs.write(buffer, 0, byteRead);
                if(listener!=null){
                    align += byteRead;
                    int progress = (int) (1.0f * align / len1 * 100);
                    listener.onProgress(progress);
                }
            }
            // Closed here on the normal path; the finally block matters only when an exception
            // skips this.
            inStream.close();
            fs.flush();
            fs.close();
            if(cancelled){
                if(listener!=null){
                    listener.onError();
                }
            }else{
                File target = new File(targetPath);
                // Success is judged only by the target existing, not by its size.
                if(target.exists()){
                    if(listener!=null){
                        listener.onComplete(targetPath);
                    }
                }else{
                    if(listener!=null){
                        listener.onError();
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            if(listener!=null){
                listener.onError();
            }
        }
        finally {
            try { if (inStream != null) inStream.close(); } catch (Exception ignored) { }
            try { if (fs != null) fs.close(); } catch (Exception ignored) { }
        }
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        // No Runnable was passed to Thread, so super.run() does nothing and the copy runs on this
        // thread once start is called.
        super.run();
        copyFile();
    }
}
