/*
 * Records recently played streams in the StreamHubRecentPlay table, one row per stream name, and
 * returns the 20 most recently updated.
 */
package sg.weltatra.vds.module.strehub.torrent;

import java.util.List;

import org.litepal.LitePal;

import sg.weltatra.vds.bean.StreamHubRecentPlay;
import sg.weltatra.vds.module.strehub.bean.StreamSubHomeBean;

public class RecentPlayUtils {
    private static RecentPlayUtils mInstance = null;
    private RecentPlayUtils(){

    }
    /**
     * The instance is created lazily on the first call, without any locking.
     */
    public static RecentPlayUtils getInstance(){
        if(mInstance==null)
            mInstance = new RecentPlayUtils();
        return mInstance;
    }

    /**
     * This is an upsert keyed on name: an existing row with the same name is updated, otherwise a
     * new row is inserted. updateTime is stored as a string of epoch milliseconds.
     */
    public void saveRecentPlay(StreamSubHomeBean.Meta data,int progress,String duration){
        StreamHubRecentPlay recent = new StreamHubRecentPlay();
        recent.setId_hub(data.id);
        recent.setName(data.name);
        recent.setHost(data.host);
        recent.setType(data.type);
        recent.setPoster(data.poster);
        recent.setUpdateTime(System.currentTimeMillis()+"");
        recent.setProgress(progress);
        recent.setDuration(duration);
        recent.saveOrUpdate("name = ?",data.name);
    }

    public void clearAll(){
        LitePal.deleteAll(StreamHubRecentPlay.class);
    }

    public List<StreamHubRecentPlay> getRecentPlays(){
        // updateTime is sorted as text, which gives the same order as numeric time while every
        // value has the same digit count.
        return LitePal.order("updateTime desc").limit(20).find(StreamHubRecentPlay.class);
    }

    /**
     * Nothing happens when no row has this name. Unlike saveRecentPlay, this leaves id_hub and
     * host as stored.
     */
    public void updateRecentPlay(StreamSubHomeBean.Meta data,int progress,String duration){
        StreamHubRecentPlay recent = LitePal.where("name = ?", data.name).findFirst(StreamHubRecentPlay.class);
        if(recent!=null) {
            recent.setName(data.name);
            recent.setType(data.type);
            recent.setPoster(data.poster);
            recent.setUpdateTime(System.currentTimeMillis() + "");
            recent.setProgress(progress);
            recent.setDuration(duration);
            if(recent.isSaved()){
                recent.update(recent.getId());
            }else{
                recent.save();
            }
        }
    }
}
