/*
 * Runs the service that backs playback and downloads. On creation it registers three things, and
 * on destruction it undoes each: the notification-button receiver, a receiver that pauses the
 * audio and video players on a Bluetooth disconnect or noisy audio, and a media-button
 * PendingIntent with AudioManager. Every start command first restores the foreground notification
 * through ServiceManager. It then reads action_flag from the extras to download an update APK,
 * install a given file, download a notice file or cancel the shared DownloadUtil. Download
 * callbacks report through AppUpdateEvent on EventBus: 0 with progress, 1 with the finished file,
 * -1 on error.
 */
package sg.weltatra.vds.services.media;

import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.core.content.FileProvider;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import sg.weltatra.vds.bean.event.AppUpdateEvent;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.player.audio.AudioPlayer;
import sg.weltatra.vds.player.video.VideoPlayer;
import sg.weltatra.vds.utils.DownloadUtil;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;

public class MediaService extends Service {
    /**
     * Pauses both players when a Bluetooth profile connection drops or when Android announces that
     * audio is becoming noisy, such as a headset being unplugged.
     */
    private final BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The default of 0 equals BluetoothAdapter.STATE_DISCONNECTED, so a connection-state
            // broadcast without this extra is also handled as a disconnect.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, 0);


            if (action.equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)) {
                if (state == 0) {
                    // 断开
                    YLog.logPlayer("bluetoothReceiver");
                    pauseAllPlayers();
                }
            } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                YLog.logPlayer("耳机被拔掉了");
                pauseAllPlayers();
            }
        }
    };
    /**
     * Set in registerNoticeClickReceiver during onCreate; the null check in onDestroy covers the
     * case where it was never set.
     */
    private NotificationClickReceiver notificationClickReceiver;
    /**
     * Kept so onDestroy can unregister the same PendingIntent from AudioManager.
     */
    private PendingIntent mediaButtonPendingIntent;


    //开始安装
    private void installApk(Context context, File file) {
        YLog.debug("installApk " + file.getPath() + "  backRun = " + Constant.serviceStarted);
        // While Constant.serviceStarted is true no installer is launched; the APK path is only
        // stored in Constant.lastError.
        if (Constant.serviceStarted) {
            Constant.lastError = file.getPath();
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                apkUri = FileProvider.getUriForFile(context, "sg.weltatra.vds.provider", file);
                // 授予目录临时共享权限
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                apkUri = Uri.fromFile(file);
            }
            // 通过Intent安装APK文件
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downloadUpdate(String downUrl, String mVersionName) {
        // For example, version "2.1" gives update_8001_2.1.apk under the update/ folder of the VDS
        // cache directory, so each version downloads to its own file.
        String fileName = "update_8001_" + mVersionName + ".apk";
        DownloadUtil.getInstance().download(downUrl, Constant.getVdsCacheDir() + "update/", fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onSuccess(File downloadFile) {
                // Listeners hear about the finished file before the installer is launched.
                EventBus.getDefault().post(new AppUpdateEvent(1, downloadFile));
                installApk(MediaService.this, downloadFile);
            }

            @Override
            public void onProgress(int progress) {
                EventBus.getDefault().post(new AppUpdateEvent(0, progress));
            }

            @Override
            public void onError(Exception e) {
                YLog.debug("onDownLoadError  server " + (e != null ? e.getMessage() : ""));
                EventBus.getDefault().post(new AppUpdateEvent(-1, "error"));
            }
        });
    }

    //通用消息下载
    private void downloadNotice(String downUrl) {
        //通过下载地址获取文件名，并检测文件名是否为空，若为空，则生成相应文件名
        String fileName = downUrl.substring(downUrl.lastIndexOf("/") + 1);
        // A URL ending in a slash, such as .../files/, gives an empty name, which is replaced by
        // the current time in milliseconds.
        if (TextUtils.isEmpty(fileName)) {
            fileName = System.currentTimeMillis() + "";
        }
        // Unlike update downloads, notice files go to the notice/ folder under the download root,
        // only names ending in .apk are installed, and a toast reports the result.
        DownloadUtil.getInstance().download(downUrl, Constant.downloadRootDir + "notice/", fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onSuccess(File downloadFile) {
                // Any notice file closes the progress dialog; only an APK is then installed.
                EventBus.getDefault().post(new AppUpdateEvent(1, downloadFile));
                if (downloadFile.getName().endsWith(".apk")) {
                    installApk(MediaService.this, downloadFile);
                }
                //post主线程更新UI
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        YToast.showMessage("download success");
                    }
                });
            }

            @Override
            public void onProgress(int progress) {
                EventBus.getDefault().post(new AppUpdateEvent(0, progress));
            }

            @Override
            public void onError(Exception e) {
                YLog.debug("onDownLoadError  server " + (e != null ? e.getMessage() : ""));
                EventBus.getDefault().post(new AppUpdateEvent(-1, "error"));
                // Toasts are posted through a main-looper Handler so they run on the UI thread,
                // whatever thread the download callback uses.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        YToast.showMessage("download error");
                    }
                });
            }
        });
    }

    /**
     * 处理启动命令
     *
     * @param extras
     */
    private void handleCommand(Bundle extras) {
        if (extras == null) {
            return;
        }
        // Flag 1 downloads an update from url and ver, 2 installs the file at the path in file, 3
        // downloads a notice from url, and -1 sets the cancelled flag on the shared DownloadUtil;
        // 0 or any other value does nothing.
        int actionFlag = extras.getInt("action_flag", 0);
        YLog.debug("MediaService onStartCommand   actionFlag=" + actionFlag);
        switch (actionFlag) {
            case 1:
                String downUrl = extras.getString("url", "");
                String mVersionName = extras.getString("ver", "");
                YLog.debug("MediaService 升级的下载   url=" + downUrl + "   ver = " + mVersionName);
                downloadUpdate(downUrl, mVersionName);
                break;
            case 2:
                String file = extras.getString("file", "");
                File installFile = new File(file);
                installApk(MediaService.this, installFile);
                break;
            case 3:
                downUrl = extras.getString("url", "");
                YLog.debug("MediaService 下载   downUrl=" + downUrl);
                downloadNotice(downUrl);
                break;
            case -1:
                // Only a flag is set here; whether a running download stops depends on
                // DownloadUtil reading it.
                DownloadUtil.getInstance().setCancelled(true);
                break;
        }
    }

    /**
     * @see MediaService.MusicController
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new MusicController, which has no members, so a bound client gets no
        // methods to call.
        return new MusicController();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The three registrations here are undone in onDestroy in the same order.
        registerNoticeClickReceiver();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(connectionReceiver, intentFilter);
        registerMediaButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (notificationClickReceiver != null) {
            unregisterReceiver(notificationClickReceiver);
        }

        // Registered unconditionally in onCreate, so it is unregistered without a check.
        unregisterReceiver(connectionReceiver);

        if (mediaButtonPendingIntent != null) {
            AudioManager m = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            m.unregisterMediaButtonEventReceiver(mediaButtonPendingIntent);
        }
    }

    /**
     * Start必须调用StartForeground startForeground
     *
     * @param intent
     * @param flags
     * @param startId
     * @return
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //为了防止出现调用startForegroundService后忘记调用startForeground 所以放到service里面去调用才安全
        ServiceManager.restoreForeground(this);
        // On Android O and later, restoreForeground has already put the service in the foreground
        // before any command runs, including starts with a null intent.
        if (intent != null) {
            handleCommand(intent.getExtras());
        }
        // The default return value asks the system to restart the service after it is killed,
        // which is one way the intent can arrive as null.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * 注册通知栏事件监听
     */
    private void registerNoticeClickReceiver() {
        notificationClickReceiver = new NotificationClickReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(NoticeConstant.intentAction);
        registerReceiver(notificationClickReceiver, filter);
    }

    /**
     * 停止播放视频音乐
     */
    private void pauseAllPlayers() {
        AudioPlayer.getInstance().pause();
        VideoPlayer.getInstance().pause();
    }

    public static class MusicController extends Binder {

    }

    private void registerMediaButton() {
        // The PendingIntent targets MediaButtonIntentReceiver explicitly, so AudioManager delivers
        // media-button broadcasts to that receiver, not to this service.
        ComponentName mediaButtonReceiverComponentName = new ComponentName(this, MediaButtonIntentReceiver.class);
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setComponent(mediaButtonReceiverComponentName);
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
        mediaButtonIntent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
        // Above M, that is API 24 and later, the PendingIntent is immutable. Request code 0 with
        // this same explicit intent makes repeated registrations reuse one PendingIntent.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            mediaButtonPendingIntent = PendingIntent.getBroadcast(this, 0, mediaButtonIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            //注意 兼容最低版本需要更改此标志
            mediaButtonPendingIntent = PendingIntent.getBroadcast(this, 0, mediaButtonIntent, 0);
        }
        AudioManager m = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        m.registerMediaButtonEventReceiver(mediaButtonPendingIntent);
    }

}
