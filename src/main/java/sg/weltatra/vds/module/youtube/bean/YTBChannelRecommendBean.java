/*
 * Holds a page of recommended videos as YTBVideoItem entries with the continuation and click
 * tracking params that came with it, plus an appoint_url string kept as received.
 */
package sg.weltatra.vds.module.youtube.bean;

import java.io.Serializable;
import java.util.List;

public class YTBChannelRecommendBean implements Serializable {
    private String clickTrackingParams;
    private String continuation;
    private List<YTBVideoItem> data;
    private String appoint_url;

    /**
     * Public flag that starts false; it has no accessors, so it is read and written as a field.
     */
    public boolean needReload = false;

    public String getAppoint_url() {
        return appoint_url;
    }

    public String getClickTrackingParams() {
        return clickTrackingParams;
    }

    public String getContinuation() {
        return continuation;
    }

    public List<YTBVideoItem> getData() {
        return data;
    }

    public void setAppoint_url(String appoint_url) {
        this.appoint_url = appoint_url;
    }

    public void setClickTrackingParams(String clickTrackingParams) {
        this.clickTrackingParams = clickTrackingParams;
    }

    public void setContinuation(String continuation) {
        this.continuation = continuation;
    }

    public void setData(List<YTBVideoItem> data) {
        this.data = data;
    }
}
