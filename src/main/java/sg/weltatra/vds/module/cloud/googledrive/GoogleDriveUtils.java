/*
 * Connects the app to Google Drive. It signs the user in, keeps one Drive client, lists folders
 * and files, and downloads and uploads files on an IO thread. A stored email acts as a sign-in
 * marker: ensureDriveService rebuilds the client from that marker and the last signed-in account
 * before each network operation, and clearCredential erases both. loadFolderList fills a shared
 * folder cache, which getFileList, buildFolderPath, findFileById and findParentFile read without
 * network calls, so those lookups see folders only after a load has finished. Results and failures
 * go back through listener callbacks and the base class's notify and report helpers.
 */
package sg.weltatra.vds.module.cloud.googledrive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.media.MediaHttpDownloader;
import com.google.api.client.googleapis.media.MediaHttpDownloaderProgressListener;
import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener;
import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.http.InputStreamContent;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.schabi.newpipe.App;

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
import sg.weltatra.vds.utils.SPUtils;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.YLog;

public class GoogleDriveUtils extends CloudBaseUtils {

    /**
     * Folder cache, filled only by loadFolderList. Each entry carries an id, a name and its first
     * parent id, which is "root" when the folder has none. A copy-on-write list lets readers
     * iterate while the IO thread rebuilds it.
     */
    private final List<CloudFileBean> cachedFiles = new CopyOnWriteArrayList<>();

    /**
     * Null until a sign-in is restored or completed. Every network method checks it first and
     * reports failure instead of calling Drive.
     */
    Drive driveService;

    /**
     * Appends to the given list the non-trashed, non-folder files directly under parentId whose
     * names CloudFileBean.getFileType accepts; a name that gives -1 is skipped. On success it
     * hands that same list to listener.onFilesLoaded. With no client it answers null at once, and
     * on a request error it answers null and reports the message.
     */
    private void loadFilesFromParent(String parentId, List<CloudFileBean> list, ICloudCallBackListener listener) {
        YLog.error("getCloudFileList --> parentId = " + parentId);
        ensureDriveService();
        if (driveService == null) {
            listener.onFilesLoaded(null);
            return;
        }
        Rx2Util.runOnIo(new SingleCall<List<CloudFileBean>>() {
            @Override
            public List<CloudFileBean> call() throws Exception {
                // The query keeps only non-folder items whose parent list contains parentId. The
                // fields value limits the response to what the loop reads.
                FileList result = driveService.files().list()
                        .setQ("mimeType != 'application/vnd.google-apps.folder' and parents = '" + parentId + "'")
                        .setSpaces("drive")
                        .setOrderBy("name")
                        .setFields("files(id, name, trashed, mimeType, parents, size)")
                        .execute();
                List<File> files = result.getFiles();
                String name;
                Object trashed;
                int fileType;
                CloudFileBean childFile;
                for (File file : files) {
                    trashed = file.get("trashed");
                    // The trashed value is untyped, so only a real Boolean true skips the item; a
                    // missing value keeps it.
                    if (trashed instanceof Boolean && (Boolean) trashed) {
                        continue;
                    }
                    name = file.get("name") + "";
                    fileType = CloudFileBean.getFileType(name);
                    if(fileType == -1){
                        continue;
                    }
                    childFile = new CloudFileBean();
                    childFile.setType("Google Drive");
                    childFile.setId(file.get("id") + "");
                    childFile.setName(name);
                    // A missing or non-numeric size (for example the text "null" after
                    // concatenation) falls back to 0 instead of failing the whole listing.
                    try {
                        childFile.setSize(Long.parseLong(file.get("size") + ""));
                    } catch (Exception e) {
                        childFile.setSize(0L);
                    }
                    childFile.setDownLoadAble((true));
                    childFile.setFileType(fileType);
                    list.add(childFile);
                }
                return list;
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                listener.onFilesLoaded(null);
                reportDownloadError("getCloudFileList ", t.getMessage(),"Google Drive");
            }

            @Override
            public void onSuccess(List<CloudFileBean> data) {
                listener.onFilesLoaded(data);
            }
        });
    }

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile GoogleDriveUtils instance;

