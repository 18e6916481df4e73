/*
 * Shows one tab of downloaded tasks. It reads them from the database on a background thread,
 * filters them by the saved sift parameters, puts them in a ListAudioAdapter with ads, and reports
 * counts to the parent FrmDownloadListAudio. loadData must run first, because it reads audioType,
 * privacyType and the addMode flag from the arguments. onResume then either refreshes the existing
 * adapter or calls initAdapter, which builds a new adapter and starts loadTasks. Select and sort
 * modes are flags on the adapter, and leaving either mode saves the order to the database when the
 * adapter is marked dirty.
 */
package sg.weltatra.vds.module.downloadlocal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.ItemEvents;
import sg.weltatra.vds.adapter.OnItemClicklistener;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.event.VDSMessageEvent;
import sg.weltatra.vds.databinding.FragmentDownloadAudioSubBinding;
import sg.weltatra.vds.db.DbHelperDownLoadTask;
import sg.weltatra.vds.dialog.ProgressDialog;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.encrypt.AESListener;
import sg.weltatra.vds.encrypt.ListenerUtils;
import sg.weltatra.vds.encrypt.PrivacyFile;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.downloadlocal.adapter.ListAudioAdapter;
import sg.weltatra.vds.module.downloadlocal.dialog.BottomDialogMoreDownLoadTask;
import sg.weltatra.vds.module.downloadlocal.sift.SiftParam;
import sg.weltatra.vds.module.downloadlocal.sift.SiftUtils;
import sg.weltatra.vds.module.downloadlocal.sort.SortUtils;
import sg.weltatra.vds.player.audio.AudioPlayer;
import sg.weltatra.vds.utils.AuditMode;
import sg.weltatra.vds.utils.ConstantCallbackHelper;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.ListUtils;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.YToast;

/**
 * One tab of the download list. With audioType 1 it lists music tasks; otherwise it lists video
 * tasks; both filtered by privacyType. Item counts are reported to the parent FrmDownloadListAudio.
 */
public class FrmDownloadListAudioSub extends FrmDownloadList<ListAudioAdapter, DownloadTask, FragmentDownloadAudioSubBinding> {
    /**
     * Stays -1 until loadData reads the arguments. The value 1 picks music tasks, and any other
     * value picks video tasks for loading, counting, the empty text, the ad placement and the sort
     * mode.
     */
    private int audioType = -1;
    /**
     * Null until the first onResume calls initAdapter. Each later initAdapter call replaces it
     * with a new instance.
     */
    private ListAudioAdapter adapter5;
    /**
     * Holds the current background load so that a newer load, or destroying the view, can dispose
     * of it.
     */
    private Disposable loadDisposable;

    /**
     * Builds a new adapter and sets up drag sorting, pinning and clicks. It then shows the loading
     * view and starts loadTasks. The pinned flag comes from needsRefresh, which is the addMode
     * argument.
     */
    private void initAdapter() {
        adapter5 = new ListAudioAdapter(getActivity(), getAdPlacement());
        setupDragSort(binding.rvList, adapter5);
        adapter5.setPinned(needsRefresh);
        binding.rvList.setAdapter(adapter5);
        adapter5.setOnItemClickListener(new OnItemClicklistener() {
            @Override
            public void onItemClick(View view, int position) {

                if (view.getId() == R.id.audio_item_more) {
                    showMoreDialog((DownloadTask) view.getTag());
                } else if (view.getId() == R.id.view_item) {
                    // The playlist type is -1 in private mode, -2 for music and -3 for video.
                    int type;
                    if (isPrivateMode()) {
                        type = -1;
                    } else {
                        type = audioType == 1 ? -2 : -3;
                    }
                    // countNonAdBefore turns the adapter position into an index in getNormalItems,
                    // so ads placed between rows do not shift playback. For example, position 4
                    // with one ad above it plays item index 3.
                    AudioPlayer.getInstance().loadPlaylist(adapter5.getNormalItems(), adapter5.countNonAdBefore(position), type);
                }

            }

            @Override
            public void onItemUpdate(Object bean, int count) {
                // Reports the selection state to the host: 1 when every normal item is selected, 0
                // when none are, and 2 with the count otherwise. For example, 2 of 5 selected
                // gives (true, 2, 2). The full-selection test runs first, so with no normal items
                // and nothing selected the state is 1, not 0.
                List<DownloadTask> selectTasks = adapter5.getSelectedTasks();
                if (selectTasks.size() == adapter5.countNormalItems()) {
                    updateActivityLoading(true, 1, selectTasks.size());
                } else {
                    if (selectTasks.size() == 0) {
                        updateActivityLoading(true, 0, 0);
                    } else {
                        updateActivityLoading(true, 2, selectTasks.size());
                    }
                }
            }

            @Override
            public void onItemTap(View view, Object data) {
                ItemEvents.dispatchViewEvent(this, view, data);
            }
        });

        // The error view is the loading view with its text set in getErrorView. onFinish hides it
        // again when the load ends.
        showErrorView();
        loadTasks();
    }

