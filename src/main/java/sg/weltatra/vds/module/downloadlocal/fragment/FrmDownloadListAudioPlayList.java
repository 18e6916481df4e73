package sg.weltatra.vds.module.downloadlocal.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import io.reactivex.disposables.Disposable;
import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.OnItemClicklistener;
import sg.weltatra.vds.bean.PlayListData;
import sg.weltatra.vds.bean.event.ConstantEvent;
import sg.weltatra.vds.databinding.FragmentDownloadAudioSubBinding;
import sg.weltatra.vds.db.DbHelperDownLoadTask;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.downloadlocal.activity.PlaylistDetailsActivity;
import sg.weltatra.vds.module.downloadlocal.adapter.PlayListAdapter;
import sg.weltatra.vds.module.downloadlocal.dialog.BottomDialogMorePlayList;
import sg.weltatra.vds.module.downloadlocal.dialog.DialogPlayListCreate;
import sg.weltatra.vds.module.downloadlocal.dialog.DialogPlayListDelete;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.YToast;

/**
 * The playlists tab of the audio page (page 1 of FrmDownloadListAudio). A tap opens the
 * playlist in PlaylistDetailsActivity; its more button edits or deletes it. New playlists come
 * from ConstantEvent(2) (the host's add button), their cover from ConstantEvent(1)
 * (PicturePickActivity).
 */
public class FrmDownloadListAudioPlayList extends FrmDownloadList<PlayListAdapter, PlayListData, FragmentDownloadAudioSubBinding> {
    private PlayListAdapter adapter;
    private Disposable loadDisposable;
    /**
     * The create or edit dialog on screen, which the picked cover goes to.
     */
    private DialogPlayListCreate createDialog;

