/*
 * Shows one folder's download tasks through the fragment placed in the frm_video slot, and drives
 * its selection, deletion, Dropbox upload, sort confirmation and filtering from the toolbar. Each
 * action first finds that fragment through getVideoFragment and does nothing when there is none.
 * The current filter is stored in SiftUtils under keys (5, 0). It is read to choose the filter
 * icon and to fill in the dialog, and it is cleared by the clear button and in onDestroy.
 * showSiftDialog takes a snapshot of the tasks on an IO thread; the filter callback later reads
 * that snapshot on a computation thread. That callback is only handed to the dialog opened there,
 * so the snapshot is always taken first.
 */
package sg.weltatra.vds.module.downloadlocal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseActivity;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.event.ConstantEvent;
import sg.weltatra.vds.databinding.ActivityFolderDetailsBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.cloud.dropbox.DropboxUtils;
import sg.weltatra.vds.module.downloadlocal.dialog.BottomDialogMoreSelect;
import sg.weltatra.vds.module.downloadlocal.dialog.BottomDialogSift;
import sg.weltatra.vds.module.downloadlocal.fragment.FrmDownloadList;
import sg.weltatra.vds.module.downloadlocal.fragment.FrmDownloadListVideo;
import sg.weltatra.vds.module.downloadlocal.fragment.FrmDownloadListVideoFolder;
import sg.weltatra.vds.module.downloadlocal.sift.SiftBean;
import sg.weltatra.vds.module.downloadlocal.sift.SiftParam;
import sg.weltatra.vds.module.downloadlocal.sift.SiftUtils;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.ListUtils;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;

/***
 *
 *  文件夹详情: 选择, 删除, 上传Dropbox, 筛选
 */
public class FolderDetailsActivity extends BaseActivity<ActivityFolderDetailsBinding> implements View.OnClickListener
{

    /**
     * Snapshot of the fragment's filtered items, taken each time the filter dialog is built; null
     * until then, and the confirmed filter runs over this list.
     */
    private List<DownloadTask> folderTasks;

    /**
     * Opens the bottom menu only when the fragment has a non-empty selection. Delete removes the
     * selected items and posts ConstantEvent(3, 0) on the default EventBus. The Dropbox entry
     * starts an upload of the selection through the fragment.
     */
    private void showMoreMenu() {
        final FrmDownloadListVideoFolder downloadListVideoFolder = getVideoFragment();
        if (downloadListVideoFolder != null) {
            List<DownloadTask> downloadTasks = downloadListVideoFolder.getSelection();
            if (!ListUtils.isNotEmpty(downloadTasks)) {
                return;
            }
            BottomDialogMoreSelect.launch(this, 1, downloadTasks, new IConstantCallBack() {
                @Override
                public void onView(View v) {
                    if (v.getId() == R.id.tv_delete) {
                        downloadListVideoFolder.deleteSelectedItems(false);
                        EventBus.getDefault().post(new ConstantEvent<>(3, 0));
                    }else if( v.getId() == R.id.view_cloud_drop_box){
                        downloadListVideoFolder.uploadTask(null,"Dropbox");
                    }
                }
            });
        }
    }

    /**
     * backPressed true skips telling the fragment to stop editing; onActivityResult passes true
     * and then reloads the fragment itself. The toolbar goes back to its normal layout either way.
     */
    private void exitSelectMode(boolean backPressed) {
        if (!backPressed) {
            FrmDownloadListVideoFolder videoFolder=getVideoFragment();
            if(videoFolder!=null){
                videoFolder.stopEditing();
            }
        }
        binding.ivSelect.setImageResource(R.drawable.icon_favorites_select);
        binding.ivMore.setVisibility(View.GONE);
        binding.ivSift.setVisibility(View.VISIBLE);
        binding.viewSelect.setVisibility(View.GONE);
        binding.activityBack.setVisibility(View.VISIBLE);
        binding.tvTitle.setVisibility(View.VISIBLE);

        // Clears the heading that toggleSelectMode set for select mode; the folder name stays in
        // tvTitle.
        binding.title.setText("");
    }

    /**
     * Returns null when no fragment is attached to frm_video. A fragment of any other type in that
     * slot would throw ClassCastException here.
     */
    private FrmDownloadListVideoFolder getVideoFragment() {
        Fragment fragmentVideo=getSupportFragmentManager().findFragmentById(R.id.frm_video);
        return (FrmDownloadListVideoFolder) fragmentVideo;
    }