    private void refreshAds() {
        adHelper.insertAdIfNeeded();
    }

    private void loadTasks() {
        // Disposes of any earlier load so that only the latest result reaches the adapter. Both
        // initAdapter and onListShown start loads.
        Rx2Util.disposeQuietly(loadDisposable);
        loadDisposable = Rx2Util.runOnIo(new SingleCall<List<DownloadTask>>() {

            @Override
            public void onFinish() {
                hideErrorView();
            }

            @Override
            public List<DownloadTask> call() throws Exception {
                List<DownloadTask> tasks;
                SiftParam param;
                // The sift parameters are looked up with key 9 for music and 2 for video, the same
                // values that getSortMode returns. Filtering happens only when parameters exist
                // and have a condition; otherwise the raw database list is returned.
                if (audioType == 1) {
                    tasks = DbHelperDownLoadTask.getInstance().findMusicTasks(privacyType);
                    param = SiftUtils.getInstance().getParam(9, privacyType);
                } else {
                    tasks = DbHelperDownLoadTask.getInstance().findVideoTasks(privacyType);
                    param = SiftUtils.getInstance().getParam(2, privacyType);
                }
                if (param != null && param.hasCondition()) {
                    return SiftUtils.getInstance().siftTasks(tasks, param, 2);
                } else {
                    return tasks;
                }
            }

            @Override
            public void onSuccess(List<DownloadTask> result) {
                // A null or empty result empties the adapter and sets the count to 0.
                if (!ListUtils.isNotEmpty(result)) {
                    adapter5.setItems(new ArrayList<>());
                    updateCount(0);
                    setLoading(false);
                    return;
                }
                // The empty view is hidden before the count is reported, and notifyParentFragment
                // hides it again for a positive count.
                hideEmptyView();
                updateCount(result.size());
                setLoading(true);
                adapter5.setItems(result);
                adHelper.bind(binding.rvList, adapter5);
                // Ads are inserted one second after the items are set and bound, through the list
                // view's message queue.
                binding.rvList.postDelayed(() -> refreshAdapter(), 1000);
            }

            @Override
            public void onError(Throwable e) {
                // A failed load reports a count of 0, which also shows the empty view through
                // notifyParentFragment.
                updateCount(0);
            }

            private void refreshAdapter() {
                adHelper.insertAdIfNeeded();
            }
        });


    }

    /**
     * Writes the adapter's current item order only when the adapter's dirty flag is set.
     * stopEditing and endSortMode both call it.
     */
    private void saveOrder() {
        if (adapter5.dirty) {
            DbHelperDownLoadTask.getInstance().updateTaskSortOrder(adapter5.getItems());
        }
    }

    /**
     * Passes tab -1 together with the count.
     */
    private void updateCount(int count) {
        notifyParentFragment(-1, count);
    }

