/*
 * Wraps LitePal queries and updates for download tasks, folders, playlists and download records,
 * and carries out the side effects of deletion. The reorder methods rewrite sortNum inside a
 * transaction, so list queries sorted by sortNum descending return items in the order given.
 * Deleting a task pauses an active download and removes the row and its files. It then takes the
 * task out of the active player's playlist and advances playback when needed. Most list queries
 * select rows with state 1 and filter by type and isPrivate.
 */
package sg.weltatra.vds.db;

import android.content.ContentValues;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.util.List;

import org.litepal.LitePal;
import org.schabi.newpipe.App;
import org.videolan.libvlc.util.Extensions;

import sg.weltatra.vds.bean.DownloadPars;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.FolderBean;
import sg.weltatra.vds.bean.PlayListData;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.download.DownloadService;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.player.PlayerManager;
import sg.weltatra.vds.utils.Util;
import sg.weltatra.vds.utils.VDSUtils;
import sg.weltatra.vds.utils.YLog;

public class DbHelperDownLoadTask {

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class loading makes
     * that creation thread-safe.
     */
    private static class Holder{
        private static final DbHelperDownLoadTask instance = new DbHelperDownLoadTask();
    }

    public static DbHelperDownLoadTask getInstance(){
        return Holder.instance;
    }

    /**
     * Linear search by id; returns null when no folder matches.
     */
    private FolderBean findFolderById(List<FolderBean> folderBeans, int id){
        for(FolderBean folderBean:folderBeans){
            if(folderBean.getId() == id){
                return folderBean;
            }
        }
        return null;
    }

    /**
     * The ids of the given DownloadTask entries are looked up among stored folders. Entries with
     * no matching folder are skipped but still count toward position.
     */
    public void updateFolderSortOrder(List<DownloadTask> tasks){
        List<FolderBean> folders = getFolders(false, false);
        try {
            LitePal.beginTransaction();
            int size = tasks.size();
            for(int i = 0;i<size;i++){
                DownloadTask downloadTask = tasks.get(i);
                FolderBean folderBean = findFolderById(folders, downloadTask.getId());
                if(folderBean != null){
                    //更新排序
                    ContentValues values = new ContentValues();
                    // Position i gets size - i, so with 3 entries the first gets 3 and the last
                    // gets 1, matching the sortNum desc order used by the folder query.
                    values.put("sortNum", size-i);
                    LitePal.update(FolderBean.class,values, folderBean.getId());
                }
            }
            // If this call is not reached, endTransaction in finally rolls back, so an exception
            // mid-loop leaves every sortNum unchanged.
            LitePal.setTransactionSuccessful();
        }finally {
            LitePal.endTransaction();
        }
    }

    /**
     * 更新排序值
     */
    public void updateTaskSortOrder(List<DownloadTask> tasks){
        // Same size - i numbering as for folders, applied to every task by its own id, all in one
        // transaction.
        try {
            LitePal.beginTransaction();
            int size = tasks.size();
            for(int i = 0;i<size;i++){
                DownloadTask task = tasks.get(i);
                ContentValues values = new ContentValues();
                values.put("sortNum", size-i);
                LitePal.update(DownloadTask.class,values, task.getId());
            }
            LitePal.setTransactionSuccessful();
        }finally {
            LitePal.endTransaction();
        }
    }

    /**
     * The first item gets the highest sortNum, so findPlayLists, ordered by sortNum desc, returns
     * the list in this order.
     */
    public void updatePlayListSortOrder(List<PlayListData> dataList){
        try {
            LitePal.beginTransaction();
            int size = dataList.size();
            for(int i = 0;i<size;i++){
                PlayListData data = dataList.get(i);
                ContentValues values = new ContentValues();
                values.put("sortNum", size-i);
                LitePal.update(PlayListData.class,values, data.getId());
            }
            LitePal.setTransactionSuccessful();
        }finally {
            LitePal.endTransaction();
        }
    }

    /**
     * Sets state to 2 for the one record and returns the number of rows changed, which is 0 if the
     * id is absent.
     */
    public int updateDownloadParsState(int id){
        ContentValues values = new ContentValues();
        values.put("state", 2);
        return LitePal.update(DownloadPars.class, values, id);
    }

    public int deleteFolder(FolderBean folderBean){
        return folderBean.delete();
    }

    public int deleteTaskById(int id){
        return LitePal.delete(DownloadTask.class, id);
    }

    public int deleteTask(DownloadTask downloadTask){
        return deleteTaskInternal(downloadTask,false);
    }