    public static GoogleDriveUtils getInstance() {
        if (instance == null) {
            synchronized (GoogleDriveUtils.class) {
                if (instance == null) {
                    instance = new GoogleDriveUtils();
                }
            }
        }
        return instance;
    }

    /**
     * With the marker emptied, restoreSignIn returns early, so driveService stays null until a new
     * sign-in succeeds.
     */
    public void clearCredential() {
        SPUtils.getDefault(App.getApp())
                .putString2("google_credential", "");
        driveService = null;
    }

    /**
     * Called at the start of each network method. A client dropped by clearCredential or lost on a
     * process restart is rebuilt lazily whenever a marker is stored.
     */
    private void ensureDriveService() {
        if (driveService == null) {
            restoreSignIn();
        }
    }

    /**
     * Builds the client for the given account, and the credential asks only for the DRIVE_FILE
     * scope. The root URL comes from the system property "vds.server" when it is set, otherwise
     * googleapis.com, with a trailing slash added.
     */
    private void createDriveService(GoogleSignInAccount googleAccount) {
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(
                App.getApp(), Collections.singleton(DriveScopes.DRIVE_FILE));
        credential.setSelectedAccount(googleAccount.getAccount());
        driveService =
                new Drive.Builder(
                        AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential)
                        .setApplicationName("Go Save")
                        .setRootUrl(System.getProperty("vds.server", "https://www.googleapis.com") + "/")
                        .build();
    }

