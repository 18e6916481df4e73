/*
 * LitePal-stored record of one magnet string and its update time; extending LitePalSupport gives
 * it LitePal's save and delete calls, and updateTime is a long callers can sort by.
 */
package sg.weltatra.vds.bean;

import org.litepal.crud.LitePalSupport;

public class MagnetHistory extends LitePalSupport {

    private int id;
    private String magnet;
    private long updateTime;

    public int getId() {
        return id;
    }

    public String getMagnet() {
        return magnet;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMagnet(String magnet) {
        this.magnet = magnet;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
