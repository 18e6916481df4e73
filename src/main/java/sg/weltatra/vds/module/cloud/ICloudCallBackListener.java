/*
 * Receives a folder listing, or null when loading fails, and a load-finished flag; CloudFolderList
 * implements it.
 */
package sg.weltatra.vds.module.cloud;

import java.util.List;

import sg.weltatra.vds.bean.CloudFileBean;

/**
 * 关联 GoogleDriveUtils DropboxUtils
 */
public interface ICloudCallBackListener {

    void onFilesLoaded(List<CloudFileBean> files);

    //加载结束
    void onLoadFinished(boolean success);
}
