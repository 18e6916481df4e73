/*
 * Connects the app to a Dropbox account and moves files both ways over it. It checks a stored
 * sign-in, lists folders, uploads local files and downloads cloud files into the app's temp
 * directory. A single shared instance holds one lazily built client; most operations build it on
 * first use through getClient, and logout discards it. Network work runs on an IO thread via
 * Rx2Util. Results go back through listener callbacks rather than return values. Upload and
 * download state (streams, disposables, listeners, downloadSize) lives in inherited fields, so one
 * upload and one download are tracked at a time.
 */
package sg.weltatra.vds.module.cloud.dropbox;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dropbox.core.DbxException;
import com.dropbox.core.DbxHost;
import com.dropbox.core.NetworkIOException;
import com.dropbox.core.RetryException;
import com.dropbox.core.android.Auth;
import com.dropbox.core.oauth.DbxCredential;
import com.dropbox.core.util.IOUtil;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.CommitInfo;
import com.dropbox.core.v2.files.DownloadBuilder;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.files.UploadSessionCursor;
import com.dropbox.core.v2.files.UploadSessionFinishErrorException;
import com.dropbox.core.v2.files.WriteMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sg.weltatra.vds.bean.CloudDownTask;
import sg.weltatra.vds.bean.CloudFileBean;
import sg.weltatra.vds.bean.CloudUploadTask;
import sg.weltatra.vds.dialog.ProgressDialog;
import sg.weltatra.vds.module.cloud.CloudBaseUtils;
import sg.weltatra.vds.module.cloud.CloudCallbackNotifier;
import sg.weltatra.vds.module.cloud.ICloudCallBackListener;
import sg.weltatra.vds.module.cloud.ICloudDownListener;
import sg.weltatra.vds.module.cloud.ICloudUploadListener;
import sg.weltatra.vds.module.cloud.dialog.CloudFolderList;
import sg.weltatra.vds.module.cloud.down.CloudActivity;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.YLog;

/**
 * Process-wide Dropbox helper reached through getInstance; its client and OAuth helper are shared
 * by every caller.
 */
public class DropboxUtils extends CloudBaseUtils {

    /**
     * Declared volatile so the double-checked locking in getInstance never hands another thread a
     * reference to a half-built instance.
     */
    private static volatile DropboxUtils instance;
    /**
     * Built on first use by getOAuthUtil; read and write it only through that method, never
     * directly.
     */
    private DropboxOAuthUtil oauthUtil;
    /**
     * Cached SDK client: null until getClient finds a credential, and set back to null by logout.
     * Background tasks read this field when they run, not when they are queued.
     */
    DbxClientV2 client;

    private DropboxUtils() {
    }

    /**
     * Checks once without a lock and again inside it, so only the first callers pay for
     * synchronisation and exactly one instance is created.
     */
    public static DropboxUtils getInstance() {
        if (instance == null) {
            synchronized (DropboxUtils.class) {
                if (instance == null) {
                    instance = new DropboxUtils();
                }
            }
        }
        return instance;
    }

