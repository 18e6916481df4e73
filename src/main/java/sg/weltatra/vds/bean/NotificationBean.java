/*
 * Holds one notification strategy: id and name, int fields such as choseShow, viewShow,
 * downloadShow and noRemindShow, view and download URLs, title and content, timing settings with a
 * list of timing websites, and a language. toString prints each field, and clone builds a new bean
 * through the setters, copying each field.
 */
package sg.weltatra.vds.bean;

import java.util.List;

public class NotificationBean {
    private int id;
    private String vdsStrategyName;

    /**
     * These int fields default to 0, so any value never set reads as 0.
     */
    private int choseShow;

    private int closeRemainder;

    private int viewShow;

    private int intExtLink;

    private String viewUrl;

    private int downloadShow;

    private String downloadUrl;

    private int noRemindShow;

    private String title;

    private String content;

    private int timing;

    /**
     * timingMinute is a String, so any conversion to a number is left to callers.
     */
    private String timingMinute;

    /**
     * timingWebsite has no initializer and no lazy getter, so it reads null until set.
     */
    private List<String> timingWebsite;

    private String language;


    public int getChoseShow() {
        return choseShow;
    }

    public int getCloseRemainder() {
        return closeRemainder;
    }

    public String getContent() {
        return content;
    }

    public int getDownloadShow() {
        return downloadShow;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getId() {
        return id;
    }

    public int getIntExtLink() {
        return intExtLink;
    }

    public String getLanguage() {
        return language;
    }

    public int getNoRemindShow() {
        return noRemindShow;
    }

    public int getTiming() {
        return timing;
    }

    public String getTimingMinute() {
        return timingMinute;
    }

    public List<String> getTimingWebsite() {
        return timingWebsite;
    }

    public String getTitle() {
        return title;
    }

    public String getVdsStrategyName() {
        return vdsStrategyName;
    }

    public int getViewShow() {
        return viewShow;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setChoseShow(int choseShow) {
        this.choseShow = choseShow;
    }

    public void setCloseRemainder(int closeRemainder) {
        this.closeRemainder = closeRemainder;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDownloadShow(int downloadShow) {
        this.downloadShow = downloadShow;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntExtLink(int intExtLink) {
        this.intExtLink = intExtLink;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setNoRemindShow(int noRemindShow) {
        this.noRemindShow = noRemindShow;
    }

    public void setTiming(int timing) {
        this.timing = timing;
    }

    public void setTimingMinute(String timingMinute) {
        this.timingMinute = timingMinute;
    }

    public void setTimingWebsite(List<String> timingWebsite) {
        this.timingWebsite = timingWebsite;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVdsStrategyName(String vdsStrategyName) {
        this.vdsStrategyName = vdsStrategyName;
    }

    public void setViewShow(int viewShow) {
        this.viewShow = viewShow;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    /**
     * String fields are wrapped in single quotes, so a null prints as 'null' and an empty one as
     * ''; the list prints through its own toString.
     */
    @Override
    public String toString() {
        return "NotificationBean{" +
                "id=" + id +
                ", vdsStrategyName='" + vdsStrategyName + '\'' +
                ", choseShow=" + choseShow +
                ", closeRemainder=" + closeRemainder +
                ", viewShow=" + viewShow +
                ", intExtLink=" + intExtLink +
                ", viewUrl='" + viewUrl + '\'' +
                ", downloadShow=" + downloadShow +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", noRemindShow=" + noRemindShow +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", timing=" + timing +
                ", timingMinute='" + timingMinute + '\'' +
                ", timingWebsite=" + timingWebsite +
                ", language='" + language + '\'' +
                '}';
    }

    /**
     * This override never calls super.clone and the class does not implement Cloneable; it builds
     * a fresh bean instead, so no CloneNotSupportedException can arise.
     */
    @Override
    public NotificationBean clone() {
        // Strings and ints end up equal, but timingWebsite is the same list object, so changes to
        // the copy's list show in the original too; a new field must be added here and in toString
        // by hand or the copy drops it.
        NotificationBean bean1 = new NotificationBean();
        bean1.setId(this.id);
        bean1.setVdsStrategyName(this.vdsStrategyName);
        bean1.setChoseShow(this.choseShow);
        bean1.setCloseRemainder(this.closeRemainder);
        bean1.setViewShow(this.viewShow);
        bean1.setIntExtLink(this.intExtLink);
        bean1.setViewUrl(this.viewUrl);
        bean1.setDownloadShow(this.downloadShow);
        bean1.setDownloadUrl(this.downloadUrl);
        bean1.setNoRemindShow(this.noRemindShow);
        bean1.setTitle(this.title);
        bean1.setContent(this.content);
        bean1.setTiming(this.timing);
        // getTimingMinute returns the field as is, so this copies the same value as reading the
        // field directly.
        bean1.setTimingMinute(getTimingMinute());
        bean1.setTimingWebsite(this.timingWebsite);
        bean1.setLanguage(this.language);
        return bean1;
    }
}
