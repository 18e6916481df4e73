package sg.weltatra.vds.player.track;

import java.io.File;
import java.io.Serializable;

/**
 * Serializable list-row model for TrackAdapter. Constructors set name, select, and either a player
 * track id or a url. Fields are public and mutable.
 */
public class TrackData implements Serializable {
    public String name;
    public String url;
    /**
     * TrackAdapter toggles this flag in place when a row is tapped.
     */
    public boolean select = false;
    public int id;
    public int type = 0; //0:文件夹 1：文件
    public File spuFile = null;

    public TrackData(){
    }

    public TrackData(int id,String name,boolean select){
        this.id = id;
        this.name = name;
        this.select = select;
    }
    public TrackData(String name, String url, boolean select){
        this.url = url;
        this.name = name;
        this.select = select;
    }
}
