// Stand-in for VLC (org.videolan.libvlc), whose native engine can't load here: a player that keeps its
// media, state, time (run by the clock), rate and tracks, and fires its events on the main Looper.
package org.videolan.libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.interfaces.IVLCVout;
import org.videolan.libvlc.util.VLCVideoLayout;

public class MediaPlayer {
    public static class Event {
        public static final int MediaChanged = 0x100;
        public static final int Opening = 0x102;
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;
        public static final int PositionChanged = 0x10c;
        public static final int LengthChanged = 0x111;

        public final int type;
        private final long arg1;
        private final float argf1;

        Event(int type, long arg1, float argf1) {
            this.type = type;
            this.arg1 = arg1;
            this.argf1 = argf1;
        }

        public long getTimeChanged() {
            return arg1;
        }

        public long getLengthChanged() {
            return arg1;
        }

        public float getPositionChanged() {
            return argf1;
        }

        public float getBuffering() {
            return argf1;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class TrackDescription {
        public final int id;
        public final String name;

        TrackDescription(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public enum ScaleType {
        SURFACE_BEST_FIT
    }

    private static final int IDLE = 0, PLAYING = 1, PAUSED = 2, STOPPED = 3;
    /** How often the time is reported while playing, in ms of the clock. */
    private static final long TICK = 250L;

    private final LibVLC libVLC;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private EventListener listener;
    private Media media;
    private int state = IDLE;
    private boolean released;
    /** The time at the last anchor, and the clock then; the time runs on from there while playing. */
    private long anchorTime;
    private long anchorClock;
    private float rate = 1f;
    private long length;
    private boolean probeFailed;
    private int videoWidth;
    private int videoHeight;
    private final List<TrackDescription> audioTracks = new ArrayList<>();
    private final List<TrackDescription> spuTracks = new ArrayList<>();
    private int audioTrack = -1;
    private int spuTrack = -1;
    private long spuDelay;
    private ScaleType videoScale = ScaleType.SURFACE_BEST_FIT;
    private VLCVideoLayout videoLayout;
    private TextureView videoView;

    private final IVLCVout vout = new IVLCVout() {
        @Override
        public boolean areViewsAttached() {
            return videoLayout != null;
        }

        @Override
        public void detachViews() {
            if (videoLayout != null && videoView != null) videoLayout.removeView(videoView);
            videoLayout = null;
            videoView = null;
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != PLAYING) return;
            long time = getTime();
            // With a length of 0 (media that isn't a local file, or one ffprobe couldn't read),
            // this branch never runs, so the time keeps growing and EndReached never fires, unlike
            // libVLC, where playback ends when the stream does.
            if (length > 0 && time >= length) {
                anchorTime = 0;
                state = STOPPED;
                fire(Event.TimeChanged, length, 0f);
                fire(Event.PositionChanged, 0, 1f);
                fire(Event.EndReached, 0, 0f);
                fire(Event.Stopped, 0, 0f);
                return;
            }
            fire(Event.TimeChanged, time, 0f);
            fire(Event.PositionChanged, 0, length > 0 ? (float) time / length : 0f);
            handler.postDelayed(this, TICK);
        }
    };

    public MediaPlayer(LibVLC libVLC) {
        this.libVLC = libVLC;
    }

    public LibVLC getLibVLC() {
        return libVLC;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public boolean hasMedia() {
        return media != null;
    }

    /** The current media, held once more for the caller, who releases it. */
    public IMedia getMedia() {
        if (media != null) media.retain();
        return media;
    }

    /**
     * Takes the media (held while it is current) and stops what played before. A local file is
     * probed with ffprobe for its length, picture size and tracks; other media have length 0.
     */
    public void setMedia(IMedia newMedia) {
        if (released) return;
        handler.removeCallbacks(tick);
        if (media != null) media.release();
        media = (Media) newMedia;
        if (media != null) media.retain();
        state = IDLE;
        anchorTime = 0;
        probe(media == null ? null : media.getFile());
        post(Event.MediaChanged, 0, 0f);
    }

    public void play() {
        if (released || media == null || state == PLAYING) return;
        if (probeFailed) {
            post(Event.EncounteredError, 0, 0f);
            return;
        }
        boolean fresh = state != PAUSED;
        if (fresh) {
            anchorTime = 0;
            post(Event.Opening, 0, 0f);
            post(Event.Buffering, 0, 100f);
        }
        anchorClock = SystemClock.uptimeMillis();
        state = PLAYING;
        post(Event.Playing, 0, 0f);
        if (fresh && length > 0) post(Event.LengthChanged, length, 0f);
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK);
    }

    public void pause() {
        if (state != PLAYING) return;
        anchorTime = getTime();
        state = PAUSED;
        handler.removeCallbacks(tick);
        post(Event.Paused, 0, 0f);
    }

    public void stop() {
        if (state == IDLE || state == STOPPED) return;
        handler.removeCallbacks(tick);
        state = STOPPED;
        anchorTime = 0;
        post(Event.Stopped, 0, 0f);
    }

    public void release() {
        if (released) return;
        handler.removeCallbacks(tick);
        state = IDLE;
        if (media != null) media.release();
        media = null;
        vout.detachViews();
        listener = null;
        released = true;
    }

    public boolean isPlaying() {
        return state == PLAYING;
    }

    /** The time in ms: where it was last set, plus the clock since, times the rate. */
    public long getTime() {
        long time = anchorTime;
        if (state == PLAYING) time += (long) ((SystemClock.uptimeMillis() - anchorClock) * rate);
        return length > 0 ? Math.min(time, length) : time;
    }

    /** The length in ms; 0 when unknown. */
    public long getLength() {
        return length;
    }

    /**
     * The fast flag is ignored and nothing is decoded: only the anchor moves, unlike libVLC, which
     * seeks the media itself.
     */
    public void setTime(long time, boolean fast) {
        if (media == null) return;
        anchorTime = Math.max(0, length > 0 ? Math.min(time, length) : time);
        anchorClock = SystemClock.uptimeMillis();
        post(Event.TimeChanged, anchorTime, 0f);
    }

    public void setRate(float rate) {
        if (rate <= 0) return;
        anchorTime = getTime();
        anchorClock = SystemClock.uptimeMillis();
        this.rate = rate;
    }

    public float getRate() {
        return rate;
    }

    public int getAudioTracksCount() {
        return audioTracks.isEmpty() ? 0 : audioTracks.size() + 1;
    }

    /** The audio tracks with "Disable" (-1) first, or null when the media has none. */
    public TrackDescription[] getAudioTracks() {
        return withDisable(audioTracks);
    }

    public int getAudioTrack() {
        return audioTrack;
    }

    public boolean setAudioTrack(int index) {
        if (index != -1 && find(audioTracks, index) == null) return false;
        audioTrack = index;
        return true;
    }

    public int getSpuTracksCount() {
        return spuTracks.isEmpty() ? 0 : spuTracks.size() + 1;
    }

    /** The subtitle tracks with "Disable" (-1) first, or null when the media has none. */
    public TrackDescription[] getSpuTracks() {
        return withDisable(spuTracks);
    }

    public int getSpuTrack() {
        return spuTrack;
    }

    public boolean setSpuTrack(int index) {
        if (index != -1 && find(spuTracks, index) == null) return false;
        spuTrack = index;
        return true;
    }

    /**
     * Always accepted and only stored; no subtitles are drawn here, so the delay has no visible
     * effect, unlike libVLC, which shifts the subtitle display.
     */
    public boolean setSpuDelay(long delay) {
        spuDelay = delay;
        return true;
    }

    public long getSpuDelay() {
        return spuDelay;
    }

    /**
     * Adds a subtitle (type 0) or audio (type 1) track from a file or address; a missing local file
     * is refused.
     */
    public boolean addSlave(int type, String path, boolean select) {
        if (media == null || path == null || (type != 0 && type != 1)) return false;
        Uri uri = Uri.parse(path);
        String scheme = uri.getScheme();
        if ((scheme == null || "file".equals(scheme)) && !new File(uri.getPath() == null ? path : uri.getPath()).isFile()) {
            return false;
        }
        List<TrackDescription> tracks = type == 0 ? spuTracks : audioTracks;
        int id = 0;
        for (TrackDescription t : audioTracks) id = Math.max(id, t.id + 1);
        for (TrackDescription t : spuTracks) id = Math.max(id, t.id + 1);
        String name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : path;
        tracks.add(new TrackDescription(id, name));
        if (select) {
            if (type == 0) spuTrack = id;
            else audioTrack = id;
        }
        return true;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    /** Puts a TextureView into the layout as the player's video view. */
    public void attachViews(VLCVideoLayout layout, Object displayManager, boolean subtitles, boolean textureView) {
        // The displayManager, subtitles and textureView arguments are ignored and the added
        // TextureView is never drawn on, unlike libVLC, which renders the decoded picture into the
        // layout.
        vout.detachViews();
        videoLayout = layout;
        videoView = new TextureView(layout.getContext());
        layout.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public TextureView getVideoView() {
        return videoView;
    }

    /**
     * Only stored; nothing reads it to resize the view, unlike libVLC, which scales the picture.
     */
    public void setVideoScale(ScaleType type) {
        videoScale = type;
    }

    /** {width, height} of the picture; 0 when unknown. */
    public int[] getVideoSize() {
        return new int[]{videoWidth, videoHeight};
    }

    private void post(final int type, final long arg1, final float argf1) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                fire(type, arg1, argf1);
            }
        });
    }

