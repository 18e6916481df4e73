/*
 * Provides the player's control overlay, which starts hidden. showControls makes it visible and
 * schedules an automatic hide five seconds later through HideHandler. hideControls fades the
 * overlay out over 200 ms, and fadeListener then picks the final visibility from shouldShow, so a
 * show that arrives during a fade wins. A lock state hides the buttons and leaves only a disabled
 * bottom seek bar. Screen mode and group-play mode change which icons appear. The host supplies a
 * single click listener and a seek listener, and pushes duration, position and play state in.
 */
package sg.weltatra.vds.player.video.view.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import java.lang.ref.WeakReference;

import sg.weltatra.vds.R;
import sg.weltatra.vds.databinding.PlayerViewControlCommonBinding;
import sg.weltatra.vds.player.video.util.ScreenMode;
import sg.weltatra.vds.player.video.view.interfaces.ViewAction;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.utils.TimeUtils;
import sg.weltatra.vds.utils.YToast;

public class CommonControlView extends RelativeLayout implements ViewAction {
    protected final PlayerViewControlCommonBinding binding;
    /**
     * The handler holds the view only weakly, so a pending hide message does not keep a detached
     * view alive; message 0 hides the overlay and message 1 shows it.
     */
    private final HideHandler hideHandler = new HideHandler(this);
    private boolean isLocked;
    /**
     * Decides the final visibility when a fade ends. showControls sets it to true and hideControls
     * to false.
     */
    private boolean shouldShow = false;//当前是否应该显示
    /**
     * Set by enterGroupPlayMode and never cleared here; it decides whether setGroupPlayVisibility
     * changes ivPlay alone or the whole groupPlay.
     */
    private boolean groupPlayMode = false;
    private ScreenMode screenMode = ScreenMode.Small;
    /**
     * The fade currently running, if any; it is cancelled before a new fade starts so that two
     * fades never overlap.
     */
    private AlphaAnimation fadeAnimation;

    public CommonControlView(Context context) {
        super(context);
        this.binding = PlayerViewControlCommonBinding.inflate(LayoutInflater.from(getContext()), this, true);
        setVisibility(GONE);
    }

    private void scheduleHide() {
        // Removing the pending message first keeps only one hide queued, so each call moves the
        // deadline to 5000 ms from now.
        hideHandler.removeMessages(0);
        hideHandler.sendEmptyMessageDelayed(0, 5000);
    }

    private void updateScreenModeUi() {
        // The PiP and cast buttons are shown only in Small mode.
        if (screenMode == ScreenMode.Full) {
            binding.ivVideoFull.setImageResource(R.drawable.ic_ytb_play_switch_h);
            binding.ivVideoPip.setVisibility(GONE);
            binding.ivVideoCast.setVisibility(GONE);
        } else if (screenMode == ScreenMode.Small) {
            binding.ivVideoFull.setImageResource(R.drawable.ic_ytb_play_switch_v);
            binding.ivVideoPip.setVisibility(VISIBLE);
            binding.ivVideoCast.setVisibility(VISIBLE);
        }
    }

    public void cancelHide() {
        if (hideHandler != null)
            hideHandler.removeMessages(0);
    }

    public void hideControls() {
        // A GONE overlay returns early, so repeated hide requests do not restart the fade.
        if (getVisibility() == GONE) return;
        shouldShow = false;

        if (fadeAnimation != null) {
            clearAnimation();
            fadeAnimation.cancel();
        }

        // Alpha is reset to 1 so the fade always starts from fully opaque, even after an
        // interrupted fade.
        setAlpha(1f);
        fadeAnimation = new AlphaAnimation(1f, 0f);
        fadeAnimation.setDuration(200);
        fadeAnimation.setAnimationListener(fadeListener);
        startAnimation(fadeAnimation);
    }

    public void toggleLock() {
        // When locked, the regular buttons are hidden and a disabled bottom seek bar stays visible
        // as a progress indicator. When unlocked, that bar is hidden again. Either way, the hide
        // timer restarts.
        if (isLocked) {
            isLocked = false;
            binding.ivLock.setImageResource(R.drawable.play_video_lock);
            binding.playerSeekbarBottom.setVisibility(INVISIBLE);
        } else {
            YToast.showLocalizedMessage("060112");

            isLocked = true;
            binding.ivLock.setImageResource(R.drawable.play_video_lock2);
            binding.playerSeekbarBottom.setVisibility(View.VISIBLE);
            binding.playerSeekbarBottom.setEnabled(false);
        }

        setButtonLockShowState(!isLocked);
        resetHideTimer();
    }

    public void resetHideTimer() {
        if (hideHandler != null)
            scheduleHide();
    }

    public void enterGroupPlayMode() {
        groupPlayMode = true;
        binding.viewTopIcon.setVisibility(GONE);
        binding.ivVideoFull.setVisibility(GONE);
        binding.ivPlayNext.setVisibility(INVISIBLE);
        binding.ivPlayPre.setVisibility(INVISIBLE);
    }

    public boolean getIsLock() {
        return this.isLocked;
    }

    public ScreenMode getScreenMode() {
        return this.screenMode;
    }

