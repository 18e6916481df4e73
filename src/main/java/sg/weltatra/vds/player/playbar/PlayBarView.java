/*
 * Fills the floating play bar with the current task and keeps it in step with the active player.
 * show() attaches the bar, looks up its child views once, binds PlayerManager.currentTask, routes
 * clicks to this object and registers it as a player listener. After that, task changes rebind the
 * title, duration and cover and may seek to the saved position. Progress ticks rewrite the time
 * text, and play-state changes swap the pause icon and the animation. Other callbacks go unchanged
 * to PlayerListenerEvents, and clicks open the full player, skip, toggle pause or open the
 * playlist sheet.
 */
package sg.weltatra.vds.player.playbar;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.dk.floatingview.DkFloatingView;

import sg.weltatra.vds.R;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.module.home.MusicPlayerActivity;
import sg.weltatra.vds.player.IPlayerListener;
import sg.weltatra.vds.player.PlayerListenerEvents;
import sg.weltatra.vds.player.PlayerManager;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.utils.JumpUtils;
import sg.weltatra.vds.utils.TimeUtils;
import sg.weltatra.vds.utils.YLog;
import sg.evsarix.vds_library.activity.ActivityStackManager;

public class PlayBarView extends FloatingView implements IPlayerListener, DkFloatingView.ViewClickListener {
    private TextView titleText;
    private TextView timeText;
    private ImageView coverImage;
    private ImageView pauseButton;
    private LottieAnimationView playingAnimation;
    /**
     * Last reported play state. onProgress checks it to switch the bar to playing.
     */
    private boolean playing = false;

    public PlayBarView(PlayBar.Builder builder) {
        super(builder);
    }

    /**
     * 绑定播放数据,显示播放icon,title,进度
     * <p>
     * isShowing用于同步播放记录
     */
    private void bindTask(DownloadTask task, boolean isShowing) {
        if (task == null) return;
        // Only task changes pass true, and initViews binds without seeking. A saved progress of
        // 1000 or less is not restored.
        if (isShowing) {
            long progress = task.getPlayProgress();
            if (progress > 1000) {
                YLog.logPlayer("PlayBarView initPlayInfo = " + task.getName() + "  " + progress);
                seekTo(task.getPlayProgress());
            }
        }
        titleText.setText(task.getNameNoSuffix());
        titleText.requestFocus();
        String time = task.getTimers();
        // The duration is read from the timers string as whole seconds. An empty value, "0", or
        // one that does not parse shows 00:00 for both parts, and the elapsed part always starts
        // at 00:00.
        if (TextUtils.isEmpty(time) || "0".equals(time)) {
            timeText.setText(String.format("%s / %s", "00:00", "00:00"));
        } else {
            try {
                int dur = Integer.parseInt(task.getTimers());
                timeText.setText(String.format("%s / %s", "00:00", TimeUtils.formatSecondsAsClock(dur)));
            } catch (Exception ex) {
                timeText.setText(String.format("%s / %s", "00:00", "00:00"));
            }
        }

        GlideUtils.loadLocalOrRemoteImage(task.getIcon(), coverImage, R.drawable.icon_audio_player_default);
    }

    private void initViews() {
        // timeText stands in for all five views, since they are looked up together, once, on the
        // first show.
        if (timeText == null) {
            timeText = getFloatingView().findViewById(R.id.tv_content);
            titleText = getFloatingView().findViewById(R.id.tv_name);
            coverImage = getFloatingView().findViewById(R.id.iv_cover);
            pauseButton = getFloatingView().findViewById(R.id.iv_btn_pause);
            playingAnimation = getFloatingView().findViewById(R.id.animal_play_ing);
        }
        // Binding with false means showing the bar never seeks the player.
        DownloadTask task = PlayerManager.currentTask;
        bindTask(task, false);
    }

    private void playNext() {
        // Player actions go to whichever player is active at click time, and they are skipped when
        // none is.
        PlayerManager playerManager = PlayerManager.getActivePlayer();
        if (playerManager != null)
            playerManager.playNextByUser();
    }

