/*
 * Starts the app's screens with the Intent extras each one reads, and keeps the three playback
 * screens from stacking. Before opening the stream detail screen, the playlist screen or the
 * player, it finishes any open instance of the other two through ActivityStackManager. It calls
 * stopPlayersAndFinish so their playback stops first. Helpers such as startPlayer and
 * startPlayerAt only fill in defaults and forward to startPlayerActivity, which may reuse a
 * running video player instead of starting a new activity.
 */
package sg.weltatra.vds.utils;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.List;

import sg.weltatra.vds.activity.PlayerActivity;
import sg.weltatra.vds.base.BaseActivity;
import sg.weltatra.vds.module.downloadlocal.activity.DownloadActivity;
import sg.weltatra.vds.module.downloadlocal.activity.DownloadingActivity;
import sg.weltatra.vds.module.downloadlocal.activity.FolderDetailsActivity;
import sg.weltatra.vds.module.strehub.activity.StreamDetailActivity;
import sg.weltatra.vds.module.youtube.activity.ChannelDetailActivity;
import sg.weltatra.vds.module.youtube.activity.YTBVideoPlayListActivity;
import sg.weltatra.vds.module.youtube.bean.YTBChannelBean;
import sg.weltatra.vds.module.youtube.bean.YTBVideoItem;
import sg.weltatra.vds.player.playbar.PlayBar;
import sg.weltatra.vds.player.video.VideoPlayer;
import sg.evsarix.vds_library.activity.ActivityStackManager;

public class JumpUtils {

