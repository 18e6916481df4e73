/*
 * Lists downloaded music tasks that are not yet in a given playlist and lets the user select some
 * and add them. start launches it for result with request code 1 and the playlist id in extra
 * "id". setupList loads the tasks on an IO thread: every task from findMusicTasks(0), minus any
 * whose id matches a song already in the playlist. An empty or failed load shows the empty view.
 * Selection changes update the select icon and the add button through onItemUpdate. Adding appends
 * the selection to the playlist's song list, saves it, and finishes with RESULT_OK or
 * RESULT_CANCELED depending on whether the save succeeded.
 */
package sg.weltatra.vds.module.downloadlocal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.OnItemClicklistener;
import sg.weltatra.vds.base.BaseActivity;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.PlayListData;
import sg.weltatra.vds.databinding.ActivityPlayListAddBinding;
import sg.weltatra.vds.db.DbHelperDownLoadTask;
import sg.weltatra.vds.dialog.ProgressDialog;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.downloadlocal.adapter.PlayListAddAdapter;
import sg.weltatra.vds.utils.AuditMode;
import sg.weltatra.vds.utils.ListUtils;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;

public class PlaylistAddActivity extends BaseActivity<ActivityPlayListAddBinding> implements View.OnClickListener {
    /**
     * Holds the running load so that setupList can dispose a previous one before starting again,
     * and onDestroy can dispose it.
     */
    private Disposable loadDisposable;
    private PlayListAddAdapter adapter;
    /**
     * -1 when the launching intent carries no "id".
     */
    private int playlistId;

    public static void start(Activity activity, int playlistId){
        Intent intent = new Intent();
        intent.setClass(activity,PlaylistAddActivity.class);
        intent.putExtra("id",playlistId);
        activity.startActivityForResult(intent,1);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        playlistId = getIntent().getIntExtra("id",-1);
        binding.title.setText(LanguageUtil.getInstance().getString("gd10013"));
        binding.activityBack.setOnClickListener(this);
        binding.ivAdd.setOnClickListener(this);
        // Kept disabled until onItemUpdate or select-all reports at least one selected task.
        binding.ivAdd.setEnabled(false);
        binding.ivSelect.setOnClickListener(this);
        setupList();
    }

    @Override
    public ActivityPlayListAddBinding createBinding(LayoutInflater inflater) {
        return ActivityPlayListAddBinding.inflate(inflater);
    }

