/*
 * Wraps a list of stream entries as sent by a source, each with its link fields (url, infoHash,
 * fileIdx, magnetUri) plus parsed torrent file info. Each entry also carries local download state
 * that starts at sentinel or zero values. getTitle builds a one-line display title from the text
 * fields, and HashEnable pairs a hash with a file number.
 */
package sg.weltatra.vds.module.strehub.bean;

import android.text.TextUtils;

import com.welnezo.bencode.bean.FileInfoList;

import java.util.List;

public class StreamSubUrlBean {

    public List<Streams> streams;

    public static class Streams{
        public String url;
        public String externalUrl;
        public String name;
        public String title;
        public String description;
        public String infoHash;
        public int fileIdx;
        public String size;
        public boolean hashEnable;
        public String magnetUri;

        public FileInfoList fileInfoList;
        public int fileCount;

        public String source;
        public String finalUrl = "";
        public String getTitle(){
            // Takes the first non-empty of title, then description, else name, which may itself be
            // null or empty.
            String value = "";
            if(!TextUtils.isEmpty(title)){
                value = title;
            }else if(!TextUtils.isEmpty(description)){
                value = description;
            }else {
                value = name;
            }
            // A null name becomes "", so the method never returns null, and line breaks are
            // removed before the cut below.
            value = (value == null ? "" : value).replace("\n","");
            // Drops the marker character and everything after it; for "Movie 1080p\n" + marker + "
            // 12" the result is "Movie 1080p".
            int index = value.indexOf("\uD83D\uDC64");
            if(index > -1){
                value = value.substring(0,index);
            }
            return value;
        }


        /**
         * -1 marks no download item and no download state yet.
         */
        public int itemID = -1;
        public int downState = -1;
        public String downSpeed = "";
        public String downSpeedVip = "";
        public float downProgress = 0;
    }

    public static class HashEnable{
        public String hash;
        public int file;
    }
}