    /**
     * Each found activity is cast to BaseActivity; the loop sits inside the try, so an exception
     * from one class prints a stack trace and skips the classes after it.
     */
    private static void finishActivities(Class<?>[] classes){
        try {
            for(Class<?> clazz:classes){
                BaseActivity activity = (BaseActivity) ActivityStackManager.getInstance().findActivity(clazz);
                if(activity!=null){
                    activity.stopPlayersAndFinish();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void startChannelDetail(Context mContext, YTBChannelBean.ChannelData bean) {
        Intent intent = new Intent(mContext, ChannelDetailActivity.class);
        intent.putExtra("channel", bean);
        mContext.startActivity(intent);
    }

    public static void startDownloads(Context mContext) {
        // Type 0 is passed as the default download type.
        startDownloadsOfType(mContext,0);
    }

    public static void startDownloadsOfType(Context mContext,int type) {
        Intent intent = new Intent();
        intent.setClass(mContext, DownloadActivity.class);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    public static void startDownloading(Context mContext, int type, boolean isCloud) {
        Intent intent = new Intent(mContext, DownloadingActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("isCloud", isCloud);
        mContext.startActivity(intent);
    }

    public static void startFolderDetails(Context mContext, int id, String name) {
        Intent intent = new Intent();
        intent.setClass(mContext, FolderDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        mContext.startActivity(intent);
    }

    public static void startStreamDetailByMeta(Context mContext, String meta) {
        Intent intent = new Intent();
        // The key is spelled meteData, so the receiving screen must read that exact key.
        intent.putExtra("meteData", meta);
        intent.setClass(mContext, StreamDetailActivity.class);
        startPlayerIntent(mContext,intent);
    }

    public static void startStreamDetailByHash(Context mContext, String name, String hash) {
        Intent intent = new Intent();
        intent.putExtra("name",name);
        intent.putExtra("hash", hash);
        intent.setClass(mContext, StreamDetailActivity.class);
        startPlayerIntent(mContext,intent);
    }

    public static void startStreamDetailWithFiles(Context mContext, String fileInfoList, String path, String name, String hash, String icon) {
        Intent intent = new Intent();
        // Only this entry point sets type, here to 1; the meta and hash entries leave it unset.
        intent.putExtra("type",1);
        intent.putExtra("fileInfoList", fileInfoList);
        intent.putExtra("path", path);
        intent.putExtra("name", name);
        intent.putExtra("hash", hash);
        intent.putExtra("icon", icon);
        intent.setClass(mContext, StreamDetailActivity.class);
        startPlayerIntent(mContext,intent);
    }

    public static void startPlayerIntent(Context mContext, Intent intent){
        // Closes any player and playlist screen so StreamDetailActivity is the only playback
        // screen left.
        finishActivities(new Class[]{
                PlayerActivity.class,
                YTBVideoPlayListActivity.class
        });
        mContext.startActivity(intent);
    }

    public static void startPlayListByUrl(Context mContext, int currentTabType, String value) {
        Intent intent = new Intent();
        intent.setClass(mContext, YTBVideoPlayListActivity.class);
        intent.putExtra("type", currentTabType);
        intent.putExtra("playListUrl", value);
        startIntentFromDetail(mContext,intent);
    }

    public static void startPlayList(Context mContext, int type, List<YTBVideoItem> ytbVideoItems, int videoIndex) {
        Intent intent = new Intent();
        intent.setClass(mContext, YTBVideoPlayListActivity.class);
        intent.putExtra("type", type);
        // The list is cast to Serializable, so the List passed in must be a serializable
        // implementation such as ArrayList, or the cast throws ClassCastException.
        intent.putExtra("playList", (Serializable) ytbVideoItems);
        intent.putExtra("position", videoIndex);
        startIntentFromDetail(mContext,intent);
    }

    public static void startPlayListWithItem(Context mContext, int type, YTBVideoItem ytbVideoItem) {
        Intent intent = new Intent();
        intent.setClass(mContext, YTBVideoPlayListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("videoItem", ytbVideoItem);
        startIntentFromDetail(mContext,intent);
    }

    public static void startIntentFromDetail(Context mContext, Intent intent){
        // Closes any player and stream detail screen so the playlist screen opened next does not
        // stack on them.
        finishActivities(new Class[]{
                PlayerActivity.class,
                StreamDetailActivity.class
        });
        mContext.startActivity(intent);
    }

    public static void startPlayer(Context mContext, int from) {
        // An index of -1 means no playIndex extra is sent.
        startPlayerAt(mContext,from,-1);
    }

    public static void startPlayerAt(Context mContext, int from, int index) {
        startPlayerActivity(mContext,from,index,false,false);
    }

    /**
     * 启动 activity
     * @param mContext 上下文
     * @param from 启动类型
     * @param index 启动位置
     * @param isMute 是否静音
     */
    public static void startPlayerMuted(Context mContext, int from, int index, boolean isMute) {
        startPlayerActivity(mContext,from,index,isMute,false);
    }

    public static void startPlayerActivity(Context mContext, int from, int index, boolean isMute, boolean isDisableControl) {
        finishActivities(new Class[]{
                StreamDetailActivity.class,
                YTBVideoPlayListActivity.class
        });

        // When VideoPlayer reports a running video player, only the index is changed and no
        // activity is started, so from and isMute have no effect; index may be -1 here.
        if (VideoPlayer.getInstance().isVideoPlayer()) {
            VideoPlayer.getInstance().playIndex(index);
        }else{
            // Also asks the stack manager to finish YTBVideoPlayListActivity by class, in addition
            // to the finishActivities call above.
            ActivityStackManager.getInstance().finishActivitiesOfClass(YTBVideoPlayListActivity.class);

            YLog.logPlayer("startPlayerActivity。。。。。from = " + from);
            Intent intent = new Intent(mContext, PlayerActivity.class);
            intent.putExtra("from", from);
            intent.putExtra("isMute", isMute);
            // playIndex is only added for a real position; the default -1 leaves it out.
            if(index!=-1){
                intent.putExtra("playIndex",index);
            }
            mContext.startActivity(intent);

            // Hides the floating PlayBar view once the full player has been launched.
            PlayBar.getFloatingView().hide();
        }

    }

}