    /**
     * needContinue true means the caller will advance playback itself, so only a pause happens
     * here; false lets this method start the next item.
     */
    public int deleteTaskInternal(DownloadTask downloadTask, boolean needContinue) {
        // A task in state 4 is paused through DownloadService before its row and files are
        // removed.
        if (downloadTask.getState() == 4) {
            //如果是当前正在下载的任务，需要停止下载
            DownloadService.getInstance().pauseTask(downloadTask, true);
        }
        // The count comes from the database delete alone; the file removal below does not change
        // it.
        int count = downloadTask.delete();
        deleteTaskFiles(downloadTask);
        /* 从播放列表中移除该数据，如果正在播放则停止播放，并播放下一项 */
        PlayerManager activePlayer = PlayerManager.getActivePlayer();
        if (activePlayer != null) {
            // The loop breaks right after remove, so the for-each iterator is never advanced after
            // the list changes and no ConcurrentModificationException is raised.
            for (DownloadTask tmp : activePlayer.getPlaylist()) {
                if (tmp.getId() == downloadTask.getId()) {
                    activePlayer.getPlaylist().remove(tmp);
                    break;
                }
            }
            // Checked after the playlist removal; the current item is paused whether or not
            // playback continues.
            if (PlayerManager.isCurrentTask(downloadTask)) {
                activePlayer.pause();
                if(!needContinue){
                    activePlayer.playNext(true);
                }
            }
        }
        return count;
    }

    /**
     * Each deletion passes true, so playback is not advanced per task; if isCurrentTask reported
     * any of them as current, playNext runs once after the loop.
     */
    public void deleteTasks(List<DownloadTask> taskList){
        boolean needContinue = false;
        for(DownloadTask task:taskList){
            deleteTaskInternal(task, true);
            if(PlayerManager.isCurrentTask(task)){
                needContinue = true;
            }
        }
        if(needContinue){
            PlayerManager activePlayer = PlayerManager.getActivePlayer();
            if (activePlayer != null) {
                activePlayer.playNext(true);
            }
        }
    }

