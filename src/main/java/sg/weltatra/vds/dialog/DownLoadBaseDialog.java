/*
 * Base for download dialogs that adds two analytics helpers; each packs its arguments into a
 * single "tag" string and reports it under a fixed event name through DataCollectionTool.
 */
package sg.weltatra.vds.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import sg.weltatra.vds.base.BaseDialog;
import sg.weltatra.vds.datacollection.DataCollectionTool;

public class DownLoadBaseDialog extends BaseDialog {
    public DownLoadBaseDialog(@NonNull Context context) {
        super(context);
    }

    protected void trackFileShow(String type,String url,int fileNum){
        Map<String,String> params = new HashMap();
        // E.g. type "picture", fileNum 5 and url "" give "type: picture, fileNum: 5, url: ".
        params.put("tag","type: "+type+", "+"fileNum: "+fileNum+", "+"url: "+url);
        DataCollectionTool.report("home_download_plan_show_file",params);
    }

    protected void trackTypeShow(int vide,int audio,int picture){
        Map<String,String> params = new HashMap();
        params.put("tag","video: "+vide+", "+"audio: "+audio+", "+"picture: "+picture);
        DataCollectionTool.report("home_download_plan_show_type",params);
    }
}
