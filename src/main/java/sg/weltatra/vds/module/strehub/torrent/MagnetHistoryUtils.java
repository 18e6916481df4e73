/*
 * Static wrappers around LitePal for the MagnetHistory table: delete one row by id, delete every
 * row, or load all rows.
 */
package sg.weltatra.vds.module.strehub.torrent;

import java.util.List;

import org.litepal.LitePal;

import sg.weltatra.vds.bean.MagnetHistory;

public class MagnetHistoryUtils {

    public static void deleteById(int id_magnet_history){
        LitePal.delete(MagnetHistory.class,id_magnet_history);
    }

    public static void deleteAll(){
        LitePal.deleteAll(MagnetHistory.class);
    }

    public static List<MagnetHistory> findAll(){
        return LitePal.findAll(MagnetHistory.class);
    }
}