    /**
     * Removes the private copy, the public copy and the cover, but returns only the result of the
     * public-path delete; the other deletions do not affect the return value.
     */
    public boolean deleteTaskFiles(DownloadTask downloadTask) {
        Util.deleteFile(downloadTask.getPrivatePath());
        boolean fileDelete = Util.deleteFile(downloadTask.getPublicPath());
        //删除封面
        Util.deleteFile(downloadTask.getIcon());
        YLog.error("delete success = " + fileDelete);
        String cachepath = downloadTask.getCachepath();
        // Cache folders whose name starts with VideoHub are removed only when they hold no video
        // file, so a folder with 0 files is deleted. Errors from listing or deleting are printed
        // and ignored.
        if(!TextUtils.isEmpty(cachepath) && cachepath.startsWith("VideoHub")){
            //删除文件夹
            String folder = Constant.downloadRootDir+cachepath+"/";
            try {
                List<File> files = FileUtils.listFilesInDir(folder);
                boolean shouldDelete = true;
                for(File file:files){
                    String ext = file.getName().toLowerCase();
                    // The whole lowercased file name is passed in, not a bare extension.
                    if(Extensions.isVideo(ext)){
                        shouldDelete = false;
                        break;
                    }
                }
                if(shouldDelete){
                    FileUtils.delete(folder);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return fileDelete;
    }

    public void deletePlayLists(List<PlayListData> dataList){
        for(PlayListData data:dataList){
            deletePlayList(data);
        }
    }

    public int deletePlayList(PlayListData data){
        return data.delete();
    }

    /**
     * 根据类型，获取下载记录表的数据
     */
    public List<DownloadPars> findDownloadParsByType(int type){
        // Excludes state 100 and orders by state, then id, so records group by state with lower
        // ids first.
        return LitePal.where("state != ? and type = ?", "100", type+"").order("state, id").find(DownloadPars.class);
    }


    /**
     * 获取所有尚未下载完成的任务
     */
    public List<DownloadTask> findNotFinishedTasks() {
        // Returns every task whose state is not 1, ordered by ascending id.
        return LitePal.where("state != ?  ",
                "1").order("id").find(DownloadTask.class);
    }

    /**
     * Uses the same filter as findVideoTasks, so the count matches that list only while the two
     * where clauses stay identical. A null audioType counts as video.
     */
    public int countVideoTasks(int isPrivate){
        return LitePal.where("state = ? and type = ? and (audioType = ? or audioType is null) and isPrivate = ?",
                "1", "2","0", isPrivate+"").count(DownloadTask.class);
    }

    /**
     * 查询视频任务，audioType == 0
     */
    public List<DownloadTask> findVideoTasks(int isPrivate){
        return LitePal.where("state = ? and type = ? and (audioType = ? or audioType is null) and isPrivate = ?",
                "1", "2","0", isPrivate+"").order("sortNum desc, id asc")
                .find(DownloadTask.class, true);
    }

    /**
     * Returns type-2 tasks in state 1, newest id first; unlike findVideoTasks it ignores audioType
     * and sortNum.
     */
    public List<DownloadTask> findTasksByPrivacy(boolean isPrivate) {
        return LitePal.where("type=? and state = ? and isPrivate = ?","2","1",
                isPrivate?"1":"0").order("id desc").find(DownloadTask.class);
    }

    public FolderBean findFolderBean(int id){
        return LitePal.find(FolderBean.class, id, true);
    }

    public FolderBean findFolderByName(String folderName) {
        // Returns the first folder with exactly this name, or null, without loading associations.
        return LitePal.where("name = ?", folderName).findFirst(FolderBean.class, false);
    }

    /**
     * Passes true as the eager-load flag, so associated rows are loaded with each folder.
     */
    public List<FolderBean> getFolders(boolean withDefault, boolean isVideo){
        return getFoldersWithDefaults(withDefault, isVideo,true);
    }

    public List<FolderBean> getFoldersWithDefaults(boolean withDefault, boolean isVideo,boolean isFromDownloadFragment){
        //先查询排序数从大到小
        List<FolderBean> folderBeanList = LitePal.order("sortNum desc, id desc").find(FolderBean.class, isFromDownloadFragment);
        // Without defaults the stored list is returned as queried: sortNum desc, then newest id.
        if(!withDefault){
            return folderBeanList;
        }
        // Both virtual folders are inserted at index 0, the -2 one first, so the final order is
        // -1, then -2 when present, then the stored folders. Neither is saved to the database.
        if(isVideo && VDSUtils.isPrivateFolderSet(App.getApp())){
            folderBeanList.add(0, new FolderBean(-2, LanguageUtil.getInstance().getString("070101")));
        }
        folderBeanList.add(0, new FolderBean(-1, LanguageUtil.getInstance().getString("wjj10002")));
        return folderBeanList;
    }

    public List<PlayListData> findPlayLists(){
        return LitePal.order("sortNum desc, id desc").find(PlayListData.class, true);
    }

    public PlayListData findPlayList(int id, boolean preload){
        return LitePal.find(PlayListData.class, id, preload);
    }

    public int countPlayLists(){
        return LitePal.count(PlayListData.class);
    }

    /**
     * 查询音频任务数据，audioType == 1
     */
    public int countMusicTasks(int isPrivate){
        return LitePal.where("state = ? and type = ? and audioType = ? and isPrivate = ?","1", "2","1",isPrivate+"").count(DownloadTask.class);
    }

    /**
     * 查询音频任务数据，audioType == 1
     */
    public List<DownloadTask> findMusicTasks(int isPrivate){
        return LitePal.where("state = ? and type = ? and audioType = ? and isPrivate = ?","1", "2","1",isPrivate+"")
                .order("sortNum desc, id asc").find(DownloadTask.class,true);
    }

    public DownloadTask findDownloadTaskByName(String name){
        if(name == null) return null;
        // Matches either name or vname and returns the first row with its associations; a null
        // name returns null without querying.
        return LitePal.where("name = ? or vname = ?",name,name)
                .findFirst(DownloadTask.class,true);
    }

    /**
     * 根据hash，查询任务
     */
    public DownloadTask findDownloadTaskByHash(String hash){
        return LitePal.where("torrentHash = ?", hash).findFirst(DownloadTask.class);
    }

    /**
     * 根据来源网址前缀查询已完成的任务
     */
    public DownloadTask findFinishedTaskByFromWeb(String fromWeb){
        if(fromWeb == null) return null;
        // Prefix match via LIKE, so any % or _ inside fromWeb also acts as a wildcard.
        return LitePal.where("fromweb like ? and state = ?", fromWeb + "%", "1")
                .findFirst(DownloadTask.class, true);
    }

    /**
     * 查询未放入收藏夹的任务
     */
    public List<DownloadTask> findUnfolderedTasks(int isPrivate){
        // Type-1 tasks in state 1 that belong to no folder, meaning a folder key of either 0 or
        // null.
        return LitePal.where("state = ? and type = ? and isPrivate = ? and (folderbean_id = 0 or folderbean_id is null)",
                "1", "1", isPrivate+"").order("sortNum desc, id asc").find(DownloadTask.class, true);
    }

    /**
     * 查询某个收藏夹下的公开任务
     */
    public List<DownloadTask> findTasksByFolder(int folderId){
        // Always limited to public rows, isPrivate 0, whatever the folder.
        return LitePal.where("state = ? and type = ? and isPrivate = ? and folderbean_id = ?",
                "1", "1", "0", folderId+"").order("sortNum desc, id asc").find(DownloadTask.class, true);
    }
}