    /**
     * The branch depends only on isAllSelected. While not everything is selected, each tap calls
     * startEditing again and resets the count to 0. Once everything is selected, a tap calls
     * toggleSelectAll instead.
     */
    private void toggleSelectMode() {
        FrmDownloadListVideoFolder downloadListVideoFolder = getVideoFragment();
        if (downloadListVideoFolder != null) {
            if(!downloadListVideoFolder.isAllSelected()){
                downloadListVideoFolder.startEditing();
                binding.ivSift.setVisibility(View.GONE);
                binding.ivMore.setVisibility(View.VISIBLE);
                binding.ivMore.setImageResource(R.drawable.icon_setting2);
                binding.activityBack.setVisibility(View.INVISIBLE);
                binding.tvTitle.setVisibility(View.INVISIBLE);
                binding.title.setText(LanguageUtil.getInstance().getString("050138"));
                binding.tvSelectCount.setText(String.valueOf(0));
                binding.viewSelect.setVisibility(View.VISIBLE);
            }else{
                downloadListVideoFolder.toggleSelectAll();
            }
        }
    }

    /**
     * isEditMode enables or disables both select and filter; source then overrides the select
     * icon. Example: (true, 2, 3) shows the select-all icon, count "3" and icon_setting. A source
     * other than 0, 1 or 2 keeps the icons from the first two steps.
     */
    public void updateSelectionUi(boolean isEditMode, int source, int selectedCount) {
        // 1. 处理选择按钮 (iv_select)
        binding.ivSelect.setEnabled(isEditMode);
        binding.ivSelect.setImageResource(isEditMode ? R.drawable.icon_favorites_select : R.drawable.icon_favorites_select_gray);

        // 2. 处理筛选按钮 (iv_sift) 的状态和图标
        binding.ivSift.setEnabled(isEditMode);
        if (isEditMode) {
            // The filter icon shows its active form only when a stored filter has a condition.
            SiftParam param = SiftUtils.getInstance().getParam(5, 0);
            if (param != null && param.hasCondition()) {
                binding.ivSift.setImageResource(R.drawable.icon_favorites_sift_select);
            } else {
                binding.ivSift.setImageResource(R.drawable.icon_favorites_sift);
            }
        } else {
            binding.ivSift.setImageResource(R.drawable.icon_favorites_sift_un);
        }

        // 3. 处理其他控件 (由Switch处理)
        if (isEditMode) {
            switch (source) {
                case 0:
                    binding.ivSelect.setImageResource(R.drawable.icon_favorites_select);
                    binding.tvSelectCount.setText(String.valueOf(0));
                    binding.ivMore.setImageResource(R.drawable.icon_setting2);
                    break;
                case 1:
                    binding.ivSelect.setImageResource(R.drawable.icon_favorites_unselect_all);
                    binding.tvSelectCount.setText(String.valueOf(selectedCount));
                    binding.ivMore.setImageResource(R.drawable.icon_setting);
                    break;
                case 2:
                    binding.ivSelect.setImageResource(R.drawable.icon_favorites_select_all);
                    binding.tvSelectCount.setText(String.valueOf(selectedCount));
                    binding.ivMore.setImageResource(R.drawable.icon_setting);
                    break;
            }
        } else {
            binding.tvSelectCount.setText(String.valueOf(0));
            binding.ivMore.setImageResource(R.drawable.icon_setting2);
        }
    }


    /**
     * Stores params first, so that later icon checks and the next dialog see the new filter;
     * params is dereferenced without a null check. With no condition, the bar is hidden and the
     * fragment reloads its own list. Otherwise the snapshot is filtered off the main thread.
     */
    private final BottomDialogSift.SiftCallBack siftCallback = new BottomDialogSift.SiftCallBack() {
        @Override
        public void onSiftConfirmed(int fileType, List<SiftBean> filters, SiftParam params) {
            SiftUtils.getInstance().setParam(5, 0, params);
            if (!params.hasCondition()) {
                binding.layoutSiftBar.setVisibility(View.GONE);
                binding.ivSift.setImageResource(R.drawable.icon_favorites_sift); //普通过滤
                FrmDownloadListVideoFolder videoFolder = getVideoFragment();
                if (videoFolder != null) {
                    videoFolder.onListRefresh2();
                    videoFolder.onListShown();
                }
            } else {
                binding.layoutSiftBar.setVisibility(View.VISIBLE);
                binding.ivSift.setImageResource(R.drawable.icon_favorites_sift_select);  //已过滤
                Rx2Util.runOnComputation(new SingleCall<List<DownloadTask>>() {
                    @Override
                    public List<DownloadTask> call() throws Exception {
                        // Filters folderTasks, the snapshot taken when the dialog opened, with the
                        // file type and filters picked in the dialog.
                        return SiftUtils.getInstance().filterTasks(folderTasks, filters,fileType);
                    }

                    @Override
                    public void onSuccess(List<DownloadTask> downloadTasks) {
                        // The fragment is looked up again after the background work, because it
                        // may have gone by then. The data is handed over as onDataLoaded, then
                        // onItemsLoaded with the filtered list.
                        FrmDownloadListVideo videoFragment = getVideoFragment();
                        if (videoFragment != null) {
                            videoFragment.onDataLoaded();
                            videoFragment.onItemsLoaded(downloadTasks);
                        }
                    }
                });
            }
        }
    };

