/*
 * Keeps a tracker list with the time it was stored.
 */
package sg.weltatra.vds.module.strehub.bean;

import java.util.ArrayList;
import java.util.List;

public class TrackerBean {

    public long updateTime;
    public List<String> trackerList;

    public List<String> getTrackerList(){
        // A missing list yields a fresh empty list that is not stored, so items added to it are
        // lost.
        return trackerList == null ? new ArrayList<>() : trackerList;
    }

    public boolean isUpdate(){
        // True once more than 3,600,000 ms (one hour) has passed since updateTime; with updateTime
        // 0 it is always true.
        return  System.currentTimeMillis() - updateTime > 1000 * 60 * 60;
    }
}
