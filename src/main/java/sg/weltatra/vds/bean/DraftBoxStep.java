/*
 * Records one edit step as a LitePal row. It keeps a value before and after the change for clip
 * start, clip end and volume, plus a denoiser value, an option type, a save time and free text.
 * fromId is a plain int with no relation annotation. toString prints all twelve fields.
 */
package sg.weltatra.vds.bean;

import org.litepal.crud.LitePalSupport;

public class DraftBoxStep extends LitePalSupport {
    private int id;
    private int fromId;
    /**
     * The meaning of its values is not defined in this class.
     */
    private int optionType;
    private long saveTime;
    /**
     * Each change is kept as a From/To pair, so both the earlier and the new value of clip start,
     * clip end and volume can be read from the step alone.
     */
    private long clipStartFrom;
    private long clipStartTo;
    private long clipEndFrom;
    private long clipEndTo;
    private float volumeFrom;
    private float volumeTo;
    /**
     * A single value, not a pair, unlike the clip and volume fields.
     */
    private int denoiser;
    /**
     * Free-form text that this class never parses.
     */
    private String other;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFromId() {
        return fromId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public int getOptionType() {
        return optionType;
    }

    public void setOptionType(int optionType) {
        this.optionType = optionType;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public long getClipStartFrom() {
        return clipStartFrom;
    }

    public void setClipStartFrom(long clipStartFrom) {
        this.clipStartFrom = clipStartFrom;
    }

    public long getClipStartTo() {
        return clipStartTo;
    }

    public void setClipStartTo(long clipStartTo) {
        this.clipStartTo = clipStartTo;
    }

    public long getClipEndFrom() {
        return clipEndFrom;
    }

    public void setClipEndFrom(long clipEndFrom) {
        this.clipEndFrom = clipEndFrom;
    }

    public long getClipEndTo() {
        return clipEndTo;
    }

    public void setClipEndTo(long clipEndTo) {
        this.clipEndTo = clipEndTo;
    }

    public float getVolumeFrom() {
        return volumeFrom;
    }

    public void setVolumeFrom(float volumeFrom) {
        this.volumeFrom = volumeFrom;
    }

    public float getVolumeTo() {
        return volumeTo;
    }

    public void setVolumeTo(float volumeTo) {
        this.volumeTo = volumeTo;
    }

    public int getDenoiser() {
        return denoiser;
    }

    public void setDenoiser(int denoiser) {
        this.denoiser = denoiser;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    @Override
    public String toString() {
        return "DraftBoxStep{" +
                "id=" + id +
                ", fromId=" + fromId +
                ", optionType=" + optionType +
                ", saveTime=" + saveTime +
                ", clipStartFrom=" + clipStartFrom +
                ", clipStartTo=" + clipStartTo +
                ", clipEndFrom=" + clipEndFrom +
                ", clipEndTo=" + clipEndTo +
                ", volumeFrom=" + volumeFrom +
                ", volumeTo=" + volumeTo +
                ", denoiser=" + denoiser +
                ", other='" + other + '\'' +
                '}';
    }
}
