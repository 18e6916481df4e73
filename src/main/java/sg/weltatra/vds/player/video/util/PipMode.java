/*
 * Puts the activity into picture-in-picture with three on-screen controls and routes taps on them
 * back to the shared VideoPlayer. enterPipMode checks the API level and the picture-in-picture
 * app-op, turns on looping, then calls enterPipWithActions. That method builds rewind,
 * play-or-pause and forward actions as broadcasts that carry a pip_control_type code.
 * registerPipReceiver installs the receiver that turns those codes into seeks or a play/pause
 * toggle, and stores it in the static pipReceiver so unregisterPipReceiver can remove it later;
 * without a registered receiver the buttons do nothing.
 */
package sg.weltatra.vds.player.video.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.util.Rational;
import android.view.View;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;

import sg.weltatra.vds.R;
import sg.weltatra.vds.player.video.VideoPlayer;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;

public class PipMode {
    /**
     * Only one receiver is tracked at a time; registerPipReceiver overwrites this field and
     * unregisterPipReceiver sets it back to null.
     */
    private static BroadcastReceiver pipReceiver;
    //进入画中画模式
    public static void enterPipMode(Activity activity, View view){

        // Picture-in-picture needs API 26; on older devices only a localized message is shown.
        if (Build.VERSION.SDK_INT >= 26) {

            try {
                AppOpsManager appOpsManager = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
                // checkOpNoThrow reports a denied op as a mode instead of throwing; only
                // MODE_ALLOWED goes on, and any other mode just shows a toast.
                int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, android.os.Process.myUid(), activity.getPackageName());
                if (mode == AppOpsManager.MODE_ALLOWED) {
                    VideoPlayer.getInstance().setLooping(true);
                    enterPipWithActions(activity, view);
                } else {
                    YToast.showMessage("PIP no permissions");
                }
            }catch (IllegalArgumentException e){
                // The try also wraps enterPipWithActions, so an IllegalArgumentException thrown
                // while building the params or entering picture-in-picture ends up here too.
                YLog.logPlayer("PIP no permissions"+e.getMessage());
                YToast.showLocalizedMessage("060125");
            }
        }else{
            YToast.showLocalizedMessage("060125");
        }


    }

    @RequiresApi
    public static void enterPipWithActions(Activity activity, View view) {
        ArrayList<RemoteAction> actions = new ArrayList<>();

        // 退后15秒
        Intent rewindInten = new Intent("pip_media_control").putExtra("pip_control_type", 11);
        // The four intents share one action and differ only in extras, which PendingIntent
        // matching ignores, so each button needs its own request code (55, 88, 77, 66). If two
        // shared a code, they would resolve to the same PendingIntent and send the same control
        // value.
        PendingIntent rewindIntent = PendingIntent.getBroadcast(activity, 55, rewindInten, PendingIntent.FLAG_IMMUTABLE);
        RemoteAction rewindAction = new RemoteAction(
                Icon.createWithResource(activity, R.drawable.play_video_pip_back),
                "", "", rewindIntent);
        actions.add(rewindAction);

        // 播放/暂停

        YLog.logPlayer("playing = "+VideoPlayer.getInstance().isPlaying());
        // The middle button is chosen from the player state at the moment this runs: a pause
        // action (44) while playing, otherwise a play action (33).
        if(VideoPlayer.getInstance().isPlaying()){
            Intent pauseInten = new Intent("pip_media_control").putExtra("pip_control_type", 44);
            PendingIntent pauseIntent = PendingIntent.getBroadcast(activity, 88, pauseInten, PendingIntent.FLAG_IMMUTABLE);
            RemoteAction pauseAction = new RemoteAction(
                    Icon.createWithResource(activity, R.drawable.play_video_pip_pause),
                    "", "", pauseIntent);
            actions.add(pauseAction);
        }else{
            Intent playInten = new Intent("pip_media_control").putExtra("pip_control_type", 33);
            PendingIntent playIntent = PendingIntent.getBroadcast(activity, 77, playInten, PendingIntent.FLAG_IMMUTABLE);
            RemoteAction playAction = new RemoteAction(
                    Icon.createWithResource(activity, R.drawable.play_video_pip_play),
                    "", "", playIntent);
            actions.add(playAction);
        }


        // 前进15秒
        Intent forwardInten = new Intent("pip_media_control").putExtra("pip_control_type", 22);
        PendingIntent forwardIntent = PendingIntent.getBroadcast(activity, 66, forwardInten, PendingIntent.FLAG_IMMUTABLE);
        RemoteAction forwardAction = new RemoteAction(
                Icon.createWithResource(activity, R.drawable.play_video_pip_pre),
                "", "", forwardIntent);
        actions.add(forwardAction);

        // 228/126 is about 1.81 to 1, which falls inside the ratio range the platform accepts. A
        // ratio outside that range makes the picture-in-picture calls throw
        // IllegalArgumentException.
        Rational aspectRatio = new Rational(228, 126);
        PictureInPictureParams.Builder mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();

        mPictureInPictureParamsBuilder.setActions(actions).setAspectRatio(aspectRatio);
        // The hint is the view's visible bounds in window coordinates and gives the system a start
        // rectangle for its transition; when view is null, no hint is set.
        if(view != null){
            Rect sourceRectHint = new Rect();
            view.getGlobalVisibleRect(sourceRectHint);
            mPictureInPictureParamsBuilder.setSourceRectHint(sourceRectHint);
        }

        // On API 31 and later this lets the system enter picture-in-picture on its own when the
        // user leaves the activity.
        if (Build.VERSION.SDK_INT >= 31){
            mPictureInPictureParamsBuilder.setAutoEnterEnabled(true);
        }

        if(activity != null){
            // The params are stored on the activity for later automatic entry and also passed to
            // the immediate entry.
            activity.setPictureInPictureParams(mPictureInPictureParamsBuilder.build());
            activity.enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());
        }

    }

    //解除画中画的广播
    public static void unregisterPipReceiver(Activity activity) {
        // When nothing is registered, the method returns at once, so calling it twice is harmless.
        if (pipReceiver == null) return;
        try {
            // Any exception is swallowed, for example when the receiver was never registered with
            // this activity, and the field is cleared anyway.
            activity.unregisterReceiver(pipReceiver);
        } catch (Exception ignored) {
        }
        pipReceiver = null;
    }

    public static void registerPipReceiver(Activity activity){
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // An intent without the extra yields 0, which reaches the default branch and does
                // nothing.
                if (intent == null || !"pip_media_control".equals(intent.getAction())) return;
                int control = intent.getIntExtra("pip_control_type", 0);
                YLog.logPlayer("Pip onReceive .........."+control);
                try {
                    switch (control) {
                        case 11: // rewind 15s
                            // Positions are in milliseconds with no clamping here: at 8,000 ms a
                            // rewind requests -7,000, and seekTo decides how to handle it.
                            VideoPlayer.getInstance().seekTo(VideoPlayer.getInstance().getCurrentPosition()-15 * 1000);
                            break;
                        case 33: // play
                        // Play and pause both toggle, so each of them simply flips whatever state
                        // the player is in when the tap arrives.
                        case 44: // pause
                            VideoPlayer.getInstance().togglePlayPause();
                            break;
                        case 22: // forward 15s
                            VideoPlayer.getInstance().seekTo(VideoPlayer.getInstance().getCurrentPosition()+15*1000);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        pipReceiver = receiver;
        activity.registerReceiver(receiver, new IntentFilter("pip_media_control"));
    }
}
