/*
 * Extends AdsInfoBean with a torrent search hit: hash, name, counts, size, uploader, type, time,
 * source, magnet link and parsed file info.
 */
package sg.weltatra.vds.module.strehub.bean;

import com.welnezo.bencode.bean.FileInfoList;

import sg.weltatra.vds.bean.AdsInfoBean;

public class TorrentSearchResult extends AdsInfoBean {


    public String hash;
    public String name;
    public int down_num;
    public String size;
    public String author;
    public String type;
    public String up_time;
    public String source;
    public int resources_num;
    public String magnet_uri;

    public FileInfoList fileInfoList;
    public int fileCount;

    /**
     * The title is simply name.
     */
    public String getTitle() {
        return name;
    }
}
