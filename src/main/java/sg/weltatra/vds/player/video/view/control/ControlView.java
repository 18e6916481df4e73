/*
 * A tap-driven control overlay for the video player, laid over the picture as a RelativeLayout
 * that inflates its own view binding. Most buttons do nothing here except report the tap through
 * OnControlViewButtonClickListener. The speed, play-mode, sleep-timer and playlist choices call
 * the VideoPlayer singleton directly. Four side panels (more options, speed list, file list,
 * subtitle tracks) slide in and out through showOrHidePanel, and the main buttons are hidden while
 * a panel is open. Visibility of the whole overlay is driven by a 5 second auto-hide timer held in
 * HideHandler, a 200 ms fade in hide, and the shared flags seeking, locked, hideType and
 * shouldShow. Callers feed it a video with setVideo, then stream positions through updateProgress
 * or setVideoPosition, and switch layouts with setScreenModeStatus.
 */
package sg.weltatra.vds.player.video.view.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.CustomFrmStateAdapter;
import sg.weltatra.vds.adapter.OnItemClicklistener;
import sg.weltatra.vds.adapter.PlayerFileAdapter;
import sg.weltatra.vds.base.BaseFragment;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.databinding.PlayerViewControlBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.player.track.SubtitleFragment;
import sg.weltatra.vds.player.track.SubtitleListener;
import sg.weltatra.vds.player.video.VideoPlayer;
import sg.weltatra.vds.player.video.util.ScreenMode;
import sg.weltatra.vds.player.video.view.interfaces.ViewAction;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.utils.InputMethodUtils;
import sg.weltatra.vds.utils.TimeFormater;
import sg.weltatra.vds.utils.Util;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;
import sg.weltatra.vds.weiget.smarttablayout.SmartTabUtils;

/**
 * Seek bar drags go to OnSeekListener in milliseconds. The lock toggle, panel opening and the
 * pass-through buttons go to OnControlViewButtonClickListener. Panel choices change the player
 * singleton without telling either listener.
 */
public class ControlView extends RelativeLayout implements ViewAction {

    private static final String TAG = ControlView.class.getSimpleName();    // 标识符


    /**
     * Inflated in the constructor with attachToParent set to true, so the layout root becomes this
     * view's only direct child, and every control below is reached through this binding.
     */
    private final PlayerViewControlBinding binding;                         // ViewBinding 实例

    /**
     * May stay null, and every call site checks for null before calling it. The code passed along
     * is 1 only when the lock button has just locked the controls and 0 in every other case, so
     * receivers tell buttons apart by the view id.
     */
    private OnControlViewButtonClickListener buttonClickListener;           // 控件按钮点击回调
    /**
     * Receives seek bar progress values, which are milliseconds because the bar's max is set to
     * the video duration. Null is allowed; each callback site checks it first.
     */
    private OnSeekListener seekListener;                                    // 视频进度改变回调
    /**
     * Kept as passed to the constructor. hideTrackPanel casts it to Activity and
     * showSubtitleTracks casts it to FragmentActivity, so the track panel only works when the view
     * was built with a FragmentActivity.
     */
    private Context context;                                                // 上下文

    /**
     * Null means no video is loaded. updateTimeAndProgress then sets both bar maxima to 0 and
     * shows a zero duration. It is set by setVideo and cleared by reset.
     */
    private DownloadTask downloadTask;                                      // 视频文件信息
    /**
     * Milliseconds, formatted with TimeFormater.formatMillis and cast to int to become the seek
     * bar maximum.
     */
    private long duration;                                                  // 视频时长
    /**
     * Current position in milliseconds. setVideo only replaces it with the saved record while it
     * is still 0, so reset must run first for a new video's record to take effect.
     */
    private int videoPosition = 0;                                          // 视频进度

    /**
     * True from the start to the end of a user drag. While it is set, updateTimeAndProgress leaves
     * the thumb and position text alone so incoming playback progress cannot pull the thumb away
     * from the finger. HideHandler also skips the auto-hide while it is set.
     */
    private boolean seeking = false;                                        // SeekBar 拖动标识
    /**
     * Only the two states in PlayState exist, and each maps to one play button icon in
     * updatePlayButton.
     */
    private PlayState playState = PlayState.NotPlaying;                     // 播放暂停状态
    /**
     * Full versus any other mode decides the panel slide direction (sideways or upward), which of
     * the two lock buttons is shown, and the margins chosen in applyScreenLayout.
     */
    private ScreenMode screenMode = ScreenMode.Small;                       // 屏幕模式
    /**
     * Null until hide is first called or setHideType is used. End is the only value that changes
     * behaviour: show then keeps the overlay GONE.
     */
    private HideType hideType = null;                                       // 控制层隐藏类型
    /**
     * While true, the seek bar is disabled, the main buttons are unclickable and hidden, and only
     * the lock buttons still respond.
     */
    private boolean locked = false;                                         // 是否锁屏

    /**
     * Read only by HideHandler. When true, a due auto-hide message is ignored.
     */
    private boolean holdHide;                                               // 不进行隐藏
    @NonNull
    private final HideHandler hideHandler = new HideHandler(this);          // 隐藏处理器实例
    /**
     * The most recent fade started by hide, kept so a later hide can cancel it before starting a
     * new one.
     */
    private AlphaAnimation fadeAnimation;                                   // 隐藏渐变动画

    /**
     * One-shot flag set by setScreenModeStatus. The next showOrHidePanel call clears it and
     * switches the panel's visibility at once, without the slide.
     */
    private boolean skipNextAnimation = false;                              // 是否跳过下一个动画
    /**
     * Checked only by the lock and more-panel listeners. The back, play, cast, screenshot and
     * other pass-through buttons still report taps while it is true.
     */
    public boolean disabled = false;                                        // 是否禁用控件

    /**
     * Built once, on the first showFileList. Later calls only move its selection. Its item
     * callback indexes into the list fetched when it was built.
     */
    private PlayerFileAdapter playerFileAdapter;


    /**
     * show sets it to true before calling clearAnimation. If the cancelled fade then reports its
     * end, fadeEndListener reads true and leaves the overlay VISIBLE rather than GONE.
     */
    private boolean shouldShow = false;                                     // 期望的最终可见性


    /**
     * Runs when the 200 ms fade in hide ends. It applies the final visibility from shouldShow
     * and restores alpha to 1, so the next time the overlay is made VISIBLE it is not left
     * transparent.
     */
    @NonNull
    private final Animation.AnimationListener fadeEndListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            setVisibility(shouldShow ? VISIBLE : GONE);
            setAlpha(1f);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Set on the content area of each panel so taps inside the panel are consumed there and do not
     * fall through to the panel root, whose click closes the panel.
     */
    private final View.OnClickListener noOpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Shared by lockButton and lock2Button, which are never made unclickable, so the same button
     * that locks can always unlock.
     */
    private final View.OnClickListener lockClickListener = new View.OnClickListener() {
        @Override
        public void onClick(@NonNull View v) {
            // A disabled overlay ignores lock taps entirely: no state change, no timer restart and
            // no callback.
            if (disabled) return;
            if (locked) {
                locked = false;
                unlockControls();
            } else {
                locked = true;
                YToast.showLocalizedMessage("060112");
                // Clearing clickable keeps the listeners attached but stops taps reaching them.
                // The seek bar is disabled instead, because dragging does not depend on clickable.
                binding.playButton.setClickable(false);
                binding.seekBar.setEnabled(false);
                binding.backButton.setClickable(false);
                binding.moreButton.setClickable(false);
                binding.screenshotButton.setClickable(false);
                binding.lockButton.setImageResource(R.drawable.play_video_lock2);
                binding.lock2Button.setImageResource(R.drawable.play_video_lock2);
                // Passing false also turns on the thin bottom progress bar, which
                // setButtonShowState always shows opposite to the main controls.
                setButtonShowState(false);
            }
            // Both locking and unlocking restart the 5 second window, so the overlay fades 5
            // seconds after the last lock tap.
            scheduleAutoHide();
            if (buttonClickListener != null)
                buttonClickListener.onButtonClick(v, locked ? 1 : 0);
        }
    };

