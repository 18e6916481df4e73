/*
 * Represents a download record whose progress, speed and, when unset, file size come from an
 * attached VideoTaskItem instead of DownloadTask's stored fields. Every other override here only
 * calls the DownloadTask version and changes nothing. setVideoTaskItem must be called before
 * getProgressSize or getSpeed, because both read the item without a null check. getFileSize works
 * without an item.
 */
package sg.weltatra.vds.bean;

import android.text.TextUtils;

import org.schabi.newpipe.util.Utility;

import sg.beldeto.downloader.model.VideoTaskItem;

public class DownloadTaskM3u8 extends DownloadTask {

    /**
     * Source for progress, speed and size; it stays null until setVideoTaskItem is called.
     */
    private VideoTaskItem videoTaskItem;



    /**
     * This and the other overrides that just call super keep DownloadTask's behaviour. For
     * example, setState still rewrites errstr, and getVurl still turns null into an empty string.
     */
    @Override
    public void setVurl(String vurl) {
        super.setVurl(vurl);
    }

    @Override
    public String getVname() {
        return super.getVname();
    }

    @Override
    public void setVname(String vname) {
        super.setVname(vname);
    }

    @Override
    public String getVurl() {
        return super.getVurl();
    }

    @Override
    public String getAname() {
        return super.getAname();
    }

    @Override
    public void setAname(String aname) {
        super.setAname(aname);
    }

    @Override
    public String getAurl() {
        return super.getAurl();
    }

    @Override
    public void setAurl(String aurl) {
        super.setAurl(aurl);
    }

    @Override
    public String getCachepath() {
        return super.getCachepath();
    }

    @Override
    public void setCachepath(String cachepath) {
        super.setCachepath(cachepath);
    }

    @Override
    public void setFromweb(String fromweb) {
        super.setFromweb(fromweb);
    }

    @Override
    public int getMixVideo() {
        return super.getMixVideo();
    }

    @Override
    public void setMixVideo(int mixVideo) {
        super.setMixVideo(mixVideo);
    }

    @Override
    public String getKbs() {
        return super.getKbs();
    }

    @Override
    public boolean isSelected() {
        return super.isSelected();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }

    @Override
    public String getErrstr() {
        return super.getErrstr();
    }

    @Override
    public String getPlaytime() {
        return super.getPlaytime();
    }

    @Override
    public String getQuality() {
        return super.getQuality();
    }

    @Override
    public String getSuffix() {
        return super.getSuffix();
    }

    @Override
    public String getTimers() {
        return super.getTimers();
    }

    @Override
    public String getFormat() {
        return super.getFormat();
    }

    @Override
    public String getDownloadtime() {
        return super.getDownloadtime();
    }

    @Override
    public String getFromwebType() {
        return super.getFromwebType();
    }

    @Override
    public String getPrivacy() {
        return super.getPrivacy();
    }

    @Override
    public boolean isAudio() {
        return super.isAudio();
    }

    @Override
    public int getId() {
        return super.getId();
    }

    @Override
    public String getName() {
        return super.getName();
    }

    @Override
    public String getIcon() {
        return super.getIcon();
    }

    @Override
    public String getFromstr() {
        return super.getFromstr();
    }

    @Override
    public String getFromweb() {
        return super.getFromweb();
    }

    @Override
    public String getFilepath() {
        return super.getFilepath();
    }

    public VideoTaskItem getVideoTaskItem() {
        return videoTaskItem;
    }

    public void setVideoTaskItem(VideoTaskItem videoTaskItem) {
        this.videoTaskItem = videoTaskItem;
    }

    @Override
    public void setState(int state) {
        super.setState(state);
    }

    @Override
    public int getState() {
        return super.getState();
    }

    @Override
    public long getSaveTime() {
        return super.getSaveTime();
    }

    /**
     * Ignores the stored progressSize, so setProgressSize has no effect on what this returns.
     * Throws NullPointerException when no item is attached.
     */
    @Override
    public float getProgressSize() {
        return videoTaskItem.v();
    }

    /**
     * Fills an empty stored size lazily. If the item's F() is above 0, Utility.formatBytes turns
     * it into text, which is saved through setFileSize so later calls return it directly. With no
     * item, or F() of 0 or less, the empty string is returned and the check repeats on the next
     * call.
     */
    @Override
    public String getFileSize() {
        String filesize = super.getFileSize();
        if (TextUtils.isEmpty(filesize)){
            if ( videoTaskItem != null && videoTaskItem.F() > 0) {
                filesize = Utility.formatBytes(videoTaskItem.F());
                setFileSize(filesize);
            }
        }
        return filesize;
    }

    /**
     * Replaces the base class's constant 0 with the item's y() cast to long, and needs a non-null
     * item.
     */
    @Override
    public long getSpeed() {
        return (long) videoTaskItem.y();
    }

    @Override
    public void setType(int type) {
        super.setType(type);
    }

    @Override
    public int getType() {
        return super.getType();
    }
}
