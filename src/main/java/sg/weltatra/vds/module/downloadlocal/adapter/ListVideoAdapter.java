/*
 * Lists download tasks in a RecyclerView on top of BaseTaskAdapter, using a video row layout and
 * drawing tasks of type 5 as folders with up to three cover thumbnails and a file count. View type
 * 99 is built by the base adapter, and every other row gets the nested ViewHolder. That holder's
 * bind and updateState run the base versions first and then adjust the folder covers, the play
 * progress bar and the info line. refreshFolder reloads one folder's video list from
 * DbHelperDownLoadTask and redraws only that row.
 */
package sg.weltatra.vds.module.downloadlocal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.FolderBean;
import sg.weltatra.vds.db.DbHelperDownLoadTask;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.utils.TimeUtils;
import sg.weltatra.vds.weiget.OvalImageView;

public class ListVideoAdapter extends BaseTaskAdapter {
    public ListVideoAdapter(Context context, String tag) {
        super(context, tag);
    }

    /**
     * Returns a new list of only the tasks whose type is 1, in input order, without changing the
     * input; an empty input gives an empty list.
     */
    public List<DownloadTask> filterVideos(List<DownloadTask> videos) {
        List<DownloadTask> temps = new ArrayList<>();
        for (DownloadTask bean : videos) {
            if (bean.getType() == 1) {
                temps.add(bean);
            }
        }
        return temps;
    }

    /**
     * Only type-5 entries are compared, so a task of another type with the same id is skipped. The
     * loop stops at the first matching folder even when the database returns no FolderBean; in
     * that case the row keeps its old list and is not redrawn.
     */
    public void refreshFolder(int id) {
        for (int i = 0, n = items.size(); i < n; ++i) {
            DownloadTask task = items.get(i);
            if (task.getType() != 5)
                continue;
            if (task.getId() == id) {
                FolderBean folderBean = DbHelperDownLoadTask.getInstance().findFolderBean(task.getId());
                if (folderBean != null) {
                    task.videoList = folderBean.getVideoList();
                    // The same task object is written back before refreshItem(i) rebinds row i
                    // with the reloaded list.
                    items.set(i, task);
                    refreshItem(i);
                }
                break;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (99 == viewType) {
            return super.onCreateViewHolder(parent, viewType);
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_download_video, parent, false));
    }

    @Override
    public int getAdLayoutRes() {
        return R.layout.adapter_download_video_ad;
    }

    @Override
    public int getDefaultIconRes() {
        return R.drawable.item_video_icon1;
    }

    public class ViewHolder extends BaseTaskHolder {

        private View folderView;
        private OvalImageView folderCover1;
        private OvalImageView folderCover2;
        private OvalImageView folderCover3;
        private ProgressBar progressBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.video_item_tv);
            time = itemView.findViewById(R.id.video_item_playtime);
            info = itemView.findViewById(R.id.video_item_content);
            moreButton = itemView.findViewById(R.id.video_item_more);
            icon = itemView.findViewById(R.id.video_item_icon);
            checkButton = itemView.findViewById(R.id.iv_check);
            progressBar = itemView.findViewById(R.id.play_progress);
            folderView = itemView.findViewById(R.id.view_folder);
            folderCover1 = itemView.findViewById(R.id.iv_folder_cover1);
            folderCover2 = itemView.findViewById(R.id.iv_folder_cover2);
            folderCover3 = itemView.findViewById(R.id.iv_folder_cover3);
        }

        @Override
        public void bind(DownloadTask holder, int position) {
            super.bind(holder, position);
            // Folder rows swap the single icon for the cover group, and INVISIBLE keeps the icon's
            // space in the layout. Non-folder rows are reset in updateState, which shows the icon
            // and removes the folder group.
            if (holder.getType() == 5) {
                folderView.setVisibility(View.VISIBLE);
                icon.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void updateState(DownloadTask bean, int position) {
            super.updateState(bean, position);
            // Playtime is held as text, and an empty value hides the bar. A value that does not
            // parse as an int, such as "1:20", leaves the bar visible at 0, while "37" sets
            // progress 37 on the bar's scale.
            if (TextUtils.isEmpty(bean.getPlaytime())) {
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                int playTime = 0;
                try {
                    playTime = Integer.parseInt(bean.getPlaytime());
                } catch (Exception e) {
                }
                progressBar.setProgress(playTime);
            }
            if (bean.getType() == 5) {
                // Covers fill from the last slot backwards. One video shows only cover 3, two show
                // covers 2 and 3, and three or more show all three with the first three videos'
                // icons; a null or empty list hides every cover.
                if (bean.videoList == null || bean.videoList.size() == 0) {
                    folderCover1.setVisibility(View.INVISIBLE);
                    folderCover2.setVisibility(View.INVISIBLE);
                    folderCover3.setVisibility(View.INVISIBLE);
                } else {
                    if (bean.videoList.size() == 1) {
                        folderCover1.setVisibility(View.INVISIBLE);
                        folderCover2.setVisibility(View.INVISIBLE);
                        folderCover3.setVisibility(View.VISIBLE);
                        GlideUtils.loadLocalOrRemoteImage(bean.videoList.get(0).getIcon(), folderCover3, getDefaultIconRes());
                    } else if (bean.videoList.size() == 2) {
                        folderCover1.setVisibility(View.INVISIBLE);
                        folderCover2.setVisibility(View.VISIBLE);
                        folderCover3.setVisibility(View.VISIBLE);
                        GlideUtils.loadLocalOrRemoteImage(bean.videoList.get(0).getIcon(), folderCover2, getDefaultIconRes());
                        GlideUtils.loadLocalOrRemoteImage(bean.videoList.get(1).getIcon(), folderCover3, getDefaultIconRes());
                    } else {
                        folderCover1.setVisibility(View.VISIBLE);
                        folderCover2.setVisibility(View.VISIBLE);
                        folderCover3.setVisibility(View.VISIBLE);
                        GlideUtils.loadLocalOrRemoteImage(bean.videoList.get(0).getIcon(), folderCover1, getDefaultIconRes());
                        GlideUtils.loadLocalOrRemoteImage(bean.videoList.get(1).getIcon(), folderCover2, getDefaultIconRes());
                        GlideUtils.loadLocalOrRemoteImage(bean.videoList.get(2).getIcon(), folderCover3, getDefaultIconRes());
                    }
                }

                // The info line is the count, then the source type, then the formatted save date,
                // with each non-empty part joined by "  ·  ". A folder of 4 videos with both
                // extras reads "4 files  ·  type  ·  date", and a null list counts as 0 files.
                String infoText;
                if (bean.videoList == null) {
                    infoText = "0 files";
                } else {
                    infoText = bean.videoList.size() + " files";
                }
                if (!TextUtils.isEmpty(bean.getFromwebType())) {
                    infoText += "  ·  " + bean.getFromwebType();
                }
                String saveTimeInfo = TimeUtils.formatDate(bean.getSaveTime());
                if (!TextUtils.isEmpty(saveTimeInfo)) {
                    infoText += "  ·  " + saveTimeInfo;
                }

                info.setText(infoText);
            } else {
                // Undoes what a folder row may have left on a reused holder.
                icon.setVisibility(View.VISIBLE);
                folderView.setVisibility(View.GONE);
            }

        }
    }

}
