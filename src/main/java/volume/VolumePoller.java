package volume;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

/**
 * Reads the music stream's volume through AudioManager at the settings' interval, on the given
 * handler's thread, and tells the listener each time it differs from the last reading (the first
 * reading after start is always told).
 */
public class VolumePoller {
    private final Handler handler;
    private final AudioManager audioManager;
    private final VolumeSettings settings;
    private final VolumeListener listener;
    private float lastVolume = -1f;
    private boolean running;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            float volume = readVolume();
            if (volume != lastVolume) {
                lastVolume = volume;
                listener.onVolumeChanged(volume);
            }
            handler.postDelayed(this, settings.getPollIntervalMs());
        }
    };

    public VolumePoller(Handler handler, Context context, VolumeSettings settings, VolumeListener listener) {
        this.handler = handler;
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        this.settings = settings;
        this.listener = listener;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        lastVolume = -1f;
        handler.post(poll);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(poll);
    }

    private float readVolume() {
        if (audioManager == null) {
            return 0f;
        }
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (max <= 0) {
            return 0f;
        }
        return (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / max;
    }
}
