/*
 * Runs a video playback screen on top of the shared VideoPlayer singleton and keeps its overlay
 * views in step with it. initView hands the subclass's VLCVideoLayout to the player, then stacks a
 * gesture view, a loading view and a control view into the subclass's container, in that order.
 * The activity adds itself as player listener in onResume and removes itself in
 * stopPlayersAndFinish. Player callbacks update the control and loading views, while clicks, seek
 * bar drags and gestures go back to the player. The paused and stopped flags, set by lifecycle
 * callbacks, decide whether state changes are acted on and whether leaving picture-in-picture
 * finishes the activity.
 */
package sg.weltatra.vds.player.video;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.ykbjson.lib.screening.bean.DeviceInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.videolan.libvlc.util.VLCVideoLayout;

import sg.weltatra.vds.R;
import sg.weltatra.vds.ads.AdShowHelper;
import sg.weltatra.vds.ads.AdsUtils;
import sg.weltatra.vds.ads.IAdResultListener;
import sg.weltatra.vds.base.BaseActivity;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.dialog.projection.ProjectionDialog;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.youtube.fragment.DialogBottomPlayerMore;
import sg.weltatra.vds.player.IPlayerListener;
import sg.weltatra.vds.player.PlayerListenerEvents;
import sg.weltatra.vds.player.track.SubtitleDialog;
import sg.weltatra.vds.player.video.util.PipMode;
import sg.weltatra.vds.player.video.util.ScreenMode;
import sg.weltatra.vds.player.video.view.control.CommonControlView;
import sg.weltatra.vds.player.video.view.control.LoadingView;
import sg.weltatra.vds.player.video.view.gesture.GestureView;
import sg.weltatra.vds.utils.ConstantCallbackHelper;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.JumpUtils;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;

/**
 * Subclasses must supply the video layout, the container for overlays and applyScreenMode; the
 * optional view from getPlayerView is hidden while playing and shown again when the pause ad
 * reports result 1.
 */
