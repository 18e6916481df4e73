/*
 * Turns play-bar button broadcasts into actions by actionId. Id 1 stops MediaService, cancels the
 * bar and calls VDSUtils.killAllProcesses. Ids 2, 3 and 6 call previous, next or play/pause on the
 * active player, and every id other than 1 then schedules a bar refresh.
 */
package sg.weltatra.vds.services.media;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.schabi.newpipe.App;

import sg.weltatra.vds.player.PlayerManager;
import sg.weltatra.vds.utils.VDSUtils;

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int actionId = intent.getIntExtra("actionId", -1);
        if (actionId != -1) {
            NotificationManager nms = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // This cancels the notification whose id equals actionId (0, 1, 2, 3 or 6), not the
            // play bar, which uses id 1024.
            nms.cancel(actionId);
        }
        if (actionId == 1) {
            //通知栏关闭
            App.getApp().stopService(new Intent(App.getApp(), MediaService.class));
            NoticePlayBar.getInstance(null).cancelNotificationBar();

            VDSUtils.killAllProcesses(context);

        } else {
            PlayerManager manager = PlayerManager.getActivePlayer();
            if (manager != null) {
                if (actionId == 6) {
                    manager.togglePlayPause();
                }
                if (actionId == 3) {
                    //模拟点击 切换
                    manager.playNextByUser();
                }
                if (actionId == 2) {
                    //模拟点击 切换
                    manager.playPrevious();
                }
            }
            // Also reached for actionId 0 from a tap on the notification body and for -1 when the
            // extra is missing; both only refresh the bar.
            NoticePlayBar.getInstance(null).refreshContent();
        }
    }
}