    /**
     * A count of -1 leaves the empty view as it is and only forwards the tab. A count of 0 shows
     * the empty view, and a positive count hides it. The parent is found among the fragments of
     * the parent fragment manager; only the first FrmDownloadListAudio receives updateTabCount,
     * and if there is none nothing is forwarded.
     */
    private void notifyParentFragment(int tab, int count) {
        if (count != -1) {
            if (count == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        }
        List<Fragment> fragments = getParentFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof FrmDownloadListAudio) {
                ((FrmDownloadListAudio) fragment).updateTabCount(tab, count);
                break;
            }
        }
    }

    /**
     * Opens the bottom dialog for one task. Each callback acts on that same task.
     */
    private void showMoreDialog(DownloadTask downloadTask) {
        BottomDialogMoreDownLoadTask.showDialog(getActivity(), downloadTask, new IConstantCallBack() {
            @Override
            public void onView(View v) {
                switch (v.getId()) {
                    case R.id.tv_rename:
                        adapter5.refreshBean(downloadTask);
                        break;
                    case R.id.tv_sequence:
                        startSortMode();
                        break;
                    case R.id.tv_move_privacy:
                    case R.id.tv_out_privacy:
                    case R.id.tv_delete:
                        // Removal is posted to the root view, so it runs on the main thread after
                        // the dialog callback returns.
                        binding.getRoot().post(new Runnable() {
                            @Override
                            public void run() {
                                adapter5.removeBean(downloadTask);
                                if (adapter5.getItemCount() == 0) {
                                    showEmptyView();
                                } else {
                                    hideEmptyView();
                                }
                                updateCount(adapter5.countNormalItems());
                                setLoading(adapter5.getItemCount() > 0);
                            }
                        });

                        break;
                    case R.id.tv_go_web_site:
                        // A null source URL does nothing. Otherwise the URL is stored in
                        // Constant.pendingUrl, the activity is finished, and outside private mode
                        // an event with code 1001 and "new_tab" is posted.
                        String url = downloadTask.getFromweb();
                        if (url != null) {
                            Constant.pendingUrl = url;
                            getActivity().finish();
                            if (!isPrivateMode()) {
                                EventBus.getDefault().post(new VDSMessageEvent(1001, url, "new_tab"));
                            }
                        }
                        break;
                    case R.id.tv_upload_drop_box:
                        uploadTask(downloadTask, "Dropbox");
                        break;
                }
            }

            @Override
            public void onStringFlag(String str, boolean flag) {
                ConstantCallbackHelper.notifyStringFlag(this, str, flag);
            }

            @Override
            public void onIntValue(int value) {
                // Values 1 and 2 remove the task and update this tab's count. They then tell the
                // parent about tab 2 or tab 0 with count -1, so the empty view is not touched a
                // second time. Any other value is ignored.
                if (value == 1) {
                    adapter5.removeBean(downloadTask);
                    updateCount(adapter5.countNormalItems());
                    notifyParentFragment(2, -1);
                } else if (value == 2) {
                    adapter5.removeBean(downloadTask);
                    updateCount(adapter5.countNormalItems());
                    notifyParentFragment(0, -1);
                }
            }

            @Override
            public void onObject(Object object) {
                ConstantCallbackHelper.notifyObject(this, object);
            }
        });
    }

    @Override
    protected View getContentView() {
        // Returns the root of the empty view, or null before the binding exists.
        if (binding == null) {
            return null;
        }
        return binding.emptyView.getRoot();
    }

    @Override
    protected View getErrorView() {
        if (binding == null) {
            return null;
        }
        // The loading text is set again each time the view is requested.
        binding.loadingView.tvLoading.setText(LanguageUtil.getInstance().getString("dy10017"));
        return binding.loadingView.getRoot();
    }

    @Override
    protected void showEmptyView() {
        super.showEmptyView();
        // Music uses its own empty text, plus a second message that is set only when audit mode is
        // off. Video sets only the main text.
        if (audioType == 1) {
            binding.emptyView.tvEmpty.setText(LanguageUtil.getInstance().getString("gq10004"));
            if (!AuditMode.getEnabled()) {
                binding.emptyView.tvPrivateNoFileErrMsg.setText(LanguageUtil.getInstance().getString("gq10005"));
            }
        } else {
            binding.emptyView.tvEmpty.setText(LanguageUtil.getInstance().getString("050107"));
        }

    }


    @Override
    public void onSortClick(View v) {
        // Sorts the normal items with the chosen option and replaces the adapter's contents. A
        // missing adapter or an empty list does nothing. Ads are inserted again one second later.
        if (adapter5 == null) {
            return;
        }
        List<DownloadTask> items = adapter5.getNormalItems();
        if (ListUtils.isNotEmpty(items)) {
            List<DownloadTask> result = SortUtils.sortDownloadTasks(v, items);
            adapter5.setItems(result);
            binding.rvList.postDelayed(() -> refreshAds(), 1000);
        }
    }

    @Override
    public void onTaskUpdated() {
        if (adapter5 != null) {
            adapter5.refreshAll();
        }
    }

    public void onTaskChanged(DownloadTask downloadTask) {
        if (adapter5 != null) {
            // A task whose privacy value differs from this tab's privacyType is removed; otherwise
            // it is passed to addItem with position -1. The parent is then told about tab 0 for
            // music tasks or tab 2 for others, using the adapter's full item count.
            if (privacyType != downloadTask.getIsPrivate()) {
                adapter5.removeBean(downloadTask);
            } else {
                adapter5.addItem(downloadTask, -1);
            }
            setViewHidden(adapter5.getItemCount());
            notifyParentFragment(downloadTask.getAudioType() == 1 ? 0 : 2, adapter5.getItemCount());
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // Without arguments, all three fields keep their defaults. needsRefresh later pins the
        // adapter and makes getAdPlacement return an empty placement.
        Bundle bundle = getArguments();
        if (bundle != null) {
            audioType = bundle.getInt("audioType", -1);
            privacyType = bundle.getInt("privacyType", 0);
            needsRefresh = bundle.getBoolean("addMode", false);
        }
        initAdHelper();
    }


    @Override
    public FragmentDownloadAudioSubBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Inflates without the container, so the container and attachToRoot arguments have no
        // effect here.
        return FragmentDownloadAudioSubBinding.inflate(inflater);
    }

    @Override
    public void deleteSelectedItems(boolean ignored) {
        if (adapter5 != null) {
            List<DownloadTask> list = adapter5.getSelectedTasks();
            // The selected tasks are deleted from the database before they are removed from the
            // adapter. The host is then told that nothing is selected, and its loading flag is
            // true only while the adapter still holds items.
            DbHelperDownLoadTask.getInstance().deleteTasks(list);
            YToast.showLocalizedMessage("050121");
            adapter5.removeItems(list);
            if (adapter5.getItemCount() == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
            updateCount(adapter5.countNormalItems());
            updateActivityLoading(adapter5.getItemCount() > 0, 0, 0);
        }
    }

    @Override
    public void startEditing() {
        if (adapter5 != null) {
            // Calls refreshIfNeeded with both flags false before select mode is turned on.
            adapter5.refreshIfNeeded(false, false);
            adapter5.setSelectMode(true);
        }
    }

    @Override
    public void startSortMode() {
        if (adapter5 != null) {
            // Turns on sort mode and then updates the host activity. endSortMode reverses this and
            // saves the order.
            adapter5.setSortMode(true);
            updateHostActivity();
        }
    }

    @Override
    public void stopEditing() {
        if (adapter5 != null) {
            adapter5.setSelectMode(false);
            saveOrder();
        }
    }

    @Override
    public void endSortMode() {
        adapter5.setSortMode(false);
        saveOrder();
    }

    @Override
    public String getAdPlacement() {
        // addMode gives no placement. Otherwise private mode has its own placement, and music and
        // video each have one.
        if (needsRefresh) {
            return "";
        }
        if (isPrivateMode()) {
            return "native_pfma";
        }
        return audioType == 1 ? "native_s" : "native_a";
    }

    @Override
    public int getSortMode() {
        return audioType == 1 ? 9 : 2;
    }

    @Override
    public List<DownloadTask> getItems() {
        return adapter5 != null ? adapter5.getNormalItems() : null;
    }

    @Override
    public int getSelectedCount() {
        return adapter5 != null ? adapter5.getItemCount() : 0;
    }

    @Override
    public List<DownloadTask> getFilteredItems() {
        // Queries the database directly on the calling thread, by type and privacyType, without
        // applying the sift parameters that loadTasks uses.
        return audioType == 1 ? DbHelperDownLoadTask.getInstance().findMusicTasks(privacyType)
                : DbHelperDownLoadTask.getInstance().findVideoTasks(privacyType);
    }

    @Override
    public List<DownloadTask> getSelection() {
        return adapter5 != null ? adapter5.getSelectedTasks() : new ArrayList<>();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes of the pending load so that a load finishing after the view is destroyed does
        // not reach its callbacks.
        Rx2Util.disposeQuietly(loadDisposable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The database count of tasks for this type and privacy value decides both the reported
        // count and the loading flag before the adapter is checked.
        int count = audioType == 1 ? DbHelperDownLoadTask.getInstance().countMusicTasks(privacyType) : DbHelperDownLoadTask.getInstance().countVideoTasks(privacyType);
        updateCount(count);
        setLoading(count > 0);
        // The adapter is refreshed in place only if it exists, its count from countNormalItems
        // equals the database count, and silent mode is off. Otherwise (first resume, count
        // changed or silent mode) the adapter is rebuilt and reloaded, and silentMode is cleared
        // so it applies to one resume only.
        if (adapter5 != null && adapter5.countNormalItems() == count && !Constant.silentMode) {
            adapter5.refreshAll();
            if (adHelper != null) {
                adHelper.refreshAd();
            }
        } else {
            if (Constant.silentMode) {
                Constant.silentMode = false;
            }
            initAdapter();
        }
    }

    @Override
    public boolean isAllSelected() {
        // Returns true only while the adapter exists and is in select mode.
        return adapter5 != null && adapter5.isSelectMode();
    }

    @Override
    public void toggleSelectedPrivacy() {
        List<DownloadTask> items = adapter5.getSelectedTasks();
        // The progress dialog is shown only when more than one task is selected.
        if (items.size() > 1) {
            ProgressDialog.showDefault(getActivity());
        }
        // Each selected task is moved into or out of the private area. Every success is reported
        // through onItemProcessed, and skipped items are counted in onSkipped.
        PrivacyFile.getInstance().toggleTasks(items, new AESListener() {
            @Override
            public void onItemProcessed(boolean success, Object bean) {
                // Each successfully processed item is removed on the main thread as its callback
                // arrives, so the count and visibility update item by item.
                if (!success) return;
                binding.getRoot().post(new Runnable() {
                    @Override
                    public void run() {
                        adapter5.removeBean((DownloadTask) bean);
                        if (adapter5.getItemCount() == 0) {
                            showEmptyView();
                        } else {
                            hideEmptyView();
                        }
                        updateCount(adapter5.countNormalItems());
                        setLoading(adapter5.getItemCount() > 0);
                    }
                });
            }

            @Override
            public void onSkipped(int skippedCount) {
                // Forwards the number of skipped items to ListenerUtils.
                ListenerUtils.notifyCount(this, skippedCount);
            }
        });
    }

    @Override
    public void onListShown() {
        // Each time the list is shown, it reloads from the database.
        loadTasks();
    }

    @Override
    public void toggleSelectAll() {
        if (adapter5 != null) {
            List<DownloadTask> selTasks = adapter5.getSelectedTasks();
            // If every normal item is already selected, all are cleared; otherwise all are
            // selected. For example, with 3 of 5 selected the call selects all and reports (true,
            // 1, 5).
            if (selTasks.size() == adapter5.countNormalItems()) {
                adapter5.refreshIfNeeded(false, true);
                updateActivityLoading(true, 0, 0);
            } else {
                adapter5.refreshIfNeeded(true, true);
                updateActivityLoading(true, 1, adapter5.countNormalItems());
            }
        }
    }

    @Override
    public void onItemsLoaded(List<DownloadTask> items) {
        // Replaces the adapter's contents with the given list and reports its size. It does
        // nothing before the adapter exists.
        if (adapter5 != null) {
            adapter5.setItems(items);
            updateCount(items.size());
        }
    }
}