    /**
     * Positions are milliseconds cast to int, the same unit as the max set by setVideoDuration;
     * values above Integer.MAX_VALUE (about 24.8 days) would wrap.
     */
    public void updateProgress(long position, long start, long length) {
        binding.tvPosition.setText(TimeUtils.formatMillisAsClock(position));
        binding.seekbar.setProgress((int) position);
        binding.playerSeekbarBottom.setProgress((int) position);
    }

    public void showControls() {
        // shouldShow is set before clearAnimation, so a fade-out ending now still leaves the
        // overlay VISIBLE.
        shouldShow = true;
        clearAnimation();
        setVisibility(VISIBLE);
        resetHideTimer();
    }

    /**
     * 显示视频缩略图
     */
    public void showThumbnail(String imageUrl) {
        if (binding.playVideoShotShow != null) {
            GlideUtils.loadImage(getContext(), imageUrl, binding.playVideoShotShow);
            binding.playVideoShotShow.setVisibility(View.VISIBLE);
            // Each call shows the thumbnail and posts its own hide 2000 ms later.
            binding.playVideoShotShow.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.playVideoShotShow.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }

    public void setButtonLockShowState(boolean isShow) {
        // INVISIBLE keeps the layout positions. ivLock is not in either list, so the lock button
        // stays usable and can unlock.
        if (isShow) {//显示
            binding.ivBack.setVisibility(VISIBLE);
            binding.tvName.setVisibility(VISIBLE);
            binding.viewTopIcon.setVisibility(VISIBLE);
            binding.ivVideoShot.setVisibility(VISIBLE);
            binding.groupPlayControl.setVisibility(VISIBLE);
            binding.ivVideoFull.setVisibility(VISIBLE);
            binding.ivPlayBottom.setVisibility(VISIBLE);
        } else {//隐藏
            binding.ivBack.setVisibility(INVISIBLE);
            binding.tvName.setVisibility(INVISIBLE);
            binding.viewTopIcon.setVisibility(INVISIBLE);
            binding.ivVideoShot.setVisibility(INVISIBLE);
            binding.groupPlayControl.setVisibility(INVISIBLE);
            binding.ivVideoFull.setVisibility(INVISIBLE);
            binding.ivPlayBottom.setVisibility(INVISIBLE);
        }
    }

    /**
     * All buttons share one listener, so the caller tells them apart by view id.
     */
    public void setClickListener(View.OnClickListener listener) {
        binding.ivBack.setOnClickListener(listener);

        binding.ivVideoPip.setOnClickListener(listener);
        binding.ivVideoPipC.setOnClickListener(listener);

        binding.ivVideoCast.setOnClickListener(listener);
        binding.ivVideoMore.setOnClickListener(listener);
        binding.ivPlay.setOnClickListener(listener);
        binding.ivPlayBottom.setOnClickListener(listener);
        binding.ivPlayNext.setOnClickListener(listener);
        binding.ivPlayPre.setOnClickListener(listener);
        binding.ivVideoFull.setOnClickListener(listener);
        binding.ivVideoCc.setOnClickListener(listener);
        binding.ivCc.setOnClickListener(listener);
        binding.ivMyDownload.setOnClickListener(listener);
        binding.ivVideoShot.setOnClickListener(listener);
        binding.ivLock.setOnClickListener(listener);
    }

    public void setGroupPlayVisibility(int visibility) {
        if (groupPlayMode){
            binding.ivPlay.setVisibility(visibility);
        }else{
            binding.groupPlay.setVisibility(visibility);
        }
    }

    public void setScreenModeStatus(ScreenMode screenMode) {
        this.screenMode = screenMode;
        updateScreenModeUi();
    }

    public void setSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        binding.seekbar.setOnSeekBarChangeListener(listener);
    }

    /**
     * The duration in milliseconds becomes the max of both seek bars, so later progress values
     * line up with it.
     */
    public void setVideoDuration(long duration) {
        binding.tvDuration.setText(TimeUtils.formatMillisAsClock(duration));

        binding.seekbar.setMax((int) duration);
        binding.playerSeekbarBottom.setMax((int) duration);
    }

    /**
     * true means playing, so both buttons show pause icons; false shows play icons.
     */
    public void setVideoPlayState(boolean state) {
        binding.ivPlay.setImageResource(state ? R.drawable.ic_ytb_play_pause : R.drawable.ic_ytb_play_start);
        binding.ivPlayBottom.setImageResource(state ? R.drawable.play_video_pause : R.drawable.play_video_play);
    }

    public void setVideoPosition(long position) {
        binding.tvPosition.setText(TimeUtils.formatMillisAsClock(position));
    }

    public void setVideoTitle(String title) {
        binding.tvName.setText(title);
    }

    private static class HideHandler extends Handler {
        private final WeakReference<CommonControlView> viewRef;

        public HideHandler(CommonControlView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the view has already been collected, the message is ignored.
            CommonControlView view = viewRef.get();
            switch (msg.what) {
                case 0:
                    if (view != null) {
                        view.hideControls();
                    }
                    break;
                case 1:
                    if (view != null) {
                        view.showControls();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

    private final Animation.AnimationListener fadeListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // shouldShow, not the animation direction, decides the result: a hide followed by a
            // show before the fade ends leaves the overlay visible.
            CommonControlView.this.setVisibility(shouldShow ? VISIBLE : GONE);
            CommonControlView.this.setAlpha(1f);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };
}
