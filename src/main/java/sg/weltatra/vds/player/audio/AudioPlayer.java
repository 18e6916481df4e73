/*
 * Runs the audio side of the shared player as a lazily created singleton built on PlayerManager.
 * An AudioTimeManager countdown drives it. Each tick goes to the registered listeners as a
 * position change. The finish callback pauses playback, sends onPlayerStart to every listener and
 * posts a DownTimerEvent on the default EventBus. Playing an index also closes the video player
 * screens when the video player is active, and it shows the floating play bar.
 */
package sg.weltatra.vds.player.audio;

import org.greenrobot.eventbus.EventBus;

import sg.weltatra.vds.activity.PlayerActivity;
import sg.weltatra.vds.bean.event.DownTimerEvent;
import sg.weltatra.vds.module.youtube.activity.YTBVideoPlayListActivity;
import sg.weltatra.vds.player.IPlayerListener;
import sg.weltatra.vds.player.PlayerManager;
import sg.weltatra.vds.player.playbar.PlayBar;
import sg.weltatra.vds.player.video.VideoPlayer;
import sg.weltatra.vds.utils.AudioTimeManager;
import sg.weltatra.vds.utils.YLog;
import sg.evsarix.vds_library.activity.ActivityStackManager;

public class AudioPlayer extends PlayerManager {


    /**
     * The holder class is loaded on the first call, so the instance is created then, and JVM class
     * initialization makes that creation happen only once.
     */
    public static PlayerManager getInstance() {
        return PlayerManagerHolder.INSTANCE;
    }

    public AudioPlayer() {
        initPlayer(false);
    }

    private static class PlayerManagerHolder {
        private static final PlayerManager INSTANCE = new AudioPlayer();
    }

    private AudioTimeManager audioTimeManager;


    private final AudioTimeManager.OnAudioTimeChangeListener timeListener = new AudioTimeManager.OnAudioTimeChangeListener() {

        @Override
        public void onFinish2() {
            pause();
            onPlayerReset();
            EventBus.getDefault().post(new DownTimerEvent(2, false));
        }

        @Override
        public void onTick2(long millisUntilFinished, long buffer, long duration) {
            notifyProgress(millisUntilFinished, buffer, duration);
        }
    };


    private void notifyProgress(long position, long buffer, long duration) {
        for (IPlayerListener l : listeners) {
            l.onPositionChanged(position, buffer, duration);
        }
    }

    @Override
    public void onPlayerReset() {
        for (IPlayerListener l : listeners) {
            l.onPlayerStart();
        }
    }

    @Override
    public void playIndex(int index) {
        super.playIndex(index);

        if (VideoPlayer.getInstance().isVideoPlayer()) {
            YLog.logPlayer("---->video in pip mode");
            ActivityStackManager.getInstance().finishActivitiesOfClass(PlayerActivity.class);
            ActivityStackManager.getInstance().finishActivitiesOfClass(YTBVideoPlayListActivity.class);
        }
        // PlayBar.getFloatingView throws IllegalArgumentException if PlayBar.with has not run, so
        // the bar must be set up before any index is played.
        autoPlayNext = 3;
        PlayBar.getFloatingView().show();
    }


    @Override
    public AudioTimeManager getTimeManager() {
        // The manager is created on first use, but timeListener is passed to addListener on every
        // call, not only when the manager is created.
        if (audioTimeManager == null)
            audioTimeManager = new AudioTimeManager();

        audioTimeManager.addListener(timeListener);
        return audioTimeManager;
    }
}
