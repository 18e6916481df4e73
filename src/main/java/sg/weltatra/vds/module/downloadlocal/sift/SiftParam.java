/*
 * Holds the filter choices for one list: a source string plus one selected index per filter, where
 * -1 means that filter is off. reset returns every field to that off state, and hasCondition
 * reports whether any filter is on.
 */
package sg.weltatra.vds.module.downloadlocal.sift;

import android.text.TextUtils;

public class SiftParam {
    public String source;
    /**
     * Each index is an option position that SiftUtils maps to a concrete threshold or flag; -1
     * makes it skip that filter.
     */
    public int downloadDateIndex = -1;
    public int lengthIndex = -1;
    public int qualityIndex = -1;
    public int playStateIndex = -1;
    public int fileTypeIndex = -1;

    /**
     * Copies every field; a null argument copies a fresh instance, which has the same effect as
     * reset.
     */
    public void copyFrom(SiftParam param) {
        if (param == null) {
            param = new SiftParam();
        }
        this.source = param.source;
        this.downloadDateIndex = param.downloadDateIndex;
        this.lengthIndex = param.lengthIndex;
        this.qualityIndex = param.qualityIndex;
        this.playStateIndex = param.playStateIndex;
        this.fileTypeIndex = param.fileTypeIndex;
    }

    public boolean hasCondition() {
        return !TextUtils.isEmpty(this.source) || this.downloadDateIndex != -1 || this.lengthIndex != -1 || this.qualityIndex != -1 || this.playStateIndex != -1 || this.fileTypeIndex != -1;
    }

    public void reset() {
        this.source = null;
        this.downloadDateIndex = -1;
        this.lengthIndex = -1;
        this.qualityIndex = -1;
        this.playStateIndex = -1;
        this.fileTypeIndex = -1;
    }

    @Override
    public String toString() {
        return "SiftParam{" +
                "source='" + source + '\'' +
                ", indexDownLoadData=" + downloadDateIndex +
                ", indexLength=" + lengthIndex +
                ", indexQuality=" + qualityIndex +
                ", indexPlayState=" + playStateIndex +
                ", indexFileType=" + fileTypeIndex +
                '}';
    }
}
