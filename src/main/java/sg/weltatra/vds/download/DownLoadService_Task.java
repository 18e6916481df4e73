/*
 * Turns download requests sent as service intents into queued DownloadTask entries, and starts
 * location tracking. Static start helpers pack their arguments into an Intent with an action
 * string and call startService. onStartCommand posts the matching create method to a Handler, so
 * tasks are built one at a time on the thread that ran onCreate. Each create method fills in or
 * normalizes the task fields, may show a localized toast, passes the task to the DownloadService
 * singleton and then reports an analytics event through reportChoice. onCreate also makes sure the
 * download root directory exists before any task points its file path there.
 */
package sg.weltatra.vds.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.datacollection.BusinessType;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.db.DbHelperDownLoadTask;
import sg.weltatra.vds.utils.LocationUtil;
import sg.weltatra.vds.utils.Util;
import sg.weltatra.vds.utils.VDSUtils;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;

public class DownLoadService_Task extends Service{
    public Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        // A Handler built without a Looper uses the current thread's looper. For a Service that is
        // the main thread, so every posted create method runs there in order. Posting lets
        // onStartCommand return before the task is built.
        handler = new Handler(this::handleMessage);
        try {
            // The result of mkdirs is only logged. The service keeps running even if the directory
            // could not be created.
            File file = new File(Constant.downloadRootDir);
            if (!file.exists()) {
                boolean b = file.mkdirs();
                Log.d("1111", b+"");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void startInitMission(Context context){
        // The init intent is sent only while Constant.cancelled is true; otherwise the call does
        // nothing.
        if(Constant.cancelled){
            final Intent intent = new Intent(context, DownLoadService_Task.class);
            intent.setAction("startMission_init");
            context.startService(intent);
        }

    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is ignored. With START_NOT_STICKY the system does not recreate the service
        // after killing it just to deliver a null intent.
        if (intent == null) return Service.START_NOT_STICKY;
        final String action = intent.getAction();
        // An action that matches no branch, or a missing action, is dropped without any feedback.
        if (action != null) {
            if (action.equals("android.intent.action.RUN")) {
                handler.post(()-> dispatchRun(intent));
            } else if (action.equals("startMission_new_pipe")) {
                handler.post(()->dispatchPipe(intent));
            } else if (action.equals("startMission_bean")) {
                handler.post(()->dispatchBean(intent));
            }else if (action.equals("startMission_torrent")){
                handler.post(()->dispatchTorrent(intent));
            }else if (action.equals("startMission_init")){
                handler.post(()->initLocation());
            }
        }
        return Service.START_NOT_STICKY;
    }

    private void dispatchRun(Intent intent){
        createRunTask(intent);
    }

    private void dispatchPipe(Intent intent){
        createPipeTask(intent);
    }

    private void dispatchBean(Intent intent){
        createBeanTask(intent);
    }

    private void dispatchTorrent(Intent intent){
        createTorrentTask(intent);
    }
    /**
     * The extra keys here must match the keys read back in createRunTask. Int extras read there
     * default to 0, so leaving one out is the same as passing 0.
     */
    public static void startRunMission(Context context, String url, String urlname, String url1, String urlname1, String weburl,
                                       int type, String filesize, String quality, String suffix, String timers, String format,
                                       String icon, String privacy, int isPrivate, String urlHeader, int width,
                                       int height, int toastFlag) {

        final Intent intent = new Intent(context, DownLoadService_Task.class);
        intent.setAction("android.intent.action.RUN");
        intent.putExtra("url", url);
        intent.putExtra("urlname", urlname);
        intent.putExtra("url1", url1);
        intent.putExtra("urlname1", urlname1);
        intent.putExtra("weburl", weburl);
        intent.putExtra("type", type);
        intent.putExtra("filesize", filesize);
        intent.putExtra("quality", quality);
        intent.putExtra("suffix", suffix);
        intent.putExtra("timers", timers);
        intent.putExtra("format", format);
        intent.putExtra("icon", icon);
        intent.putExtra("privacy", privacy);
        intent.putExtra("isPrivate", isPrivate);
        intent.putExtra("urlHeader", urlHeader);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        intent.putExtra("toastFlag", toastFlag);
        context.startService(intent);
    }

    public static void startBeanMission(Context context, DownloadTask bean, int toastFlag){
        final Intent intent = new Intent(context, DownLoadService_Task.class);
        intent.setAction("startMission_bean");
        intent.putExtra("bean",bean);
        intent.putExtra("toastFlag", toastFlag);
        context.startService(intent);
    }

    private void createRunTask(Intent intent){
        // The millisecond timestamp is used only to name this task's cache folder. For example, a
        // value of 1234 gives a cachepath of getVdsCacheDir() + "1234/".
        String vdsHttpListTaskID = System.currentTimeMillis() + "";
        final String url = intent.getStringExtra("url");
        final String urlname = intent.getStringExtra("urlname");
        final String url1 = intent.getStringExtra("url1");
        final String urlname1 = intent.getStringExtra("urlname1");
        final String weburl = intent.getStringExtra("weburl");
        final String filesize = intent.getStringExtra("filesize");
        final int type = intent.getIntExtra("type", 0);
        final String quality = intent.getStringExtra("quality");
        final String suffix = intent.getStringExtra("suffix");
        final String timers = intent.getStringExtra("timers");
        final String format = intent.getStringExtra("format");
        final String icon = intent.getStringExtra("icon");
        final String privacy = intent.getStringExtra("privacy");
        final String urlHeader = intent.getStringExtra("urlHeader");
        final int width = intent.getIntExtra("width",0);
        final int height = intent.getIntExtra("height",0);
        final int isPrivate = intent.getIntExtra("isPrivate", 0);
        final int toastFlag = intent.getIntExtra("toastFlag", 0);
        //检查任务文件是否存在
        DownloadTask task = DbHelperDownLoadTask.getInstance().findDownloadTaskByName(urlname);
        // When a task with the raw urlname already exists, the method shows message 040708 and
        // returns before anything is queued or reported.
        if (task != null) {
            YLog.debug("DownLoadService_Task", "taskId--" + task.toString());
            YLog.debug("创建任务失败");
            YToast.showLocalizedMessage("040708");
            return;
        }
        final DownloadTask taskId = new DownloadTask();
        taskId.setUrlHeader(urlHeader);
        taskId.setType(type);
        taskId.setProgressSize(0f);
        taskId.setPrivacy(privacy);
        taskId.setQuality(quality);
        taskId.setDownloadtime("" + System.currentTimeMillis());
        taskId.setSuffix(suffix);
        taskId.setFormat(format);
        taskId.setIcon(icon);
        taskId.setTimers(timers);
        taskId.setAurl(url1);
        taskId.setVurl(url);
        taskId.setIsPrivate(isPrivate);
        taskId.setVideoWidth(width);
        taskId.setVideoHeight(height);
        // Only the sanitized video name is used for the file names and for name. The raw urlname
        // is used only for the duplicate lookup above.
        String vname = Util.getSafeFileName(urlname);
        // When url1 is not empty, video and audio are fetched separately and mixed. If sanitizing
        // leaves urlname as "clip", vname becomes "Vclip" while name (set below) stays "clip".
        if (!TextUtils.isEmpty(url1)) {//组合下载
            YLog.debug("DownloadTask", "组合下载");
            String aname = Util.getSafeFileName(urlname1);
            taskId.setVname("V" + vname);
            taskId.setAname("A" + aname);
            taskId.setMixVideo(1);
        } else {//正常下载
            YLog.debug("正常下载");
            taskId.setVname(vname);
            taskId.setMixVideo(0);
            // In single-stream mode, aname keeps urlname1 as passed, without sanitizing.
            taskId.setAname(urlname1);
        }

        taskId.setFromweb(weburl);
        // getSourceSite runs after setFromweb on the line above, so it can read the page URL. A
        // fromwebType that is already set is never overwritten.
        if(TextUtils.isEmpty(taskId.getFromwebType())){
            taskId.setFromwebType(VDSUtils.getSourceSite(taskId));
        }
        taskId.setFilepath(Constant.downloadRootDir);
        taskId.setName(vname);
        taskId.setCachepath(Constant.getVdsCacheDir() + vdsHttpListTaskID + "/");
        // New tasks start in state 3. Only toastFlag 999 changes this to state 2.
        taskId.setState(3);
        taskId.setFromweb(weburl);
        taskId.setFileSize(filesize);
        // toastFlag 0 and 1 each pick a different toast, and 999 changes the state silently. Any
        // other value shows no toast and keeps state 3.
        if (toastFlag == 0) {
            YToast.showLocalizedStyledMessage("040105",1);
        } else if (toastFlag == 1) {
            YToast.showLocalizedMessage( "050536");
        }else if(toastFlag==999){
            taskId.setState(2);
        }
        // The task is queued before reportChoice, which reads fields that were set above, such as
        // name and downloadtime.
        DownloadService.getInstance().addTask(taskId);
        reportChoice(taskId);
    }

    public static void startPipeMission(Context context, DownloadTask bean, int toastFlag){
        final Intent intent = new Intent(context, DownLoadService_Task.class);
        intent.setAction("startMission_new_pipe");
        intent.putExtra("bean", bean);
        intent.putExtra("toastFlag", toastFlag);
        context.startService(intent);
    }

    /**
     * Unlike the run and bean paths, there is no duplicate-name check here. No field is normalized
     * either, so the bean is queued as built by the caller except for the state under flag 999.
     */
    private void createPipeTask(Intent intent){
        final DownloadTask bean = (DownloadTask) intent.getSerializableExtra("bean");
        if (bean == null) {//bean是空
            return;
        }
        int toastFlag = intent.getIntExtra("toastFlag", 0);
        if (toastFlag == 0) {
            YToast.showLocalizedStyledMessage("040105",1);
        } else if (toastFlag == 1) {
            YToast.showLocalizedMessage( "050536");
        }else if(toastFlag==999){
            bean.setState(2);
        }
        DownloadService.getInstance().addTask(bean);
        reportChoice(bean);
    }

    public static void startTorrentMission(Context context, DownloadTask bean, int toastFlag){
        final Intent intent = new Intent(context, DownLoadService_Task.class);
        intent.setAction("startMission_torrent");
        intent.putExtra("bean", bean);
        intent.putExtra("toastFlag", toastFlag);
        context.startService(intent);
    }

    /**
     * A null bean is ignored silently.
     */
    private void createBeanTask(Intent intent){
        final DownloadTask bean = (DownloadTask) intent.getSerializableExtra("bean");
        if (bean != null) {//bean非空
            //检查任务文件是否重复下载
            DownloadTask task = DbHelperDownLoadTask.getInstance().findDownloadTaskByName(bean.getName());
            if (task != null) {
                YLog.debug("DownLoadService_Task", "taskId--" + task.toString());
                YLog.debug("创建任务失败");
                YToast.showLocalizedMessage("040708");
                return;
            }
            String vdsHttpListTaskID = System.currentTimeMillis() + "";
            bean.setProgressSize(0f);
            bean.setDownloadtime(System.currentTimeMillis() + "");
            YLog.debug("bean 正常下载");
            // The suffix is appended only when it is missing. For example, name "song" with suffix
            // "mp3" becomes "song.mp3", while "song.mp3" stays unchanged.
            if (!bean.getName().endsWith("." + bean.getSuffix())) {//标题不带后缀
                bean.setName(bean.getName() + "." + bean.getSuffix());
            }
            bean.setVname(bean.getName());
            bean.setMixVideo(0);
            bean.setAname("");
            bean.setFilepath(Constant.downloadRootDir);
            bean.setCachepath(Constant.getVdsCacheDir() + vdsHttpListTaskID + "/");
            bean.setState(3);

            // As in createPipeTask, toastFlag 999 (network blocked) queues it in state 2 without a
            // message; any other flag shows the same message.
            if (intent.getIntExtra("toastFlag", 0) == 999) {
                bean.setState(2);
            } else {
                YToast.showLocalizedStyledMessage("040105",1);
            }
            DownloadService.getInstance().addTask(bean);
            reportChoice(bean);
        }
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        LocationUtil
                .getInstance()
                .start(this);

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }

    /**
     * The torrent path has no duplicate check and sets no cachepath. toastFlag has no special 999
     * case here: any value except 1 shows message 040105.
     */
    private void createTorrentTask(Intent intent){
        final DownloadTask bean = (DownloadTask) intent.getSerializableExtra("bean");
        if (bean == null) {//bean是空
            return;
        }
        bean.setProgressSize(0f);
        bean.setDownloadtime(System.currentTimeMillis() + "");
        YLog.debug("torrent p2p下载...");
        bean.setVname(bean.getName());
        bean.setMixVideo(0);
        bean.setAname("");
        bean.setFilepath(Constant.downloadRootDir);
        bean.setState(3);
        int toastFlag = intent.getIntExtra("toastFlag", 0);
        if (toastFlag == 1) {
            YToast.showLocalizedMessage( "050536");
        } else {
            YToast.showLocalizedStyledMessage("040105",1);
        }

        DownloadService.getInstance().addTask(bean);
        reportChoice(bean);
    }

    /**
     * The businessType is chosen by priority. A fromweb of "VideoHub" wins, then "Magnet", then a
     * task whose businessType field is SUB, and anything else is reported as WEB. torrentHash is
     * added only when it is non-empty.
     */
    private void reportChoice(DownloadTask taskId) {
        Map<String, String> map = new HashMap<>();
        map.put("totalUrl", taskId.getFromweb());
        map.put("file_name", taskId.getName());
        map.put("isAudio", String.valueOf(taskId.isAudio()));
        map.put("tag", taskId.getDownloadtime());

        if (!TextUtils.isEmpty(taskId.getTorrentHash())) {
            map.put("torrentHash", taskId.getTorrentHash());
        }
        if ("VideoHub".equals(taskId.getFromweb())) {
            map.put("businessType", BusinessType.VIDEO_HUB.getType() + "");
        } else if ("Magnet".equals(taskId.getFromweb())) {
            map.put("businessType", BusinessType.MAGNET.getType() + "");

        } else if (taskId.businessType == BusinessType.SUB) {
            map.put("businessType", BusinessType.SUB.getType() + "");
        } else {
            map.put("businessType", BusinessType.WEB.getType() + "");
        }
        DataCollectionTool.reportEventMap("home_download_choose_Ok", map);

    }

    /**
     * This is the callback given to the Handler. Runnables passed to post() run directly and never
     * reach it. It handles no message codes, and returning true stops the Handler's own
     * handleMessage from running.
     */
    private boolean handleMessage(@NonNull Message msg) {
        if (handler == null) {
            return true;
        }
        final int what = msg.what;
        switch (what) {
            default:
                break;
        }
        return true;
    }
}
