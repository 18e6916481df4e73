/*
 * Wraps an ExoPlayer instance that plays one progressive media URL and reports playback to a
 * PlayerListener. loadMedia sets the source, registers eventListener and prepares it paused, while
 * play, pause and togglePlayback drive playWhenReady. The event listener mirrors the player's
 * playing and ended state into fields and starts or stops a handler loop that forwards the
 * position every 200 ms while playing. release stops the player and cancels that loop.
 */
package sg.weltatra.vds.clip.utils;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class PlayerMager {
    private boolean playing = false;
    private boolean ended = false;
    // When non-zero, reported instead of the player's own duration
    public long durationOverride = 0;

    /**
     * Keeps the playing and ended fields in step with the player, since togglePlayback, isEnded
     * and reportPosition read those fields.
     */
    Player.EventListener eventListener = new Player.EventListener() {
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            playing = isPlaying;
            listener.onPlayingChanged(isPlaying);

            // Removing before posting leaves at most one polling chain queued, even if isPlaying
            // is reported true twice; when playback stops the chain simply ends.
            handler.removeCallbacks(positionUpdater);
            if (isPlaying) {
                handler.post(positionUpdater);
            }
        }

        @Override
        public void onPlayWhenReadyChanged(boolean pwr, int r) {}

        @Override
        public void onPlaybackStateChanged(int state) {
            // Only STATE_ENDED sets the flag; any other state, such as buffering after a seek
            // back, clears it.
            if (state == Player.STATE_ENDED) {
                ended = true;
            } else {
                ended = false;
            }
        }
    };

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so position
     * callbacks arrive on that thread.
     */
    Handler handler = new Handler();
    // Reports the playback position every 200 ms while playing
    Runnable positionUpdater = new Runnable() {
        @Override
        public void run() {
            reportPosition();
            // The runnable reschedules itself; the chain ends only through removeCallbacks in
            // onIsPlayingChanged or release.
            handler.postDelayed(this, 200);
        }
    };

    private SimpleExoPlayer player;
    private DataSource.Factory dataSourceFactory;

    private PlayerListener listener;

    public PlayerMager(Context context, PlayerListener listener) {
        if (player == null) {
            this.listener = listener;
            player = new SimpleExoPlayer.Builder(context).build();
            dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "vds"));
        }
    }

    private void reportPosition() {
        // A run already queued when playback stopped reports nothing.
        if (!playing) return;
        long current = player.getCurrentPosition();
        listener.onPositionChanged(current);
    }

    public long getDuration() {
        // For example, with durationOverride at 5000 this returns 5000 whatever the player knows;
        // otherwise ExoPlayer's value passes through unchanged.
        if (durationOverride != 0) return durationOverride;
        if (player != null)
            return player.getDuration();
        return 0;
    }

    public void pause() {
        if (player != null)
            player.setPlayWhenReady(false);
    }

    public void play() {
        if (player != null) {
            player.setPlayWhenReady(true);
            // prepare() takes the player out of the idle state, for example after a stop or error,
            // so playback can begin.
            player.prepare();
        }
    }

    public boolean isEnded() {
        return ended;
    }

    public void togglePlayback() {
        // Decides from the reported playing flag, not playWhenReady, so while buffering after
        // play() this calls play() again.
        if (this.playing) {
            pause();
        } else {
            play();
        }
    }

    public void release() {
        if (player != null) {
            // stop(true) also clears the media; after release() the player must not be used again.
            player.stop(true);
            player.release();
        }
        handler.removeCallbacks(positionUpdater);
    }

    public void seekTo(long position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    /**
     * Replaces any current item and loads the new one paused; state callbacks only start once this
     * has registered eventListener.
     */
    public void loadMedia(String url) {
        player.clearMediaItems();
        ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(url));
        player.setMediaSource(videoSource);
        player.addListener(eventListener);
        player.setPlayWhenReady(false);
        player.prepare();
    }

    public interface PlayerListener {
        void onPositionChanged(long position);

        void onPlayingChanged(boolean nowPlaying);
    }
}
