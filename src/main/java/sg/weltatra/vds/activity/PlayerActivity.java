/*
 * Plays downloaded videos in a full-screen activity through the shared VideoPlayer singleton, with
 * gesture, control, level, thumbnail and ad views stacked over the player surface. Startup goes
 * initView, then handleIntent. handleIntent rebuilds the GestureView and ControlView and, once the
 * root has laid out, starts or resumes playback according to the intent extras; onNewIntent
 * repeats this when the activity is reused. The activity registers as a player listener and reacts
 * to progress, seek, buffering, length, task and play-state callbacks. Gestures and buttons drive
 * seeking, speed, volume, brightness, casting, picture-in-picture and exit. Shared flags such as
 * seeking, casting, exiting and screenLocked coordinate these paths, and two handlers run delayed
 * UI work and the repeating rewind.
 */
package sg.weltatra.vds.activity;

import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.ykbjson.lib.screening.bean.DeviceInfo;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.schabi.newpipe.App;

import sg.weltatra.vds.R;
import sg.weltatra.vds.ads.AdsUtils;
import sg.weltatra.vds.ads.IAdResultListener;
import sg.weltatra.vds.base.BaseActivity;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.databinding.ActivityPlayerBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.dialog.projection.ProjectionDialog;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.lifecycle.CheckPermissionLCProvice;
import sg.weltatra.vds.module.home.H5Activity;
import sg.weltatra.vds.player.IPlayerListener;
import sg.weltatra.vds.player.playbar.PlayBar;
import sg.weltatra.vds.player.video.VideoPlayer;
import sg.weltatra.vds.player.video.util.ScreenMode;
import sg.weltatra.vds.player.video.util.ScreenUtils;
import sg.weltatra.vds.player.video.view.control.ControlView;
import sg.weltatra.vds.player.video.view.gesture.GestureView;
import sg.weltatra.vds.player.video.view.interfaces.ViewAction;
import sg.weltatra.vds.player.video.view.thumbnail.FrameAtTimeThread;
import sg.weltatra.vds.utils.FastClickUtil;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.TimeUtils;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;

/**
 * Acts both as the player listener (progress, seek, buffering, play state and task changes) and as
 * the click target for ControlView buttons, so one instance owns all UI reactions to playback.
 */
public class PlayerActivity extends BaseActivity<ActivityPlayerBinding> implements IPlayerListener, ControlView.OnControlViewButtonClickListener {
    private static final String TAG = PlayerActivity.class.toString();
    private ControlView controlView;
    private GestureView gestureView;
    private BroadcastReceiver receiver;
    /**
     * Set to true when the loading task runs; nothing shown here reads it.
     */
    private boolean controlsShown;
    /**
     * Set from the lock button. While true, adjustVolume and adjustBrightness return at once, so
     * gestures and volume keys cannot change levels.
     */
    private boolean screenLocked;
    /**
     * True after stopPlayersAndFinish or onPause and false again in onResume. It suppresses the
     * delayed resume toast and the play/pause reporting and ad in onPlayStateChanged.
     */
    private boolean exiting;
    /**
     * Set in onStop and cleared in onResume. When picture-in-picture ends while this is true, the
     * PiP window was closed rather than expanded, so the activity finishes.
     */
    private boolean activityIsStop;

    /**
     * Main-thread handler for the loading task, the level-overlay hide and the delayed resume
     * toast; onDestroy clears all of its callbacks.
     */
    private final Handler handler = new Handler();
    private DownloadTask currentTask;
    /**
     * Length in milliseconds taken from the player by updateDuration. 0 means not yet known, which
     * makes onLengthChanged fetch it.
     */
    private long duration;
    /**
     * True while a drag or seek is in progress. It makes onProgress skip updates so the seek bar
     * thumb is not pulled back to the old position before onSeeked clears it.
     */
    private boolean seeking = false;
    /**
     * Passed to seekToStartAndShowToast as isShort. It selects the saved play progress plus a
     * toast (true) or the live position (false). startPlayback clears it for a resume, and
     * reloadTask sets it back after one use.
     */
    private boolean autoPlay = true;
    /**
     * True between a cast connection and the next non-tutorial activity result. While set, taps,
     * double taps and horizontal scrolls do nothing, and onStop pauses the player.
     */
    private boolean casting = false;
    /**
     * Derived by updateDuration as length over 30 seconds and passed to the player's seek calls.
     * It starts true until the length is known.
     */
    private boolean isLongVideo = true;
    private FrameAtTimeThread frameThread;
    private MediaMetadataRetriever retriever;
    /**
     * Playback speed saved when a long press starts. 0 means no long-press speed change is
     * pending, which onTouchUp uses to decide whether to restore it.
     */
    private float lastSpeed = 0;

    private AudioManager audioManager;
    private boolean muted = false;
    /**
     * System music volume saved before a muted start, restored in stopPlayersAndFinish if muted is
     * still true. Any volume gesture clears muted, so the saved value is then dropped.
     */
    private int savedVolume = 0;
    private int maxVolume;
    /**
     * Last whole percent of vertical travel seen by the brightness or volume scroll. Both share it
     * and onTouchUp resets it to 0, so each gesture starts counting from zero.
     */
    private int gestureStep = 0;
    /**
     * Current window brightness in 0..1. A value of 0 or less means it must be re-read from the
     * window before the next change; onDestroy resets it to 0.
     */
    private float brightness = 0;

    private ProjectionDialog projectionDialog;
    /**
     * Reused across calls so each PiP update only replaces actions and ratio on the same builder.
     */
    private PictureInPictureParams.Builder pipParamsBuilder;

    /**
     * Message 0 hides the double-tap seek overlays and message 1 runs the repeating three-second
     * rewind; see HideHandler.
     */
    private final HideHandler hideHandler = new HideHandler(this);
    /**
     * Fractional volume in half steps that tracks finer than the integer stream index. It is
     * re-read from the AudioManager whenever it is exactly 0.
     */
    private float volumeLevel = 0;

