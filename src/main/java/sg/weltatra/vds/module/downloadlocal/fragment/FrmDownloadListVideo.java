/*
 * Lists downloaded video tasks that belong to no folder, as a fragment that fills a RecyclerView
 * from the task database. loadTasks is the one reload path: it builds the list on an IO thread and
 * hands it to the adapter. In normal mode it puts folder entries (type 5 pseudo-tasks) before the
 * tasks. onListShown, stopEditing, endSortMode, type 3 ConstantEvents and the folder menu all lead
 * back to it. The adapter, created in loadData, is the shared state that clicks, the two
 * bottom-sheet menus, selection and sort mode all edit. Editing and sorting first trim the list to
 * tasks only or folders only; the order is written back to DbHelperDownLoadTask when the adapter
 * is marked dirty.
 */
package sg.weltatra.vds.module.downloadlocal.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.OnItemClicklistener;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.FolderBean;
import sg.weltatra.vds.bean.event.ConstantEvent;
import sg.weltatra.vds.bean.event.VDSMessageEvent;
import sg.weltatra.vds.databinding.FragmentDownloadVideoBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.db.DbHelperDownLoadTask;
import sg.weltatra.vds.dialog.ProgressDialog;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.encrypt.AESListener;
import sg.weltatra.vds.encrypt.PrivacyFile;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.downloadlocal.activity.DownloadActivity;
import sg.weltatra.vds.module.downloadlocal.activity.FolderDetailsActivity;
import sg.weltatra.vds.module.downloadlocal.adapter.ListVideoAdapter;
import sg.weltatra.vds.module.downloadlocal.dialog.BottomDialogMoreDownLoadTask;
import sg.weltatra.vds.module.downloadlocal.dialog.BottomDialogMoreFolder;
import sg.weltatra.vds.module.downloadlocal.sift.SiftParam;
import sg.weltatra.vds.module.downloadlocal.sift.SiftUtils;
import sg.weltatra.vds.player.video.VideoPlayer;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.JumpUtils;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;

/**
 * Binds the generic task-list base to ListVideoAdapter and the video layout, and takes adapter
 * clicks itself through OnItemClicklistener; loadData fixes downloadType at 1 for this list.
 */
public class FrmDownloadListVideo extends FrmDownloadListTask<ListVideoAdapter, FragmentDownloadVideoBinding> implements OnItemClicklistener {



    /**
     * Null until loadData runs, which is why most public callbacks check it before use.
     */
    protected ListVideoAdapter videoAdapter;
    /**
     * Kept so each new load can dispose the previous one first, and onDestroy can dispose the last
     * one.
     */
    protected Disposable loadDisposable;

    /**
     * The placeholder shows only when the adapter is empty and no download is running (currentTask
     * null). With 0 items and an active download, the placeholder is hidden but setLoading still
     * receives false.
     */
    final void updateEmptyView() {
        if (videoAdapter.getItemCount() == 0 && currentTask == null) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
        setLoading(videoAdapter.getItemCount() > 0);
    }

