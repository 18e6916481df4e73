/*
 * Static LitePal lookups for saved FavoritesInfo records: either every record, or the first one
 * whose url column equals the given value.
 */
package sg.weltatra.vds.download;

import java.util.List;

import org.litepal.LitePal;

import sg.weltatra.vds.bean.FavoritesInfo;

public class FavoritesDBHelpler {

    /**
     * 查询所有收藏
     */
    public static List<FavoritesInfo> findAll() {
        return LitePal.findAll(FavoritesInfo.class);
    }

    /**
     * Returns null when url is null, nothing matches, or the query throws; with several matches
     * the first is returned.
     */
    public static FavoritesInfo findByUrl(String url) {
        if (url == null) return null;
        try {
            List<FavoritesInfo> playLists = LitePal.where("url = ?", url).find(FavoritesInfo.class);
            if (null != playLists && playLists.size() > 0) {
                return playLists.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