    /** 校验连接，异步*/
    private void verifyConnection(Context context, ICloudCallBackListener callBackListener){
        // Without a credential this fails at once, with no dialog and no network call. A sign-in started here
        // (login, loginWithFolder) is finished first: no screen it returns to does that for it.
        getOAuthUtil().finishAuthentication();
        if(!getOAuthUtil().hasCredential()){
            callBackListener.onLoadFinished(false);
            return;
        }
        // Builds the client from the credential when it is not cached; it can still be null if no
        // credential is found at that point.
        getClient();
        if(client==null) {
            callBackListener.onLoadFinished(false);
            return;
        }
        // The dialog is dismissed on both the success and the error path, so every probe that
        // reaches this point closes it.
        ProgressDialog.showDefault(context);
        Rx2Util.runOnIo(new SingleCall<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Listing the root ("" in the Dropbox API) is only a probe; any exception, such as
                // a revoked or expired token, lands in onError and reports the connection as
                // failed.
                client.files().listFolder("");
                return true;
            }

            @Override
            public void onError(Throwable e) {
                YLog.error(TAG, "" + e.getMessage());
                ProgressDialog.dismissCurrent();
                callBackListener.onLoadFinished(false);
            }

            @Override
            public void onSuccess(Boolean result) {
                ProgressDialog.dismissCurrent();
                callBackListener.onLoadFinished(true);
            }
        });
    }

    /**
     * Waits for the given time. If the thread is interrupted, it prints the trace and returns at
     * once, so the wait can be cut short.
     */
    static void sleepQuietly(long millis){
        try {
            Thread.sleep(millis);
        }catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /** 不大于1M的文件上传 */
    private void uploadSmall(final CloudUploadTask task, final long fileLength, File localFile, String path){
        // Sends the whole file in one request, with no retry. The task always completes with true;
        // success or failure reaches the caller only through uploadListener and
        // notifyUploadFailed.
        uploadDisposable = Rx2Util.runOnIo(new SingleCall<Boolean>() {
            @Override
            public Boolean call() throws Exception  {
                boolean resultsb = true;
                try {
                    uploadStream = new FileInputStream(localFile);
                    IOUtil.ProgressListener listener = new IOUtil.ProgressListener() {
                        @Override
                        public void onProgress(long progress) {
                            updateUploadProgress(task, progress, fileLength);
                        }
                    };
                    YLog.warn(TAG, "path: " + path);
                    // ADD mode with autorename means a name clash never overwrites anything: the
                    // server stores the file under a changed name instead.
                    FileMetadata metadata = client.files().uploadBuilder(path)
                            .withMode(WriteMode.ADD)
                            .withClientModified(new Date(System.currentTimeMillis()))
                            .withAutorename(true)
                            .uploadAndFinish(uploadStream, listener);
                    YLog.info(TAG, "上传完成\n" + metadata.toStringMultiline());
                    reportUploadSuccess(task.getName(), task.getCloudType());
                    if(uploadListener != null) {
                        uploadListener.onUploadSuccess(task);
                    }
                } catch (DbxException e) {
                    String error = e.getMessage();
                    YLog.error(TAG, "Error uploading to Dropbox: " + error);
                    // A server message that contains insufficient_space becomes the fixed key
                    // error_no_space; any other message is passed on as it is.
                    if(!TextUtils.isEmpty(error) && error.contains("insufficient_space")){
                        error = "error_no_space";
                    }
                    notifyUploadFailed(task, error);
                    reportDownloadErrorWithFile(task.toString(), "uploadFileSmall ", error, "Dropbox");
                } catch (IOException e) {
                    YLog.error(TAG, "Error reading from file \"" + localFile + "\": " + e.getMessage());
                    notifyUploadFailed(task, e.getMessage());
                    reportDownloadErrorWithFile(task.toString(), "uploadFileSmall ", e.getMessage(), "Dropbox");
                } finally {
                    IOUtil.closeQuietly(uploadStream);
                }
                return resultsb;
            }
        });
    }

    /** 大于1M的文件上传 */
    private void uploadChunked(final CloudUploadTask task, long fileLength, File localFile, String path) {

        // Uses a Dropbox upload session: one start chunk, append chunks, then a finish call that
        // commits the remainder. The whole sequence is retried up to five times.
        uploadDisposable = Rx2Util.runOnIo(new SingleCall<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                // Chunk size: 512 KB.
                final long CHUNKED_UPLOAD_CHUNK_SIZE = 512 << 10;
                // Counts failed attempts that may be retried; the chunk size above is 512 << 10 =
                // 524288 bytes.
                int uploaded = 0;
                DbxException thrown = null;

                // The SDK reports progress as bytes written within the current request. When a
                // request reaches a full chunk, size grows by one chunk so that later reports
                // count the whole file. For example, halfway through the second chunk the caller
                // sees 524288 + 262144.
                IOUtil.ProgressListener listener = new IOUtil.ProgressListener() {
                    long size = 0;
                    @Override
                    public void onProgress(long bytesWritten) {
                        updateUploadProgress(task, size + bytesWritten, fileLength);
                        if (bytesWritten == CHUNKED_UPLOAD_CHUNK_SIZE) {
                            size += CHUNKED_UPLOAD_CHUNK_SIZE;
                        }
                    }
                };
                String sessionId = null;
                long offset = 0;
                // Only RetryException, NetworkIOException and an incorrect-offset finish error
                // reach the increment below. Every other outcome returns from inside the loop.
                while (uploaded < 5) {
                    try {
                        // Each attempt reopens the file and skips to the current offset, so after
                        // a failure the upload continues from the last chunk the server accepted.
                        uploadStream = new FileInputStream(localFile);
                        uploadStream.skip(offset);
                        YLog.info(TAG, "Start  ------------------ " + offset);
                        //第一块肯定<=512k
                        if (sessionId == null) {
                            // The session is started only on the first successful attempt. Retries
                            // reuse sessionId and send only the remaining bytes.
                            sessionId = client.files().uploadSessionStart()
                                    .uploadAndFinish(uploadStream, CHUNKED_UPLOAD_CHUNK_SIZE, listener)
                                    .getSessionId();
                            offset += CHUNKED_UPLOAD_CHUNK_SIZE;
                        }

                        UploadSessionCursor cursor = new UploadSessionCursor(sessionId, offset);
                        // Worked through for a 1,300,000-byte file: start sends 524288 bytes, one
                        // append brings the offset to 1048576, and the 251424 bytes left (not more
                        // than a chunk) go with the finish call.
                        while ((fileLength - offset) > CHUNKED_UPLOAD_CHUNK_SIZE) {
                            YLog.info(TAG, "Append  ------------------ " + offset + "   " + sessionId);
                            client.files().uploadSessionAppendV2(cursor)
                                    .uploadAndFinish(uploadStream, CHUNKED_UPLOAD_CHUNK_SIZE, listener);
                            offset += CHUNKED_UPLOAD_CHUNK_SIZE;
                            cursor = new UploadSessionCursor(sessionId, offset);
                        }
                        YLog.info(TAG, "Finish  ------------------ " + offset);
                        long remaining = fileLength - offset;
                        CommitInfo commitInfo = CommitInfo.newBuilder(path)
                                .withMode(WriteMode.ADD)
                                .withClientModified(new Date(System.currentTimeMillis()))
                                .withAutorename(true)
                                .build();
                        // Commits everything from the cursor's offset to the end of the file under
                        // the same ADD and autorename rules as the small upload.
                        FileMetadata metadata = client.files().uploadSessionFinish(cursor, commitInfo)
                                .uploadAndFinish(uploadStream, remaining, listener);
                        YLog.info(TAG, "上传完成\n" + metadata.toStringMultiline());
                        reportUploadSuccess(task.getName(), task.getCloudType());
                        if(uploadListener != null) {
                            uploadListener.onUploadSuccess(task);
                        }
                        return true;
                    } catch (RetryException e) {
                        thrown = e;
                        // When the shared stream field is null, the attempt ends with false and no
                        // failure is reported to the listener.
                        if(uploadStream == null){
                            return false;
                        }
                        // back off and retry
                        sleepQuietly(e.getBackoffMillis());
                    } catch (NetworkIOException e) {
                        thrown = e;
                        // network issue with Dropbox (maybe a timeout) try again
                        if(uploadStream == null){
                            return false;
                        }
                    } catch (UploadSessionFinishErrorException e) {
                        thrown = e;
                        if(uploadStream == null){
                            return false;
                        }
                        // An incorrect-offset error carries the offset the server expects. The
                        // next attempt reopens the file and skips to that position, with the same
                        // session.
                        if (e.errorValue.isLookupFailed() && e.errorValue.getLookupFailedValue().isIncorrectOffset()) {
                            // server offset doesn't match our offset; continue from the offset the server expects.
                            offset = e.errorValue.getLookupFailedValue().getIncorrectOffsetValue().getCorrectOffset();
                        } else {
                            // Some other error occurred, give up.
                            String error = thrown.getMessage();
                            YLog.error(TAG, "some other error occurred, give up  " + thrown.getMessage());
                            if(!TextUtils.isEmpty(error) && error.contains("insufficient_space")){
                                error = "error_no_space";
                            }
                            notifyUploadFailed(task, error);
                            reportDownloadErrorWithFile(task.toString(), "chunkedUploadFile ", error, "Dropbox");
                            return false;
                        }
                    } catch (Exception e) {
                        // Any other failure, such as a start or append error or an IO error, ends
                        // the upload at once without a retry.
                        YLog.error(TAG, " error =   " + e.getMessage());
                        notifyUploadFailed(task, e.getMessage());
                        reportDownloadErrorWithFile(task.toString(), "chunkedUploadFile ", e.getMessage(), "Dropbox");
                        return false;
                    } finally {
                        IOUtil.closeQuietly(uploadStream);
                    }
                    // Reached only after a catch that did not return, so thrown is always set when
                    // the loop stops after five attempts.
                    uploaded++;
                }
                // After five retryable failures, the last exception's message is reported as the
                // reason.
                notifyUploadFailed(task, thrown.getMessage());
                reportDownloadErrorWithFile(task.toString(), "chunkedUploadFile ", thrown.getMessage(), "Dropbox");
                return false;
            }
        });
    }

    /** 让用户登录*/
    public void login(Context context, boolean autoLogin) {
        // Probes the stored sign-in first. The Dropbox browser screen opens only when the probe
        // fails and the call is not automatic.
        verifyConnection(context, new ICloudCallBackListener() {
            @Override
            public void onLoadFinished(boolean loaded) {
                if(loaded){
                    CloudActivity.start(context, "Dropbox");
                }else{
                    // An automatic login fails quietly, so no sign-in screen appears without the
                    // user asking for one.
                    if(autoLogin){
                        return;
                    }
                    //登录异常则重新登录
                    logout();
                    // The credential and client are cleared first, so a bad token is not reused.
                    // The next verifyConnection call then finishes this new sign-in.
                    getOAuthUtil().startAuthentication(context);
                }
            }

            @Override
            public void onFilesLoaded(List<CloudFileBean> files) {
                CloudCallbackNotifier.notifyFilesLoaded(this, files);
            }
        });
    }

    /** 让用户登录*/
    public void loginWithFolder(Activity mActivity, List<Object> checks, boolean autoLogin) {
        // Same flow as login, but on success it shows the folder picker for the given checks
        // instead of opening the cloud screen.
        verifyConnection(mActivity, new ICloudCallBackListener() {
            @Override
            public void onLoadFinished(boolean loaded) {
                if(loaded){
                    // The probe answers asynchronously, so the activity may already be closing;
                    // showing a dialog on it then is skipped.
                    if(mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()){
                        return;
                    }
                    CloudFolderList.show2(mActivity, "Dropbox", checks);
                }else{
                    if(autoLogin){
                        return;
                    }
                    //登录异常则重新登录
                    logout();
                    getOAuthUtil().startAuthentication(mActivity);
                }
            }

            @Override
            public void onFilesLoaded(List<CloudFileBean> files) {
                CloudCallbackNotifier.notifyFilesLoaded(this, files);
            }
        });
    }

    /** 登出*/
    public void logout() {
        // Dropping the cached client forces the next getClient to build one again from whatever
        // credential is stored then.
        getOAuthUtil().clearCredentialQuietly();
        client = null;
    }

    /** 判断是否登录*/
    public boolean isLoggedIn() {
        // Returns whatever finishAuthentication reports. This is the same call verifyConnection
        // uses to complete a pending sign-in.
        return getOAuthUtil().finishAuthentication();
    }

    /** 获取到客户端连接*/
    public DbxClientV2 getClient() {
        // Once built, the client is reused until logout, even if the stored credential changes in
        // the meantime.
        if (client == null) {
            // A credential from the Android auth flow that just finished takes priority over the
            // one saved earlier.
            DbxCredential credential = Auth.getDbxCredential();
            if (credential == null) {
                credential = getOAuthUtil().loadCredential();
            }
            if(credential != null){
                // vds.server names the host for every SDK host (api, content, web, notify); without it they stay. The
                // SDK takes a host only with a bare token (the replacement's never expires).
                String server = System.getProperty("vds.server");
                // Only the host part of the property is used: the scheme, port and path are
                // dropped. A value with no host leaves the default hosts in place, and a malformed
                // value makes URI.create throw.
                String host = server == null ? null : URI.create(server).getHost();
                // Without an override the client gets the full credential. With one, it gets only
                // the access token.
                client = host == null ? new DbxClientV2(DropboxAppConfig.getRequestConfig(), credential)
                        : new DbxClientV2(DropboxAppConfig.getRequestConfig(), credential.getAccessToken(), new DbxHost(host, host, host, host));
            }
        }
        return client;
    }


    public DropboxOAuthUtil getOAuthUtil(){
        // Built lazily without locking, so the first calls from two threads at once could each
        // create a helper.
        if(oauthUtil == null){
            oauthUtil = new DropboxOAuthUtil();
        }
        return oauthUtil;
    }

    /** 获得文件列表*/
    public void getFileList(final String path, final boolean justFolder, final ICloudCallBackListener callBackListener) {
        // A null list in onFilesLoaded means failure (no client or a request error); a folder with
        // no matching entries gives an empty list instead.
        getClient();
        if(client==null) {
            callBackListener.onFilesLoaded(null);
            return;
        }
        Rx2Util.runOnIo(new SingleCall<List<CloudFileBean>>() {
            @Override
            public List<CloudFileBean> call() throws Exception {
                List<CloudFileBean> files = new ArrayList<>();
                // Results come in pages. The loop follows the cursor until getHasMore is false, so
                // all entries are gathered before the callback runs.
                ListFolderResult result = client.files().listFolder(path);
                while (true) {
                    for (Metadata metadata : result.getEntries()) {
                        // Folders are always listed and get file type 0. Entries that are neither
                        // folders nor files, such as deleted entries, are skipped.
                        if (metadata instanceof FolderMetadata) {
                            FolderMetadata folder = (FolderMetadata) metadata;
                            YLog.info(TAG, "" + metadata.getPathDisplay());
                            CloudFileBean cf = new CloudFileBean();
                            cf.setType("Dropbox");
                            cf.setId(folder.getId());
                            cf.setName(folder.getName());
                            cf.setPathDisplay(folder.getPathDisplay());
                            cf.setPathLower(folder.getPathLower());
                            cf.setFileType(0);
                            files.add(cf);
                        } else if(justFolder && metadata instanceof FileMetadata){
                            FileMetadata metadata1 = (FileMetadata) metadata;
                            int fileType = CloudFileBean.getFileType(metadata1.getName());
                            if(fileType == -1){
                                continue;
                            }
                            YLog.info(TAG, "" + metadata.getPathDisplay());
                            CloudFileBean cf = new CloudFileBean();
                            cf.setType("Dropbox");
                            cf.setId(metadata1.getId());
                            cf.setName(metadata1.getName());
                            cf.setPathDisplay(metadata1.getPathDisplay());
                            cf.setPathLower(metadata1.getPathLower());
                            cf.setRev(metadata1.getRev());
                            cf.setSize(metadata1.getSize());
                            cf.setDownLoadAble(metadata1.getIsDownloadable());
                            cf.setFileType(fileType);
                            files.add(cf);
                        }
                    }

                    if (!result.getHasMore()) {
                        break;
                    }
                    result = client.files().listFolderContinue(result.getCursor());
                }
                return files;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Errors are reported with a null list, the same as the missing-client case above.
                callBackListener.onFilesLoaded(null);
                reportDownloadError("getFileList ", e.getMessage(), "Dropbox");
            }

            @Override
            public void onSuccess(List<CloudFileBean> result) {
                callBackListener.onFilesLoaded(result);
            }
        });

    }

    /** 文件上传*/
    public void uploadFile(final CloudUploadTask task, final ICloudUploadListener uploadListener) {
        // Stored in the shared field that uploadSmall and uploadChunked read, so a later call
        // replaces the listener of an upload still running.
        this.uploadListener = uploadListener;
        getClient();
        if(client==null) {
            notifyUploadFailed(task, "error_auth");
            return;
        }
        // The name is appended directly to getFilepath, so that path must already end with a
        // separator.
        final File localFile = new File(task.getFilepath() + task.getName());
        if(!localFile.exists()){
            notifyUploadFailed(task, "error_no_file");
            return;
        }
        if(uploadListener != null) {
             uploadListener.onUploadStart(task);
        }
        long fileLength = localFile.length();
        // The cloud path is the upload folder, a slash, and the local file name; the server may
        // rename the file on a clash.
        String path = task.getUploadPath() + "/" + task.getName();
        // The limit is 1048576 bytes (1 MiB). A file of exactly that size goes in a single
        // request, and only larger files use chunks.
        if (fileLength <= 1048576L) {
            uploadSmall(task, fileLength, localFile, path);
        } else{
            uploadChunked(task, fileLength, localFile, path);
        }
    }

    public void downloadFile(final CloudDownTask task, final ICloudDownListener downListener){
        // Replaces the shared download listener, just as uploadFile does for uploads.
        this.downListener = downListener;
        getClient();
        if (client == null) {
            notifyDownloadFailed(task, "error_auth");
            return;
        }
        if(downListener != null) {
            downListener.onDownloadStart(task);
        }
        downDisposable = Rx2Util.runOnIo(new SingleCall<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Reset before the listener is built. It holds the bytes already on disk, which
                // progress adds to each report.
                downloadSize = 0;
                IOUtil.ProgressListener listener = new IOUtil.ProgressListener() {
                    @Override
                    public void onProgress(long bytesWritten) {
                        // With 300000 bytes already in the temp file, an SDK report of 1000 shows
                        // as 301000.
                        updateDownloadProgress(task, bytesWritten + downloadSize);
                    }
                };
                // The temp name comes only from the task's save time, so a later call for the same
                // task finds the same partial file and resumes it.
                String fileTemp = getTempDir() + task.getSaveTime() + ".temp";
                YLog.info(TAG, "fileTemp -> " + fileTemp);
                YLog.info(TAG, "cloudPath -> " + task.getCloudPath());
                YLog.info(TAG, "rev -> " + task.getRev());
                YLog.info(TAG, "fileLength -> " + task.getLastTimestamp());
                try {
                    File file = new File(fileTemp);
                    DownloadBuilder builder = client.files().downloadBuilder(task.getCloudPath()).withRev(task.getRev());
                    //如果临时文件已经存在，则已经下载一部分
                    downloadSize = file.length();
                    YLog.info(TAG, "fileLengthLocal -> " + downloadSize);
                    //已经下载的不到256K，删除后重新下载
                    if(downloadSize != 0 && downloadSize  < 262144L){
                        file.delete();
                        downloadSize = 0;
                    }
                    if (downloadSize > 0) {
                        //从已下载的位置续传
                        if(task.getLastTimestamp() == 0){
                            builder.range(downloadSize);
                        }else {
                            builder.range(downloadSize, task.getLastTimestamp());
                        }
                        // Resuming opens the temp file in append mode, so new bytes follow the
                        // existing ones; a fresh download truncates it.
                        downOutputStream = new FileOutputStream(file, true);
                    } else {
                        downOutputStream = new FileOutputStream(file);
                    }
                    FileMetadata metadata = builder.start().download(downOutputStream, listener);
                    IOUtil.closeQuietly(downOutputStream);
                    // The final target comes from resolveUniqueFilePath, which may differ from the
                    // filepath plus name written to the log.
                    String renameFile = resolveUniqueFilePath(task);
                    YLog.warn(TAG, "renameTo -->" + task.getFilepath() + task.getName());
                    // Only a successful rename saves the task and reports success. On failure the
                    // temp file stays in place under its temp name.
                    if (file.renameTo(new File(renameFile))) {
                        YLog.info(TAG, " 下载完成\n" + metadata.toStringMultiline());
                        boolean add = saveDownloadTask(task);
                        YLog.info(TAG, " add local = " + add);
                        if(downListener != null) {
                            downListener.onDownloadSuccess(task);
                        }
                    } else {
                        YLog.info(TAG, " renameTo false\n" + fileTemp);
                        notifyDownloadFailed(task, "renameTo false");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    YLog.error(TAG, "" + e.getMessage());
                    // The partial temp file is not deleted here, so a later attempt with the same
                    // save time resumes from its length.
                    notifyDownloadFailed(task, e.getMessage());
                    reportDownloadErrorWithFile(task.toString(), "downloadFile ", e.getMessage(), "Dropbox");
                } finally {
                    IOUtil.closeQuietly(downOutputStream);
                }
                // Always true: the outcome goes only through downListener and
                // notifyDownloadFailed.
                return true;
            }
        });
    }
}