    /**
     * hasLoaded is true from the start of a load until onFinish clears it. The list is filtered
     * and built in call() on the IO thread, and onSuccess then replaces the adapter items.
     */
    private void loadTasks() {
        hasLoaded = true;
        // Disposing first means that when two reloads overlap, for example an event and
        // onListShown, only the newer load's result is wanted.
        Rx2Util.disposeQuietly(loadDisposable);
        loadDisposable = Rx2Util.runOnIo(new SingleCall<List<DownloadTask>>() {
            @Override
            public void onFinish() {
                hasLoaded = false;
                hideErrorView();
            }

            @Override
            public List<DownloadTask> call() throws Exception {
                List<DownloadTask> result = new ArrayList<>();
                // Stale records whose files are gone are deleted from the database here, as a side
                // effect of loading.
                List<DownloadTask> tasks = DbHelperDownLoadTask.getInstance().findUnfolderedTasks(privacyType);
                // drop records whose files no longer exist on disk
                for (DownloadTask task : tasks) {
                    File privateFile = new File(task.getPrivateFilePath());
                    // The directory and name are joined with no separator, so this check matches
                    // only when getFilepath already ends with one, e.g. "/dir/" + "a.mp4".
                    File normalFile = new File(task.getFilepath() + task.getName());
                    if (privateFile.exists() || normalFile.exists()) {
                        result.add(task);
                    } else {
                        DbHelperDownLoadTask.getInstance().deleteTask(task);
                    }
                }
                // tasks is reused below as a scratch list for the folder entries, so it is emptied
                // first.
                tasks.clear();
                // Sift filters and folder entries apply only outside private mode and when the
                // fragment was not opened with the "addMode" argument, which needsRefresh holds.
                if (!isPrivateMode() && needsRefresh == false) {
                    SiftParam param = SiftUtils.getInstance().getParam(1, privacyType);
                    if (param != null && param.hasCondition()) {
                        // With an active sift condition, the filtered tasks are returned straight
                        // away, so no folder entries are added in that case.
                        return SiftUtils.getInstance().siftTasks(result, param, 1);
                    }
                    List<FolderBean> folders = DbHelperDownLoadTask.getInstance().getFoldersWithDefaults(false, false, true);
                    if (folders != null) {
                        // folders are shown as list entries of type 5 ahead of the tasks
                        for (FolderBean bean : folders) {
                            DownloadTask task = new DownloadTask();
                            task.setType(5);
                            task.setId(bean.getId());
                            task.setName(bean.getName());
                            task.setSaveTime(bean.getSaveTime());
                            task.setFromwebType(bean.getSource());
                            task.videoList = bean.getVideoList();
                            tasks.add(task);
                        }
                        // Inserting at 0 keeps the folders in their order and puts them before
                        // every task, e.g. folders F1, F2 and tasks T1, T2, T3 give [F1, F2, T1,
                        // T2, T3].
                        result.addAll(0, tasks);
                        tasks.clear();
                    }
                }
                return result;
            }

            @Override
            public void onError(Throwable e) {
                // A failed load shows the placeholder whether or not a download is running.
                showEmptyView();
                setLoading(false);
            }

            @Override
            public void onSuccess(List<DownloadTask> value) {
                // With an empty result, the adapter is emptied and the ad helper is not bound.
                // The placeholder depends on currentTask as in updateEmptyView.
                if (value.size() == 0) {
                    videoAdapter.replaceItems(value, true);
                    if (currentTask == null) {
                        showEmptyView();
                    } else {
                        hideEmptyView();
                    }
                    setLoading(false);
                    return;
                }
                hideEmptyView();
                setLoading(true);
                videoAdapter.replaceItems(value, true);
                // The ad helper is bound only when there are items, and its refresh runs 1000 ms
                // after the items are replaced.
                adHelper.bind(binding.rvList, videoAdapter);
                binding.rvList.postDelayed(() -> refreshAdHelper(), 1000);
            }

            private void refreshAdHelper() {
                adHelper.refreshAd();
            }
        });
    }

    /**
     * Strips every type 5 folder entry and keeps the remaining tasks in order, e.g. [F1, T1, F2,
     * T2] becomes [T1, T2]; if no task is left, setItems receives the empty list instead.
     */
    final void removeFolderItems() {
        List<DownloadTask> tasks = videoAdapter.getItems();
        // The kept entries are copied out first because the source list is cleared before it is
        // refilled.
        List<DownloadTask> newTasks = new ArrayList<>();
        for (DownloadTask task : tasks) {
            if (task.getType() != 5) {
                newTasks.add(task);
            }
        }
        tasks.clear();
        if (newTasks.size() > 0) {
            tasks.addAll(newTasks);
        } else {
            videoAdapter.setItems(newTasks);
        }
        newTasks.clear();
    }