    @Override
    public FragmentDownloadAudioSubBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentDownloadAudioSubBinding.inflate(inflater);
    }

    @Override
    protected View getContentView() {
        if (binding == null) {
            return null;
        }
        return binding.emptyView.getRoot();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void loadData() {
        super.loadData();
        adapter = new PlayListAdapter(getActivity(), getAdPlacement());
        binding.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        setupDragSort(binding.rvList, adapter);
        binding.rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClicklistener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the more button comes here, with its playlist as the tag.
                if (view.getId() == R.id.audio_item_more) {
                    showMoreDialog((PlayListData) view.getTag());
                }
            }

            @Override
            public void onItemTap(View view, Object item) {
                PlayListData playList = (PlayListData) item;
                PlaylistDetailsActivity.start(getActivity(), playList.getId(), playList.getName(), playList.getIcon());
            }

            @Override
            public void onItemUpdate(Object item, int position) {
                // 1 all selected, 0 none, 2 some, as the other lists report it.
                int selected = adapter.getSelectedItems().size();
                if (selected == adapter.getItemCount()) {
                    updateActivityLoading(true, 1, selected);
                } else if (selected == 0) {
                    updateActivityLoading(true, 0, 0);
                } else {
                    updateActivityLoading(true, 2, selected);
                }
            }
        });
        loadPlayLists();
    }

    private void loadPlayLists() {
        Rx2Util.disposeQuietly(loadDisposable);
        loadDisposable = Rx2Util.runOnIo(new SingleCall<List<PlayListData>>() {
            @Override
            public List<PlayListData> call() throws Exception {
                return DbHelperDownLoadTask.getInstance().findPlayLists();
            }

            @Override
            public void onSuccess(List<PlayListData> result) {
                adapter.setItems(result);
                updateCount();
            }

            @Override
            public void onError(Throwable e) {
                updateCount();
            }
        });
    }

    /**
     * Shows the empty view for no playlists and hands the count to the parent's tab title.
     */
    private void updateCount() {
        int count = adapter.getItemCount();
        if (count == 0) {
            binding.emptyView.tvEmpty.setText(LanguageUtil.getInstance().getString("050107"));
            showEmptyView();
        } else {
            hideEmptyView();
        }
        setLoading(count > 0);
        // The audio page and its tabs share the activity's fragment manager.
        for (Fragment fragment : getParentFragmentManager().getFragments()) {
            if (fragment instanceof FrmDownloadListAudio) {
                ((FrmDownloadListAudio<?>) fragment).updateTabCount(1, count);
                break;
            }
        }
    }

    private void showMoreDialog(final PlayListData playList) {
        BottomDialogMorePlayList.showPlayListMenu(getActivity(), new IConstantCallBack() {
            @Override
            public void onIntValue(int value) {
                if (value == 0) {
                    showCreateDialog(playList);
                } else if (value == 1) {
                    // Checked (1) also deletes the songs of the playlist.
                    DialogPlayListDelete.showDialog(getActivity(), new IConstantCallBack() {
                        @Override
                        public void onIntValue(int checked) {
                            if (checked == 1) {
                                DbHelperDownLoadTask.getInstance().deleteTasks(playList.getSongList());
                            }
                            DbHelperDownLoadTask.getInstance().deletePlayList(playList);
                            YToast.showLocalizedMessage("050121");
                            adapter.removeBean(playList);
                            updateCount();
                        }
                    });
                }
            }
        });
    }

    /**
     * A null playList creates a new one.
     */
    private void showCreateDialog(PlayListData playList) {
        if (createDialog != null) {
            createDialog.dismiss();
        }
        createDialog = new DialogPlayListCreate(getActivity(), playList, new IConstantCallBack() {
            @Override
            public void onIntValue(int result) {
                loadPlayLists();
            }
        });
        createDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ConstantEvent<?> event) {
        if (event.getType() == ConstantEvent.PicturePickReturn) {
            if (createDialog != null) {
                createDialog.showIcon((String) event.getData());
            }
        } else if (event.getType() == ConstantEvent.CreatePlayList) {
            showCreateDialog(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Songs may have been added or removed in the details screen.
        if (adapter != null && !adapter.isSelectMode()) {
            loadPlayLists();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Rx2Util.disposeQuietly(loadDisposable);
    }

    private void saveOrder() {
        if (adapter.dirty) {
            DbHelperDownLoadTask.getInstance().updatePlayListSortOrder(adapter.getItems());
        }
    }

    @Override
    public void deleteSelectedItems(boolean ignored) {
        if (adapter != null) {
            List<PlayListData> selected = adapter.getSelectedItems();
            DbHelperDownLoadTask.getInstance().deletePlayLists(selected);
            YToast.showLocalizedMessage("050121");
            adapter.removeItems(selected);
            updateCount();
            updateActivityLoading(adapter.getItemCount() > 0, 0, 0);
        }
    }

    @Override
    public void endSortMode() {
        adapter.setSortMode(false);
        saveOrder();
    }

    @Override
    public void startEditing() {
        if (adapter != null) {
            adapter.refreshIfNeeded(false, false);
            adapter.setSelectMode(true);
        }
    }

    @Override
    public void stopEditing() {
        if (adapter != null) {
            adapter.setSelectMode(false);
            saveOrder();
        }
    }

    @Override
    public void startSortMode() {
        if (adapter != null) {
            adapter.setSortMode(true);
            updateHostActivity();
        }
    }

    @Override
    public void toggleSelectAll() {
        if (adapter != null) {
            if (adapter.getSelectedItems().size() == adapter.getItemCount()) {
                adapter.refreshIfNeeded(false, true);
                updateActivityLoading(true, 0, 0);
            } else {
                adapter.refreshIfNeeded(true, true);
                updateActivityLoading(true, 1, adapter.getItemCount());
            }
        }
    }

    @Override
    public int getSelectedCount() {
        return adapter != null ? adapter.getItemCount() : 0;
    }

    @Override
    public List<PlayListData> getSelection() {
        return adapter.getSelectedItems();
    }

    @Override
    public boolean isAllSelected() {
        return adapter != null && adapter.isSelectMode();
    }

    @Override
    public String getAdPlacement() {
        return "";
    }

    /**
     * Playlists have no file to move into the private folder.
     */
    @Override
    public void toggleSelectedPrivacy() {
    }

    @Override
    public void onListShown() {
        loadPlayLists();
    }
}
