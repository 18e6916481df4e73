package sg.weltatra.vds.module.youtube.bean;

import java.io.Serializable;

/**
 * Two values kept together, e.g. a quality label and its stream url in YTBVideoItem's
 * qualityList. Serializable because YTBVideoItem is; the values must be Serializable too.
 */
public class YTBPair<F, S> implements Serializable {

    private F first;
    private S second;

    public YTBPair() {
    }

    public YTBPair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }
}