    /**
     * A type 5 entry gets the folder menu, built from a FolderBean read fresh from the database;
     * any other entry gets the task menu. Both menus' callbacks edit the adapter directly.
     */
    private void showMoreMenu(DownloadTask task, int position) {
        if (task.getType() == 5) {
            FolderBean bean = DbHelperDownLoadTask.getInstance().findFolderBean(task.getId());
            // A folder id that no longer resolves shows a toast and opens no menu.
            if (bean == null) {
                YToast.showMessage("folder error");
                return;
            }
            BottomDialogMoreFolder.showFolderMenu(getActivity(), bean, new IConstantCallBack() {
                @Override
                public void onObject(Object object) {
                    FolderBean newBean = (FolderBean) object;
                    if (newBean != null) {
                        // The renamed folder is found by id among the type 5 entries; if none
                        // matches, index stays -1 and refreshItem receives -1.
                        int index = -1;
                        for (int i = 0; i < videoAdapter.getItemCount(); i++) {
                            DownloadTask task = videoAdapter.getItems().get(i);
                            if (task.getType() == 5 && task.getId() == newBean.getId()) {
                                index = i;
                                task.setName(newBean.getName());
                                break;
                            }
                        }
                        videoAdapter.refreshItem(index);
                    }
                }

                @Override
                public void onIntValue(int value) {
                    // -1 from the folder menu triggers a full reload; any other value removes the
                    // entry at the position captured when the menu was opened.
                    if (value == -1) {
                        onListShown();
                    } else {
                        videoAdapter.removeItem(position);
                        updateEmptyView();
                    }
                }

                @Override
                public void onView(View view) {
                    if (view.getId() == R.id.tv_sequence) {
                        // keep only the leading folder entries
                        List<DownloadTask> tasks = videoAdapter.getItems();
                        List<DownloadTask> newTasks = new ArrayList<>();
                        for (DownloadTask task : tasks) {
                            if (task.getType() != 5) {
                                break;
                            }
                            newTasks.add(task);
                        }
                        tasks.clear();
                        tasks.addAll(newTasks);
                        newTasks.clear();
                        startSortMode();
                    } else if (view.getId() == R.id.view_cloud_drop_box) {
                        // An empty folder shows the message keyed "050107", the same key
                        // getContentView uses for its empty text, and nothing is uploaded.
                        if (bean.getVideoList().size() == 0) {
                            YToast.showLocalizedMessage("050107");
                            return;
                        }
                        uploadMultiple(bean.getVideoList(), "Dropbox");
                    }
                }
            });
            return;
        }

        BottomDialogMoreDownLoadTask.showDialog(getActivity(), task, new IConstantCallBack() {
            @Override
            public void onView(View view) {
                switch (view.getId()) {
                    case R.id.tv_mute_play: {
                        // The playlist is the normal items passed through filterVideos. The start
                        // index is countNonAdBefore(position) minus the number of entries the
                        // filter dropped, e.g. 5 before the click and 2 dropped give 3.
                        List<DownloadTask> originTasks = videoAdapter.getNormalItems();
                        List<DownloadTask> tasks = videoAdapter.filterVideos(originTasks);
                        VideoPlayer.getInstance().setPlaylist(tasks);
                        int removeCount = originTasks.size() - tasks.size();
                        int newPosition = videoAdapter.countNonAdBefore(position) - removeCount;
                        originTasks.clear();
                        tasks.clear();
                        JumpUtils.startPlayerMuted(getActivity(), 1, newPosition, true);
                    }
                    break;
                    case R.id.tv_go_web_site: {
                        String pageUrl = task.getFromweb();
                        if (pageUrl != null) {
                            // The source page URL is stored before the host closes. From
                            // DownloadActivity, and only outside private mode, a 1001 event with
                            // "new_tab" is also posted. From FolderDetailsActivity the host only
                            // finishes.
                            Constant.pendingUrl = pageUrl;
                            Activity activity = getActivity();
                            if (activity instanceof DownloadActivity) {
                                activity.finish();
                                if (isPrivateMode() == false) {
                                    EventBus.getDefault().post(new VDSMessageEvent(1001, pageUrl, "new_tab"));
                                }
                            } else if (activity instanceof FolderDetailsActivity) {
                                activity.finish();
                            }
                        }
                    }
                    break;
                    case R.id.tv_sequence:
                        // The task menu removes every folder entry, so sort mode then orders tasks
                        // only.
                        removeFolderItems();
                        startSortMode();
                        break;
                    case R.id.tv_rename:
                        videoAdapter.refreshBean(task);
                        break;
                    case R.id.tv_delete:
                    case R.id.tv_out_privacy:
                    case R.id.tv_move_privacy:
                        // Removal is deferred through the root view's post. The type 3 event with
                        // data 0 makes any list subscribed with privacyType 0, not in addMode,
                        // reload, this fragment included.
                        binding.getRoot().post(new Runnable() {
                            @Override
                            public void run() {
                                videoAdapter.removeBean(task);
                                updateEmptyView();
                                EventBus.getDefault().post(new ConstantEvent<>(3, 0));
                            }
                        });
                        break;
                    case R.id.tv_upload_drop_box: {
                        uploadTask(task, "Dropbox");
                    }
                    break;
                }
            }
        });
    }