    /**
     * Called for landscape orientation. It pins the level overlay to the top of the root with a
     * 60dp margin and sizes each double-tap seek overlay to a third of the screen width.
     */
    public void applyLandscapeLayout() {
        // Rotation is reset to 0 so the overlay and its icon are drawn upright whatever rotation
        // the layout or earlier code applied.
        binding.levelLayout.setRotation(0);
        binding.levelIcon.setRotation(0);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.levelLayout.getLayoutParams();
        layoutParams.startToStart = R.id.root_view;
        layoutParams.endToEnd = R.id.root_view;
        layoutParams.topToTop = R.id.root_view;

        // -1 is ConstraintLayout's unset value. Clearing the bottom constraint lets the top
        // constraint and margin place the overlay instead of centring it vertically.
        layoutParams.bottomToBottom = -1;
        layoutParams.setMargins(0, ConvertUtils.dp2px(60), 0, 0);
        binding.levelLayout.setLayoutParams(layoutParams);

        // Example: a 2400px wide screen gives 800px for each of the back and forward seek
        // overlays.
        int width = ScreenUtils.getScreenWidth(this) / 3;

        ConstraintLayout.LayoutParams leftParams = (ConstraintLayout.LayoutParams) binding.gestureTips.seekBackLayout.getLayoutParams();
        leftParams.width = width;
        binding.gestureTips.seekBackLayout.setLayoutParams(leftParams);

        ConstraintLayout.LayoutParams rightParams = (ConstraintLayout.LayoutParams) binding.gestureTips.seekForwardLayout.getLayoutParams();
        rightParams.width = width;
        binding.gestureTips.seekForwardLayout.setLayoutParams(rightParams);

        ConstraintLayout.LayoutParams brightnessParams = (ConstraintLayout.LayoutParams) binding.gestureTips.speedLayout.getLayoutParams();
        brightnessParams.topMargin = ConvertUtils.dp2px(60);
        binding.gestureTips.speedLayout.setLayoutParams(brightnessParams);
    }

    /**
     * Restores the position after a task change. With isShort true it uses the task's saved play
     * progress and, 500 ms later, toasts that time as mm:ss; otherwise it reseeks to the player's
     * current position without a toast. Positions up to 1000 ms go to 0 with no toast.
     */
    private void seekToStartAndShowToast(boolean isShort) {
        DownloadTask task = VideoPlayer.getInstance().getCurrentTask();
        if (task != null) {

            try {
                // Both sources are milliseconds, so the 1000 threshold means anything within the
                // first second restarts from the beginning.
                long time = isShort ? task.getPlayProgress() : VideoPlayer.getInstance().getCurrentPosition();
                if (time <= 1000) {
                    YLog.debug(TAG + " seekTo " + 0);
                    VideoPlayer.getInstance().setTimeInternal(0, isLongVideo, false);
                    return;
                }
                YLog.debug(TAG + " seekTo " + time);
                VideoPlayer.getInstance().setTimeInternal(time, isLongVideo, false);
                if (isShort) {
                    // Example: 125000 ms gives ss 125, m 2, s 5, shown as "02:05". Minutes are not
                    // wrapped into hours, so 3725000 ms shows "62:05".
                    int ss = (int) (time / 1000L);
                    int s = ss % 60;
                    int m = ss / 60;
                    // The 500 ms delay means the toast can fire after the user has left; the
                    // exiting check inside prevents it then.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!exiting) {
                                YLog.debug(TAG, "shortToast--" + exiting);
                                // Pads single digits with a leading zero so both parts are always
                                // at least two characters.
                                String st = m < 10 ? "0" + m : m + "";
                                String sh = s < 10 ? "0" + s : s + "";
                                YToast.showMessage(String.format(LanguageUtil.getInstance().getString("060115"), st + ":" + sh));
                            }

                        }
                    }, 500);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs when buffering ends. It cancels a pending loading task, hides the spinner, restarts
     * auto-hide and re-enables the controls that the loading task disabled.
     */
    private void resetControls() {
        handler.removeCallbacks(hideControlsTask);
        binding.loadingView.setVisibility(View.INVISIBLE);
        controlView.scheduleAutoHide();
        controlView.disabled = false;
    }

    /**
     * Lazily creates the retriever that frame previews read from. releaseRetriever nulls it so a
     * later call creates a fresh one.
     */
    private MediaMetadataRetriever getRetriever() {
        if (retriever == null) {
            retriever = new MediaMetadataRetriever();
        }
        return retriever;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private PictureInPictureParams.Builder buildPipParams() {
        if (pipParamsBuilder == null) {
            pipParamsBuilder = new PictureInPictureParams.Builder();
        }
        List<RemoteAction> actions = new ArrayList<>();
        Intent backIntent = new Intent("pip_media_control").putExtra("pip_control_type", 1);
        // Each action uses its own request code (5 to 8) because PendingIntents that differ only
        // in extras would otherwise be treated as the same and share one extra.
        PendingIntent backPending = PendingIntent.getBroadcast(this, 5, backIntent, PendingIntent.FLAG_IMMUTABLE);
        actions.add(new RemoteAction(Icon.createWithResource(this, R.drawable.play_video_pip_back),"","",backPending));
        // 创建发送给BroadcastReceiver的Action
        YLog.debug("playing = " + VideoPlayer.getInstance().isPlaying());
        // Shows pause (type 4) while playing and play (type 3) otherwise. The receiver treats both
        // as a toggle, so only the icon depends on this branch.
        if (VideoPlayer.getInstance().isPlaying()) {
            Intent pauseIntent = new Intent("pip_media_control").putExtra("pip_control_type", 4);
            PendingIntent pausePending = PendingIntent.getBroadcast(this,8, pauseIntent, PendingIntent.FLAG_IMMUTABLE);
            actions.add(new RemoteAction(Icon.createWithResource(this, R.drawable.play_video_pip_pause),"","",pausePending));
        } else {
            Intent playIntent = new Intent("pip_media_control").putExtra("pip_control_type", 3);
            PendingIntent playPending = PendingIntent.getBroadcast(this,7, playIntent, PendingIntent.FLAG_IMMUTABLE);
            actions.add(new RemoteAction(Icon.createWithResource(this, R.drawable.play_video_pip_play),"","",playPending));
        }



        Intent nextIntent = new Intent("pip_media_control").putExtra("pip_control_type", 2);
        PendingIntent nextPending = PendingIntent.getBroadcast(this,6, nextIntent, PendingIntent.FLAG_IMMUTABLE);
        actions.add(new RemoteAction(Icon.createWithResource(this, R.drawable.play_video_pip_pre),"","",nextPending));


        // Fixed 228:126 window ratio. The empty source rect gives the system no region of the view
        // to animate from.
        Rational mAspectRatio = new Rational(228, 126);
        Rect sourceRectHint = new Rect(0, 0, 0, 0);
        pipParamsBuilder.setActions(actions)
                .setAspectRatio(mAspectRatio)
                .setSourceRectHint(sourceRectHint);
        // API 31 added auto-enter, which lets the system enter PiP on its own when the user leaves
        // the activity.
        if (Build.VERSION.SDK_INT  >= 31) {

            pipParamsBuilder.setAutoEnterEnabled(true);
        }
        setPictureInPictureParams(pipParamsBuilder.build());
        return pipParamsBuilder;
    }

    /**
     * Turns a raw drag offset in milliseconds into a target position. Longer videos get a larger
     * divisor so a full-width drag covers less of them: /10 at an hour or more, /5 above 30 min,
     * /3 above 10 min, /2 above 3 min, unchanged otherwise. The result is clamped to [0,
     * duration].
     */
    private int computeSeekOffset(long duration, long position, long deltaX) {
        long totalMinutes = (duration / 1000L) / 60L;
        int hour = (int) (totalMinutes / 60L);
        // minute is only consulted when hour is 0, so the remainder is the full length in minutes
        // there.
        int minute = (int) (totalMinutes % 60L);
        if (hour >= 1) {
            deltaX /= 10L;
        } else if (minute > 30) {
            deltaX /= 5L;
        } else if (minute > 10) {
            deltaX /= 3L;
        } else if (minute > 3) {
            deltaX /= 2L;
        }
        // Example: a 20-minute video (minute 20) divides a 90000 ms drag by 3 to 30000; from
        // position 60000 that gives 90000.
        long seekPos = deltaX + position;
        if (seekPos < 0) {
            seekPos = 0;
        }
        if (seekPos > duration) {
            seekPos = duration;
        }
        return (int) seekPos;
    }

    /**
     * Reads the window brightness override. The platform uses -1 for "follow the system", which
     * has no usable level, so it is replaced by 0.5 and written back before being returned.
     */
    private float getWindowBrightness() {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        float brightness = lp.screenBrightness;
        if (brightness == -1) {
            lp.screenBrightness = 0.5f;
            window.setAttributes(lp);
            brightness = lp.screenBrightness;
        }
        return brightness;
    }

    /**
     * Hides the thumbnail and stops the preview thread. Nulling it makes the next showFramePreview
     * start a new thread with the current duration.
     */
    private void stopFrameThread() {
        binding.thumbnailView.hide();
        if (frameThread != null) {
            frameThread.setRunning(false);
            frameThread = null;
        }
    }

    private void hideSeekOverlays() {
        YLog.debug("双击  Complete  ");
        binding.gestureTips.seekForwardLayout.setVisibility(View.GONE);
        binding.gestureTips.seekBackLayout.setVisibility(View.GONE);
    }

    /**
     * New overlays are added last, so they sit above existing children until handleIntent brings
     * the thumbnail and ad views back to the front.
     */
    private void addViewToRoot(View view) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        binding.getRoot().addView(view, params);
    }