    /**
     * Builds the filter choices from the fragment's current filtered items on an IO thread. An
     * empty or missing list makes call return null, and then no dialog opens. The stored filter is
     * passed in to fill in the dialog.
     */
    public void showSiftDialog() {
        Rx2Util.runOnIo(new SingleCall<List<SiftBean>>() {
            @Override
            public List<SiftBean> call() throws Exception {
                FrmDownloadListVideoFolder videoListFrm = getVideoFragment();
                if (videoListFrm != null) {
                    folderTasks = videoListFrm.getFilteredItems();
                }
                if (!ListUtils.isNotEmpty(folderTasks)) {
                    return null;
                }
                return SiftUtils.getInstance().toTaskSiftBeans(folderTasks);
            }

            @Override
            public void onSuccess(List<SiftBean> siftBeans) {
                if (!ListUtils.isNotEmpty(siftBeans)) {
                    return;
                }
                SiftParam oldParams = SiftUtils.getInstance().getParam(5, 0);
                BottomDialogSift.showSiftDialog(FolderDetailsActivity.this, siftBeans, 1, oldParams, siftCallback);
            }
        });
    }

    @Override
    public boolean useImmersionBar() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        Intent i = getIntent();
        // id falls back to -1 when the extra is missing, and is handed unchanged to
        // loadFolderTasks.
        int id = i.getIntExtra("id", -1);
        String name = i.getStringExtra("name");

        // Concatenating with "" turns a missing name into the text "null".
        binding.tvTitle.setText("" + name);
        binding.ivSelect.setOnClickListener(this);
        binding.activityClose.setOnClickListener(this);
        binding.ivMore.setOnClickListener(this);
        binding.ivSift.setOnClickListener(this);
        binding.ivSequenceOk.setOnClickListener(this);
        binding.tvClear.setOnClickListener(this);

        goBack(binding.activityBack);

        binding.tvSift.setText(LanguageUtil.getInstance().getString("sxtc10024"));
        FrmDownloadListVideoFolder videoFolder = getVideoFragment();
        if (videoFolder != null) {
            videoFolder.loadFolderTasks(id);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a successful result for request 777, the toolbar leaves select mode without telling
        // the fragment to stop editing, then the fragment reloads its tasks with true.
        if (requestCode == 777 && resultCode == RESULT_OK) {
            FrmDownloadListVideoFolder videoFolder = getVideoFragment();
            if (videoFolder != null) {
                exitSelectMode(true);
                videoFolder.refreshTasks(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_select) {
            toggleSelectMode();
        } else if (id == R.id.activity_close) {
            exitSelectMode(false);
        } else if (id == R.id.iv_more) {
            showMoreMenu();
        } else if (id == R.id.iv_sequence_ok) {
            FrmDownloadListVideoFolder videoFolder = getVideoFragment();
            if (videoFolder != null) {
                videoFolder.endSortMode();
            }
            binding.ivSequenceOk.setVisibility(View.GONE);
            binding.ivSelect.setVisibility(View.VISIBLE);
            binding.ivSift.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_sift) {
            FrmDownloadListVideoFolder videoFolder = getVideoFragment();
            if (videoFolder != null) {
                showSiftDialog();
            }
        } else if (id == R.id.tv_clear) {
            FrmDownloadListVideoFolder videoFolder = getVideoFragment();
            if (videoFolder != null) {
                SiftUtils.getInstance().clearParam(5, 0);
                binding.layoutSiftBar.setVisibility(View.GONE);
                binding.ivSift.setImageResource(R.drawable.icon_favorites_sift);
                videoFolder.onListRefresh2();
                videoFolder.onListShown();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the stored filter, so it does not outlive this screen under the shared (5, 0)
        // keys.
        SiftUtils.getInstance().clearParam(5, 0);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume while Dropbox is logged in, passing the fragment's upload buffer to
        // loginWithFolder with true.
        if(DropboxUtils.getInstance().isLoggedIn()){
            FrmDownloadList downloadList=getVideoFragment();
            if(downloadList!=null){
                DropboxUtils.getInstance().loginWithFolder(this, downloadList.getUploadBuffer(),true);
            }
        }
    }

    @Override
    public ActivityFolderDetailsBinding createBinding(LayoutInflater inflater) {
        return ActivityFolderDetailsBinding.inflate(inflater);
    }

    /**
     * Swaps select and filter for the sort confirmation button; tapping iv_sequence_ok swaps them
     * back.
     */
    public void showSequenceMode() {
        binding.ivSequenceOk.setVisibility(View.VISIBLE);
        binding.ivSelect.setVisibility(View.GONE);
        binding.ivSift.setVisibility(View.GONE);
    }
}