    private void fire(int type, long arg1, float argf1) {
        EventListener l = listener;
        if (l != null) l.onEvent(new Event(type, arg1, argf1));
    }

    private static TrackDescription find(List<TrackDescription> tracks, int id) {
        for (TrackDescription t : tracks) if (t.id == id) return t;
        return null;
    }

    private static TrackDescription[] withDisable(List<TrackDescription> tracks) {
        if (tracks.isEmpty()) return null;
        List<TrackDescription> all = new ArrayList<>();
        all.add(new TrackDescription(-1, "Disable"));
        all.addAll(tracks);
        return all.toArray(new TrackDescription[0]);
    }

    /**
     * Reads length, picture size and tracks of a local file with Debian's ffprobe. A file that
     * ffprobe can't read fails to play; without ffprobe nothing is known and the media still plays.
     */
    private void probe(File file) {
        length = 0;
        probeFailed = false;
        videoWidth = 0;
        videoHeight = 0;
        audioTracks.clear();
        spuTracks.clear();
        audioTrack = -1;
        spuTrack = -1;
        if (file == null) return;
        if (!file.isFile()) {
            probeFailed = true;
            return;
        }
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                    "format=duration:stream=index,codec_type,width,height:stream_tags=language",
                    "-of", "compact", file.getAbsolutePath()).redirectErrorStream(true).start();
            process.getOutputStream().close();
            List<String> lines = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) lines.add(line);
            }
            if (!process.waitFor(20, TimeUnit.SECONDS)) {
                process.destroy();
                return;
            }
            if (process.exitValue() != 0) {
                probeFailed = true;
                return;
            }
            for (String line : lines) {
                String kind = line.contains("|") ? line.substring(0, line.indexOf('|')) : line;
                Map<String, String> values = new HashMap<>();
                for (String part : line.split("\\|")) {
                    int eq = part.indexOf('=');
                    if (eq > 0) values.put(part.substring(0, eq), part.substring(eq + 1));
                }
                if ("format".equals(kind)) {
                    try {
                        length = (long) (Double.parseDouble(values.get("duration")) * 1000);
                    } catch (RuntimeException ignored) {
                    }
                } else if ("stream".equals(kind)) {
                    int index = toInt(values.get("index"));
                    String language = values.get("tag:language");
                    String name = "Track " + (index + 1) + (language == null || "und".equals(language) ? "" : " - [" + language + "]");
                    String type = values.get("codec_type");
                    if ("video".equals(type) && videoWidth == 0) {
                        videoWidth = toInt(values.get("width"));
                        videoHeight = toInt(values.get("height"));
                    } else if ("audio".equals(type)) {
                        audioTracks.add(new TrackDescription(index, name));
                        if (audioTrack == -1) audioTrack = index;
                    } else if ("subtitle".equals(type)) {
                        spuTracks.add(new TrackDescription(index, name));
                    }
                }
            }
        } catch (IOException e) {
            // No ffprobe: nothing is known about the file.
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static int toInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