public abstract class BaseVideoPlayActivity<VB extends ViewBinding> extends BaseActivity<VB> implements IPlayerListener,
        GestureView.GestureListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    protected CommonControlView controlView;
    protected LoadingView loadingView;
    private GestureView gestureView;


    protected DialogBottomPlayerMore bottomPlayerMoreDialog;
    /**
     * paused is set in onPause and stopPlayersAndFinish and cleared in onResume, so play state
     * changes outside picture-in-picture are ignored while in the background; stopped is set in
     * onStop and read when picture-in-picture ends.
     */
    private boolean paused, stopped;

    /**
     * player control events.
     */
    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    /**
     * Only drags by the user move the control view's position; player-driven updates arrive
     * through onProgress instead.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && controlView != null) {
            controlView.setVideoPosition(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // While this is true, onProgress skips updates so the player's progress does not pull the
        // thumb away from the finger.
        isSeeking = true;
        if (controlView != null) {
            controlView.cancelHide();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek is issued once, on release, rather than on every progress step during the drag.
        seekAndPlay(seekBar.getProgress());
        isSeeking = false;
        if (controlView != null) {
            controlView.resetHideTimer();
        }
    }

    protected void toggleLock() {
        if (controlView != null) {
            controlView.toggleLock();
        }
    }

    /**
     * Seeks first, then resumes only if the player is neither playing nor in state 1, so a paused
     * video starts again from the new position.
     */
    protected void seekAndPlay(int progress) {
        VideoPlayer.getInstance().seekTo(progress);
        if (!VideoPlayer.getInstance().isPlaying() && VideoPlayer.getInstance().getPlayerState() != 1) {
            VideoPlayer.getInstance().resume();
        }
    }

    /**
     * Read only by onProgress; set and cleared around a seek bar drag.
     */
    private boolean isSeeking = false;

    /**
     * When VideoPlayer's PiP flag is set, the window re-enters picture-in-picture on API 26 and
     * later, and the player view is hidden. Otherwise the change is dropped while paused. Playing
     * hides the player view, and a pause that is not at the end shows a localized toast and tries
     * the pause ad.
     */
    @Override
    public void onPlayStateChanged(boolean isPlaying, boolean isEnd, int state) {
        if (controlView != null) {
            controlView.setVideoPlayState(isPlaying);
        }
        if (VideoPlayer.getInstance().isVideoPlayer()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PipMode.enterPipWithActions(this, getVideoLayout());
            }
            hideVideoView();
        } else {
            if (paused) {
                return;
            }
            if (isPlaying) {
                hideVideoView();
            } else if (!isEnd) {
                YToast.showStyledMessage(LanguageUtil.getInstance().getString("060111"), 0, 1000L);
                showAdIfNeeded();
            }
        }
    }

    /**
     * Buffering state 1 hides the spinner and shows the play group; any other state does the
     * reverse.
     */
    @Override
    public void onBuffering(int state, int progress, float currentTime) {
        if (loadingView != null) {
            loadingView.setVisibility(state == 1 ? View.GONE : View.VISIBLE);
        }
        if (controlView != null) {
            controlView.setGroupPlayVisibility(state == 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onProgress(long current, long start, long length) {
        // Progress is dropped while the user drags the seek bar, see isSeeking.
        if (controlView != null) {
            if (!isSeeking) {
                controlView.updateProgress(current, start, length);
            }
        }
    }

    @Override
    public void onLengthChanged(long length) {
        if (controlView != null) {
            controlView.setVideoDuration(length);
        }
    }

    @Override
    public void onError(int code, String desc) {
        YToast.showMessage("play error");
    }

    @Override
    public void onPlayModeChanged(int newMode) {
        // The listener callbacks below only forward to PlayerListenerEvents, which fans them out
        // with this activity as source.
        PlayerListenerEvents.firePlayModeChanged(this, newMode);
    }

    @Override
    public void onGestureBrightness(float percent, float total) {

    }

    @Override
    public void onGestureVolume(float percent, float total) {

    }

    @Override
    public void onGestureSeek(float percent, float total) {

    }

    @Override
    public void onTaskChanged2(DownloadTask task) {
        if (controlView != null) {
            // A null task leaves the title and control visibility as they are.
            if (task != null) {
                controlView.setVideoTitle(task.getName());
                controlView.showControls();
            }
        }
    }

    /**
     * Shared by shows and hides, so only the very first toggleSideDialog call of the activity
     * skips the slide animation.
     */
    private boolean firstHide = true;

    /**
     * Does nothing if v is already in the requested state. While the panel is shown, the control
     * auto-hide is suspended and the lock button is hidden (true ^ show equals !show).
     */
    protected void toggleSideDialog(boolean show, View v) {
        YLog.debug("BaseVideoPlayActivity", "hideOrShowRightDialog  =" + show);
        if (v == null || controlView == null) {
            return;
        }
        if (show && v.getVisibility() == View.VISIBLE) return;
        if (!show && v.getVisibility() == View.GONE) return;
        if (show) {
            controlView.cancelHide();
        } else {
            controlView.resetHideTimer();
        }
        controlView.setButtonLockShowState(true ^ show);
        // The first change is applied without animation
        if (firstHide) {
            firstHide = false;
            v.setVisibility(show ? View.VISIBLE : View.GONE);
            return;
        }

        // Stops any slide still running so the new one does not overlap it.
        v.clearAnimation();
        v.animate().cancel();
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A hide takes effect only when the slide ends.
                v.setVisibility(show ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        TranslateAnimation animation;
        if (show) {
            // Slides in from the right by the view's own width; the view is made visible first so
            // the slide is seen, while a hide keeps it visible until onAnimationEnd.
            animation = new TranslateAnimation(v.getWidth(), 0, 0, 0);
            v.setVisibility(View.VISIBLE);
        } else {
            animation = new TranslateAnimation(0, v.getWidth(), 0, 0);
        }
        animation.setDuration(200);
        animation.setRepeatCount(0);
        animation.setAnimationListener(listener);
        v.startAnimation(animation);
    }

    @Override
    public void stopPlayersAndFinish() {
        // Set before removing the listener so a state callback that arrives during teardown is
        // ignored.
        paused = true;
        VideoPlayer.getInstance().removeListener(this);
        super.stopPlayersAndFinish();
    }

    protected void playIndex(int index) {
        // Any value other than 2 makes VideoPlayer.playIndex hide the floating play bar.
        // VideoPlayer.stopAndReset resets it to 0.
        VideoPlayer.getInstance().autoPlayNext = 1;
        VideoPlayer.getInstance().playIndex(index);
    }

    /**
     * Looping selects play mode 4, otherwise 2; both are saved to preferences by
     * VideoPlayer.setPlayMode.
     */
    protected void playDownloadList(List<DownloadTask> list, int index, boolean isLoop) {
        VideoPlayer.getInstance().autoPlayNext = 1;
        VideoPlayer.getInstance().setPlayMode(isLoop ? 4 : 2);
        VideoPlayer.getInstance().loadPlaylist(list, index, -1);
    }

    protected void resetPlayer() {
        VideoPlayer.getInstance().stopPlayback();
    }

    /**
     * Each overlay fills the container, and each one added later is drawn above the earlier ones.
     */
    private void addViewToContainer(View v) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getContainer().addView(v, params);
    }

    /**
     * The order of the init calls sets the stacking: gesture view at the bottom, then loading
     * view, then controls on top, with the optional player view raised above all of them.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        VideoPlayer.getInstance().attachVideoLayout(getVideoLayout());
        initGestureView();
        initLoadingView();
        initControlView();
        View view = getPlayerView();
        if (view != null) {
            view.bringToFront();
        }
    }

    @Override
    public void onBackPressed() {
        // While locked, back is swallowed; in full screen it only returns to portrait, and
        // onConfigurationChanged then restores the small layout.
        if (this.controlView != null) {
            if (controlView.getIsLock()) {
                return;
            }
            if (this.controlView.getScreenMode() == ScreenMode.Full) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            // Outside portrait the back icon only rotates to portrait; in portrait it ends
            // playback and finishes.
            if (!(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                stopPlayersAndFinish();
            }
        } else if (id == R.id.iv_my_download) {
            JumpUtils.startDownloads(this);
        } else if (id == R.id.iv_play || id == R.id.iv_play_bottom) {
            VideoPlayer.getInstance().togglePlayPause();
        } else if (id == R.id.iv_play_next) {
            VideoPlayer.getInstance().playNextByUser();
        } else if (id == R.id.iv_play_pre) {
            VideoPlayer.getInstance().playPrevious();
        } else if (id == R.id.iv_cc || id == R.id.iv_video_cc) {
            showSubtitleDialog();
        } else if (id == R.id.iv_lock) {
            toggleLock();
        } else if (id == R.id.iv_video_full) {
            // Toggles the requested orientation; the resulting layout changes are made in
            // onConfigurationChanged.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (id == R.id.iv_video_shot) {
            doShot();
        } else if (id == R.id.iv_video_more) {
            showMoreMenu();
        } else if (id == R.id.iv_video_cast) {
            showProjectionDialog();
        } else if (id == R.id.iv_video_pip || id == R.id.iv_video_pip_c) {
            PipMode.enterPipMode(this, getVideoLayout());
        }
    }

    protected void showMoreMenu() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        stopped = false;
        paused = false;
        // Re-registers on each resume, since stopPlayersAndFinish removes the listener.
        VideoPlayer.getInstance().addListener(this);
    }

    private void hideVideoView() {
        View view = getPlayerView();
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    protected void showSubtitleDialog() {
        SubtitleDialog.showDialog(this);
    }

    private void doShot() {
        // VideoPlayer.setCallBack grabs the current frame off the main thread; a saved file path
        // arrives in onObject, while a null object shows the failure message. Failures inside the
        // capture come through onView(null) instead.
        VideoPlayer.getInstance().setCallBack(new IConstantCallBack() {
            @Override
            public void onObject(Object object) {
                if (object == null) {
                    YToast.showLocalizedMessage("060119");
                } else {
                    String imagePath = (String) object;
                    try {
                        YToast.showLocalizedMessage("060113");
                        controlView.resetHideTimer();
                        controlView.showThumbnail(imagePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onView(View view) {
                ConstantCallbackHelper.notifyView(this, view);
            }

            @Override
            public void onIntValue(int value) {
                ConstantCallbackHelper.notifyInt(this, value);
            }

            @Override
            public void onStringFlag(String flag, boolean isResult) {
                ConstantCallbackHelper.notifyStringFlag(this, flag, isResult);
            }
        });
    }

    private void showProjectionDialog() {
        DataCollectionTool.reportSimpleEvent("subscribe_projection");
        ProjectionDialog projectionDialog = new ProjectionDialog(this);
        projectionDialog.setStyle(1);
        projectionDialog.setMediaType(0);
        projectionDialog.setOnline(isCastEnabled());
        // Position is divided by 1000 before it is passed on, so 90500 becomes 90.
        projectionDialog.setCurrentPosition(VideoPlayer.getInstance().getCurrentPosition() / 1000L);
        projectionDialog.setCallBack(new ProjectionDialog.ProjectionDialogCallBack() {
            @Override
            public void onTutorialClick() {
                VideoPlayer.getInstance().pause();
            }

            @Override
            public void onCastStarted(DeviceInfo deviceInfo) {
                VideoPlayer.getInstance().pause();
            }
        });
        projectionDialog.prepare();
        projectionDialog.show();
    }

    protected boolean isCastEnabled() {
        return true;
    }

    /**
     * Landscape always maps to full screen with the status bar hidden, and every other orientation
     * maps to small. controlView is used without a null check, so this relies on initView having
     * run.
     */
    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            controlView.setScreenModeStatus(ScreenMode.Full);
            applyScreenMode(ScreenMode.Full);
            updateVideoLayout(ScreenMode.Full);
            BarUtils.setStatusBarVisibility(this, false);
        } else {
            controlView.setScreenModeStatus(ScreenMode.Small);
            applyScreenMode(ScreenMode.Small);
            updateVideoLayout(ScreenMode.Small);
            BarUtils.setStatusBarVisibility(this, true);
        }
    }

    public abstract void applyScreenMode(ScreenMode mode);

    protected View getPlayerView() {
        return null;
    }

    private void updateVideoLayout(ScreenMode mode) {
        View view = getPlayerView();
        if (view == null) {
            return;
        }
        // Requires the player view to sit in a ConstraintLayout. Small mode uses 220x124 dp
        // centred vertically, and full mode uses 336x188 dp with a vertical bias of 0.4, slightly
        // above centre.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        if (mode == ScreenMode.Small) {
            params.width = ConvertUtils.dp2px(220.0f);
            params.height = ConvertUtils.dp2px(124.0f);
            params.verticalBias = 0.5f;
        } else {
            params.width = ConvertUtils.dp2px(336.0f);
            params.height = ConvertUtils.dp2px(188.0f);
            params.verticalBias = 0.4f;
        }
        view.setLayoutParams(params);

    }

    /**
     * Does nothing without a player view or without both ad views in the layout. The close
     * listener is attached for any result, while only result 1 shows the player view; closing
     * hides it and reports an event.
     */
    private void showAdIfNeeded() {
        View view = getPlayerView();
        if (view == null) {
            return;
        }
        ViewGroup adViewGroup = findViewById(R.id.ad_view_player);
        View closeAdView = findViewById(R.id.ad_view_close_player);
        if (adViewGroup == null || closeAdView == null) {
            return;
        }
        AdsUtils.getInstance().showAd(this, "pausead_o", adViewGroup, new IAdResultListener() {
            @Override
            public void onResult(int result) {
                if (result == 1) {
                    view.setVisibility(View.VISIBLE);
                }
                closeAdView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view.setVisibility(View.INVISIBLE);
                        DataCollectionTool.reportEvent("home_mydownload_video_player_ad_Close");
                    }
                });
            }

            @Override
            public void onShow(boolean isSuccess) {
                AdShowHelper.notifyShow(this, isSuccess);
            }
        });
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        // setLooping sets VideoPlayer's PiP flag, which isVideoPlayer returns, so
        // onPlayStateChanged takes its picture-in-picture branch while this is true.
        VideoPlayer.getInstance().setLooping(isInPictureInPictureMode);
        if (isInPictureInPictureMode) {
            controlView.hideControls();
            hideVideoView();
            PipMode.registerPipReceiver(this);
        } else {
            PipMode.unregisterPipReceiver(this);
            // If onStop already ran while in picture-in-picture, leaving it ends playback and
            // finishes the activity.
            if (stopped) {
                stopPlayersAndFinish();
            }
        }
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
    protected void onStop() {
        super.onStop();
        stopped = true;
        // Playback is paused whenever the activity stops, picture-in-picture included.
        VideoPlayer.getInstance().pause();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * player control events.
     */
    @Override
    public void onToggleControls() {
        // Decides by current visibility; controlView is not null-checked here.
        if (controlView.getVisibility() != View.VISIBLE) {
            controlView.showControls();
        } else {
            controlView.hideControls();
        }
    }

    @Override
    public void onDoubleTap(int position) {
        // When the controls are locked, a double tap does not toggle playback.
        if (controlView != null && controlView.getIsLock()) {
            return;
        }
        VideoPlayer.getInstance().togglePlayPause();
    }

    @Override
    public void onPositionChanged(long time, long length, long remaining) {
        PlayerListenerEvents.fireProgress(this, time, length, remaining);
    }

    @Override
    public void onIdle() {

    }

    protected void resetControls() {
        if (controlView != null) {
            controlView.enterGroupPlayMode();
        }
    }

    private void initGestureView() {
        gestureView = new GestureView(this);
        addViewToContainer(gestureView);
        // Single-window gesture handling is set before the listener is attached.
        gestureView.setMultiWindow(false);
        gestureView.setOnGestureListener(this);
    }

    private void initLoadingView() {
        loadingView = createLoadingView();
        addViewToContainer(loadingView);
        loadingView.setClickListener(this);
    }

    /**
     * Both factory hooks are called once from initView; subclasses override them to use a
     * different control or loading view.
     */
    protected CommonControlView createControlView() {
        return new CommonControlView(this);
    }

    protected LoadingView createLoadingView() {
        return new LoadingView(this);
    }

    private void initControlView() {
        controlView = createControlView();
        addViewToContainer(controlView);
        controlView.setClickListener(this);
        controlView.setSeekBarChangeListener(this);
    }

    /**
     * Passed to the player in initView and to PipMode when entering picture-in-picture.
     */
    public abstract VLCVideoLayout getVideoLayout();

    public abstract ViewGroup getContainer();
}
