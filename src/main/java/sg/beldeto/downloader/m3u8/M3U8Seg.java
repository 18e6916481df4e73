package sg.beldeto.downloader.m3u8;

/**
 * One segment of a media playlist: its absolute url, its length, and the AES-128 key it is
 * encrypted with, if any.
 */
public class M3U8Seg {
    private final String url;
    private final float duration;
    private final long sequence;
    private final String keyUrl;
    private final String keyIv;

    public M3U8Seg(String url, float duration, long sequence, String keyUrl, String keyIv) {
        this.url = url;
        this.duration = duration;
        this.sequence = sequence;
        this.keyUrl = keyUrl;
        this.keyIv = keyIv;
    }

    public String getUrl() {
        return url;
    }

    public float getDuration() {
        return duration;
    }

    /**
     * Media sequence number; the IV of an AES-128 segment without its own IV.
     */
    public long getSequence() {
        return sequence;
    }

    /**
     * Absolute url of the AES-128 key, null for a segment in the clear.
     */
    public String getKeyUrl() {
        return keyUrl;
    }

    /**
     * The IV attribute as written ("0x..."), null when the sequence number is the IV.
     */
    public String getKeyIv() {
        return keyIv;
    }
}