    /**
     * Creates the control overlay and wires its seek bar. Dragging starts frame previews, and
     * release seeks, unless casting, and stops the previews.
     */
    private void initControlView() {
        controlView = new ControlView(this);
        addViewToRoot(controlView);
        controlView.setOnButtonClickListener(this);
        controlView.setOnSeekListener(new ControlView.OnSeekListener() {
            @Override
            public void onSeekStart(int progress) {
                // Blocks onProgress from moving the thumb while the user drags it.
                seeking = true;
            }

            @Override
            public void onSeekStop(int progress) {
                if (controlView != null) {
                    controlView.setVideoPosition(progress);
                }
                if (!casting) {
                    seekTo(progress);
                }
                stopFrameThread();
            }

            @Override
            public void onSeekProgress(int progress) {
                showFramePreview(progress);
            }
        });
    }

    /**
     * Creates the gesture layer and maps its callbacks. Long press changes speed or rewinds,
     * single tap toggles controls, double tap pauses or jumps 10 s, vertical scrolls change
     * brightness and volume, and horizontal scroll previews a seek that is applied on touch up.
     */
    private void initGestureView() {
        gestureView = new GestureView(this);
        addViewToRoot(gestureView);
        gestureView.setMultiWindow(false);
        gestureView.setOnGestureListener(new GestureView.GestureListener() {
            @Override
            public void onLongPress(boolean isLeft) {
                // Saved so onTouchUp can restore the speed after a right-side 3x boost. A left
                // press leaves speed unchanged but still records it.
                lastSpeed = VideoPlayer.getInstance().getSpeed();
                YLog.debug("onLongPress  left = " + isLeft + "  lastSpeed = " + lastSpeed);
                if (isLeft) {
                    binding.gestureTips.speedAnimation.setImageAssetsFolder("long_press_back");
                    binding.gestureTips.speedAnimation.setAnimation("long_press_back.json");
                    binding.gestureTips.tvSpeedTop2.setText(LanguageUtil.getInstance().getString("060120"));
                    // Starts the rewind loop at once: message 1 rewinds 3 s and re-sends itself
                    // after 1 s until onTouchUp removes it. removeMessages first keeps a single
                    // loop running.
                    hideHandler.removeMessages(1);
                    hideHandler.sendEmptyMessage(1);

                } else {
                    VideoPlayer.getInstance().setSpeed(3);
                    binding.gestureTips.speedAnimation.setImageAssetsFolder("long_press_pre");
                    binding.gestureTips.speedAnimation.setAnimation("long_press_pre.json");
                    binding.gestureTips.tvSpeedTop2.setText(LanguageUtil.getInstance().getString("060121"));
                }
                // resumeAnimation is tried first and playAnimation is the fallback if it throws.
                try {
                    binding.gestureTips.speedAnimation.resumeAnimation();
                } catch (Exception e) {
                    binding.gestureTips.speedAnimation.playAnimation();
                }
                binding.gestureTips.speedLayout.setVisibility(View.VISIBLE);
                controlView.hide(ViewAction.HideType.Normal);

            }

            @Override
            public void onTouchUp() {

                gestureStep = 0;
                // The first branch ends a long press: it restores the saved speed, stops the
                // rewind loop and hides the speed overlay, and returns before any scroll seek is
                // applied.
                if (VideoPlayer.getInstance().getSpeed() == 3 || lastSpeed > 0) {
                    VideoPlayer.getInstance().setSpeed(lastSpeed);
                    lastSpeed = 0;
                    hideHandler.removeMessages(1);
                    binding.gestureTips.speedLayout.setVisibility(View.GONE);
                    binding.gestureTips.speedAnimation.cancelAnimation();
                    controlView.scheduleAutoHide();
                    return;
                }
                long curPos = controlView != null ? controlView.getVideoPosition() : 0;
                // A position at or past the end is pulled back one second so the seek does not
                // land on completion. Example: duration 60000 and position 60000 give 59000.
                curPos = curPos >= VideoPlayer.getInstance().getDuration() ? (int) (VideoPlayer.getInstance().getDuration() - 1000) : curPos;
                curPos = curPos > 0 ? curPos : 0;
                // seeking is only true here after a horizontal scroll moved the thumb, so a plain
                // tap never triggers a seek.
                if (seeking) {
                    seekTo(curPos);
                    seeking = false;
                    stopFrameThread();
                }
                if (controlView != null) {
                    controlView.setSeekBarThumb(0);
                    controlView.scheduleAutoHide();
                }
            }

            @Override
            public void onSingleTap() {
                if (controlView != null) {
                    if (!casting) {
                        if (controlView.getVisibility() != View.VISIBLE) {
                            //显示
                            controlView.show();
                        } else {
                            controlView.hide(ViewAction.HideType.Normal);
                            // Hiding the controls also re-hides the navigation bar, which a touch
                            // may have brought back.
                            hideSystemUi();
                        }
                    }
                }
            }

            @Override
            public void onDoubleTap(int type) {
                if (casting) {
                    return;
                }
                // Repeated rapid taps are dropped so one double tap cannot toggle or jump twice.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                if (type == 0) {
                    togglePlayPause();
                } else if (type == -1) {
                    //左边
                    YLog.debug("左边双击   ");
                    long progress = VideoPlayer.getInstance().getCurrentPosition();
                    progress -= 10 * 1000;
                    VideoPlayer.getInstance().seekTo(progress);
                    binding.gestureTips.tvSpeedLeft.setText(LanguageUtil.getInstance().getString("060122"));
                    binding.gestureTips.seekBackLayout.setVisibility(View.VISIBLE);
                    // Removing message 0 before re-sending restarts the one-second timer, so the
                    // overlay stays up while the user keeps double-tapping.
                    hideHandler.removeMessages(0);
                    hideHandler.sendEmptyMessageDelayed(0, 1000);
                } else if (type == 1) {
                    //右边
                    YLog.debug("右边双击   ");
                    long progress = VideoPlayer.getInstance().getCurrentPosition();
                    progress += 10 * 1000;
                    VideoPlayer.getInstance().seekTo(progress);
                    binding.gestureTips.tvSpeedRight.setText(LanguageUtil.getInstance().getString("060122"));
                    binding.gestureTips.seekForwardLayout.setVisibility(View.VISIBLE);
                    hideHandler.removeMessages(0);
                    hideHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }

            @Override
            public void onBrightnessScroll(float start, float end) {
                // Converts the drag into whole percent of root height. Each change of that integer
                // moves brightness by 0.03, lower while the value grows and higher while it
                // shrinks. Example: a 30% drag on a 1000px root passes 30 steps, about 0.9 of
                // change.
                int current = (int) (100 * (end - start) / binding.getRoot().getHeight());
                if ((current - gestureStep) > 0) {
                    adjustBrightness(-0.03f, false);
                    gestureStep = current;
                } else if ((current - gestureStep) < 0) {
                    adjustBrightness(0.03f, false);
                    gestureStep = current;
                }

            }

            @Override
            public void onVolumeScroll(float start, float end) {
                // Same stepping as brightness, but each percent step changes the volume by half a
                // stream step through adjustVolume.
                int current = (int) (100 * (end - start) / binding.getRoot().getHeight());
                if ((current - gestureStep) > 0) {
                    adjustVolume(false);
                    gestureStep = current;
                } else if ((current - gestureStep) < 0) {
                    adjustVolume(true);
                    gestureStep = current;
                }

            }

            @Override
            public void onHorizontalScroll(float start, float end) {
                if (casting) {
                    return;
                }
                long duration = VideoPlayer.getInstance().getDuration();
                long position = VideoPlayer.getInstance().getCurrentPosition();
                int result = 0;
                // A target is computed only in player states 2 and 3. In any other state result
                // stays 0 and the scroll is ignored.
                if (VideoPlayer.getInstance().getPlayerState() == 2 || VideoPlayer.getInstance().getPlayerState() == 3) {
                    // Scales pixels to milliseconds over the full length. Example: a 200px drag on
                    // a 2000px root over a 600000 ms video gives 60000, then computeSeekOffset
                    // divides it.
                    long delta = (long) (end - start) * duration / binding.getRoot().getWidth();
                    result = computeSeekOffset(duration, position, delta);
                }
                // A result of 0, including a target clamped to the very start, ends here without
                // moving the thumb or the preview.
                if (result == 0) {
                    return;
                }
                if (controlView != null) {
                    // The seek is only previewed here; onTouchUp performs it when the finger lifts
                    // and seeking is true.
                    seeking = true;
                    controlView.setSeekBarThumb(1);
                    controlView.setVideoPosition(result);
                    controlView.cancelAutoHide();
                    if (!casting) {
                        showFramePreview(result);
                    }
                }
            }
        });
    }

