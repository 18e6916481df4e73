// Stand-in for Cling UPnP (org.fourthline.cling), not served by any registry:
// the answer of GetPositionInfo: track length and elapsed time in seconds.
package org.fourthline.cling.support.model;

public class PositionInfo {
    private final long durationSeconds;
    private final long elapsedSeconds;
    private final String trackURI;

    public PositionInfo(long durationSeconds, long elapsedSeconds, String trackURI) {
        this.durationSeconds = durationSeconds;
        this.elapsedSeconds = elapsedSeconds;
        this.trackURI = trackURI;
    }

    /** Elapsed percent of the track, 0 when its length is unknown (a() is the callers' name). */
    public int a() {
        if (durationSeconds <= 0) return 0;
        return (int) Math.min(100, elapsedSeconds * 100 / durationSeconds);
    }

    /** Track length in seconds (e() is the callers' name). */
    public long e() {
        return durationSeconds;
    }

    /** Elapsed seconds (f() is the callers' name). */
    public long f() {
        return elapsedSeconds;
    }

    public String getTrackURI() {
        return trackURI;
    }

    @Override
    public String toString() {
        return "(PositionInfo) " + elapsedSeconds + "/" + durationSeconds + " " + trackURI;
    }
}
