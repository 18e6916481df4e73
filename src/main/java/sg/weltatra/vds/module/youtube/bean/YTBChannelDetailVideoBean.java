/*
 * Holds one page of a channel's videos as YTBVideoItem entries. Alongside them it keeps the
 * channel's title, handle and subscriber count as strings, plus the continuation and click
 * tracking params that come with the page.
 */
package sg.weltatra.vds.module.youtube.bean;

import java.util.List;

public class YTBChannelDetailVideoBean {
    private String clickTrackingParams;
    private String continuation;
    private String title;
    private String channelHandle;
    private String subscriberCount;

    /**
     * Public flag that starts false; no method here reads or sets it, so it can only be changed
     * directly.
     */
    public boolean needReload = false;

    /**
     * Shares YTBVideoItem with the home and recommend beans, so getCoverImg behaves the same in
     * each list.
     */
    private List<YTBVideoItem> data;

    public String getChannelHandle() {
        return channelHandle;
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

    public String getSubscriberCount() {
        return subscriberCount;
    }

    public String getTitle() {
        return title;
    }

    public void setChannelHandle(String channelHandle) {
        this.channelHandle = channelHandle;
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

    public void setSubscriberCount(String subscriberCount) {
        this.subscriberCount = subscriberCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