    @Override
    protected View getContentView() {
        // Returns null until the binding exists; otherwise it sets the localized empty text and
        // returns the no-file layout.
        if (binding == null) return null;
        binding.noFile.tvEmpty.setText(LanguageUtil.getInstance().getString("050107"));
        return binding.noFile.getRoot();
    }

    @Override
    protected View getErrorView() {
        // Same pattern for the loading layout, with text from the "dy10017" key.
        if (binding == null) return null;
        binding.viewLoading.tvLoading.setText(LanguageUtil.getInstance().getString("dy10017"));
        return binding.viewLoading.getRoot();
    }


    @Override
    public void refreshListItem(DownloadTask task) {
        if (task.getType() == 1) {
            if (videoAdapter != null) {
                if ("reload".equals(task.getAname())) {
                    onListShown();
                    return;
                }
                if (privacyType != task.getIsPrivate()) {
                    videoAdapter.removeBean(task);
                } else if (!TextUtils.isEmpty(task.getTaskId())) {
                    try {
                        int folderId = Integer.parseInt(task.getTaskId());
                        videoAdapter.refreshFolder(folderId);
                    } catch (Exception e) {
                        // A non-numeric taskId is only logged, and the lines after the try still
                        // update the hidden and loading state.
                        e.printStackTrace();
                    }
                } else {
                    videoAdapter.addItem(task, -1);
                }
                setViewHidden(videoAdapter.getItemCount());
                setLoading(videoAdapter.getItemCount() > 0);
            }
        }
    }

    /**
     * This getter and the other view getters below read viewDownloading without a null check, so
     * they must only be called once the binding exists.
     */
    @Override
    public ImageView getIconView() {
        return binding.viewDownloading.downloadingItemIcon;
    }

    @Override
    public TextView getNameView() {
        return binding.viewDownloading.downloadingItemTv;
    }

    @Override
    public ProgressBar getProgressBar() {
        return binding.viewDownloading.downloadingProgress;
    }

    @Override
    public TextView getCountView() {
        return binding.viewDownloading.downloadingSize;
    }

    @Override
    public TextView getSpeedView() {
        return binding.viewDownloading.downloadingStatus;
    }

    @Override
    public TextView getVipSpeedView() {
        return binding.viewDownloading.downloadingStatusVip;
    }

    @Override
    public View getContainerView() {
        return binding.viewDownloading.getRoot();
    }

