/*
 * Builds and refreshes the ongoing media notification with id 1024. Its RemoteViews show the
 * current title and a play or pause icon, with buttons for previous, next, play/pause and close.
 * One instance holds the builder and views: initNotification creates the channel, views and
 * builder, and buildNotification gives each button a broadcast PendingIntent with the shared
 * action and an actionId extra. refreshContent debounces updates by 500 ms through a main-looper
 * Handler, which then reads PlayerManager and rebuilds and reposts the notification. MediaService
 * uses the same builder for startForeground, so both paths share one notification id.
 */
package sg.weltatra.vds.services.media;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import org.schabi.newpipe.App;

import sg.weltatra.vds.R;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.player.PlayerManager;
import sg.weltatra.vds.utils.YLog;
import sg.evsarix.vds_library.activity.ActivityStackManager;

public class NoticePlayBar {

    /**
     * Set on the first getInstance call and not replaced afterwards.
     */
    private static NoticePlayBar instance;
    private static String TAG = "NoticePlayBar";
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;//通知栏管理
    private NotificationManagerCompat notificationManagerCompat;
    private RemoteViews smallRemoteView;
    private RemoteViews bigRemoteView;
    private Handler handler;
    private String channelId = "sg.weltatra.vds";
    private String channelName = "sg.weltatra.vds_play_bar";
    private Context context;
    private PlayBarStateHolder stateHolder;

