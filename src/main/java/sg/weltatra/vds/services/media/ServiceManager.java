/*
 * Starts MediaService with optional extras and keeps it in the foreground. startMediaService wraps
 * a bundle in an explicit intent and passes it to startServiceCompat. MediaService.onStartCommand
 * calls restoreForeground, which on Android O and later reuses the active notification with id
 * 1024 or has NoticePlayBar build one.
 */
package sg.weltatra.vds.services.media;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import org.schabi.newpipe.App;

import sg.weltatra.vds.download.Constant;

public class ServiceManager {
    /**
     * 兼容启动服务
     */
    public static void startServiceCompat(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later the service is started only while Constant.cancelled is true;
            // otherwise the call does nothing. Before O, startService is used every time.
            if (Constant.cancelled) {
                context.startForegroundService(intent);
            }
        } else {
            context.startService(intent);
        }
    }

    public static void startMediaService(Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(App.getApp(), MediaService.class);
        // Without a bundle the intent has no extras, so MediaService.handleCommand returns on null
        // extras after the foreground step.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startServiceCompat(App.getApp(), intent);
    }

    public static void restoreForeground(Service service) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            final StatusBarNotification[] barNotifications = notificationManager.getActiveNotifications();
            Notification notification = null;
            // Reusing the existing 1024 notification keeps what the bar already shows instead of
            // building a new one; below Android O this method does nothing.
            if (barNotifications != null && barNotifications.length > 0) {
                for (StatusBarNotification barNotification : barNotifications) {
                    if (barNotification.getId() == 1024) {
                        notification = barNotification.getNotification();
                        break;
                    }
                }
            }
            if (notification != null) {
                service.startForeground(1024, notification);
            } else {
                NoticePlayBar.getInstance(service.getApplicationContext()).showNotification(service);
            }
        }
    }
}