    /**
     * The order matters. Arguments are read first because getAdPlacement, passed to the adapter
     * constructor, and setPinned both depend on needsRefresh. initAdHelper must run before
     * loadTasks, whose onSuccess binds adHelper.
     */
    @Override
    public void loadData() {
        super.loadData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, privacyType and needsRefresh keep their current values.
            privacyType = bundle.getInt("privacyType", 0);
            needsRefresh = bundle.getBoolean("addMode", false);
        }
        initAdHelper();
        downloadType = 1;
        videoAdapter = new ListVideoAdapter(getActivity(), getAdPlacement());
        setupDragSort(binding.rvList, videoAdapter);
        videoAdapter.setPinned(needsRefresh);
        videoAdapter.setOnItemClickListener(this);
        binding.rvList.setAdapter(videoAdapter);
        binding.rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // extra space below the last item
                if (parent.getChildAdapterPosition(view) == videoAdapter.getItemCount() - 1) {
                    outRect.bottom = ConvertUtils.dp2px(80);
                } else {
                    outRect.bottom = ConvertUtils.dp2px(0);
                }
            }
        });
        loadTasks();
    }

    @Override
    public ImageView getStatusIconView() {
        return binding.viewDownloading.ivDownloadingState;
    }


    /**
     * Inserts at index 0 and scrolls there in a posted Runnable, so the scroll runs after the
     * adapter change has been queued.
     */
    public void insertTaskAtTop(DownloadTask task) {
        if (videoAdapter != null) {
            videoAdapter.addItem(task, 0);
            setViewHidden(videoAdapter.getItemCount());
            setLoading(videoAdapter.getItemCount() > 0);
            binding.rvList.post(new Runnable() {
                @Override
                public void run() {
                    binding.rvList.scrollToPosition(0);
                }
            });
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        if (v.getId() == R.id.video_item_more) {
            DownloadTask task = (DownloadTask) v.getTag();
            showMoreMenu(task, position);
            return;
        }
        if (v.getId() == R.id.view_item) {
            DownloadTask task = (DownloadTask) v.getTag();
            if (task == null) return;
            if (task.getType() == 5) {
                JumpUtils.startFolderDetails(getActivity(), task.getId(), task.getName());
            } else {
                Map<String, String> param = new HashMap<>();
                param.put("file_name", task.getName());
                param.put("file_source", task.getFromwebType());
                DataCollectionTool.reportCommonEvent("home_mydownload_video_Player", param);
                List<DownloadTask> originTasks = videoAdapter.getNormalItems();
                List<DownloadTask> tasks = videoAdapter.filterVideos(originTasks);
                int removeCount = originTasks.size() - tasks.size();
                VideoPlayer.getInstance().setPlaylist(tasks);
                // E.g. 4 normal items before the click and 1 dropped by filterVideos start
                // playback at index 3.
                int newPosition = videoAdapter.countNonAdBefore(position) - removeCount;
                originTasks.clear();
                tasks.clear();
                JumpUtils.startPlayerAt(getActivity(), 1, newPosition);
            }
        }
    }

    @Override
    public void deleteSelectedItems(boolean ignored) {
        if (videoAdapter != null) {
            List<DownloadTask> tasks = videoAdapter.getSelectedTasks();
            DbHelperDownLoadTask.getInstance().deleteTasks(tasks);
            YToast.showLocalizedMessage("050121");
            videoAdapter.removeItems(tasks);
            if (videoAdapter.getItemCount() == 0 && currentTask == null) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
            updateActivityLoading(videoAdapter.getItemCount() > 0, 0, 0);
        }
    }

    @Override
    public void startEditing() {
        if (videoAdapter != null) {
            removeFolderItems();
            videoAdapter.refreshIfNeeded(false, false);
            videoAdapter.setSelectMode(true);
        }
    }

    @Override
    public void startSortMode() {
        if (videoAdapter != null) {
            videoAdapter.setSortMode(true);
            updateHostActivity();
        }
    }

    @Override
    public int getSortMode() {
        // Fixed at 1, the same list type value this fragment passes to SiftUtils.
        return 1;
    }

    @Override
    public FragmentDownloadVideoBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentDownloadVideoBinding.inflate(inflater);
    }

    @Override
    public void onDataLoaded() {
        if (videoAdapter != null) {
            videoAdapter.setDragDisabled(true);
        }
    }

    @Override
    public void onItemUpdate(Object bean, int count) {
        // Selecting every entry passes 1 with the count, selecting none passes 0, and selecting
        // some passes 2. The comparison counts against the entries that are not ads.
        List<DownloadTask> tasks = videoAdapter.getSelectedTasks();
        // With 3 normal items: 3 selected sends (1, 3), none sends (0, 0), and 1 selected sends
        // (2, 1).
        if (tasks.size() == videoAdapter.countNormalItems()) {
            updateActivityLoading(true, 1, tasks.size());
        } else if (tasks.size() == 0) {
            updateActivityLoading(true, 0, 0);
        } else {
            updateActivityLoading(true, 2, tasks.size());
        }
    }

    @Override
    public void stopEditing() {
        if (videoAdapter != null) {
            persistAllTasks();
            onListShown();
        }
    }

    protected void persistAllTasks() {
        // Writes the order of the whole item list, and only when the adapter has marked it dirty.
        if (videoAdapter.dirty) {
            DbHelperDownLoadTask.getInstance().updateTaskSortOrder(videoAdapter.getItems());
        }
    }

    @Override
    public void endSortMode() {
        // Expects at least one item. A type 5 first item means the folder menu started sorting, so
        // folder order is saved; otherwise the task order is saved through persistAllTasks.
        boolean isFolder = videoAdapter.getItems().get(0).getType() == 5;
        if (isFolder) {
            if (videoAdapter.dirty) {
                DbHelperDownLoadTask.getInstance().updateFolderSortOrder(videoAdapter.getItems());
            }
        } else {
            persistAllTasks();
        }
        onListShown();
    }

    @Override
    public void onListRefresh2() {
        if (videoAdapter != null) {
            videoAdapter.setDragDisabled(false);
        }
    }


    @Override
    public String getAdPlacement() {
        // addMode gives an empty placement; otherwise private mode uses "native_pfmv" and normal
        // mode "native_v".
        return needsRefresh ? "" : isPrivateMode() ? "native_pfmv" : "native_v";
    }

    @Override
    public List<DownloadTask> getItems() {
        if (videoAdapter != null) {
            return videoAdapter.getNormalItems();
        }
        return super.getItems();
    }

    @Override
    public int getSelectedCount() {
        if (videoAdapter != null) {
            // Returns the adapter's full item count, not the size of the selection.
            return videoAdapter.getItemCount();
        }
        return 0;
    }

    @Override
    public List<DownloadTask> getFilteredItems() {
        // Reads the database directly, so sift filters, folder entries and the on-disk pruning in
        // loadTasks do not apply to this result.
        return DbHelperDownLoadTask.getInstance().findUnfolderedTasks(privacyType);
    }

    @Override
    public List<DownloadTask> getSelection() {
        if (videoAdapter != null) {
            return videoAdapter.getSelectedTasks();
        }
        return new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Rx2Util.disposeQuietly(loadDisposable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ConstantEvent<Integer> event) {
        // Type 3 events are ignored in addMode; otherwise they reload when the data is null or
        // equals privacyType. E.g. an event (3, 0) reloads a list with privacyType 0 but not one
        // with privacyType 1.
        if (event != null && event.getType() == 3) {
            YLog.info(" ==== 从新加载数据 data=" + event.getData() + "  addMode = " + needsRefresh);
            if (needsRefresh) return;
            if (event.getData() == null || event.getData() == privacyType) {
                YLog.error(" ==== 从新加载数据 ");
                onListShown();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DataCollectionTool.reportEvent("home_mydownload_video");
        if (videoAdapter != null) {
            setLoading(videoAdapter.getItemCount() > 0);
        }
    }

    @Override
    public boolean isAllSelected() {
        if (videoAdapter != null) {
            // Reports whether select mode is on, not whether every item is selected.
            return videoAdapter.isSelectMode();
        }
        return false;
    }


    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void toggleSelectedPrivacy() {
        List<DownloadTask> tasks = videoAdapter.getSelectedTasks();
        // The progress dialog is shown only when more than one task is being toggled.
        if (tasks.size() > 1) {
            ProgressDialog.showDefault(getActivity());
        }
        PrivacyFile.getInstance().toggleTasks(tasks, new AESListener() {
            @Override
            public void onItemProcessed(boolean success, Object bean) {
                // Each successfully processed item is removed on the main thread.
                if (!success) return;
                binding.getRoot().post(new Runnable() {
                    @Override
                    public void run() {
                        videoAdapter.removeBean((DownloadTask) bean);
                        updateEmptyView();
                    }
                });
            }

            @Override
            public void onSkipped(int flag) {
                // A skipped item triggers a type 3 reload event with data 0 instead of a single
                // removal.
                EventBus.getDefault().post(new ConstantEvent<>(3, 0));
            }
        });
    }

    @Override
    public void onListShown() {
        loadTasks();
    }

    @Override
    public void toggleSelectAll() {
        if (videoAdapter != null) {
            List<DownloadTask> tasks = videoAdapter.getSelectedTasks();
            // If every normal item is already selected, the selection is cleared and (0, 0) is
            // reported; otherwise all are selected and 1 is reported with the count of normal
            // items.
            if (tasks.size() == videoAdapter.countNormalItems()) {
                videoAdapter.refreshIfNeeded(false, true);
                updateActivityLoading(true, 0, 0);
            } else {
                videoAdapter.refreshIfNeeded(true, true);
                updateActivityLoading(true, 1, videoAdapter.countNormalItems());
            }
        }
    }

    @Override
    public void onItemsLoaded(List<DownloadTask> items) {
        if (videoAdapter != null) {
            // Replaces the adapter items directly, without updating the empty view or the loading
            // state.
            videoAdapter.setItems(items);
        }
    }
}
