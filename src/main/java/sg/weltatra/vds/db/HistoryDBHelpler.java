/*
 * Static helpers over the LitePal HistoryInfo table for clearing, listing and URL lookups. The
 * search path fetches at most ten partial matches and drops repeated or empty URLs before
 * returning.
 */
package sg.weltatra.vds.db;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import sg.weltatra.vds.bean.HistoryInfo;

public class HistoryDBHelpler {

    public static void deleteAll(){
        LitePal.deleteAll(HistoryInfo.class);
    }

    public static List<HistoryInfo> findAll() {
        return LitePal.findAll(HistoryInfo.class);
    }


    /**
     * 根据URL查询历史记录
     */
    public static List<HistoryInfo> findByUrl(String url){
        List<HistoryInfo> historyInfoList = LitePal.where("url = ?",url).find(HistoryInfo.class);
        // Returns null rather than an empty list when nothing matches, so callers must check for
        // null.
        if(historyInfoList != null && historyInfoList.size() > 0){
            return historyInfoList;
        }
        return null;
    }

    /**
     * 根据URL查询历史记录
     */
    public static HistoryInfo findFirstByUrl(String url){
        return LitePal.where("url = ?",url).findFirst(HistoryInfo.class);
    }

    public static List<HistoryInfo> searchByUrl(String url){
        // Substring match via LIKE, newest first, at most 10 rows before deduplication, so fewer
        // than 10 may come back; null when nothing matches.
        List<HistoryInfo> infoList = LitePal.where("url like ?","%"+url+"%").limit(10).order("id desc").find(HistoryInfo.class);
        if(infoList != null && infoList.size() > 0){
            List<HistoryInfo> toReturnList = new ArrayList<>();
            for(HistoryInfo info:infoList){
                // Keeps the first, and so the newest, row for each URL.
                if(!containsUrl(toReturnList, info.getUrl())){
                    toReturnList.add(info);
                }
            }
            return toReturnList;
        }
        return null;
    }

    private static boolean containsUrl(List<HistoryInfo> infos, String url){
        // Reporting an empty URL as already present makes searchByUrl drop such rows.
        if(TextUtils.isEmpty(url)){//空URL跳过
            return true;
        }
        for(HistoryInfo info:infos){
            if(url.equals(info.getUrl())){
                return true;
            }
        }
        return false;
    }
}
