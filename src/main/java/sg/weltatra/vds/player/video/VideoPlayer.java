/*
 * Adds video-specific behaviour to PlayerManager through one lazily created instance. It keeps a
 * picture-in-picture flag, set through setLooping and read by isVideoPlayer, and saves the play
 * mode to preferences. A Handler-based sleep timer pauses playback after a delay. setCallBack
 * grabs the current frame on a computation thread, crops away letterbox bars and saves a PNG, then
 * reports the path to the callback; stopAndReset returns speed, autoplay, timer, mode and the PiP
 * flag to their defaults.
 */
package sg.weltatra.vds.player.video;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.TextureView;

import org.greenrobot.eventbus.EventBus;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.VLCVideoLayout;

import sg.weltatra.vds.bean.event.DownTimerEvent;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.player.PlayerManager;
import sg.weltatra.vds.player.playbar.PlayBar;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SPUtils;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.VDSUtils;

public class VideoPlayer extends PlayerManager {

    /**
     * Stores the picture-in-picture state; it is written only by setLooping and read by
     * isVideoPlayer.
     */
    private boolean inPip = false;

    /**
     * Bound to the looper of the thread that first creates the instance; the sleep timer runs
     * there.
     */
    Handler handler = new Handler();
    Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            // When the delay set through setSleepTimer runs out, playback pauses, an event is
            // posted, and sleepTimer returns to 0, so getSleepTimer reports no pending
            // delay.
            pause();
            EventBus.getDefault().post(new DownTimerEvent(1, false));
            sleepTimer = 0;
            handler.removeCallbacks(stopRunnable);
        }
    };

    public VideoPlayer() {
        initPlayer(true);
    }

    /**
     * The holder class is initialised on the first getInstance call, so the player is built once,
     * lazily, under JVM class initialisation rules.
     */
    private static class PlayerManagerHolder {
        private static final PlayerManager instance = new VideoPlayer();
    }

    public static PlayerManager getInstance() {
        return PlayerManagerHolder.instance;
    }


    @Override
    public boolean isVideoPlayer() {
        return inPip;
    }

    @Override
    public void playIndex(int index) {
        // Callers that set autoPlayNext to 2 keep the floating play bar; any other value hides it
        // before playback starts.
        if (autoPlayNext != 2) {
            PlayBar.getFloatingView().hide();
        }
        super.playIndex(index);
    }

    @Override
    public void stopAndReset() {
        // Resets speed to 1, autoplay to 0, cancels the sleep timer, sets play mode 2 (which is
        // also saved) and clears the PiP flag, after pausing and stopping playback.
        setSpeed(1f);
        autoPlayNext = 0;
        pause();
        stopPlayback();
        setSleepTimer(0);
        setPlayMode(2);
        setLooping(false);
    }

    /**
     * The argument is stored as the picture-in-picture flag, not as a looping setting.
     */
    @Override
    public void setLooping(boolean inPip) {
        this.inPip = inPip;
    }

    @Override
    public void setPlayMode(int playMode) {
        SPUtils.getDefault(context).putInt2("PlayerManagerVideo_play_model", playMode);
        super.setPlayMode(playMode);
    }

    @Override
    public int getPlayMode() {
        // -1 means not yet loaded, so the saved value is read once; a saved 0 becomes mode 4.
        if (playMode == -1) {
            playMode = SPUtils.getDefault(context).getInt("PlayerManagerVideo_play_model");
            if (playMode == 0) {
                playMode = 4;
            }
        }
        return super.getPlayMode();
    }

    @Override
    public void attachVideoLayout(VLCVideoLayout videoLayout) {
        // Views already attached are detached first so the layout can be moved to a new activity;
        // nothing happens while mediaPlayer is null.
        if (mediaPlayer != null) {
            if (mediaPlayer.getVLCVout().areViewsAttached()) {
                mediaPlayer.getVLCVout().detachViews();
            }
            mediaPlayer.attachViews(videoLayout, null, true, true);
            mediaPlayer.setVideoScale(MediaPlayer.ScaleType.SURFACE_BEST_FIT);
        }
    }

    @Override
    public void setSleepTimer(int delayMs) {
        // Any pending timer is cancelled first, and a delay of 0 or less only cancels it. For
        // example, 600000 pauses playback after ten minutes.
        sleepTimer = delayMs;
        handler.removeCallbacks(stopRunnable);
        if (delayMs <= 0) {
            return;
        }
        handler.postDelayed(stopRunnable, delayMs);
    }

    @Override
    public void setCallBack(IConstantCallBack callBack) {
        Rx2Util.runOnComputation(new SingleCall<String>() {
            @Override
            public String call() throws Exception {
                // The file is named after the current time in milliseconds.
                String filePath = Constant.downloadRootDir + VDSUtils.screenshotFolder + System.currentTimeMillis() + ".png";
                TextureView textureView = mediaPlayer.getVideoView();
                Bitmap bitmap = null;
                if (textureView != null) {
                    bitmap = textureView.getBitmap();
                }
                if (bitmap != null) {
                    int[] videoSize = getVideoSize();
                    int videoWidth = videoSize[0];
                    int videoHeight = videoSize[1];
                    int textureViewWidth = textureView.getWidth();
                    int textureViewHeight = textureView.getHeight();
                    // Any zero size, such as getVideoSize's {0, 0} with no player, ends the
                    // capture with no path.
                    if (videoWidth <= 0 || videoHeight <= 0 || textureViewWidth <= 0 || textureViewHeight <= 0) {
                        return null;
                    }

                    float videoRatio = (float) videoWidth / (float) videoHeight;
                    float textureViewRatio = (float) textureViewWidth / (float) textureViewHeight;

                    // Crop the letterbox bars so only the video area is kept
                    int cropWidth, cropHeight, offsetX, offsetY;
                    // For video 1920x1080 on a 2000x1000 view the view is wider, so cropHeight is
                    // 1000, cropWidth is 1920*1000/1080 = 1777 and offsetX is (2000-1777)/2 = 111.
                    if (textureViewRatio > videoRatio) {
                        cropHeight = textureViewHeight;
                        cropWidth = videoWidth * cropHeight / videoHeight;
                        offsetX = (textureViewWidth - cropWidth) / 2;
                        offsetY = 0;
                    } else {
                        cropWidth = textureViewWidth;
                        cropHeight = videoHeight * cropWidth / videoWidth;
                        offsetX = 0;
                        offsetY = (textureViewHeight - cropHeight) / 2;
                    }

                    // A negative offset skips the crop and keeps the whole frame.
                    if (offsetX >= 0 && offsetY >= 0) {
                        bitmap = Bitmap.createBitmap(bitmap, offsetX, offsetY, cropWidth, cropHeight);
                    }
                }

                if (bitmap != null) {
                    VDSUtils.saveBitmapAsPng(bitmap, filePath, true, true);
                    return filePath;
                }
                return null;
            }

            @Override
            public void onSuccess(String filePath) {
                callBack.onObject(filePath);
            }

            @Override
            public void onError(Throwable e) {
                // Errors go to onView(null), not onObject.
                callBack.onView(null);
            }
        });
    }

    public int[] getVideoSize() {
        if (mediaPlayer != null) {
            return mediaPlayer.getVideoSize();
        }
        return new int[]{0, 0};
    }

    @Override
    public int getSleepTimer() {
        // Returns the value last passed to setSleepTimer, or 0 after the delay has fired.
        return sleepTimer;
    }
}