    @SuppressLint("HandlerLeak")
    private NoticePlayBar(Context context) {
        // getApplicationContext on a null context throws, so getInstance(null), as
        // NotificationClickReceiver calls it, falls back to the App context when it creates the
        // instance.
        try {
            this.context = context.getApplicationContext();
        } catch (Exception e) {
            this.context = App.getApp().getApplicationContext();
        }
        // Message 256 is the debounced refresh posted by refreshContent; it is handled on the main
        // thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 256) {
                    updateFromPlayer();
                }
            }
        };
        initNotification();
    }

    /**
     * The context matters only on the first call; later calls return the existing instance
     * whatever they pass, null included.
     */
    public static NoticePlayBar getInstance(Context context) {
        if (instance == null) {
            instance = new NoticePlayBar(context);
            YLog.debug(TAG + " init");
        }
        return instance;
    }

    /**
     * Each button gets a request code equal to its actionId: 0 body tap, 1 close, 2 previous, 3
     * next, 6 play/pause. The intents differ only in extras, which Android ignores when matching
     * PendingIntents, so equal codes would make them share one PendingIntent and one actionId.
     */
    private void buildNotification() {
        Intent intentClose = new Intent();
        intentClose.setAction(NoticeConstant.intentAction);
        intentClose.putExtra("actionId", 0);
        PendingIntent pendingIntentClose;
        //Version:6.0
        if (android.os.Build.VERSION.SDK_INT > 23) {
            pendingIntentClose = PendingIntent.getBroadcast(context, 0, intentClose, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntentClose = PendingIntent.getBroadcast(context, 0, intentClose, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Intent intentNext = new Intent();
        intentNext.setAction(NoticeConstant.intentAction);
        intentNext.putExtra("actionId", 3);
        PendingIntent pendingIntentNext;
        //Version:6.0
        if (android.os.Build.VERSION.SDK_INT > 23) {
            pendingIntentNext = PendingIntent.getBroadcast(context, 3, intentNext, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntentNext = PendingIntent.getBroadcast(context, 3, intentNext, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        bigRemoteView.setOnClickPendingIntent(R.id.iv_play_next, pendingIntentNext);
        smallRemoteView.setOnClickPendingIntent(R.id.iv_play_next, pendingIntentNext);
        Intent intentPre = new Intent();
        intentPre.setAction(NoticeConstant.intentAction);
        intentPre.putExtra("actionId", 2);
        PendingIntent pendingIntentPre;
        //Version:6.0
        if (android.os.Build.VERSION.SDK_INT > 23) {
            pendingIntentPre = PendingIntent.getBroadcast(context, 2, intentPre, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntentPre = PendingIntent.getBroadcast(context, 2, intentPre, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        bigRemoteView.setOnClickPendingIntent(R.id.iv_play_pre, pendingIntentPre);
        smallRemoteView.setOnClickPendingIntent(R.id.iv_play_pre, pendingIntentPre);
        Intent intentClose2 = new Intent();
        intentClose2.setAction(NoticeConstant.intentAction);
        intentClose2.putExtra("actionId", 1);
        PendingIntent pendingIntentClose2;
        //Version:6.0
        if (android.os.Build.VERSION.SDK_INT > 23) {
            pendingIntentClose2 = PendingIntent.getBroadcast(context, 1, intentClose2, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntentClose2 = PendingIntent.getBroadcast(context, 1, intentClose2, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        bigRemoteView.setOnClickPendingIntent(R.id.iv_close, pendingIntentClose2);
        smallRemoteView.setOnClickPendingIntent(R.id.iv_close, pendingIntentClose2);
        Intent intentPlay = new Intent();
        intentPlay.setAction(NoticeConstant.intentAction);
        intentPlay.putExtra("actionId", 6);
        PendingIntent pendingIntentPlay;
        //Version:6.0
        if (android.os.Build.VERSION.SDK_INT > 23) {
            pendingIntentPlay = PendingIntent.getBroadcast(context, 6, intentPlay, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntentPlay = PendingIntent.getBroadcast(context, 6, intentPlay, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        //进行播放控制
        bigRemoteView.setOnClickPendingIntent(R.id.iv_play_pause, pendingIntentPlay);
        smallRemoteView.setOnClickPendingIntent(R.id.iv_play_pause, pendingIntentPlay);

        notificationBuilder = new NotificationCompat.Builder(context, channelId);
        notificationBuilder.setSound(null);
        // A tap on the notification body sends actionId 0, which NotificationClickReceiver handles
        // as a plain refresh.
        notificationBuilder.setContentIntent(pendingIntentClose);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        // 2 is NotificationCompat.PRIORITY_MAX, which only counts before channels exist; on
        // Android O and later the channel's low importance applies instead.
        notificationBuilder.setPriority(2);
        notificationBuilder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle());
        notificationBuilder.setCustomBigContentView(bigRemoteView);
        //添加收缩时可展示的布局
        notificationBuilder.setCustomContentView(smallRemoteView);
        // Ongoing and silent, so the bar cannot be swiped away and its updates make no sound.
        notificationBuilder.setOngoing(true);
        notificationBuilder.setSilent(true);
        // Public lock-screen visibility and the group are set only on API 29 and later, or on an
        // API 28 preview build.
        if (android.os.Build.VERSION.SDK_INT >= 29 ||
                (android.os.Build.VERSION.SDK_INT == 28 && android.os.Build.VERSION.PREVIEW_SDK_INT > 0)) {
            notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            notificationBuilder.setGroup(channelName);
        }
    }

    /**
     * @return 构造状态
     */
    private PlayBarStateHolder buildStateHolder() {
        // A non-null stateHolder field is returned as is; otherwise the state is read fresh from
        // the active player and PlayerManager.currentTask on each call.
        if (stateHolder != null) {
            return stateHolder;
        }
        PlayBarStateHolder result = new PlayBarStateHolder();
        PlayerManager manager = PlayerManager.getActivePlayer();
        // With no active player the bar shows as paused.
        result.playing = manager != null && manager.isPlaying();
        DownloadTask currentTask = PlayerManager.currentTask;
        if (currentTask != null) {
            result.title = currentTask.getName();
        } else {
            result.title = context.getResources().getString(R.string.app_name);
        }
        YLog.debug(TAG + "  result.logoUrl " + result.logoUrl
                + " result.title =" + result.title
                + " result.content " + result.content
                + " result.isPlaying " + result.playing
        );
        return result;
    }

    /**
     * Called from the constructor and again from every applyState, so the views and builder are
     * rebuilt from the layouts on each refresh rather than patched.
     */
    private void initNotification() {
        bigRemoteView = new RemoteViews(context.getPackageName(), R.layout.notice_play_bar_big);
        smallRemoteView = new RemoteViews(context.getPackageName(), R.layout.notice_play_bar_s);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManagerCompat = NotificationManagerCompat.from(context);
        //Version:8.0
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The channel is created only when missing, so the repeated calls leave an existing
            // channel alone.
            if (notificationManager.getNotificationChannel(channelId) == null) {
                NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
                channel.setSound(null, null);
                channel.setDescription(channelName);
                //创建渠道
                notificationManager.createNotificationChannel(channel);
            }
        }
        // On Android 12 and later the collapsed view hides bottom_ll and the close button, so
        // close can only be reached from the expanded view.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            smallRemoteView.setViewVisibility(R.id.bottom_ll, View.GONE);
            smallRemoteView.setViewVisibility(R.id.iv_close, View.GONE);
        }
        buildNotification();
    }

    /**
     * Runs from message 256 on the main looper and shares the instance lock with applyState, which
     * it calls.
     */
    private synchronized void updateFromPlayer() {
        PlayBarStateHolder stateHolder = buildStateHolder();
        applyState(stateHolder);
    }

    private void setImageResource(int id, int resId, RemoteViews remoteViews) {
        remoteViews.setImageViewResource(id, resId);
    }

    private synchronized void applyState(PlayBarStateHolder newState) {
        // Fresh RemoteViews and a fresh builder come first, so the text and icon set below land on
        // the views used by this notify call.
        initNotification();
        YLog.logPlayer(TAG + "  newState.title "
                + (newState.title
        )
                + "   isPlaying = " + newState.playing);
        setText(R.id.tv_song_name, newState.title, bigRemoteView);
        setText(R.id.tv_song_name, newState.title, smallRemoteView);
        // Playing shows the pause icon and paused shows the play icon; the small view writes the
        // same mapping with the condition inverted.
        setImageResource(R.id.iv_play_pause, newState.playing ? R.drawable.icon_notice_pause
                : R.drawable.icon_notice_play, bigRemoteView);
        setImageResource(R.id.iv_play_pause, !newState.playing ? R.drawable.icon_notice_play
                : R.drawable.icon_notice_pause, smallRemoteView);
        YLog.debug(TAG + " refresh notification");
        if (notificationManagerCompat != null) {
            try {
                // Id 1024 matches startForeground and ServiceManager.restoreForeground, so this
                // replaces the foreground notification instead of adding a second one.
                notificationManagerCompat.notify(1024, notificationBuilder.build());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // On API 33 and later, while playing without POST_NOTIFICATIONS, the permission is
        // requested from the top activity with request code 6611, and this repeats on every such
        // refresh; with no top activity nothing is asked.
        if (newState.playing && android.os.Build.VERSION.SDK_INT >= 33) {
            //检查通知权限
            String[] permissions = {Manifest.permission.POST_NOTIFICATIONS};
            if (ContextCompat.checkSelfPermission(context, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                Activity activity = ActivityStackManager.getInstance().getTopActivity();
                if (activity != null) {
                    ActivityCompat.requestPermissions(activity, permissions, 6611);
                }
            }
        }
    }

    private void setText(int viewId, String text, RemoteViews remoteViews) {
        remoteViews.setTextViewText(viewId, text);
    }

    public void cancelNotificationBar() {
        YLog.debug(TAG + " cancelNotificationBar");
        try {
            if (handler != null) {
                // Dropping message 256 first keeps a pending debounced refresh from posting the
                // notification again right after it is cancelled.
                handler.removeMessages(256);
                handler.removeCallbacks(null);
            }
            if (notificationManagerCompat != null) {
                notificationManagerCompat.cancel(1024);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showNotification(Service service) {
        // refreshContent only schedules the update 500 ms later, so startForeground uses the
        // builder as it stands now, and the refreshed content replaces it afterwards.
        refreshContent();
        startForegroundNotification(service);
    }

    /**
     * 停止所有资源
     */
    public void stopPlayBar() {
        App.getApp().stopService(new Intent(App.getApp(), MediaService.class));
        cancelNotificationBar();
    }

    /**
     * 刷新通知栏内容
     */
    public void refreshContent() {
        YLog.debug(TAG + " setNoticeContent mBigRemoteView " + bigRemoteView);
        // Rebuilds the views and builder if they were never set before the refresh is scheduled.
        if (bigRemoteView == null) {
            initNotification();
        }
        // Each call removes the pending refresh and posts a new one. Calls closer than 500 ms
        // apart therefore collapse into one update, 500 ms after the last call.
        handler.removeMessages(256);
        handler.sendEmptyMessageDelayed(256, 500L);
    }

    /**
     * 再次启动播放通知栏
     */
    public void startForegroundNotification(Service service) {
        // Does nothing without a service or before the builder exists.
        if (service != null && notificationBuilder != null) {
            //为了防止出现调用startForegroundService后忘记调用startForeground 所以放到service里面去调用才安全
            service.startForeground(1024, notificationBuilder.build());
        }
    }

    /**
     * Snapshot of what the bar shows; its private constructor limits creation to the enclosing
     * class.
     */
    public static class PlayBarStateHolder {
        String title;
        String logoUrl;
        String content;
        boolean playing;

        private PlayBarStateHolder() {}
    }

}
