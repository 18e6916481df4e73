// Stand-in for Cling UPnP (org.fourthline.cling), not served by any registry: a renderer on the network,
// played by the stand-in itself: it keeps what it was told to play, its state, position (by the clock) and volume.
package org.fourthline.cling.model.meta;

import android.net.Uri;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import org.fourthline.cling.model.types.DeviceType;

public class Device {
    public static final String NO_MEDIA_PRESENT = "NO_MEDIA_PRESENT";
    public static final String STOPPED = "STOPPED";
    public static final String PLAYING = "PLAYING";
    public static final String PAUSED_PLAYBACK = "PAUSED_PLAYBACK";

    private final String friendlyName;
    private final DeviceType type;
    private String uri;
    private String title;
    private String state = NO_MEDIA_PRESENT;
    private long durationSeconds;
    /** Elapsed ms at the last anchor, and the clock then; while playing the position runs on from there. */
    private long anchorMs;
    private long anchorClock;
    private int volume = 50;

    public Device(String friendlyName, DeviceType type) {
        this.friendlyName = friendlyName;
        this.type = type;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    /** The device's type (v() is the name the callers use). */
    public DeviceType v() {
        return type;
    }

    /**
     * Takes the address to play (SetAVTransportURI). A local file's length is read with Debian's
     * ffprobe; other addresses have length 0 (unknown).
     */
    public synchronized void setTransportUri(String uri, String title) {
        this.uri = uri;
        this.title = title;
        state = STOPPED;
        anchorMs = 0;
        durationSeconds = probeSeconds(uri);
    }

    public synchronized String getTransportUri() {
        return uri;
    }

    public synchronized String getTransportTitle() {
        return title;
    }

    public synchronized String getTransportState() {
        update();
        return state;
    }

    public synchronized void play() {
        update();
        if (uri == null || PLAYING.equals(state)) return;
        anchorClock = SystemClock.uptimeMillis();
        state = PLAYING;
    }

    public synchronized void pause() {
        update();
        if (!PLAYING.equals(state)) return;
        anchorMs = elapsedMs();
        state = PAUSED_PLAYBACK;
    }

    public synchronized void stop() {
        if (uri == null) return;
        state = STOPPED;
        anchorMs = 0;
    }

    public synchronized void seek(long seconds) {
        update();
        long ms = Math.max(0, seconds * 1000);
        anchorMs = durationSeconds > 0 ? Math.min(ms, durationSeconds * 1000) : ms;
        anchorClock = SystemClock.uptimeMillis();
    }

    public synchronized long getElapsedSeconds() {
        update();
        return elapsedMs() / 1000;
    }

    public synchronized long getDurationSeconds() {
        return durationSeconds;
    }

    public synchronized int getVolume() {
        return volume;
    }

    public synchronized void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
    }

    /** At the end of a known length the renderer stops there. */
    private void update() {
        if (PLAYING.equals(state) && durationSeconds > 0 && elapsedMs() >= durationSeconds * 1000) {
            anchorMs = durationSeconds * 1000;
            state = STOPPED;
        }
    }

    private long elapsedMs() {
        long ms = anchorMs;
        if (PLAYING.equals(state)) ms += SystemClock.uptimeMillis() - anchorClock;
        return durationSeconds > 0 ? Math.min(ms, durationSeconds * 1000) : ms;
    }

    private static long probeSeconds(String uri) {
        if (uri == null) return 0;
        Uri parsed = Uri.parse(uri);
        String scheme = parsed.getScheme();
        if (scheme != null && !"file".equals(scheme)) return 0;
        File file = new File(parsed.getPath() == null ? uri : parsed.getPath());
        if (!file.isFile()) return 0;
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=noprint_wrappers=1:nokey=1", file.getAbsolutePath()).redirectErrorStream(true).start();
            process.getOutputStream().close();
            String line;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                line = reader.readLine();
            }
            if (!process.waitFor(20, TimeUnit.SECONDS)) {
                process.destroy();
                return 0;
            }
            if (process.exitValue() != 0 || line == null) return 0;
            return (long) Double.parseDouble(line.trim());
        } catch (IOException | NumberFormatException e) {
            return 0;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return 0;
        }
    }

    @Override
    public String toString() {
        return "(Device) " + friendlyName + " " + type;
    }
}
