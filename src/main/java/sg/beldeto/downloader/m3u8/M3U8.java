package sg.beldeto.downloader.m3u8;

import java.util.ArrayList;
import java.util.List;

/**
 * A media playlist: the segments in play order, the fMP4 init segment if it has one, and the
 * separate audio playlist when the master playlist named one for the chosen variant.
 */
public class M3U8 {
    private final String url;
    private final List<M3U8Seg> segList = new ArrayList<>();
    private M3U8Seg initSeg;
    private M3U8 audio;

    public M3U8(String url) {
        this.url = url;
    }

    /**
     * The media playlist's own url (after redirects and the choice of a variant).
     */
    public String getUrl() {
        return url;
    }

    public List<M3U8Seg> getSegList() {
        return segList;
    }

    public void addSeg(M3U8Seg seg) {
        segList.add(seg);
    }

    /**
     * The EXT-X-MAP init segment of an fMP4 playlist, null for MPEG-TS segments.
     */
    public M3U8Seg getInitSeg() {
        return initSeg;
    }

    public void setInitSeg(M3U8Seg initSeg) {
        this.initSeg = initSeg;
    }

    public M3U8 getAudio() {
        return audio;
    }

    public void setAudio(M3U8 audio) {
        this.audio = audio;
    }

    /**
     * Segments in fragmented MP4 rather than MPEG-TS.
     */
    public boolean isFmp4() {
        return initSeg != null;
    }
}