    /**
     * Shared by the more, speed, list and two subtitle buttons, and dispatched on the view id.
     * Each branch prepares its panel's content and then opens the panel only if it is GONE.
     */
    private final View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A disabled overlay opens no panel and sends no callback.
            if (disabled) return;
            if (v.getId() == R.id.play_video_more) {
                if (binding.moreControl.getRoot().getVisibility() == GONE)
                    showOrHidePanel(true, binding.moreControl.getRoot());
            } else if (v.getId() == R.id.play_video_speed) {
                // The speed list highlight is rebuilt from the player's current speed before the
                // panel opens, so it matches even if the speed was changed elsewhere.
                setSpeedData(VideoPlayer.getInstance().getSpeed());
                if (binding.speedListControl.getRoot().getVisibility() == GONE)
                    showOrHidePanel(true, binding.speedListControl.getRoot());
            } else if (v.getId() == R.id.play_video_list) {
                // Runs before the visibility check, so tapping the list button with the panel
                // already open still refreshes the selection and scroll position.
                showFileList();
                if (binding.fileListControl.getRoot().getVisibility() == GONE) {
                    // findViewById returns the first matching view in this hierarchy, and that
                    // view's text is set here before the panel slides in.
                    TextView tvTitle = findViewById(R.id.tv_title);
                    tvTitle.setText(LanguageUtil.getInstance().getString("050102"));
                    showOrHidePanel(true, binding.fileListControl.getRoot());
                }
            } else if (v.getId() == R.id.play_video_cc || v.getId() == R.id.play_video_cc_2) {
                // Rebuilds the two-tab pager and clears any retry or empty state left from the
                // previous opening.
                showSubtitleTracks();
                if (binding.trackControl.getRoot().getVisibility() == GONE)
                    showOrHidePanel(true, binding.trackControl.getRoot());
            }
            // Sends code 0 for every id, including taps that opened nothing because the panel was
            // already showing.
            if (buttonClickListener != null) buttonClickListener.onButtonClick(v, 0);
        }
    };

    /**
     * Attached to both the six entries of the more panel (view05x and the others) and the six
     * entries of the speed list (tv_speed_*). Each branch accepts the pair of ids for one speed,
     * so both panels stay in step.
     */
    private final View.OnClickListener speedClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the more-panel entries are reset here. The speed list is redrawn afterwards by
            // setSpeedData.
            resetSpeedColors();
            float speed = 1.0F;
            int id = v.getId();
            if (id == R.id.view_05x || id == R.id.tv_speed_05) {
                setChoiceTvColor(binding.moreControl.view05x);
                VideoPlayer.getInstance().setSpeed(0.5f);
                speed = 0.5F;
            } else if (id == R.id.view_075x || id == R.id.tv_speed_075) {
                setChoiceTvColor(binding.moreControl.view075x);
                VideoPlayer.getInstance().setSpeed(0.75f);
                speed = 0.75F;
            } else if (id == R.id.view_1x || id == R.id.tv_speed_1) {
                setChoiceTvColor(binding.moreControl.view1x);
                VideoPlayer.getInstance().setSpeed(1f);
                speed = 1.0F;
            } else if (id == R.id.view_125x || id == R.id.tv_speed_125) {
                setChoiceTvColor(binding.moreControl.view125x);
                VideoPlayer.getInstance().setSpeed(1.25f);
                speed = 1.25F;
            } else if (id == R.id.view_15x || id == R.id.tv_speed_15) {
                setChoiceTvColor(binding.moreControl.view15x);
                VideoPlayer.getInstance().setSpeed(1.5f);
                speed = 1.5F;
            } else if (id == R.id.view_2x || id == R.id.tv_speed_2) {
                setChoiceTvColor(binding.moreControl.view2x);
                VideoPlayer.getInstance().setSpeed(2f);
                speed = 2.0F;
            } else {
                return;
            }
            // Float string concatenation gives labels such as "0.5X", "1.25X" and "2.0X".
            binding.speedText.setText(speed + "X");
            setSpeedData(speed);
            // The localized pattern receives the same float text, for example "1.5", as its single
            // argument.
            YToast.showMessage(String.format(LanguageUtil.getInstance().getString("060114"), speed + ""));
        }
    };

    /**
     * Every branch first paints all three options white with white icons through resetLoopColors,
     * then paints the chosen one and its icon red and passes its mode number to the player. An
     * unknown id leaves all three white and the mode unchanged.
     */
    private final View.OnClickListener loopClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            resetLoopColors();
            int id = v.getId();
            if (id == R.id.tv_exit_when_finished) {
                styleOptionButton(binding.moreControl.tvExitWhenFinished, R.drawable.play_video_more_single_play, R.color.color_F14649);
                VideoPlayer.getInstance().setPlayMode(6);
            } else if (id == R.id.tv_list_play) {
                styleOptionButton(binding.moreControl.tvListPlay, R.drawable.play_video_more_list_play, R.color.color_F14649);
                VideoPlayer.getInstance().setPlayMode(2);
            } else if (id == R.id.tv_single_cycle) {
                styleOptionButton(binding.moreControl.tvSingleCycle, R.drawable.play_video_more_loop_play, R.color.color_F14649);
                VideoPlayer.getInstance().setPlayMode(1);
            }
        }
    };

    /**
     * The timer choices are passed to setSleepTimer in milliseconds, matching the 15, 30 and 60
     * labels, for example 15 × 60 × 1000 = 900000. 0 and -1 are the off and current choices.
     * syncTimerChoice reads these same values back.
     */
    private final View.OnClickListener timerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            resetTimerColors();
            int id = v.getId();
            if (id == R.id.tv_time_off) {
                setChoiceTvColor(binding.moreControl.tvTimeOff);
                VideoPlayer.getInstance().setSleepTimer(0);
            } else if (id == R.id.tv_time_cur) {
                setChoiceTvColor(binding.moreControl.tvTimeCur);
                VideoPlayer.getInstance().setSleepTimer(-1);
            } else if (id == R.id.tv_15_m) {
                setChoiceTvColor(binding.moreControl.tv15M);
                VideoPlayer.getInstance().setSleepTimer(900000);
            } else if (id == R.id.tv_30_m) {
                setChoiceTvColor(binding.moreControl.tv30M);
                VideoPlayer.getInstance().setSleepTimer(1800000);
            } else if (id == R.id.tv_60_m) {
                setChoiceTvColor(binding.moreControl.tv60M);
                VideoPlayer.getInstance().setSleepTimer(3600000);
            }
        }
    };

    /**
     * Passed to every SubtitleFragment built in showSubtitleTracks. Through it the fragments drive
     * the track panel's header text, its tab visibility and the closing of the panel.
     */
    @NonNull
    private final SubtitleListener subtitleListener = new SubtitleListener() {
        @Override
        public void hideKeyboard() {
            InputMethodUtils.hideKeyboardInActivity(context);
        }

        @Override
        public void showLoading() {
            // INVISIBLE rather than GONE keeps the tab row's space, so the title text does not
            // shift when the tabs come back.
            binding.trackControl.tabLayout.setVisibility(INVISIBLE);
            binding.trackControl.trackTitle.setText(LanguageUtil.getInstance().getString("lmt10034"));
        }

        @Override
        public void showRetry() {
            binding.trackControl.tabLayout.setVisibility(INVISIBLE);
            binding.trackControl.trackTitle.setText(LanguageUtil.getInstance().getString("lmt10035"));
            binding.trackControl.unClickTrack.setVisibility(VISIBLE);
            // Replaces any earlier listener on each retry. The tap asks the page-0 fragment, if
            // one exists, to reset its offset.
            binding.trackControl.unClickTrack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SubtitleFragment subtitleFragment = getSubtitleFragment();
                    if (subtitleFragment != null) subtitleFragment.resetOffset();
                }
            });
        }

        @Override
        public void showEmpty() {
            binding.trackControl.tabLayout.setVisibility(INVISIBLE);
            binding.trackControl.trackTitle.setText(LanguageUtil.getInstance().getString("lmt10036"));
        }

        @Override
        public void showMessage(String msg, boolean showError) {
            binding.trackControl.trackTitle.setText(msg);
            // The right-hand icon is shown only for error messages and is hidden for plain ones.
            binding.trackControl.ivRight.setVisibility(showError ? VISIBLE : GONE);
        }


        @Override
        public void onDismiss() {
            // Goes through showOrHidePanel, so closing from inside a fragment also restores the
            // main buttons and restarts the auto-hide timer.
            showOrHidePanel(false, binding.trackControl.getRoot());
        }
    };

    /**
     * Building the view already reads the play mode, speed and sleep timer from the VideoPlayer
     * singleton through initViews, so the player must be usable before this constructor runs.
     */
    public ControlView(Context context) {
        super(context);
        this.context = context;
        binding = PlayerViewControlBinding.inflate(LayoutInflater.from(getContext()), this, true);
        initViews();
    }

    /**
     * The single place where panels open or close. The early returns make repeated calls harmless:
     * opening a VISIBLE panel or closing a GONE one changes nothing, including the timer. Opening
     * stops the auto-hide so the overlay cannot fade under an open panel. Closing starts a fresh 5
     * second window.
     */
    private void showOrHidePanel(boolean visible, View view) {
        YLog.debug(TAG, "hideOrShowRight  =" + visible);
        if (view == null) return;
        if (visible && view.getVisibility() == VISIBLE) return;
        if (!visible && view.getVisibility() == GONE) return;

        // 是否隐藏操作层
        if (visible) cancelAutoHide();
        else scheduleAutoHide();

        // Main buttons are hidden while a panel is open and restored when it closes. Restoring
        // also re-runs applyScreenLayout.
        setButtonShowState(!visible);
        // Only the lock button of the current mode is touched. INVISIBLE keeps its layout slot for
        // when it returns.
        if (screenMode == ScreenMode.Full) {
            binding.lock2Button.setVisibility(visible ? INVISIBLE : VISIBLE);
        } else {
            binding.lockButton.setVisibility(visible ? INVISIBLE : VISIBLE);
        }

        if (visible) {
            // 回显时刷新定时选择
            syncTimerChoice();
            // setButtonShowState(false) has just made the bottom progress bar VISIBLE. This line
            // hides it again so it does not show under an open panel.
            binding.seekBarBottom.setVisibility(View.INVISIBLE);
        }

        // 如果跳过动画，则立即显示/隐藏
        if (skipNextAnimation) {
            // The flag is cleared before the visibility change so only this one call skips the
            // slide.
            skipNextAnimation = false;
            view.setVisibility(visible ? VISIBLE : GONE);
            return;
        }

        // Both the view animation and any property animator are stopped, so a new slide does not
        // overlap a half-finished one on the same panel.
        view.clearAnimation();
        view.animate().cancel();

        // The panel's final visibility is applied only when the slide ends. An opening panel
        // therefore becomes VISIBLE after 200 ms, and a closing panel stays VISIBLE until its
        // slide finishes.
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(visible ? VISIBLE : GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };

        // In Full mode panels slide in from the right edge over their own width. In other modes
        // they slide up from below over their own height. For example, a 600 px wide panel in Full
        // mode starts at x offset 600 and moves to 0.
        TranslateAnimation translateAnimation;
        if (visible) {
            // 显示动画
            if (screenMode == ScreenMode.Full)
                translateAnimation = new TranslateAnimation(view.getWidth(), 0, 0, 0);
            else
                translateAnimation = new TranslateAnimation(0, 0, view.getHeight(), 0);
        } else {
            // 隐藏动画
            if (screenMode == ScreenMode.Full)
                translateAnimation = new TranslateAnimation(0, view.getWidth(), 0, 0);
            else
                translateAnimation = new TranslateAnimation(0, 0, 0, view.getHeight());
        }
        // 200 ms, the same length as the overlay fade in hide.
        translateAnimation.setDuration(200);
        translateAnimation.setRepeatCount(0);
        translateAnimation.setAnimationListener(listener);
        view.startAnimation(translateAnimation);
    }

    /**
     * Listeners and localized labels are set first. The highlights are then read from the player,
     * so the menus show the player's existing settings from the first frame.
     */
    private void initViews() {
        setupOptionMenus();
        bindClickListeners();
        syncPlayOptions();
        syncTimerChoice();
    }

    /**
     * Only the exact values written by timerClickListener get a highlight. Any other value, for
     * example 1200000, leaves all five options white.
     */
    private void syncTimerChoice() {
        resetTimerColors();
        int currentValue = VideoPlayer.getInstance().getSleepTimer();
        if (currentValue == -1)
            setChoiceTvColor(binding.moreControl.tvTimeCur);
        else if (currentValue == 900000)
            setChoiceTvColor(binding.moreControl.tv15M);
        else if (currentValue == 1800000)
            setChoiceTvColor(binding.moreControl.tv30M);
        else if (currentValue == 3600000)
            setChoiceTvColor(binding.moreControl.tv60M);
        else if (currentValue == 0)
            setChoiceTvColor(binding.moreControl.tvTimeOff);
    }

    /**
     * A play mode other than 6, 2 or 1 leaves all three loop options white. Speeds are compared as
     * exact floats, and any speed not in the list highlights 1x without changing the player.
     */
    private void syncPlayOptions() {
        resetLoopColors();
        int currentValue = VideoPlayer.getInstance().getPlayMode();
        if (currentValue == 6)
            styleOptionButton(binding.moreControl.tvExitWhenFinished, R.drawable.play_video_more_single_play, R.color.color_F14649);
        else if (currentValue == 2)
            styleOptionButton(binding.moreControl.tvListPlay, R.drawable.play_video_more_list_play, R.color.color_F14649);
        else if (currentValue == 1)
            styleOptionButton(binding.moreControl.tvSingleCycle, R.drawable.play_video_more_loop_play, R.color.color_F14649);
        float currentSpeed = VideoPlayer.getInstance().getSpeed();
        YLog.logPlayer("========= " + currentSpeed);
        if (currentSpeed == 0.5f)
            setChoiceTvColor(binding.moreControl.view05x);
        else if (currentSpeed == 0.75f)
            setChoiceTvColor(binding.moreControl.view075x);
        else if (currentSpeed == 1f)
            setChoiceTvColor(binding.moreControl.view1x);
        else if (currentSpeed == 1.25f)
            setChoiceTvColor(binding.moreControl.view125x);
        else if (currentSpeed == 1.5f)
            setChoiceTvColor(binding.moreControl.view15x);
        else if (currentSpeed == 2f)
            setChoiceTvColor(binding.moreControl.view2x);
        else
            setChoiceTvColor(binding.moreControl.view1x);
    }


    /**
     * Covers only the six entries of the more panel. The speed list's colours and backgrounds are
     * reset in setSpeedData.
     */
    private void resetSpeedColors() {
        int whiteColor = getResources().getColor(R.color.color_ffffff);
        binding.moreControl.view05x.setTextColor(whiteColor);
        binding.moreControl.view075x.setTextColor(whiteColor);
        binding.moreControl.view1x.setTextColor(whiteColor);
        binding.moreControl.view125x.setTextColor(whiteColor);
        binding.moreControl.view15x.setTextColor(whiteColor);
        binding.moreControl.view2x.setTextColor(whiteColor);
    }

    /**
     * Goes through styleOptionButton so each icon is tinted white together with its text.
     */
    private void resetLoopColors() {
        styleOptionButton(binding.moreControl.tvListPlay, R.drawable.play_video_more_list_play, R.color.white);
        styleOptionButton(binding.moreControl.tvSingleCycle, R.drawable.play_video_more_loop_play, R.color.white);
        styleOptionButton(binding.moreControl.tvExitWhenFinished, R.drawable.play_video_more_single_play, R.color.white);
    }

    private void resetTimerColors() {
        int whiteColor = getResources().getColor(R.color.color_ffffff);
        binding.moreControl.tvTimeCur.setTextColor(whiteColor);
        binding.moreControl.tv15M.setTextColor(whiteColor);
        binding.moreControl.tv30M.setTextColor(whiteColor);
        binding.moreControl.tv60M.setTextColor(whiteColor);
        binding.moreControl.tvTimeOff.setTextColor(whiteColor);
    }

    /**
     * The root covers the area outside the panel's content. A tap there closes the more panel, and
     * the clicked view itself is not used.
     */
    private void hideMorePanel(View view) {
        showOrHidePanel(false, binding.moreControl.getRoot());
    }

    private void hideSpeedPanel(View view) {
        showOrHidePanel(false, binding.speedListControl.getRoot());
    }

    private void hideFilePanel(View view) {
        showOrHidePanel(false, binding.fileListControl.getRoot());
    }

    /**
     * While the soft keyboard is up, the first tap outside only dismisses it. A second tap closes
     * the track panel.
     */
    private void hideTrackPanel(View visible) {
        if (InputMethodUtils.isKeyboardShowing((Activity) context)) {
            InputMethodUtils.hideKeyboardInActivity(context);
            return;
        }
        showOrHidePanel(false, binding.trackControl.getRoot());
    }

    /**
     * The icon is wrapped, tinted with the same colour as the text, and placed at the start side,
     * so it sits on the left in left-to-right layouts and on the right in right-to-left ones. If
     * the drawable cannot be loaded, the text colour still changes and the old icon stays.
     */
    private void styleOptionButton(TextView view, @DrawableRes int drawableRes, @ColorRes int colorRes) {
        int color = ContextCompat.getColor(getContext(), colorRes);
        view.setTextColor(color);
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableRes);
        if (drawable == null) return;
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, color);
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }


    /**
     * Finds the current task's position in the playlist by id. For example, ids [7, 3, 9] with
     * current id 9 give index 2, which is selected and scrolled to. If no id matches, index 0 is
     * used. With no current task it returns at once, although the caller still opens the panel.
     */
    private void showFileList() {
        DownloadTask task = VideoPlayer.getInstance().getCurrentTask();
        if (task == null) return;
        List<DownloadTask> list = VideoPlayer.getInstance().getPlaylist();
        int itemIndex = 0;
        for (int i = 0; i < list.size(); i++) {
            DownloadTask task1 = list.get(i);
            if (task.getId() == task1.getId()) {
                itemIndex = i;
                break;
            }
        }
        RecyclerView rvList = findViewById(R.id.rv_list);
        if (playerFileAdapter == null) {
            // The list and the starting index are captured here. A tap plays that index in the
            // player and then closes the file panel.
            playerFileAdapter = new PlayerFileAdapter(1, list, itemIndex, new OnItemClicklistener() {
                @Override
                public void onItemClick(View view, int position) {
                    DownloadTask task = list.get(position);
                    if (task == null) return;
                    VideoPlayer.getInstance().playIndex(position);
                    showOrHidePanel(false, binding.fileListControl.getRoot());
                }
            });
            // Declares that the list's size does not change the RecyclerView's own size, so
            // adapter updates do not force a full relayout of it.
            rvList.setHasFixedSize(true);
            rvList.setAdapter(playerFileAdapter);
        } else playerFileAdapter.setSelectedPosition(itemIndex);
        rvList.scrollToPosition(itemIndex);
    }

    /**
     * Resets the header to its normal state (tabs visible, empty title, retry view hidden) and
     * installs a new pager adapter each time, so the fragments are rebuilt on every opening.
     */
    private void showSubtitleTracks() {
        binding.trackControl.tabLayout.setVisibility(VISIBLE);
        binding.trackControl.trackTitle.setText("");
        binding.trackControl.unClickTrack.setVisibility(GONE);
        List<String> list = new ArrayList<>();
        list.add(LanguageUtil.getInstance().getString("lmt10032"));
        list.add(LanguageUtil.getInstance().getString("lmt10033"));
        // Each page gets type equal to its position (0 or 1), theme 1, and the current task's name
        // and play file, or empty strings when no task is current. addFragment records each page
        // so getSubtitleFragment can fetch page 0 later.
        CustomFrmStateAdapter adapter = new CustomFrmStateAdapter((FragmentActivity) context) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", position);
                bundle.putInt("theme", 1);
                DownloadTask task = VideoPlayer.getInstance().getCurrentTask();
                bundle.putString("videoName", task != null ? task.getName() : "");
                bundle.putString("videoFile", task != null ? task.getPlayFile() : "");
                SubtitleFragment fragment = BaseFragment.newInstance(SubtitleFragment.class, bundle);
                fragment.setListener(subtitleListener);
                addFragment(position, fragment);
                return fragment;
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        };
        // Swiping between pages is switched off, so pages change only through the tab strip.
        binding.trackControl.vpPager.setUserInputEnabled(false);
        binding.trackControl.vpPager.setAdapter(adapter);
        // The limit equals the page count (2), so both fragments are kept alive while the panel is
        // open.
        binding.trackControl.vpPager.setOffscreenPageLimit(list.size());
        SmartTabUtils.setupTabs(binding.trackControl.vpPager, binding.trackControl.tabLayout, list, 12, 12, Color.WHITE, 0xff9d9d9d, ConvertUtils.dp2px(15f), 0, false);
    }

    /**
     * The pass-through buttons report code 0 and do nothing else here. Listeners may tell them
     * apart only by the view id.
     */
    private void bindClickListeners() {
        binding.backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListener != null) buttonClickListener.onButtonClick(v, 0);
            }
        });
        binding.playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListener != null) buttonClickListener.onButtonClick(v, 0);
            }
        });
        binding.lock2Button.setOnClickListener(lockClickListener);
        binding.lockButton.setOnClickListener(lockClickListener);
        binding.switchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListener != null) buttonClickListener.onButtonClick(v, 0);
            }
        });
        binding.switchTopButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListener != null) buttonClickListener.onButtonClick(v, 0);
            }
        });
        binding.pipLock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListener != null) buttonClickListener.onButtonClick(v, 0);
            }
        });
        binding.moreButton.setOnClickListener(moreClickListener);
        binding.speedText.setOnClickListener(moreClickListener);
        binding.listLock.setOnClickListener(moreClickListener);
        binding.ccButton.setOnClickListener(moreClickListener);
        binding.cc2Button.setOnClickListener(moreClickListener);

        // Each panel root closes its own panel on tap. The content backgrounds below consume their
        // own taps so that only taps outside the content close it.
        binding.moreControl.getRoot().setOnClickListener(v -> hideMorePanel(v));
        binding.speedListControl.getRoot().setOnClickListener(v -> hideSpeedPanel(v));
        binding.fileListControl.getRoot().setOnClickListener(v -> hideFilePanel(v));
        binding.trackControl.getRoot().setOnClickListener(v -> hideTrackPanel(v));

        binding.moreControl.viewMoreBg.setOnClickListener(noOpClickListener);
        binding.speedListControl.moreBgSpeed.setOnClickListener(noOpClickListener);
        binding.fileListControl.layoutContent.setOnClickListener(noOpClickListener);
        binding.trackControl.moreBgTrack.setOnClickListener(noOpClickListener);

        binding.castButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListener != null) buttonClickListener.onButtonClick(v, 0);
            }
        });
        binding.castBottomButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListener != null) buttonClickListener.onButtonClick(v, 0);
            }
        });
        binding.avModeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListener != null) buttonClickListener.onButtonClick(v, 0);
            }
        });
        binding.avModeBottomButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListener != null) buttonClickListener.onButtonClick(v, 0);
            }
        });
        binding.screenshotButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListener != null) buttonClickListener.onButtonClick(v, 0);
            }
        });
        // Both bars use the video length in milliseconds as their maximum, so every progress value
        // passed along is a time in milliseconds.
        SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Set before the callback so that progress updates arriving during the drag no
                // longer move the thumb.
                seeking = true;
                cancelAutoHide();
                if (seekListener != null) {
                    seekListener.onSeekStart(seekBar.getProgress());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Restores the normal thumb, drops any pending loading message and hides the
                // loading layer.
                setSeekBarThumb(0);
                if (seekListener != null) {
                    // The final position is reported while seeking is still true, so a progress
                    // update sent from inside the callback cannot jump the thumb back before the
                    // drag state clears.
                    seekListener.onSeekStop(seekBar.getProgress());
                }
                seeking = false;
                scheduleAutoHide();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls from updateTimeAndProgress arrive with fromUser
                // false, so they are not echoed back to seekListener.
                if (fromUser) {
                    // Each user move posts another loading message 300 ms ahead. Those messages
                    // are cleared only when the drag ends, so a drag that keeps going shows the
                    // loading layer after about 300 ms.
                    setSeekBarThumb(1);
                    binding.positionText.setText(TimeFormater.formatMillis(progress));
                    if (seekListener != null)
                        seekListener.onSeekProgress(progress);
                }
            }
        };
        binding.seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    /**
     * Bar maxima come from duration only when a task is loaded. For example, a duration of 125000
     * gives both bars a max of 125000, while with no task both maxima become 0 and the duration
     * text shows a zero time.
     */
    private void updateTimeAndProgress() {
        if (downloadTask != null) {
            binding.durationText.setText(TimeFormater.formatMillis(duration));
            binding.seekBar.setMax((int) duration);
            binding.seekBarBottom.setMax((int) duration);
        } else {
            binding.durationText.setText(TimeFormater.formatMillis(0));
            binding.seekBar.setMax(0);
            binding.seekBarBottom.setMax(0);
        }
        // During a drag the user's thumb position and position text are kept. Only the maxima and
        // the duration text change.
        if (!seeking) {
            binding.seekBar.setProgress(videoPosition);
            binding.seekBarBottom.setProgress(videoPosition);
            binding.positionText.setText(TimeFormater.formatMillis(videoPosition));
        }
    }

    private void updatePlayButton() {
        if (playState == PlayState.NotPlaying) {
            binding.playButton.setImageResource(R.drawable.play_video_play);
        } else if (playState == PlayState.Playing) {
            binding.playButton.setImageResource(R.drawable.play_video_pause);
        }
    }

    /**
     * Called when the screen mode changes and whenever the main buttons are shown again.
     * setButtonShowState(true) first makes everything VISIBLE, and this method then hides the
     * buttons that do not belong to the current mode.
     */
    private void applyScreenLayout() {
        Context context = getContext();
        int statusBarHeight = Util.getStatusBarHeight(context);
        // 0 is treated as unknown and replaced with 33 dp, so the insets below are never zero.
        if (statusBarHeight == 0) statusBarHeight = ConvertUtils.dp2px(33f);

        // In Full mode the status bar height is used as a start and end inset on the side
        // controls, not as a top margin. Panel backdrops attach to the panel's end edge with a
        // fixed width, and their height becomes 0 so the top and bottom constraints stretch them.
        if (screenMode == ScreenMode.Full) {

            binding.switchButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.play_video_switch_2_land_white));
            binding.lockButton.setVisibility(View.INVISIBLE);
            binding.lock2Button.setVisibility(VISIBLE);
            binding.switchTopButton.setVisibility(GONE);
            binding.avModeButton.setVisibility(VISIBLE);
            binding.castButton.setVisibility(VISIBLE);
            binding.switchButton.setVisibility(VISIBLE);
            binding.avModeBottomButton.setVisibility(GONE);
            binding.castBottomButton.setVisibility(View.INVISIBLE);
            binding.ccButton.setVisibility(VISIBLE);
            binding.cc2Button.setVisibility(GONE);


            //返回
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.backButton.getLayoutParams();
            layoutParams.setMargins(statusBarHeight, ConvertUtils.dp2px(20f), 0, 0);
            binding.backButton.setLayoutParams(layoutParams);
            //播放
            ConstraintLayout.LayoutParams playLayoutParams = (ConstraintLayout.LayoutParams) binding.playButton.getLayoutParams();
            playLayoutParams.setMarginStart(statusBarHeight);
            binding.playButton.setLayoutParams(playLayoutParams);
            //播放位置
            ConstraintLayout.LayoutParams lpStart = (ConstraintLayout.LayoutParams) binding.positionText.getLayoutParams();
            // For example, with a 72 px status bar and 3 dp equal to 9 px, the position text gets
            // a start margin of 81 px. The duration text gets the same value as its end margin.
            lpStart.setMarginStart(ConvertUtils.dp2px(3f) + statusBarHeight);
            binding.positionText.setLayoutParams(lpStart);
            //播放时长
            ConstraintLayout.LayoutParams viewEndTimeLayoutParams = (ConstraintLayout.LayoutParams) binding.durationText.getLayoutParams();
            viewEndTimeLayoutParams.setMarginEnd(ConvertUtils.dp2px(3f) + statusBarHeight);
            binding.durationText.setLayoutParams(viewEndTimeLayoutParams);
            //底部菜单
            ConstraintLayout.LayoutParams sideViewLayoutParams = (ConstraintLayout.LayoutParams) binding.backgroundLayout.getLayoutParams();
            // 4 dp less than the status bar inset, so the bottom menu background reaches slightly
            // further toward the edge than the time labels.
            sideViewLayoutParams.setMarginEnd(statusBarHeight - ConvertUtils.dp2px(4f));
            binding.backgroundLayout.setLayoutParams(sideViewLayoutParams);
            binding.backgroundLayout.setBackgroundResource(R.drawable.bg_black30_r30);
            //截图
            ConstraintLayout.LayoutParams lp1 = (ConstraintLayout.LayoutParams) binding.screenshotButton.getLayoutParams();
            lp1.setMargins(0, 0, statusBarHeight, ConvertUtils.dp2px(26f));
            binding.screenshotButton.setLayoutParams(lp1);

            View viewMoreBg = findViewById(R.id.view_more_bg);
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) viewMoreBg.getLayoutParams();
            layoutParams2.bottomToBottom = binding.moreControl.getRoot().getId();
            layoutParams2.topToTop = binding.moreControl.getRoot().getId();
            // -1 is ConstraintLayout's unset value, so the start constraint is removed and the
            // backdrop hangs only from the end edge.
            layoutParams2.startToStart = -1;
            layoutParams2.endToEnd = binding.moreControl.getRoot().getId();
            layoutParams2.width = ConvertUtils.dp2px(600f);
            layoutParams2.height = 0;
            viewMoreBg.setLayoutParams(layoutParams2);
            viewMoreBg.setBackgroundResource(R.drawable.bg_player_more_dialog_black_angle180);

            View layoutLoop = findViewById(R.id.layout_loop);
            MarginLayoutParams layoutLoopLayoutParams = (ConstraintLayout.LayoutParams) layoutLoop.getLayoutParams();
            layoutLoopLayoutParams.setMargins(ConvertUtils.dp2px(270f), 0, 0, 0);
            layoutLoop.setLayoutParams(layoutLoopLayoutParams);

            View viewMoreBgSpeed = findViewById(R.id.view_more_bg_speed);
            ConstraintLayout.LayoutParams layoutParamsSpeed = (ConstraintLayout.LayoutParams) viewMoreBgSpeed.getLayoutParams();
            layoutParamsSpeed.bottomToBottom = binding.speedListControl.getRoot().getId();
            layoutParamsSpeed.topToTop = binding.speedListControl.getRoot().getId();
            layoutParamsSpeed.startToStart = -1;
            layoutParamsSpeed.endToEnd = binding.speedListControl.getRoot().getId();
            layoutParamsSpeed.width = ConvertUtils.dp2px(550f);
            layoutParamsSpeed.height = 0;
            viewMoreBgSpeed.setLayoutParams(layoutParamsSpeed);
            viewMoreBgSpeed.setBackgroundResource(R.drawable.bg_player_more_dialog_black_angle180);

            View layoutLoopSpeed = findViewById(R.id.layout_loop_speed);
            MarginLayoutParams layoutLoopSpeedParams = (ConstraintLayout.LayoutParams) layoutLoopSpeed.getLayoutParams();
            layoutLoopSpeedParams.setMargins(ConvertUtils.dp2px(250f), 0, 0, 0);
            layoutLoopSpeed.setLayoutParams(layoutLoopSpeedParams);

            View viewMoreBgFile = findViewById(R.id.view_more_bg_file);
            ConstraintLayout.LayoutParams layoutParamsFile = (ConstraintLayout.LayoutParams) viewMoreBgFile.getLayoutParams();
            layoutParamsFile.bottomToBottom = binding.fileListControl.getRoot().getId();
            layoutParamsFile.topToTop = binding.fileListControl.getRoot().getId();
            layoutParamsFile.startToStart = -1;
            layoutParamsFile.endToEnd = binding.fileListControl.getRoot().getId();
            layoutParamsFile.width = ConvertUtils.dp2px(630f);
            layoutParamsFile.height = 0;
            viewMoreBgFile.setLayoutParams(layoutParamsFile);
            viewMoreBgFile.setBackgroundResource(R.drawable.bg_player_more_dialog_black_angle180);

            View layoutLoopFile = findViewById(R.id.layout_loop_file);
            MarginLayoutParams layoutLoopFileParams = (ConstraintLayout.LayoutParams) layoutLoopFile.getLayoutParams();
            layoutLoopFileParams.setMargins(ConvertUtils.dp2px(300f), 0, 0, 0);
            layoutLoopFile.setLayoutParams(layoutLoopFileParams);

            View viewMoreBgTrack = findViewById(R.id.view_more_bg_track);
            ConstraintLayout.LayoutParams layoutParamsTrack = (ConstraintLayout.LayoutParams) viewMoreBgTrack.getLayoutParams();
            layoutParamsTrack.bottomToBottom = binding.trackControl.getRoot().getId();
            layoutParamsTrack.topToTop = binding.trackControl.getRoot().getId();
            layoutParamsTrack.startToStart = -1;
            layoutParamsTrack.endToEnd = binding.trackControl.getRoot().getId();
            layoutParamsTrack.width = ConvertUtils.dp2px(630f);
            layoutParamsTrack.height = 0;
            viewMoreBgTrack.setLayoutParams(layoutParamsTrack);
            viewMoreBgTrack.setBackgroundResource(R.drawable.bg_player_more_dialog_black_angle180);

            View layoutLoopTrack = findViewById(R.id.layout_loop_track);
            MarginLayoutParams layoutLoopTrackParams = (ConstraintLayout.LayoutParams) layoutLoopTrack.getLayoutParams();
            layoutLoopTrackParams.setMargins(ConvertUtils.dp2px(250f), 0, 0, 0);
            layoutLoopTrack.setLayoutParams(layoutLoopTrackParams);

            // The current-episode option is re-anchored to another view's start in Full mode, and
            // its end constraint is cleared.
            ConstraintLayout.LayoutParams timerCurrentParams = (ConstraintLayout.LayoutParams) binding.moreControl.tvTimeCur.getLayoutParams();
            timerCurrentParams.startToStart = R.id.view_30_m_2;
            timerCurrentParams.endToEnd = -1;
            binding.moreControl.tvTimeCur.setLayoutParams(timerCurrentParams);

        } else {
            binding.lockButton.setVisibility(VISIBLE);
            binding.lock2Button.setVisibility(GONE);
            binding.switchTopButton.setVisibility(VISIBLE);
            binding.avModeButton.setVisibility(GONE);
            binding.castButton.setVisibility(GONE);
            binding.switchButton.setVisibility(INVISIBLE);
            binding.avModeBottomButton.setVisibility(VISIBLE);
            binding.castBottomButton.setVisibility(VISIBLE);
            binding.ccButton.setVisibility(GONE);
            binding.cc2Button.setVisibility(VISIBLE);

            // 返回
            ConstraintLayout.LayoutParams backLayoutParams = (ConstraintLayout.LayoutParams) binding.backButton.getLayoutParams();
            backLayoutParams.setMargins(ConvertUtils.dp2px(12f), statusBarHeight, 0, 0);
            binding.backButton.setLayoutParams(backLayoutParams);

            //播放
            ConstraintLayout.LayoutParams playLayoutParams = (ConstraintLayout.LayoutParams) binding.playButton.getLayoutParams();
            playLayoutParams.setMarginStart(0);
            binding.playButton.setLayoutParams(playLayoutParams);

            //截图
            ConstraintLayout.LayoutParams lp1 = (ConstraintLayout.LayoutParams) binding.screenshotButton.getLayoutParams();
            lp1.setMargins(0, 0, ConvertUtils.dp2px(12f), 0);
            binding.screenshotButton.setLayoutParams(lp1);

            ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) binding.lockButton.getLayoutParams();
            lp2.startToStart = R.id.cl_parent;
            lp2.endToEnd = -1;
            lp2.setMargins(ConvertUtils.dp2px(12f), 0, 0, 0);
            binding.lockButton.setLayoutParams(lp2);


            ConstraintLayout.LayoutParams sideViewLayoutParams = (ConstraintLayout.LayoutParams) binding.backgroundLayout.getLayoutParams();
            sideViewLayoutParams.setMarginEnd(0);
            binding.backgroundLayout.setLayoutParams(sideViewLayoutParams);
            binding.backgroundLayout.setBackground(null);

            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) binding.positionText.getLayoutParams();
            layoutParams1.setMarginStart(ConvertUtils.dp2px(16f));
            binding.positionText.setLayoutParams(layoutParams1);

            ConstraintLayout.LayoutParams lp3 = (ConstraintLayout.LayoutParams) binding.durationText.getLayoutParams();
            lp3.setMarginEnd(ConvertUtils.dp2px(16f));
            binding.durationText.setLayoutParams(lp3);

            View viewMoreBg = findViewById(R.id.view_more_bg);
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) viewMoreBg.getLayoutParams();
            layoutParams2.bottomToBottom = binding.moreControl.getRoot().getId();
            // Unsetting the top constraint lets the fixed 660 dp height grow upward from the
            // bottom edge.
            layoutParams2.topToTop = -1;
            layoutParams2.startToStart = binding.moreControl.getRoot().getId();
            layoutParams2.endToEnd = binding.moreControl.getRoot().getId();
            layoutParams2.height = ConvertUtils.dp2px(660f);
            layoutParams2.width = 0;
            viewMoreBg.setLayoutParams(layoutParams2);
            viewMoreBg.setBackgroundResource(R.drawable.bg_player_more_dialog_black_angle90);

            View layoutLoop = findViewById(R.id.layout_loop);
            MarginLayoutParams layoutLoopLayoutParams = (ConstraintLayout.LayoutParams) layoutLoop.getLayoutParams();
            layoutLoopLayoutParams.setMargins(0, ConvertUtils.dp2px(250f), 0, 0);
            layoutLoop.setLayoutParams(layoutLoopLayoutParams);

            View viewMoreBgSpeed = findViewById(R.id.view_more_bg_speed);
            ConstraintLayout.LayoutParams layoutParamsSpeed = (ConstraintLayout.LayoutParams) viewMoreBgSpeed.getLayoutParams();
            layoutParamsSpeed.bottomToBottom = binding.speedListControl.getRoot().getId();
            layoutParamsSpeed.topToTop = -1;
            layoutParamsSpeed.startToStart = binding.speedListControl.getRoot().getId();
            layoutParamsSpeed.endToEnd = binding.speedListControl.getRoot().getId();
            layoutParamsSpeed.height = ConvertUtils.dp2px(610f);
            layoutParamsSpeed.width = 0;
            viewMoreBgSpeed.setLayoutParams(layoutParamsSpeed);
            viewMoreBgSpeed.setBackgroundResource(R.drawable.bg_player_more_dialog_black_angle90);

            View layoutLoopSpeed = findViewById(R.id.layout_loop_speed);
            MarginLayoutParams layoutLoopSpeedParams = (ConstraintLayout.LayoutParams) layoutLoopSpeed.getLayoutParams();
            layoutLoopSpeedParams.setMargins(0, ConvertUtils.dp2px(230f), 0, 0);
            layoutLoopSpeed.setLayoutParams(layoutLoopSpeedParams);

            View viewMoreBgFile = findViewById(R.id.view_more_bg_file);
            ConstraintLayout.LayoutParams layoutParamsFile = (ConstraintLayout.LayoutParams) viewMoreBgFile.getLayoutParams();
            layoutParamsFile.bottomToBottom = binding.fileListControl.getRoot().getId();
            layoutParamsFile.topToTop = -1;
            layoutParamsFile.startToStart = binding.fileListControl.getRoot().getId();
            layoutParamsFile.endToEnd = binding.fileListControl.getRoot().getId();
            layoutParamsFile.height = ConvertUtils.dp2px(700f);
            layoutParamsFile.width = 0;
            viewMoreBgFile.setLayoutParams(layoutParamsFile);
            viewMoreBgFile.setBackgroundResource(R.drawable.bg_player_more_dialog_black_angle90);

            View layoutLoopFile = findViewById(R.id.layout_loop_file);
            MarginLayoutParams layoutLoopFileParams = (ConstraintLayout.LayoutParams) layoutLoopFile.getLayoutParams();
            layoutLoopFileParams.setMargins(0, ConvertUtils.dp2px(330f), 0, 0);
            layoutLoopFile.setLayoutParams(layoutLoopFileParams);

            View viewMoreBgTrack = findViewById(R.id.view_more_bg_track);
            ConstraintLayout.LayoutParams layoutParamsTrack = (ConstraintLayout.LayoutParams) viewMoreBgTrack.getLayoutParams();
            layoutParamsTrack.bottomToBottom = binding.trackControl.getRoot().getId();
            layoutParamsTrack.topToTop = -1;
            layoutParamsTrack.startToStart = binding.trackControl.getRoot().getId();
            layoutParamsTrack.endToEnd = binding.trackControl.getRoot().getId();
            layoutParamsTrack.height = ConvertUtils.dp2px(600f);
            layoutParamsTrack.width = 0;
            viewMoreBgTrack.setLayoutParams(layoutParamsTrack);
            viewMoreBgTrack.setBackgroundResource(R.drawable.bg_player_more_dialog_black_angle90);

            View layoutLoopTrack = findViewById(R.id.layout_loop_track);
            MarginLayoutParams layoutLoopTrackParams = (ConstraintLayout.LayoutParams) layoutLoopTrack.getLayoutParams();
            layoutLoopTrackParams.setMargins(0, ConvertUtils.dp2px(240f), 0, 0);
            layoutLoopTrack.setLayoutParams(layoutLoopTrackParams);

            // Centres the current-episode option under tv_30_m by constraining both of its edges
            // to that view.
            ConstraintLayout.LayoutParams timerCurrentParams = (ConstraintLayout.LayoutParams) binding.moreControl.tvTimeCur.getLayoutParams();
            timerCurrentParams.startToStart = R.id.tv_30_m;
            timerCurrentParams.endToEnd = R.id.tv_30_m;
            binding.moreControl.tvTimeCur.setLayoutParams(timerCurrentParams);
        }
    }

    /**
     * Returns the page-0 fragment only. It returns null before the track panel has ever been
     * opened, or when that page has not been created yet.
     */
    private SubtitleFragment getSubtitleFragment() {
        CustomFrmStateAdapter adapter = (CustomFrmStateAdapter) binding.trackControl.vpPager.getAdapter();
        if (adapter != null) {
            Fragment fragment = adapter.getFragment(0);
            if (fragment instanceof SubtitleFragment) {
                return (SubtitleFragment) fragment;
            }
        }
        return null;
    }

    /**
     * The thin bottom bar is always set opposite to the main controls, so exactly one kind of
     * progress indicator is shown. The lock buttons are not touched here; showOrHidePanel and
     * applyScreenLayout handle them.
     */
    private void setButtonShowState(boolean state) {
        binding.tvName.setVisibility(state ? VISIBLE : INVISIBLE);
        binding.backButton.setVisibility(state ? VISIBLE : INVISIBLE);
        binding.avModeBottomButton.setVisibility(state ? VISIBLE : INVISIBLE);
        binding.screenshotButton.setVisibility(state ? VISIBLE : INVISIBLE);
        binding.switchButton.setVisibility(state ? VISIBLE : INVISIBLE);
        binding.playButton.setVisibility(state ? VISIBLE : INVISIBLE);
        binding.qualityButton.setVisibility(state ? VISIBLE : INVISIBLE);
        binding.speedText.setVisibility(state ? VISIBLE : INVISIBLE);
        binding.listLock.setVisibility(state ? VISIBLE : INVISIBLE);
        binding.ccButton.setVisibility(state ? VISIBLE : INVISIBLE);
        binding.cc2Button.setVisibility(state ? VISIBLE : INVISIBLE);
        binding.positionText.setVisibility(state ? VISIBLE : INVISIBLE);
        binding.durationText.setVisibility(state ? VISIBLE : INVISIBLE);
        binding.seekBar.setVisibility(state ? VISIBLE : INVISIBLE);
        binding.backgroundLayout.setVisibility(state ? VISIBLE : INVISIBLE);
        binding.castBottomButton.setVisibility(state ? VISIBLE : INVISIBLE);
        binding.avModeBottomButton.setVisibility(state ? VISIBLE : INVISIBLE);
        binding.seekBarBottom.setVisibility(state ? View.INVISIBLE : VISIBLE);

        if (state) applyScreenLayout();
    }

    private void setChoiceTvColor(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.color_F14649));
    }

    /**
     * Rebinds the speed list listeners, clears every background and colour, then highlights only
     * an exact float match. For example, 1.25f gives tv_speed_125 the pill background and red
     * text. An unlisted speed leaves every entry plain.
     */
    private void setSpeedData(float speed) {
        TextView speed05 = findViewById(R.id.tv_speed_05);
        TextView speed075 = findViewById(R.id.tv_speed_075);
        TextView speed1 = findViewById(R.id.tv_speed_1);
        TextView speed15 = findViewById(R.id.tv_speed_15);
        TextView speed125 = findViewById(R.id.tv_speed_125);
        TextView speed2 = findViewById(R.id.tv_speed_2);
        speed05.setOnClickListener(speedClickListener);
        speed075.setOnClickListener(speedClickListener);
        speed1.setOnClickListener(speedClickListener);
        speed15.setOnClickListener(speedClickListener);
        speed125.setOnClickListener(speedClickListener);
        speed2.setOnClickListener(speedClickListener);
        speed05.setBackground(null);
        speed075.setBackground(null);
        speed1.setBackground(null);
        speed15.setBackground(null);
        speed125.setBackground(null);
        speed2.setBackground(null);
        speed05.setTextColor(Color.WHITE);
        speed075.setTextColor(Color.WHITE);
        speed1.setTextColor(Color.WHITE);
        speed15.setTextColor(Color.WHITE);
        speed125.setTextColor(Color.WHITE);
        speed2.setTextColor(Color.WHITE);
        int resColor = ContextCompat.getColor(getContext(), R.color.color_F14649);
        if (speed == 0.5f) {
            speed05.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_player_speed_bg));
            speed05.setTextColor(resColor);
        } else if (speed == 0.75f) {
            speed075.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_player_speed_bg));
            speed075.setTextColor(resColor);
        } else if (speed == 1f) {
            speed1.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_player_speed_bg));
            speed1.setTextColor(resColor);
        } else if (speed == 1.25f) {
            speed125.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_player_speed_bg));
            speed125.setTextColor(resColor);
        } else if (speed == 1.5f) {
            speed15.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_player_speed_bg));
            speed15.setTextColor(resColor);
        } else if (speed == 2f) {
            speed2.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_player_speed_bg));
            speed2.setTextColor(resColor);
        }
    }

    /**
     * The bottom bar is disabled because it only displays progress. Seeking happens only through
     * the main seek bar.
     */
    private void setupOptionMenus() {
        binding.moreControl.view05x.setOnClickListener(speedClickListener);
        binding.moreControl.view075x.setOnClickListener(speedClickListener);
        binding.moreControl.view1x.setOnClickListener(speedClickListener);
        binding.moreControl.view125x.setOnClickListener(speedClickListener);
        binding.moreControl.view15x.setOnClickListener(speedClickListener);
        binding.moreControl.view2x.setOnClickListener(speedClickListener);
        binding.moreControl.tvListPlay.setOnClickListener(loopClickListener);
        binding.moreControl.tvSingleCycle.setOnClickListener(loopClickListener);
        binding.moreControl.tvExitWhenFinished.setOnClickListener(loopClickListener);
        binding.moreControl.tvTimeOff.setOnClickListener(timerClickListener);
        binding.moreControl.tvTimeCur.setOnClickListener(timerClickListener);
        binding.moreControl.tv15M.setOnClickListener(timerClickListener);
        binding.moreControl.tv30M.setOnClickListener(timerClickListener);
        binding.moreControl.tv60M.setOnClickListener(timerClickListener);

        binding.seekBarBottom.setEnabled(false);

        TextView tvSubTitle = findViewById(R.id.play_loop_playback);
        tvSubTitle.setText(LanguageUtil.getInstance().getString("060101"));
        binding.moreControl.tvListPlay.setText(LanguageUtil.getInstance().getString("060102"));
        binding.moreControl.tvSingleCycle.setText(LanguageUtil.getInstance().getString("060103"));
        binding.moreControl.tvExitWhenFinished.setText(LanguageUtil.getInstance().getString("060104"));

        TextView tvSubTitle1 = findViewById(R.id.play_timed_off);
        tvSubTitle1.setText(LanguageUtil.getInstance().getString("060105"));
        binding.moreControl.tvTimeOff.setText(LanguageUtil.getInstance().getString("060106"));
        binding.moreControl.tvTimeCur.setText(LanguageUtil.getInstance().getString("060107"));
        // The localized pattern is filled with the whole minute counts 15, 30 and 60, which match
        // the millisecond values used by the timer listener.
        String format = LanguageUtil.getInstance().getString("060108");
        binding.moreControl.tv15M.setText(String.format(format, 15));
        binding.moreControl.tv30M.setText(String.format(format, 30));
        binding.moreControl.tv60M.setText(String.format(format, 60));

        TextView tvSubTitle2 = findViewById(R.id.play_speed);
        tvSubTitle2.setText(LanguageUtil.getInstance().getString("060109"));
    }

    /**
     * Removing the pending message first means repeated calls restart the window rather than stack
     * up. Calls at 0 s and 3 s hide the overlay at 8 s, not at 5 s.
     */
    private void scheduleHide() {
        hideHandler.removeMessages(0);
        hideHandler.sendEmptyMessageDelayed(0, 5000);
    }

    /**
     * 隐藏加载中
     */
    public void hideLoading() {
        binding.lytLayer.setVisibility(GONE);
    }

    /**
     * 重启计时器（隐藏视图）
     */
    public void scheduleAutoHide() {
        if (hideHandler != null) scheduleHide();
    }

    /**
     * 回复至初始化状态
     */
    public void reset() {
        // Clearing the hide type lifts a sticky End. Resetting the position to 0 lets the next
        // setVideo apply its saved record. Duration, screen mode, visibility and the labels keep
        // their values until the next setVideo or progress update.
        hideType = null;
        downloadTask = null;
        videoPosition = 0;
        playState = PlayState.NotPlaying;
        seeking = false;
        // The controls are given back before the flag is cleared, so a reset while locked does not
        // leave buttons unclickable.
        if (locked) {
            unlockControls();
        }
        locked = false;
    }

    /** Gives the seek bar and buttons back and shows the open lock, as leaving the locked screen does. */
    private void unlockControls() {
        binding.seekBar.setEnabled(true);
        binding.playButton.setClickable(true);
        binding.backButton.setClickable(true);
        binding.moreButton.setClickable(true);
        binding.screenshotButton.setClickable(true);
        binding.lockButton.setImageResource(R.drawable.play_video_lock);
        binding.lock2Button.setImageResource(R.drawable.play_video_lock);
        setButtonShowState(true);
    }

    /**
     * task must not be null, because its name is read straight away. String concatenation turns a
     * null name into the text "null".
     */
    public void setVideo(DownloadTask task, long record, String size) {
        downloadTask = task;
        binding.tvName.setText("" + task.getName());
        // 视频总长度
        duration = downloadTask.getDuration();
        // 判断视频播放的位置（第一次播放）
        if (videoPosition == 0 && record > 0) videoPosition = (int) record;
        updateTimeAndProgress();

        // The size text is lowercased and searched for resolution labels from highest to lowest,
        // and the first match sets the badge, so "1080P" shows the 1080p icon. Null, empty, the
        // literal "null" or no match hide the badge with INVISIBLE, which keeps its space.
        if (!TextUtils.isEmpty(size) && !"null".equals(size)) {
            binding.qualityButton.setVisibility(VISIBLE);
            if (size.toLowerCase().contains("2160p")) {
                binding.qualityButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.play_video_4k));
            } else if (size.toLowerCase().contains("1440p")) {
                binding.qualityButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.play_video_2k));
            } else if (size.toLowerCase().contains("1080p")) {
                binding.qualityButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.play_video_1080p));
            } else if (size.toLowerCase().contains("720p")) {
                binding.qualityButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.play_video_720p));
            } else if (size.toLowerCase().contains("480p")) {
                binding.qualityButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.play_video_480p));
            } else if (size.toLowerCase().contains("360p")) {
                binding.qualityButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.play_video_360p));
            } else if (size.toLowerCase().contains("240p")) {
                binding.qualityButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.play_video_240p));
            } else if (size.toLowerCase().contains("120p")) {
                binding.qualityButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.play_video_120p));
            } else
                binding.qualityButton.setVisibility(INVISIBLE);
        } else
            binding.qualityButton.setVisibility(INVISIBLE);

        float speed = VideoPlayer.getInstance().getSpeed();
        // When the player reports exactly 3, the speed label keeps its previous text.
        if (speed != 3) {
            binding.speedText.setText(speed + "X");
        }
    }

    /**
     * Both values are in milliseconds. The new duration reaches the bar maxima only when a task is
     * loaded, so calling this before setVideo leaves the maxima at 0.
     */
    public void updateProgress(int progress, int duration) {
        videoPosition = progress;
        this.duration = duration;
        updateTimeAndProgress();
    }

    public void show() {
        // A sticky End keeps the overlay GONE and starts no timer. Any other hide type, including
        // Normal, allows it to reappear.
        if (hideType == HideType.End) {
            setVisibility(GONE);
        } else {
            // shouldShow is set before the animation is cleared, and alpha is reset because a
            // cancelled fade can leave it part way down. The auto-hide window restarts on every
            // show.
            shouldShow = true;
            clearAnimation();
            setVisibility(VISIBLE);
            setAlpha(1f);
            scheduleAutoHide();
        }
    }

    /**
     * 显示加载中
     */
    public void showLoading() {
        binding.lytLayer.setVisibility(VISIBLE);
    }

    /**
     * The screenshot preview is loaded with Glide and removed 2 seconds after this call.
     */
    public void showPreview(String imagePath) {
        if (binding.screenshotView != null) {
            GlideUtils.loadImage(getContext(), imagePath, binding.screenshotView);
            binding.screenshotView.setVisibility(VISIBLE);
            binding.screenshotView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.screenshotView.setVisibility(GONE);
                }
            }, 2000);
        }
    }

    public ScreenMode getScreenMode() {
        return screenMode;
    }

    public int getVideoPosition() {
        return videoPosition;
    }

    /**
     * Apart from reset, this is the way to clear a sticky End hide type.
     */
    public void setHideType(HideType hideType) {
        this.hideType = hideType;
    }

    /**
     * 设置回设监听器
     */
    public void setOnButtonClickListener(OnControlViewButtonClickListener listener) {
        // Replaces any earlier listener. Passing null stops the reports, because every call site
        // checks for null.
        buttonClickListener = listener;
    }

    public void setOnSeekListener(OnSeekListener listener) {
        seekListener = listener;
    }

    /**
     * 设置播放状态
     */
    public void setPlayState(PlayState state) {
        // Only the play button icon changes. Other state is unaffected.
        playState = state;
        updatePlayButton();
    }

    /**
     * 设置屏幕模式
     */
    public void setScreenModeStatus(ScreenMode mode) {
        // The flag makes the next panel open or close switch instantly instead of sliding. The
        // layout is rebuilt for the new mode, and the labels and bars are refreshed with the
        // stored values.
        screenMode = mode;
        skipNextAnimation = true;
        applyScreenLayout();
        updateTimeAndProgress();
    }

    /**
     * 设置进度条是拖动还是普通状态
     */
    public void setSeekBarThumb(int state) {
        // 0 restores the normal thumb, cancels the pending loading message and hides the loading
        // layer. Any other value sets the dragging thumb and posts loading 300 ms later.
        if (state == 0) {
            binding.seekBar.setThumb(ContextCompat.getDrawable(getContext(), R.drawable.seek_thumb));
            hideHandler.removeMessages(1);
            hideLoading();
        } else {
            binding.seekBar.setThumb(ContextCompat.getDrawable(getContext(), R.drawable.seek_thumb_l));
            hideHandler.sendEmptyMessageDelayed(1, 300);
        }
    }

    /**
     * 设置播放位置（仅更新进度条）
     */
    public void setVideoPosition(int position) {
        // Goes through updateTimeAndProgress, so the value is stored but not drawn while the user
        // is dragging.
        videoPosition = position;
        updateTimeAndProgress();
    }

    /**
     * 取消计时器及移除消息
     */
    public void cancelAutoHide() {
        // Removes only the hide message. A pending loading message still runs.
        if (hideHandler != null) hideHandler.removeMessages(0);
    }

    /**
     * 隐藏控制层
     */
    public void hide(HideType type) {
        YLog.logPlayer("hide");
        // HideType.End is sticky. Once it is set, later hide calls cannot replace it, so
        // show keeps the overlay GONE until reset() or setHideType clears it. The type
        // is recorded even when the view is already GONE.
        if (hideType != HideType.End) hideType = type;
        if (getVisibility() == GONE) return;
        // Cleared before the fade so that its end listener applies GONE. If show runs during the
        // 200 ms fade, it flips this back and the overlay stays VISIBLE.
        shouldShow = false;
        // A fade still running from an earlier hide is stopped before the new one starts, so only
        // one fade listener acts at a time.
        if (fadeAnimation != null) {
            clearAnimation();
            fadeAnimation.cancel();
        }
        setAlpha(1f);
        // The view stays VISIBLE while its alpha goes from 1 to 0 over 200 ms. fadeEndListener
        // then sets GONE and returns alpha to 1.
        fadeAnimation = new AlphaAnimation(1, 0);
        fadeAnimation.setDuration(200);
        fadeAnimation.setAnimationListener(fadeEndListener);
        startAnimation(fadeAnimation);
    }

    public enum PlayState {Playing, NotPlaying}

    /**
     * code is 1 only when the lock button has just locked the controls. Every other button and the
     * unlock tap send 0.
     */
    public interface OnControlViewButtonClickListener {
        void onButtonClick(View v, int code);
    }

    /**
     * Every position is seek bar progress in milliseconds. Start and stop report the bar's value
     * at that moment, and progress fires only for user moves.
     */
    public interface OnSeekListener {
        void onSeekStart(int position);

        void onSeekStop(int position);

        void onSeekProgress(int position);
    }


    /**
     * Static, holding the view through a WeakReference, so delayed messages still queued do not
     * keep a detached ControlView in memory. Each message first checks that the view is still
     * reachable.
     */
    private static class HideHandler extends Handler {

        private WeakReference<ControlView> wrh;

        public HideHandler(ControlView videoView) {
            wrh = new WeakReference<>(videoView);
        }

        @Override
        public void handleMessage(Message msg) {
            ControlView view = wrh.get();
            switch (msg.what) {
                case 0: // 隐藏操作层
                    // The auto-hide is skipped while the seek bar is being dragged or while
                    // holdHide is set. It is not rescheduled here: the next scheduleAutoHide call,
                    // for example at the end of a drag, starts a new 5 second window.
                    if (view != null && !view.seeking && !view.holdHide) {
                        view.hide(HideType.Normal);
                    }
                    break;
                // Posted 300 ms ahead by setSeekBarThumb during a drag. It shows the loading layer
                // if the drag is still going when it arrives.
                case 1:
                    if (view != null) view.showLoading();
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