    @Override
    public boolean useImmersionBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_back:
                finish();
                break;
            case R.id.iv_add:
                // If nothing is selected or the playlist can't be found, the tap does nothing and
                // the screen stays open.
                if (adapter!=null){
                    List<DownloadTask> data = adapter.getSelectedTasks();
                    if (data.size() > 0) {
                        PlayListData bean = DbHelperDownLoadTask.getInstance().findPlayList(playlistId, true);
                        if (bean != null) {
                            saveAndFinish(bean, data);
                        }
                    }
                }
                break;
            case R.id.iv_select:
                // Compares the selected count with the list size. For example, 5 of 5 selected
                // clears all and disables add, while 3 of 5 selects all and enables add.
                if (adapter.getSelectedTasks().size() == adapter.getItemCount()){
                    //change to none selected
                    adapter.refreshIfNeeded(false,true);
                    // These icon and enable states mirror the ones onItemUpdate sets, so both
                    // paths leave the toolbar consistent.
                    binding.ivSelect.setImageResource(R.drawable.icon_favorites_select);
                    binding.ivAdd.setEnabled(false);
                } else {
                    //change to all selected
                    adapter.refreshIfNeeded(true,true);
                    binding.ivSelect.setImageResource(R.drawable.icon_favorites_unselect_all);
                    binding.ivAdd.setEnabled(true);
                }
                break;
        }
    }

    private void setupList() {
        adapter = new PlayListAddAdapter(this, "");
        binding.rvList.setAdapter(adapter);
        adapter.setPinned(true);
        adapter.setOnItemClickListener(new OnItemClicklistener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemUpdate(Object tasks, int visibleCount) {
                //先判断有没有选中 如果没有选中 显示仅勾选图标 并且不可添加
                //判断当前勾选的数量  当前列表的数量 如果相同 表示全选 图标是全取消  否则是全选图标
                List<DownloadTask> result = adapter.getSelectedTasks();
                // With 4 items, 0 selected disables add, 4 selected shows the unselect-all icon
                // and 2 selected shows the select-all icon. Add is enabled whenever at least one
                // task is selected.
                if (result.size() == 0){
                    binding.ivSelect.setImageResource(R.drawable.icon_favorites_select);
                    binding.ivAdd.setEnabled(false);
                } else{
                    if (result.size() == adapter.getItemCount()){
                        //all selected, offer unselect all
                        binding.ivSelect.setImageResource(R.drawable.icon_favorites_unselect_all);
                    }else {
                        binding.ivSelect.setImageResource(R.drawable.icon_favorites_select_all);
                    }
                    binding.ivAdd.setEnabled(true);
                }
            }

            @Override
            public void onItemTap(View view, Object item) {
                OnItemClicklistener.super.onItemTap(view, item);
            }
        });

        // Disposing first prevents two loads from both calling setItems on the adapter.
        Rx2Util.disposeQuietly(loadDisposable);
        loadDisposable = Rx2Util.runOnIo(new SingleCall<List<DownloadTask>>() {
            @Override
            public void onError(Throwable e) {
                // Also reached with a null throwable when the load returns no tasks. Add and
                // select are hidden and the empty view is shown instead. The second message is set
                // only when AuditMode is off.
                binding.ivAdd.setVisibility(View.GONE);
                binding.ivSelect.setVisibility(View.GONE);
                binding.emptyBinding.tvEmpty.setText(LanguageUtil.getInstance().getString("gq10004"));
                if (!AuditMode.getEnabled()) {
                    binding.emptyBinding.tvPrivateNoFileErrMsg.setText(LanguageUtil.getInstance().getString("gq10005"));
                }
                binding.emptyBinding.getRoot().setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                ProgressDialog.dismissCurrent();
            }

            @Override
            public List<DownloadTask> call() throws Exception {
                // Tasks are matched by id against the playlist's songs, and the matches are
                // removed, so only songs not yet in the playlist are offered.
                List<DownloadTask> originList = DbHelperDownLoadTask.getInstance().findMusicTasks(0);
                PlayListData bean = DbHelperDownLoadTask.getInstance().findPlayList(playlistId, true);
                if (bean!=null && bean.getSongList().size() > 0) {
                    List<DownloadTask> selected = new ArrayList<>();
                    for (DownloadTask item : originList) {
                        for (DownloadTask item1 : bean.getSongList()) {
                            if (item.getId() == item1.getId()) {
                                selected.add(item);
                            }
                        }
                    }
                    // selected holds the very objects taken from originList, so removeAll finds
                    // and drops each of them.
                    if (selected.size() > 0) {
                        originList.removeAll(selected);
                        selected.clear();
                    }
                }
                return originList;
            }

            @Override
            public void onSuccess(List<DownloadTask> bean) {
                // An empty result goes through onError(null) so the same empty view is shown as
                // for a failure.
                if (ListUtils.isNotEmpty(bean)){
                    adapter.setItems(bean);
                } else {
                    onError(null);
                }
            }

        });


    }

    private void saveAndFinish(PlayListData bean,List<DownloadTask> data){
        // The list shown excluded songs already in the playlist at load time, so the appended
        // tasks are new to it as loaded then. The result code tells the caller whether the save
        // succeeded.
        bean.getSongList().addAll(data);
        setResult(bean.save()?RESULT_OK:RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the load here keeps its callbacks from running against the destroyed screen's
        // views.
        Rx2Util.disposeQuietly(loadDisposable);
    }
}