    /**
     * Type 1 starts the playlist item at index, optionally muting the music stream after saving
     * its level. Type 2 resumes the current item and clears autoPlay so the following task reload
     * keeps the live position. Other types only register the listener.
     */
    private void startPlayback(int type, int index, boolean isMute) {
        YLog.debug("initPlay");
        // Registering before play starts means the first state and progress callbacks reach this
        // activity.
        VideoPlayer.getInstance().addListener(this);
        if (type == 1) {
            VideoPlayer.getInstance().playIndex(index);
            if (isMute) {
                YLog.debug("initPlay 静音播放  ");
                muted = true;
                savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            }
        } else if (type == 2) {
            autoPlay = false;
            VideoPlayer.getInstance().resume();
        }
        VideoPlayer.getInstance().autoPlayNext = 1;
    }

    /**
     * Refreshes state for the player's current task. It clears the old thumbnail, optionally
     * restores the position, points the retriever at the local file for previews, updates the
     * length and shows the controls. It does nothing if the player has no task.
     */
    private void reloadTask(boolean changeTask) {
        binding.thumbnailView.setThumbnailPicture(null);
        currentTask = VideoPlayer.getInstance().getCurrentTask();
        if (currentTask == null) {
            return;
        }
        if (changeTask) {
            seekToStartAndShowToast(autoPlay);
            // autoPlay only applies to the first reload after a resume; later task changes use the
            // saved progress and toast again.
            autoPlay = true;
        }
        try {
            // The retriever reads the local play file, so frame previews come from disk and not
            // from the player.
            Uri uri = Uri.fromFile(new File(currentTask.getPlayFile()));
            if (uri != null) {
                getRetriever().setDataSource(PlayerActivity.this, uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateDuration();
        // Controls are shown only when the player reports isVideoPlayer false; onPlayStateChanged
        // uses that same flag to rebuild the PiP actions.
        if (controlView != null && !VideoPlayer.getInstance().isVideoPlayer()) {
            controlView.setVideo(currentTask, VideoPlayer.getInstance().getCurrentPosition(), currentTask.getQuality());
            controlView.show();
            controlView.setHideType(ViewAction.HideType.Normal);
            controlView.scheduleAutoHide();
        }
        gestureView.reset();
        gestureView.setHideType(ViewAction.HideType.Normal);
    }

    /**
     * Shared by initView and onNewIntent. It removes any previous gesture and control views before
     * recreating them, so a reused activity never stacks two sets of listeners.
     */
    private void handleIntent(Intent intent) {
        VideoPlayer.getInstance().attachVideoLayout(binding.playerView);
        // A zero delta with init true only syncs the progress bar and brightness from the window,
        // without showing the overlay.
        adjustBrightness(0, true);
        if (gestureView != null) {
            binding.getRoot().removeView(gestureView);
        }
        if (controlView != null) {
            binding.getRoot().removeView(controlView);
        }
        initGestureView();
        initControlView();
        // The new overlays were just added on top, so the thumbnail and ad are raised again to
        // stay visible above them.
        binding.thumbnailView.bringToFront();
        binding.adLayout.bringToFront();

        // Posting waits until the root has been laid out, so the orientation choice and playback
        // start run with the views in place.
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                if (controlView != null) {
                    // Any requested orientation other than landscape, including unspecified, is
                    // treated as the small mode with a visible status bar.
                    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        controlView.setScreenModeStatus(ScreenMode.Small);
                        applyScreenMode(ScreenMode.Small);
                        BarUtils.setStatusBarVisibility(PlayerActivity.this, true);
                    } else {

                        controlView.setScreenModeStatus(ScreenMode.Full);
                        applyScreenMode(ScreenMode.Full);
                        BarUtils.setStatusBarVisibility(PlayerActivity.this, false);
                    }

                }
                int type = intent.getIntExtra("from", 0);
                int index = intent.getIntExtra("playIndex", 0);
                boolean isMute = intent.getBooleanExtra("isMute", false);
                startPlayback(type, index, isMute);
            }
        });

    }



    /**
     * Target of HideHandler message 1. It moves back 3000 ms and re-sends message 1 after a
     * second, which forms the left long-press rewind loop.
     */
    private void rewindThreeSeconds() {
        long progress = VideoPlayer.getInstance().getCurrentPosition();
        progress -= 3000;
        VideoPlayer.getInstance().seekTo(progress);
        hideHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Releases the native retriever in onDestroy and nulls it so getRetriever would create a new
     * one.
     */
    private void releaseRetriever() {
        try {
            if (retriever != null) {
                retriever.release();
                retriever = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts one preview thread lazily and then only updates its target position, so a drag feeds
     * positions to a single worker until stopFrameThread ends it.
     */
    private void showFramePreview(int position) {
        if (frameThread == null) {
            frameThread = new FrameAtTimeThread(binding.thumbnailView, getRetriever(), duration);
            frameThread.setRunning(true);
            frameThread.start();
        }
        frameThread.setPosition(position);
    }

    /**
     * Marks a seek in progress until onSeeked, which clears the flag and resumes. The play button
     * shows Playing at once because playback resumes after the seek.
     */
    private void seekTo(long time) {
        seeking = true;
        VideoPlayer.getInstance().seekWithSync(time, isLongVideo);
        if (controlView != null) {
            controlView.setPlayState(ControlView.PlayState.Playing);
        }
    }

    

    /**
     * Sizes the pause-ad container by mode: 220x124dp centred for small and 336x188dp raised
     * slightly (bias 0.4) for full screen.
     */
    private void applyScreenMode(ScreenMode mode) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.adLayout.getLayoutParams();
        if (mode == ScreenMode.Small) {
            params.width = ConvertUtils.dp2px(220);
            params.height = ConvertUtils.dp2px(124);
            params.verticalBias = 0.5f;
        } else {
            params.width = ConvertUtils.dp2px(336);
            params.height = ConvertUtils.dp2px(188);
            params.verticalBias = 0.4f;
        }
        binding.adLayout.setLayoutParams(params);
    }

    /**
     * Adds delta to the cached brightness, clamps it to 0..1, mirrors it as a percent on the level
     * bar and picks one of three icons. With init true the window is not written and the cached
     * value is re-read instead. The overlay shows for two seconds only when delta is nonzero.
     */
    private void adjustBrightness(float delta, boolean init) {
        if (screenLocked) {
            return;
        }
        if (brightness <= 0) {
            brightness = getWindowBrightness();
        }
        brightness += delta;
        // adjust brightness
        if (brightness >= 1.0f) {
            brightness = 1.0f;
        } else if (brightness <= 0.0f) {
            brightness = 0.0f;
        }
        YLog.debug("xxxxxxxxxxx  屏幕亮度: " + brightness);
        // Example: 0.5 gives 50 and the middle icon; 0.1 or less gives 10 or less and the darkest
        // icon.
        binding.levelProgress.setProgress((int) Math.ceil(100 * brightness));
        if (!init) {
            setWindowBrightness(brightness);
        } else {
            brightness = getWindowBrightness();
        }
        if (binding.levelProgress.getProgress() <= 10) {
            binding.levelIcon.setImageResource(R.drawable.play_video_brightness0);
        } else if (binding.levelProgress.getProgress() <= 50) {
            binding.levelIcon.setImageResource(R.drawable.play_video_brightness1);
        } else {
            binding.levelIcon.setImageResource(R.drawable.play_video_brightness2);
        }
        if (delta != 0) {
            binding.levelLayout.setVisibility(View.VISIBLE);
            // Removing the pending hide first means each step restarts the two-second timeout.
            handler.removeCallbacks(hideOverlayTask);
            handler.postDelayed(hideOverlayTask, 2000);
        }
    }

    /**
     * Fetches the length from the player and stores it on the task. The task's seconds field is
     * written and saved only when it is empty or "0". Example: 25000 ms stores "25" and marks the
     * video as not long, since it is under 30 s.
     */
    private void updateDuration() {
        if (currentTask == null) return;

        duration = VideoPlayer.getInstance().getDuration();
        currentTask.setDuration(duration);
        if (TextUtils.isEmpty(currentTask.getTimers()) || "0" .equals(currentTask.getTimers())) {
            currentTask.setTimers(""+(int) (duration / 1000));
            currentTask.save();
        }
        isLongVideo = this.duration > 30 * 1000L;

    }


    /**
     * Moves a fractional level by half a step and rounds toward the direction of change for the
     * real stream volume. Example with max 15: 7 up gives 7.5 and index 8; 7.5 down gives 7.0 and
     * index 7.
     */
    private void adjustVolume(boolean up) {
        if (screenLocked) {
            return;
        }
        float delta = up ? 0.5f : -0.5f;
        if (volumeLevel == 0) {
            volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        if (maxVolume == 0) {
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        volumeLevel += delta;
        volumeLevel = Math.max(0, Math.min(volumeLevel, maxVolume));
        int gear = (int) (delta > 0 ? Math.ceil(volumeLevel) : Math.floor(volumeLevel));
        gear = gear > 0 ? gear : 0;
        gear = gear < maxVolume ? gear : maxVolume;
        // Any manual change clears muted, so stopPlayersAndFinish will not overwrite the user's
        // chosen volume with savedVolume.
        muted = false;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, gear, 0);
        // The progress comes from the float level, not the gear. Example: 7.5 of 15
        // gives 50.
        binding.levelProgress.setProgress((int) Math.ceil(100 * (volumeLevel / maxVolume)));
        if (binding.levelProgress.getProgress() == 0) {
            binding.levelIcon.setImageResource(R.drawable.play_video_voice0);
        } else if (binding.levelProgress.getProgress() < 50) {
            binding.levelIcon.setImageResource(R.drawable.play_video_voice1);
        } else {
            binding.levelIcon.setImageResource(R.drawable.play_video_voice2);
        }
        binding.levelLayout.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideOverlayTask);
        handler.postDelayed(hideOverlayTask, 2000);
    }

    /**
     * Writes the override to the window and caches what the window accepted.
     */
    private void setWindowBrightness(float value) {
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = value;
        getWindow().setAttributes(lp);
        brightness = lp.screenBrightness;
    }

    /**
     * Requests a pause ad into the ad view. The container is shown only on status 1, but the close
     * button is wired on every result.
     */
    private void showPauseAd() {
        AdsUtils.getInstance().showAd(this, "pausead_l", binding.adView, new IAdResultListener() {
            @Override
            public void onResult(int status) {
                if (status == 1) {
                    binding.adLayout.setVisibility(View.VISIBLE);
                }
                binding.adClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        binding.adLayout.setVisibility(View.INVISIBLE);
                        DataCollectionTool.reportEvent("home_mydownload_video_player_ad_Close");
                    }
                });
            }

        });
    }

    /**
     * Length may arrive after playback starts, so the duration is fetched once if still unknown,
     * and the control view is refreshed with -1 as the position.
     */
    @Override
    public void onLengthChanged(long length) {
        if (duration == 0) updateDuration();
        if (controlView != null) {
            if (currentTask != null) {
                controlView.setVideo(currentTask, -1, currentTask.getQuality());
            }
        }
    }

    /**
     * Dispatches control-view buttons by view id. flag carries extra state from the control view,
     * used here as the lock state where 1 means locked.
     */
    @Override
    public void onButtonClick(View button, int flag) {
        if (button.getId() == R.id.exo_switch || button.getId() == R.id.exo_switch_top) {
            DataCollectionTool.reportEvent("home_mydownload_video_player_Toggle");
            // Toggles between portrait and landscape; onConfigurationChanged then applies the
            // matching layout.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (button.getId() == R.id.iv_back) {
            stopPlayersAndFinish();
        }
        else if (button.getId() == R.id.exo_play) {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            togglePlayPause();
        } else if (button.getId() == R.id.play_video_lock || button.getId() == R.id.play_video_lock_2) {
            screenLocked = flag == 1;
            gestureView.setScreenLockStatus(screenLocked);
            hideSystemUi();
        } else if (button.getId() == R.id.play_video_more) {
            DataCollectionTool.reportEvent("home_mydownload_video_player_More");

        } else if (button.getId() == R.id.play_video_cast_bottom || button.getId() == R.id.play_video_cast) {

                {
                Map<String, String> map = new HashMap<>();
                map.put("click_time", TimeUtils.getCurrentTime());
                DownloadTask task = currentTask;
                if (task != null) {
                    map.put("video_url", task.getVurl());
                }
                Log.d(TAG, "--------" + map.toString());
                DataCollectionTool.reportEventMap("home_mydownload_video_player_Cast", map);
                // Without storage permission it only requests it and the cast dialog is not opened
                // on this click.
                boolean state = CheckPermissionLCProvice.hasStoragePermissions(App.getApp());
                if (!state) {
                    CheckPermissionLCProvice.requestStoragePermissions(this, 1);
                } else {

                    // Any previous dialog is dismissed and replaced, so only one cast dialog is
                    // live at a time.
                    if (projectionDialog != null) {
                        projectionDialog.dismiss();
                        projectionDialog = null;
                    }
                    projectionDialog = new ProjectionDialog(PlayerActivity.this);
                    projectionDialog.setCallBack(new ProjectionDialog.ProjectionDialogCallBack() {

                        @Override
                        public void onCastStarted(DeviceInfo deviceInfo) {
                            // Sets casting, which disables local seek gestures until
                            // onActivityResult clears it.
                            casting = true;
                            Map<String, String> map = new HashMap<>();
                            map.put("connect_success_time", TimeUtils.getCurrentTime());
                            map.put("connect_status", "success");
                            if (currentTask != null) {
                                map.put("video_url", currentTask.getVurl());
                            }
                            if (deviceInfo != null) {

                                map.put("dev_name", deviceInfo.getName());

                            }
                            Log.d(TAG, "--------" + map.toString());
                            DataCollectionTool.reportEventMap("home_mydownload_video_player_Cast_Connecting", map);
                        }

                        @Override
                        public void onTutorialClick() {
                            VideoPlayer.getInstance().pause();
                        }
                    });
                    projectionDialog.setMediaType(0);
                    projectionDialog.prepare();
                    projectionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            YLog.debug("ProjectionDialog onDismiss");
                            if (controlView != null) {
                                controlView.show();
                                controlView.scheduleAutoHide();
                            }
                            hideSystemUi();
                        }
                    });
                    projectionDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    projectionDialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {

                            // Re-applies the dialog's system UI flags whenever the system changes
                            // them, so the dialog keeps its full-screen look.
                            projectionDialog.getWindow().getDecorView().setSystemUiVisibility(0x00000100 | 0x00000200 | 0x00000400 | 0x00001000 | 0x00000004 | 0x00000002);
                        }
                    });
                    projectionDialog.show();
                    // Controls are hidden while the dialog is up; its dismiss listener shows them
                    // again and schedules auto-hide.
                    controlView.hide(ViewAction.HideType.Normal);
                }
            }

        } else if (button.getId() == R.id.play_video_pip) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    AppOpsManager appOpsManager = (AppOpsManager) (this.getSystemService(Context.APP_OPS_SERVICE));
                    // Checks the app-op directly because the user can turn picture-in-picture off
                    // per app. The call throws IllegalArgumentException when the op is unknown,
                    // which is handled below.
                    int mode = appOpsManager.checkOpNoThrow("android:picture_in_picture", android.os.Process.myUid(), getPackageName());
                    if (mode == AppOpsManager.MODE_ALLOWED) {
                        // Looping is set for the PiP session; onPictureInPictureModeChanged sets
                        // it again to match the mode, and onDestroy turns it off.
                        VideoPlayer.getInstance().setLooping(true);
                        this.enterPictureInPictureMode(buildPipParams().build());
                    } else {
                        YToast.showMessage("权限没打开");
                    }
                } catch (IllegalArgumentException e) {

                    YLog.debug("PIP no permissions" + e.getMessage());
                    YToast.showLocalizedMessage("060125");
                }

            }
            else YToast.showLocalizedMessage("060125");

        }  else if (button.getId() == R.id.play_video_avmode
                || button.getId() == R.id.play_video_avmode_bottom){
            DataCollectionTool.reportEvent("home_mydownload_video_player_Convert");
            // Switches to audio-only playback: the player keeps its task with autoPlayNext 2, the
            // floating bar takes over, and this activity finishes without stopping the player.
            VideoPlayer.getInstance().autoPlayNext = 2;
            PlayBar.getFloatingView().show();
            finish();
            overridePendingTransition(0,R.anim.dialog_exit);

        } else if (button.getId() == R.id.play_video_shot) {

            // Only registers a callback on the player; null means no capture path was produced,
            // otherwise the path string is shown as a preview.
            VideoPlayer.getInstance().setCallBack(new IConstantCallBack() {
                @Override
                public void onObject(Object obj) {
                    if (obj == null) {
                        YToast.showLocalizedMessage("060119");
                        return;
                    }
                    String finalPath = (String)obj;

                    try {
                        YToast.showLocalizedMessage("060113");
                        controlView.scheduleAutoHide();
                        controlView.showPreview(finalPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        }
    }

    /**
     * Ends the seeking state begun by seekTo or a drag and resumes playback, so onProgress can
     * update the bar again.
     */
    @Override
    public void onSeeked() {
        seeking = false;
        VideoPlayer.getInstance().resume();
        YLog.debug("onSeekComplete  " + seeking);
    }

    @Override
    public void onProgress(long time, long start, long length) {
        // Progress is dropped while seeking, so the thumb stays where the user left it.
        if (controlView != null && !seeking) {
            controlView.updateProgress((int) time, (int) length);
        }
    }

    @Override
    public void onEndReached() {
        // Only play mode 6 closes the player at the end; in other modes the end is left to the
        // player.
        if (VideoPlayer.getInstance().getPlayMode() == 6) {
            stopPlayersAndFinish();
        }
    }

    @Override
    public void onError(int code, String desc) {
        YToast.showMessage("play error");
    }


    /**
     * Hides the navigation bar with sticky immersive mode so it reappears only briefly on edge
     * swipes. Below API 19 the visibility is cleared first and layout-stable is added.
     */
    protected void hideSystemUi() {
        if (Build.VERSION.SDK_INT < 19) {
            View v = getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * The player moved to another task, so the position, retriever source, length and controls are
     * reloaded with the resume toast.
     */
    @Override
    public void onTaskChanged2(DownloadTask task) {
        reloadTask(true);
    }

    @Override
    public ActivityPlayerBinding createBinding(LayoutInflater inflater) {
        return ActivityPlayerBinding.inflate(inflater);
    }

    /**
     * Sets exiting before the base class stops playback, so the resulting play-state callback
     * skips reporting and the pause ad. The muted start volume is then restored.
     */
    @Override
    public void stopPlayersAndFinish() {
        exiting = true;
        DataCollectionTool.reportEvent("home_mydownload_video_player_Back");
        super.stopPlayersAndFinish();

        if (muted) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        }
    }

    /**
     * Replaces any pending loading task with one that runs after delay seconds.
     */
    private void scheduleHideControls(int delay) {
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, delay * 1000L);
    }

    /**
     * Reads the music stream's max once so volume steps have a bound, and clears casting before
     * handling the launch intent.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        YLog.debug("PlayerActivity onCreate");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent_background_color));
        hideSystemUi();

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        casting = false;
        handleIntent(getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the cast tutorial resumes playback and hides the pause ad shortly after,
        // skipping the cast-state reset below.
        if (requestCode == H5Activity.requestCode) {
            YLog.debug("投屏教程页面返回-->续播");
            VideoPlayer.getInstance().resume();
            binding.adLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.adLayout.setVisibility(View.INVISIBLE);
                }
            },500);
            return;
        }

        // Any other result ends casting, so local gestures and controls work again.
        casting = false;
        if (requestCode == 666) {
            if (data != null) {
                YLog.debug("投屏页面返回--》");
                // The cast page either asks to close the player or to restart the current playlist
                // index locally with a full task reload.
                boolean finishLast = data.getBooleanExtra("isFinishLastPage", false);
                if (finishLast) {
                    stopPlayersAndFinish();
                } else {
                    int index = VideoPlayer.getInstance().getCurrentIndex();
                    VideoPlayer.getInstance().playIndex(index);
                    reloadTask(true);
                }

            }

        }
    }



    /**
     * Applies layout per orientation. Landscape uses applyLandscapeLayout. Portrait moves the
     * overlays lower (120dp and 140dp) and re-reports the view event. The portrait branch changes
     * only margins and widths, so constraints set for landscape stay in place.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            controlView.setScreenModeStatus(ScreenMode.Full);
            applyScreenMode(ScreenMode.Full);
            BarUtils.setStatusBarVisibility(this, false);
            applyLandscapeLayout();

        } else {
            controlView.setScreenModeStatus(ScreenMode.Small);
            applyScreenMode(ScreenMode.Small);
            BarUtils.setStatusBarVisibility(this, true);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.levelLayout.getLayoutParams();
            layoutParams.setMargins(0, ConvertUtils.dp2px(120), 0, 0);
            binding.levelLayout.setLayoutParams(layoutParams);

            // Recomputed because the screen width differs after rotation.
            int width = ScreenUtils.getScreenWidth(this) / 3;

            ConstraintLayout.LayoutParams leftParams = (ConstraintLayout.LayoutParams) binding.gestureTips.seekBackLayout.getLayoutParams();
            leftParams.width = width;
            binding.gestureTips.seekBackLayout.setLayoutParams(leftParams);

            ConstraintLayout.LayoutParams rightParams = (ConstraintLayout.LayoutParams) binding.gestureTips.seekForwardLayout.getLayoutParams();
            rightParams.width = width;
            binding.gestureTips.seekForwardLayout.setLayoutParams(rightParams);

            ConstraintLayout.LayoutParams brightnessParams = (ConstraintLayout.LayoutParams) binding.gestureTips.speedLayout.getLayoutParams();
            brightnessParams.topMargin = ConvertUtils.dp2px(140);
            binding.gestureTips.speedLayout.setLayoutParams(brightnessParams);
            Map<String, String> createMap = new HashMap<>();
            DownloadTask task = VideoPlayer.getInstance().getCurrentTask();
            if (task != null) {
                createMap.put("file_name", task.getName());
                createMap.put("file_source", task.getFromwebType());
                DataCollectionTool.reportEventMap("home_mydownload_video_vplayer", createMap);
            }
        }
    }

    /**
     * Undoes all global registrations made on the shared player and the system: looping, listener,
     * retriever, PiP receiver and queued callbacks.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        YLog.debug("PlayerActivity onDestroy  ");
        VideoPlayer.getInstance().setLooping(false);
        VideoPlayer.getInstance().removeListener(this);
        releaseRetriever();
        // The receiver is normally removed when PiP ends; this covers destruction while still in
        // PiP.
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            receiver = null;
        }
        controlView.reset();
        brightness = 0;
        try {
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Volume keys are consumed so the activity's own overlay and half-step logic replace the
     * system volume panel. Back goes through stopPlayersAndFinish so playback stops and any muted
     * volume is restored.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                adjustVolume(true);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                adjustVolume(false);
                return true;
            case KeyEvent.KEYCODE_BACK:
                stopPlayersAndFinish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YLog.debug("PlayerActivity onNewIntent");
        if (intent != null) {
            // Resets the player's index and looping before handleIntent starts the new item from
            // the intent extras.
            VideoPlayer.getInstance().setIndex(-1);
            VideoPlayer.getInstance().setLooping(false);
            handleIntent(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        YLog.debug("PlayerActivity onPause  ");
        if (projectionDialog != null) {
            projectionDialog.dismiss();
        }
        // exiting is set on every pause, so toasts and reporting stay quiet while the activity is
        // hidden, including in PiP, until onResume clears it.
        exiting = true;
        stopFrameThread();
        YToast.cancel();
    }

    /**
     * Entering PiP hides the ad and controls and registers a receiver for the remote actions.
     * Leaving unregisters it and finishes the activity if it was already stopped, meaning the PiP
     * window was closed.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, configuration);
        YLog.debug("onPictureInPictureModeChanged:" + isInPictureInPictureMode + "    activityIsStop:" + activityIsStop);
        VideoPlayer.getInstance().setLooping(isInPictureInPictureMode);
        if (isInPictureInPictureMode) {
            if (binding.adLayout.getVisibility() == View.VISIBLE) {
                binding.adLayout.setVisibility(View.INVISIBLE);
            }

            if (controlView != null) {
                controlView.hide(ViewAction.HideType.Normal);
                controlView.cancelAutoHide();
            }

            // Maps action types from buildPipParams: 1 seeks back 15 s, 2 forward 15 s, and 3 or 4
            // toggle play. Unknown types are ignored.
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null && "pip_media_control".equals(intent.getAction())) {
                        int type = intent.getIntExtra("pip_control_type", 0);
                        YLog.debug("Pip onReceive .........." + type);
                        try {
                            switch (type) {
                                case 1:
                                    VideoPlayer.getInstance().seekTo(VideoPlayer.getInstance().getCurrentPosition() - 15000);
                                    break;
                                case 2:
                                    VideoPlayer.getInstance().seekTo(VideoPlayer.getInstance().getCurrentPosition() + 15000);
                                    break;
                                case 3:
                                case 4:
                                    VideoPlayer.getInstance().togglePlayPause();
                                    break;

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }
            };
            registerReceiver(receiver, new IntentFilter("pip_media_control"));
        } else {

            try {
                unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            receiver = null;
            if (activityIsStop) {
                stopPlayersAndFinish();
            }

        }

    }

    /**
     * Re-adds the listener removed in onStop and shows the controls unless isVideoPlayer is true.
     * Any preview left from before the pause is stopped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        YLog.debug("PlayerActivity onResume  pip = " + VideoPlayer.getInstance().isVideoPlayer());
        exiting = false;
        activityIsStop = false;
        if (controlView != null && !VideoPlayer.getInstance().isVideoPlayer()) {
            controlView.show();
            controlView.scheduleAutoHide();
        }
        stopFrameThread();
        VideoPlayer.getInstance().addListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        YLog.debug("PlayerActivity onStop  ");
        activityIsStop = true;
        // Listener removal stops UI callbacks while hidden. A cast session pauses local playback
        // here.
        VideoPlayer.getInstance().removeListener(this);
        if (casting) {
            VideoPlayer.getInstance().pause();
        }

    }

    /**
     * Keeps the PiP play/pause action and the play button in sync with the player. While not
     * exiting it also reports the state, and on a pause not made by the user it shows a toast and
     * the pause ad.
     */
    @Override
    public void onPlayStateChanged(boolean playing, boolean userOperate,int syncId) {
        // API 26 is the first level with PictureInPictureParams, so the rebuild is skipped below
        // it.
        if (VideoPlayer.getInstance().isVideoPlayer() && Build.VERSION.SDK_INT >= 26) {
            buildPipParams();
        }
        if (controlView != null) {
            controlView.setPlayState(playing ? ControlView.PlayState.Playing : ControlView.PlayState.NotPlaying);
        }
        if (playing) {
            binding.adLayout.setVisibility(View.INVISIBLE);
        }


        if (exiting) {
            return;
        }
        try {
            DownloadTask task = VideoPlayer.getInstance().getCurrentTask();
            if (task != null) {
                Map<String, String> map = new HashMap<>();
                map.put("play_status", playing ? "play": "pause");
                map.put("file_name", task.getName());
                map.put("file_source", task.getFromwebType());
                DataCollectionTool.reportEventMap("home_mydownload_video_player_Play", map);
            }

            if (!playing) {
                //弹暂停广告
                if (!userOperate) {
                    YToast.showStyledMessage(LanguageUtil.getInstance().getString("060111"), 0, 1000);
                    showPauseAd();
                }
            }else {
                binding.adLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Status 0 schedules the loading state after two seconds, so short stalls show nothing. Status
     * 1 cancels it and restores the controls.
     */
    @Override
    public void onBuffering(int status, int percent, float position) {
        if (status == 0) {
            scheduleHideControls(2);
        } else if (status == 1) {
            resetControls();
        }
    }



    /**
     * Loading state shown when buffering outlasts the delay. It forces the controls visible but
     * disabled, stops auto-hide and shows the spinner until resetControls undoes it.
     */
    Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            controlsShown = true;
            controlView.disabled = true;

            controlView.show();
            controlView.cancelAutoHide();
            binding.loadingView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Hides the brightness/volume level overlay; each adjustment reposts it two seconds out.
     */
    Runnable hideOverlayTask = new Runnable() {
        public void run() {
            binding.levelLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Static with a weak reference, so pending messages do not keep a finished activity alive;
     * messages arriving after it is collected are dropped.
     */
    private static class HideHandler extends Handler {

        private final WeakReference<PlayerActivity> activityRef;

        public HideHandler(PlayerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayerActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        activity.hideSeekOverlays();
                        break;
                    case 1:
                        activity.rewindThreeSeconds();
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Decides by the player's live state, not by the button icon, so a stale icon cannot send the
     * wrong command.
     */
    private void togglePlayPause() {
        if (VideoPlayer.getInstance().isPlaying()) {
            VideoPlayer.getInstance().pause();
        } else {
            VideoPlayer.getInstance().resume();
        }
    }
}