    private void togglePause() {
        PlayerManager playerManager = PlayerManager.getActivePlayer();
        if (playerManager != null) {
            playerManager.togglePlayPause();
        }
    }

    private void seekTo(long progress) {
        PlayerManager playerManager = PlayerManager.getActivePlayer();
        if (playerManager != null) {
            playerManager.setTimeInternal(progress, true, false);
        }
    }

    @Override
    public void onProgress(long time, long start, long length) {
        String based = TimeUtils.formatMillisAsClock(time);
        String time1 = TimeUtils.formatMillisAsClock(length);
        String content = String.format("%s / %s", based, time1);
        // Both values are formatted as milliseconds, unlike the seconds read from the timers
        // string in bindTask.
        timeText.setText(content);
        // A tick that arrives while the bar still records a paused state switches the icon and
        // animation to playing.
        if (!playing) {
            onPlayStateChanged(true, false, 0);
        }
    }

    @Override
    public void onTaskChanged2(DownloadTask task) {
        bindTask(task, true);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The player area opens the music screen for audio tasks and the generic player from the
        // top activity otherwise. Nothing happens without a current task.
        if (id == R.id.view_player) {
            DownloadTask task = PlayerManager.currentTask;
            if (task != null) {
                if (task.isAudio()) {
                    MusicPlayerActivity.launch();
                } else {
                    Activity currentActivity = ActivityStackManager.getInstance().getTopActivity();
                    if (currentActivity != null) {
                        JumpUtils.startPlayer(currentActivity, 2);
                    }
                }
            }
        } else if (id == R.id.iv_btn_next) {
            playNext();
        } else if (id == R.id.iv_btn_pause) {
            togglePause();
        } else if (id == R.id.iv_btn_pl) {
            PlayBarPlayList.showPlayList();
        }

    }


    @Override
    public void show() {
        // super.show() returns early when the bar is already visible, but the rest of this method
        // still runs, calling addListener again and refreshing the views.
        super.show();
        initViews();
        setClickListener(this);
        PlayerManager playerManager = PlayerManager.getActivePlayer();
        if (playerManager != null) {
            playerManager.addListener(this);
            // Syncs the icon and the time text from the player at once instead of waiting for the
            // next callback.
            onPlayStateChanged(playerManager.isPlaying(), false, 0);
            if (timeText != null) {
                String based = TimeUtils.formatMillisAsClock(playerManager.getCurrentPosition());
                String time = TimeUtils.formatMillisAsClock(playerManager.getDuration());
                timeText.setText(String.format("%s / %s", based, time));
            }
        }
    }

    @Override
    public void onPlayStateChanged(boolean playing, boolean isBuffering, int finishReason) {
        this.playing = playing;
        // The views are null until initViews has run, so a state change can arrive before the bar
        // was first shown.
        if (pauseButton != null) {
            pauseButton.setImageResource(playing ? R.drawable.icon_audio_player_pause : R.drawable.icon_audio_player_play);
        }
        if (playingAnimation != null) {
            if (playing) {
                playingAnimation.playAnimation();
            } else {
                playingAnimation.pauseAnimation();
            }
        }
    }

    @Override
    public void onPlayModeChanged(int mode) {
        PlayerListenerEvents.firePlayModeChanged(this, mode);
    }

    @Override
    public void onLengthChanged(long length) {
        PlayerListenerEvents.fireLengthChanged(this, length);
    }

    @Override
    public void onSeeked() {
        PlayerListenerEvents.fireSeeked(this);
    }


    @Override
    public void onEndReached() {
        PlayerListenerEvents.fireEndReached(this);
    }

    @Override
    public void onPlayerStart() {
        PlayerListenerEvents.firePlayerStart(this);
    }

    @Override
    public void onPositionChanged(long playTime, long playDuration, long totalDuration) {
        PlayerListenerEvents.firePositionChanged(this, playTime, playDuration, totalDuration);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        PlayerListenerEvents.fireError(this, errorCode, errorMessage);
    }

    @Override
    public void onBuffering(int state, int bufferingPercent, float downloadSpeed) {
        PlayerListenerEvents.fireBuffering(this, state, bufferingPercent, downloadSpeed);
    }
}
