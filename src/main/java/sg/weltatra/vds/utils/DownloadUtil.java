/*
 * Downloads a URL to a file in the background with OkHttp and reports progress, success or error
 * through a listener. One shared instance holds two volatile flags: cancelled, which the read loop
 * checks to stop early, and downloading, which is true only while the body is streamed. Bytes go
 * to a fixed "update_temp" file in the target folder, which is renamed to the final name only
 * after the whole body is read, so a partial download never appears under that name. If the final
 * file already exists, it is reported at once without fetching.
 */
package sg.weltatra.vds.utils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadUtil {

    private volatile boolean cancelled = false;

    private volatile boolean downloading = false;

    /**
     * Created on the first getInstance call; the flags are shared by every download started
     * through it.
     */
    private static DownloadUtil instance;

    private DownloadUtil() {
    }

    public static DownloadUtil getInstance() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    public void download(final String url, final String dirPath, final String fileName, final OnDownloadListener listener) {
        // Both flags are reset at the start, so a cancel left over from an earlier download does
        // not stop this one.
        cancelled = false;
        downloading = false;

        Request request = null;
        // Request.Builder.url throws on a malformed URL; that case reaches the listener as an
        // error with a null exception.
        try{
            Request.Builder req = new Request.Builder();
            req.url(url);
            req.addHeader("Accept-Encoding", "identity");
            request = req.build();
        }
        catch (Exception e){
            e.printStackTrace();
        }

        if(request == null){
            listener.onError(null);
            return;
        }

        // A new client is built for each call, with 60 s connect and write timeouts and 100 s
        // allowed between reads.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(60, TimeUnit.SECONDS);
        clientBuilder.readTimeout(100, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(60, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = clientBuilder.build();
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {

                byte[] buf = new byte[2048];
                int len = 0;
                File sd_dir = new File(dirPath);
                if (!sd_dir.exists())
                    sd_dir.mkdirs();
                File file = new File(sd_dir, fileName);
                // 目标文件已存在时直接返回
                if(file.exists()){
                    // The response is closed unread, and the existing file is reused whatever its
                    // contents.
                    response.close();
                    listener.onSuccess(file);
                    return;
                }
                File tempFile = new File(sd_dir, "update_temp");
                // Removes a leftover temp file from an earlier interrupted download before
                // writing.
                tempFile.delete();

                InputStream is = null;
                FileOutputStream fos = null;

                try {
                    if (!response.isSuccessful()) {
                        response.close();
                        listener.onError(null);
                        return;
                    }
                    ResponseBody body = response.body();
                    if (body == null) {
                        listener.onError(null);
                        return;
                    }
                    downloading = true;
                    is = body.byteStream();
                    long total = body.contentLength();

                    long displayDownloadLen = 0; //the display download len
                    fos = new FileOutputStream(tempFile);
                    // The cancel check comes after the read, so one more buffer may be read after
                    // a cancel before the loop stops.
                    while ((len = is.read(buf)) != -1 && !cancelled) {
                        fos.write(buf, 0, len);
                        displayDownloadLen += len;
                        // For example, 1,024,000 of 4,096,000 bytes gives 25. When the server
                        // sends no length, contentLength is -1 and no progress is reported.
                        int progress = (int) (1.0f * displayDownloadLen / total * 100);
                        if (total > 0)
                            listener.onProgress(progress);
                    }
                    fos.flush();

                    // A cancelled download leaves its partial temp file and calls no listener
                    // method.
                    if (cancelled)
                        return;

                    // The rename stays within one folder, so the finished file appears under its
                    // final name in one step.
                    boolean renameSuccess = tempFile.renameTo(file);
                    if (renameSuccess)
                        listener.onSuccess(file);
                    else
                        listener.onError(null);
                } catch (Exception e) {
                    e.printStackTrace();
                    YLog.debug(e.getMessage()+"");
                    listener.onError(e);
                } finally {
                    // Cleared on every exit path, including early returns and cancellation.
                    downloading = false;
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                downloading = false;
                YLog.debug(e.getMessage()+"");
                listener.onError(e);
            }
        });
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public interface OnDownloadListener {
        void onSuccess(File file);

        void onProgress(int progress);

        void onError(Exception e);
    }
}
