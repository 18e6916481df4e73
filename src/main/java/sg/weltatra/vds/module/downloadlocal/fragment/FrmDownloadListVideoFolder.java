/*
 * Shows the downloaded video tasks of one folder, reusing the list, adapter, ad helper, drag
 * sorting and persistence of the parent video list fragment. loadFolderTasks records the folder id
 * and queries the database for it on an IO thread. onListShown and refreshTasks reload through
 * that stored id, and getFilteredItems queries it directly. Leaving select mode or sort mode
 * writes all tasks back through persistAllTasks.
 */
package sg.weltatra.vds.module.downloadlocal.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.List;

import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.db.DbHelperDownLoadTask;
import sg.weltatra.vds.module.downloadlocal.adapter.ListVideoAdapter;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;

/**
 * Downloaded videos for a specific folder.
 */
public class FrmDownloadListVideoFolder extends FrmDownloadListVideo {
    /**
     * Set only by loadFolderTasks and 0 until its first call. onListShown, refreshTasks and
     * getFilteredItems all read it, so they act on the last folder loaded.
     */
    private int folderId;
    @Override
    public void loadData() {
        // The in-progress download panel of the parent layout is hidden, because this screen lists
        // only one folder's downloaded tasks.
        binding.viewDownloading.getRoot().setVisibility(View.GONE);
        initAdHelper();
        videoAdapter = new ListVideoAdapter(getActivity(),getAdPlacement() );
        setupDragSort(binding.rvList,videoAdapter);


        videoAdapter.setOnItemClickListener(this);
        binding.rvList.setAdapter(videoAdapter);

        // Gives only the last row an 80dp bottom gap. Every other row is set to 0 explicitly, so a
        // recycled view that was once last does not keep the gap.
        binding.rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                if(parent.getChildAdapterPosition(view)==videoAdapter.getItemCount()-1){
                    outRect.bottom = ConvertUtils.dp2px(80);
                }else{
                    outRect.bottom = ConvertUtils.dp2px(0);
                }
            }
        });
        needsRefresh = true;
    }

    @Override
    public void startEditing() {
        if(videoAdapter!=null) {
            // The adapter is refreshed before select mode is switched on, so selection works on
            // current rows.
            videoAdapter.refreshIfNeeded(false, false);
            videoAdapter.setSelectMode(true);
        }
    }

    @Override
    public void stopEditing() {
        if(videoAdapter!=null) {
            videoAdapter.setSelectMode(false);
            // Persisting when select mode ends writes back whatever the user changed while
            // editing.
            persistAllTasks();
        }
    }

    @Override
    public void endSortMode() {
        // Sorting changes only the adapter's order, so all tasks are persisted here to keep the
        // new order.
        videoAdapter.setSortMode(false);
        persistAllTasks();
    }
    ///////////////////////////////////////////////////////////////////////////
    // Data Load
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onListShown() {
        loadFolderTasks(folderId);
    }
    /**
     * Loads downloaded tasks for the given folder ID and shows them.
     *
     * @param folderId target folder ID
     */
    public void loadFolderTasks(int folderId) {
        this.folderId = folderId;
        // Disposing the previous query first stops an older, slower load from replacing the rows
        // of the folder requested last.
        Rx2Util.disposeQuietly(loadDisposable);
        loadDisposable = Rx2Util.runOnIo(new SingleCall<List<DownloadTask>>() {
            @Override
            public List<DownloadTask> call() throws Exception {
                return DbHelperDownLoadTask.getInstance().findTasksByFolder(folderId);
            }

            @Override
            public void onSuccess(List<DownloadTask> tasks) {
                // An empty result empties the adapter and calls showEmptyView with loading off. A
                // non-empty result calls hideEmptyView with loading on, fills the adapter and attaches
                // listHelper.
                if (tasks.size() == 0) {
                    videoAdapter.replaceItems(tasks, true);
                    showEmptyView();
                    setLoading(false);
                } else {
                    hideEmptyView();
                    setLoading(true);

                    videoAdapter.replaceItems(tasks, true);
                    // The ad helper is bound only when there are rows. An empty folder never binds
                    // it.
                    adHelper.bind(binding.rvList, videoAdapter);
                    // The ad refresh waits one second after the rows are replaced and the helper
                    // is bound.
                    binding.rvList.postDelayed(this::refreshHeader, 1000);
                }
            }

            private void refreshHeader() {
                adHelper.refreshAd();
            }
        });
    }

    /**
     * Refreshes the current folder list after optional persistence sync.
     *
     * @param needPersist whether to persist current list before reloading
     */
    public void refreshTasks(boolean needPersist) {
        if (needPersist) {
            persistAllTasks();
        }
        loadFolderTasks(folderId);
    }

    @Override
    public List<DownloadTask> getFilteredItems() {
        // Unlike loadFolderTasks, this runs the database query on the caller's thread and returns
        // its list directly.
        return DbHelperDownLoadTask.getInstance().findTasksByFolder(folderId);
    }
    @Override
    public List<DownloadTask> getSelection(){
        return super.getSelection();
    }
}
