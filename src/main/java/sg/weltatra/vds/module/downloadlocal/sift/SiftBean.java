/*
 * Carries the attributes that SiftUtils filters on for one picture or download task; id is used to
 * find the original item again after filtering.
 */
package sg.weltatra.vds.module.downloadlocal.sift;

public class SiftBean {
    public int id;
    public String source;
    public long downloadDate;
    public long length;
    public int quality;
    public boolean playState;
    public boolean fileType;

    @Override
    public String toString() {
        return "SiftBean{" +
                ", source='" + source + '\'' +
                ", downloadDate=" + downloadDate +
                ", length=" + length +
                ", quality=" + quality +
                ", playState=" + playState +
                ", fileType=" + fileType +
                '}';
    }
}