    /**
     * Needs both a non-empty stored marker and an account from
     * GoogleSignIn.getLastSignedInAccount. If either is missing, or anything throws, driveService
     * is left unchanged.
     */
    private void restoreSignIn() {
        try {
            String credential = SPUtils.getDefault(App.getApp()).getStringWithDefault("google_credential", "");
            if (TextUtils.isEmpty(credential)) {
                return;
            }
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(App.getApp());
            if (account != null) {
                YLog.debug("Signed in as " + account.getEmail());
                YLog.debug("id in as " + account.getId());
                createDriveService(account);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

    }


    /**
     * Probes the client by running one folder-listing request, and reports true only when that
     * request completes without an exception. Without a client it reports false at once and shows
     * no progress dialog; otherwise the dialog is dismissed on both outcomes.
     */
    private void checkDriveConnection(Context context, ICloudCallBackListener listener) {
        // Check if the user is authenticated
        ensureDriveService();
        if (driveService != null) {
            ProgressDialog.showDefault(context);

            Rx2Util.runOnIo(new SingleCall<Boolean>() {
                @Override
                public void onError(Throwable t) {
                    ProgressDialog.dismissCurrent();
                    listener.onLoadFinished(false);
                }

                @Override
                public Boolean call() throws Exception {
                    driveService
                            .files()
                            .list()
                            .setQ("mimeType = 'application/vnd.google-apps.folder'")
                            .setSpaces("drive")
                            .setOrderBy("name")
                            .setFields("files(id, name, trashed, parents)")
                            .execute();
                    return true;
                }

                @Override
                public void onSuccess(Boolean data) {
                    ProgressDialog.dismissCurrent();
                    listener.onLoadFinished(true);
                }
            });
        } else {
            listener.onLoadFinished(false);
        }
    }

    /**
     * Downloads the Drive file named by task.getCloudPath into a temp file, renames it to a unique
     * target path and saves the task. The listener is stored before the auth check so that failure
     * notifications can reach it. Exceptions are caught inside call, which always returns true, so
     * failures go through notifyDownloadFailed and reportDownloadErrorWithFile rather than
     * onError.
     */
    public void downloadFile(CloudDownTask task, ICloudDownListener listener) {
        ensureDriveService();
        downListener = listener;
        if (driveService == null) {
            notifyDownloadFailed(task, "error_auth");
            return;
        }

        if (listener != null) {
            listener.onDownloadStart(task);
        }
        downDisposable = Rx2Util.runOnIo(new SingleCall<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Reset here, before the resume check below sets it from the temp file's length.
                downloadSize = 0;
                MediaHttpDownloaderProgressListener downloadProgressListener = new MediaHttpDownloaderProgressListener() {
                    @Override
                    public void progressChanged(MediaHttpDownloader downloader) throws IOException {
                        // Only MEDIA_IN_PROGRESS forwards progress. It passes the total bytes
                        // downloaded so far, and that total counts any bytes resumed from the temp
                        // file.
                        switch (downloader.getDownloadState()) {
                            case NOT_STARTED:
                                break;
                            case MEDIA_IN_PROGRESS:
                                updateDownloadProgress(task, downloader.getNumBytesDownloaded());
                                break;
                            case MEDIA_COMPLETE:
                                break;
                            default:
                                break;
                        }
                    }
                };

                // Download file Stream.
                String fileTemp = getTempDir() + task.getSaveTime() + ".temp";

                YLog.info(TAG, "fileName -> " + task.getName());
                YLog.info(TAG, "fileTemp -> " + fileTemp);
                YLog.info(TAG, "cloudPath -> " + task.getCloudPath());
                YLog.info(TAG, "fileLength -> " + task.getLastTimestamp());
                try {
                    // A direct, single-request download is used for type 3 tasks, or when the
                    // value from getLastTimestamp (logged above as the file length) is below
                    // 5242880 bytes (5 MiB). For example, a 3 MiB file of any type downloads
                    // directly, while an 8 MiB file of another type downloads in chunks.
                    boolean directDownloadEnabled = task.getType() == 3 || task.getLastTimestamp() < 5242880L;
                    Drive.Files.Get get = driveService.files().get(task.getCloudPath());
                    MediaHttpDownloader downloader = get.getMediaHttpDownloader();

                    // The temp name is getTempDir plus task.getSaveTime, so restarting the same
                    // task finds the same partial file.
                    java.io.File file = new java.io.File(fileTemp);
                    downloadSize = file.length();
                    YLog.info(TAG, "localSize -> " + downloadSize);

                    // A leftover partial file shorter than 262144 bytes (256 KiB) is deleted, and
                    // the download starts from zero. For example, 100000 leftover bytes are
                    // discarded, while 300000 are kept for resuming.
                    if(downloadSize != 0 && downloadSize < 1024*256){
                        file.delete();
                        downloadSize = 0;
                    }

                    // When resuming, the downloader is told how many bytes already exist and the
                    // temp file opens in append mode, so new data lands after them. Otherwise the
                    // file is truncated.
                    if (downloadSize > 0) {
                        downloader.setBytesDownloaded(downloadSize);
                        downOutputStream = new FileOutputStream(file, true);
                    } else {
                        downOutputStream = new FileOutputStream(file);
                    }

                    downloader.setProgressListener(downloadProgressListener);
                    downloader.setChunkSize(MediaHttpUploader.MINIMUM_CHUNK_SIZE);
                    downloader.setDirectDownloadEnabled(directDownloadEnabled);
                    get.executeMediaAndDownloadTo(downOutputStream);
                    // The stream is closed before renaming so that every written byte is in the
                    // file being moved.
                    downOutputStream.close();

                    // 重命名
                    String nameTarget = resolveUniqueFilePath(task);
                    // resolveUniqueFilePath chooses the final path. This log prints filepath plus
                    // name, which can differ from the chosen path.
                    YLog.warn(TAG, "renameTo -->" + task.getFilepath() + task.getName());
                    java.io.File target = new java.io.File(nameTarget);
                    // Only a successful rename saves the task and fires onDownloadSuccess. A
                    // failed rename leaves the temp file in place and is reported as "renameTo
                    // false".
                    boolean renameSuccess = file.renameTo(target);
                    if (renameSuccess) {
                        YLog.info(TAG, " 下载完成\n" + nameTarget);
                        boolean addSuccess = saveDownloadTask(task);
                        YLog.info(TAG, " add local = " + addSuccess);
                        if (listener != null) {
                            listener.onDownloadSuccess(task);
                        }
                    } else {
                        YLog.info(TAG, " renameTo false\n" + fileTemp);
                        notifyDownloadFailed(task, "renameTo false");
                        reportDownloadErrorWithFile(task.toString(), "downLoadFile ", "renameTo false","Google Drive");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    YLog.error(TAG, e.getMessage() + "");
                    notifyDownloadFailed(task, e.getMessage());
                    reportDownloadErrorWithFile(task.toString(), "downLoadFile ", e.getMessage(),"Google Drive");
                }
                return true;
            }

        });

    }

    /**
     * Reads the folder cache only. For "root" it returns every cached folder whose parent is not
     * itself a cached folder, that is, the top level. For any other id it collects the cached
     * folders whose parent equals id. When recursive is true it then starts loadFilesFromParent to
     * append that folder's files, returns null, and delivers the combined list to the listener
     * later.
     */
    public List<CloudFileBean> getFileList(String id, ICloudCallBackListener listener, boolean recursive) {
        List<CloudFileBean> tree = new ArrayList<CloudFileBean>();
        if ("root".equals(id)) {
            // 找空
            int size = cachedFiles.size();
            // Each item is checked against every cached id. For example, folders A (parent "root")
            // and B (parent A) give [A], because "root" is not a cached id.
            for (int i = 0; i < size; i++) {
                CloudFileBean item = cachedFiles.get(i);
                boolean exists = false;
                for (int j = 0; j < size; j++) {
                    CloudFileBean tempItem = cachedFiles.get(j);
                    if (TextUtils.equals(tempItem.getId(), item.getParent())) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    tree.add(item);
                }
            }
        } else {
            for (CloudFileBean item : cachedFiles) {
                if (TextUtils.equals(id, item.getParent())) {
                    tree.add(item);
                }
            }
            if (recursive) {
                loadFilesFromParent(id, tree, listener);
                return null;
            }
        }

        return tree;
    }

    /**
     * Rebuilds the folder cache from one listing of non-trashed Drive folders and returns the top
     * level through getFileList("root"). When recursive is true, the listener gets that list only
     * after loadFilesFromParent appends the files directly under root.
     */
    public void loadFolderList(ICloudCallBackListener listener, boolean recursive) {
        ensureDriveService();
        if (driveService == null) {
            listener.onFilesLoaded(null);
            return;
        }

        Rx2Util.runOnIo(new SingleCall<List<CloudFileBean>>() {
            @Override
            public List<CloudFileBean> call() throws Exception {
                // The cache is cleared inside the IO task, so readers can see an empty or partly
                // filled cache until call returns.
                cachedFiles.clear();

                // Get a list of folders
                final String fileId = "root";
                FileList result = driveService.files().list()
                        .setQ("mimeType = 'application/vnd.google-apps.folder'")
                        .setSpaces("drive")
                        .setOrderBy("name")
                        .setFields("files(id, name, trashed, parents)")
                        .execute();
                List<File> files = result.getFiles();
                for (File file : files) {
                    Object trashed = file.get("trashed");
                    if (trashed instanceof Boolean && (Boolean) trashed) {
                        continue;
                    }
                    String id = file.get("id") + "";
                    String name = file.get("name") + "";
                    List<String> parents = file.getParents();
                    CloudFileBean cacheBean = new CloudFileBean();
                    cacheBean.setType("Google Drive");
                    cacheBean.setId(id);
                    cacheBean.setName(name);
                    // A folder with no parents is attached to "root", so it appears at the top
                    // level.
                    cacheBean.setParent((parents.size() > 0) ? (parents.get(0)) : fileId);
                    cachedFiles.add(cacheBean);
                }
                return getFileList(fileId, null, false);
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                listener.onFilesLoaded(null);
                reportDownloadError("getFolderList ", t.getMessage(),"Google Drive");
            }

            @Override
            public void onSuccess(List<CloudFileBean> data) {
                if (!recursive) {
                    listener.onFilesLoaded(data);
                } else {
                    loadFilesFromParent("root", data, listener);
                }
            }
        });
    }

    /**
     * Walks parent links in the cache from id upward, collecting names, and stops at an id that is
     * not cached, such as "root". The loop skips index 0, the folder's own name, so only ancestors
     * appear, top first, each followed by "/". For example, the chain A <- B <- C with id C gives
     * "A/B/", and a top-level folder or an unknown id gives "".
     */
    public String buildFolderPath(String id) {
        List<String> folders = new ArrayList<>();
        String child = id;
        while (!TextUtils.isEmpty(child)) {
            boolean find = false;
            for (CloudFileBean file : cachedFiles) {
                if (TextUtils.equals(child, file.getId())) {
                    folders.add(file.getName());
                    child = file.getParent();
                    find = true;
                    break;
                }
            }
            if (!find) {
                break;
            }
        }
        String path = "";
        for (int i = folders.size() - 1; i > 0; i--) {
            path += folders.get(i) + "/";
        }
        return path;
    }


    public CloudFileBean findFileById(String id) {
        for (CloudFileBean item : cachedFiles) {
            if (TextUtils.equals(id, item.getId())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns null when id is not cached, or when its parent is not cached, as for a top-level
     * folder whose parent is "root".
     */
    public CloudFileBean findParentFile(String id) {
        CloudFileBean item = findFileById(id);
        if (item != null) {
            return findFileById(item.getParent());
        }
        return null;
    }

    /**
     * On success, stores the account email as the sign-in marker and builds the client before
     * reporting true. On failure, reports false and leaves any existing client as it was.
     */
    public void handleSignInResult(Activity activity, Intent data, ICloudCallBackListener listener) {
        Task<GoogleSignInAccount> signInTask = GoogleSignIn.getSignedInAccountFromIntent(data);
        signInTask
                .addOnSuccessListener(account -> saveSignedInAccount(listener, account))
                .addOnFailureListener(exception -> listener.onLoadFinished(false));
    }

    private void saveSignedInAccount(ICloudCallBackListener listener, GoogleSignInAccount account) {
        SPUtils.getDefault(App.getApp())
                .putString2("google_credential", account.getEmail());
        createDriveService(account);
        listener.onLoadFinished(true);
    }

    /**
     * Opens the cloud browser only after the connection probe passes. A failed probe wipes the
     * stored sign-in and starts a new sign-in flow, whose result must come back through
     * handleSignInResult.
     */
    public void openCloudActivity(Activity activity) {
        checkDriveConnection(activity, new ICloudCallBackListener() {
            @Override
            public void onLoadFinished(boolean result) {
                if (result) {
                    CloudActivity.start(activity, "Google Drive");
                } else {
                    clearCredential();
                    startSignIn(activity);
                }
            }

            @Override
            public void onFilesLoaded(List<CloudFileBean> result) {
                // Forwards file results to CloudCallbackNotifier; the probe itself calls only
                // onLoadFinished.
                CloudCallbackNotifier.notifyFilesLoaded(this, result);
            }
        });
    }

    /**
     * Runs the same probe and fallback as openCloudActivity, but shows the folder picker with the
     * given starting path.
     */
    public void openFolderList(Activity activity, List<Object> initialPath) {
        checkDriveConnection(activity, new ICloudCallBackListener() {
            @Override
            public void onLoadFinished(boolean result) {
                if (result) {
                    CloudFolderList.show2(activity, "Google Drive", initialPath);
                } else {
                    clearCredential();
                    startSignIn(activity);
                }
            }

            @Override
            public void onFilesLoaded(List<CloudFileBean> result) {
                CloudCallbackNotifier.notifyFilesLoaded(this, result);
            }
        });
    }

    /**
     * Launches the sign-in screen for a result with request code 10011. The calling activity must
     * route that result to handleSignInResult.
     */
    public void startSignIn(Activity activity) {
        GoogleSignInClient signInClient = GoogleSignIn.getClient(activity, buildSignInOptions());
        activity.startActivityForResult(signInClient.getSignInIntent(), 10011);
    }

    /**
     * Requests email and four Drive scopes at sign-in, which is more than the DRIVE_FILE scope the
     * client credential in createDriveService asks for.
     */
    private GoogleSignInOptions buildSignInOptions() {
        return new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope(DriveScopes.DRIVE))
                .requestScopes(
                        new Scope(
                                "https://www.googleapis.com/auth/drive.appdata"))
                .requestScopes(new Scope(DriveScopes.DRIVE_FILE))
                .requestScopes(new Scope(DriveScopes.DRIVE_METADATA))
                .build();
    }

    /**
     * Uploads the local file at task.getFilepath() plus task.getName() into the Drive folder given
     * by task.getUploadPath, or into "root" when that is empty. A missing client or a missing
     * local file fails before any thread work starts. Errors thrown in call reach onError, which
     * notifies and reports them.
     */
    public void uploadFile(CloudUploadTask task, ICloudUploadListener listener) {
        ensureDriveService();
        uploadListener = listener;
        if (driveService == null) {
            notifyUploadFailed(task, "error_auth");
            return;
        }
        java.io.File file = new java.io.File(task.getFilepath() + task.getName());
        if(!file.exists()){
            notifyUploadFailed(task, "error_no_file");
            return;
        }
        if (listener != null) {
            listener.onUploadStart(task);
        }
        Rx2Util.runOnIo(new SingleCall<Boolean>() {
            @Override
            public void onError(Throwable t) {
                YLog.error(TAG, "uploadFile " + ((t != null) ? t.getMessage() : ""));
                notifyUploadFailed(task, (t != null) ? t.getMessage() : "");
                reportDownloadErrorWithFile(task.toString(), "uploadFile ", (t != null) ? t.getMessage() : "","Google Drive");
            }

            @Override
            public Boolean call() throws Exception {
                MediaHttpUploaderProgressListener uploadProgressListener =
                        new MediaHttpUploaderProgressListener() {
                            @Override
                            public void progressChanged(MediaHttpUploader uploader) throws IOException {
                                switch (uploader.getUploadState()) {
                                    case INITIATION_STARTED:
                                        YLog.info(TAG, "Initiation is start!");
                                        break;
                                    case INITIATION_COMPLETE:
                                        YLog.info(TAG, "Initiation is complete!");
                                        break;
                                    case MEDIA_IN_PROGRESS:
                                        // Reports the bytes sent so far against the total length
                                        // that was set on the content from file.length().
                                        updateUploadProgress(task, uploader.getNumBytesUploaded(), uploader.getMediaContent().getLength());
                                        break;
                                    case MEDIA_COMPLETE:
                                        YLog.info(TAG, "Upload is complete!");
                                }
                            }
                        };

                String parent = "root";
                if (!TextUtils.isEmpty(task.getUploadPath())) {
                    parent = task.getUploadPath();
                }
                YLog.info(TAG, "upPath " + parent);
                YLog.info(TAG, "upPath " + file.getPath());
                YLog.info(TAG, "upPath " + file.getName());
                boolean directUploadEnabled;
                // The stream is kept in the base-class field uploadStream. The content type is
                // left null, and the length is set explicitly so progress has a total.
                uploadStream = new FileInputStream(file);
                InputStreamContent mediaContent = new InputStreamContent(null, uploadStream);
                mediaContent.setLength(file.length());
                mediaContent.setRetrySupported(true);
                // A direct upload sends everything in one request. A file of at least 2621440
                // bytes (2.5 MiB) whose task type is not 3 switches to a resumable upload in
                // 524288-byte (512 KiB) chunks. For example, a 1 MiB file goes direct, while a 3
                // MiB file of another type goes in six chunks.
                directUploadEnabled = true;
                // Large files of non-single tasks are uploaded in chunks
                if (task.getType() != 3 && mediaContent.getLength() >= 1024 * 256 * 10) {
                    directUploadEnabled = false;
                }
                YLog.info(TAG, "upPath directUploadEnabled = " + directUploadEnabled);
                File fileMetadata =
                        new File()
                                .setParents(Collections.singletonList(parent))
                                .setName(task.getName());
                AbstractGoogleClientRequest<File> request =
                        driveService.files().create(fileMetadata, mediaContent);
                request
                        .getMediaHttpUploader()
                        .setProgressListener(uploadProgressListener)
                        .setDirectUploadEnabled(directUploadEnabled)
                        .setChunkSize(524288);

                // execute blocks until the upload finishes, so success is reported only after it
                // returns.
                request.execute();
                YLog.info(TAG, "上传完成\n" + fileMetadata.getName());
                reportUploadSuccess(task.getName(),task.getCloudType());
                if (listener != null) {
                    listener.onUploadSuccess(task);
                }
                return true;
            }
        });
    }
}
