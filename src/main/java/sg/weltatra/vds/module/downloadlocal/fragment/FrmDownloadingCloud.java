/*
 * Lists pending cloud downloads and lets the user start or stop them all, pause or restart one,
 * and delete one or several. loadData registers the fragment with BridgeCloudListener, and
 * onDestroyView unregisters it. Between the two, onTaskUpdated, onTaskRemoved and onTasksRemoved
 * keep the adapter in step with the download service. A CloudDownTaskEvent on EventBus sets
 * startLoop, which picks the label of the all-button and whether a tap runs startAll or stopAll.
 * Each database job runs on an IO thread through Rx2Util and holds its own Disposable. That
 * Disposable is disposed before the job reruns and again in onDestroyView. Edit mode is the
 * adapter's check mode, in which taps only toggle selection.
 */
package sg.weltatra.vds.module.downloadlocal.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.OnItemClicklistener;
import sg.weltatra.vds.base.BaseDownFragment;
import sg.weltatra.vds.bean.CloudDownTask;
import sg.weltatra.vds.bean.event.CloudDownTaskEvent;
import sg.weltatra.vds.databinding.FragmentCloudDownBinding;
import sg.weltatra.vds.dialog.DeleteDialog;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.cloud.BridgeCloudListener;
import sg.weltatra.vds.module.cloud.CloudDownDBHelper;
import sg.weltatra.vds.module.cloud.CloudManager;
import sg.weltatra.vds.module.cloud.CloudMoreClick;
import sg.weltatra.vds.module.cloud.CloudService;
import sg.weltatra.vds.module.cloud.down.CloudDownAdapter;
import sg.weltatra.vds.module.cloud.down.ICloudDownManagerResultCallback;
import sg.weltatra.vds.module.cloud.task.CloudTaskMoreDialog;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.YLog;

public class FrmDownloadingCloud extends BaseDownFragment<FragmentCloudDownBinding> implements View.OnClickListener, ICloudDownManagerResultCallback, CloudMoreClick, OnItemClicklistener {
    /**
     * Copied from the last CloudDownTaskEvent. When true, the all-button shows the stop-all text
     * and icon and a tap calls stopAll. Otherwise it shows start-all and a tap calls startAll.
     */
    private boolean startLoop;
    private Disposable loadDisposable;
    private Disposable startAllDisposable;
    private Disposable stopAllDisposable;
    private CloudDownAdapter adapter;
    private void updateAllButton(){
        if(startLoop){
            binding.allStartTv.setText(LanguageUtil.getInstance().getString("050502"));
            binding.allStartImg.setImageResource(R.drawable.download_icon_stopall);
        }else{
            binding.allStartTv.setText(LanguageUtil.getInstance().getString("050501"));
            binding.allStartImg.setImageResource(R.drawable.download_icon_startall);
        }
    }
    /**
     * Passing true shows the empty view even when the adapter still holds rows. This is used when
     * the load fails or returns nothing. Passing false shows it only once the adapter has no tasks
     * left.
     */
    private void updateEmptyView(boolean isFirstLoad){
        if(isFirstLoad||adapter.getTasks().isEmpty()){
            binding.emptyView.getRoot().setVisibility(View.VISIBLE);
            binding.emptyView.tvEmpty.setText(LanguageUtil.getInstance().getString("050107"));
        }else{
            binding.emptyView.getRoot().setVisibility(View.GONE);
        }
    }
    /**
     * Called when the delete dialog is confirmed, with the int read from the row's tag. Deletion
     * goes through CloudService.
     */
    private void deleteTask(int position) {
        CloudDownTask task = adapter.getTaskById(position);
        CloudService.deleteDownload(task);
    }

    private void loadTasks() {
        Rx2Util.disposeQuietly(loadDisposable);
        loadDisposable = Rx2Util.runOnIo(new SingleCall<List<CloudDownTask>>() {
            @Override
            public void onError(Throwable t) {
                updateEmptyView(true);
            }

            @Override
            public void onFinish() {
                refreshDownloading();
            }

            @Override
            public List<CloudDownTask> call() {
                return CloudDownDBHelper.findPendingTasks();
            }

            @Override
            public void onSuccess(List<CloudDownTask> list) {
                if (list == null || list.isEmpty()) {
                    updateEmptyView(true);
                } else {
                    adapter.setTasks(list);
                    // After the list is set, the loop state is posted. The task returned by
                    // nextDownTask then gets speed text "0.00B/s" and goes through onTaskUpdated,
                    // which removes or updates its row by state.
                    CloudService.postDownloadLoopState();
                    Rx2Util.disposeQuietly(loadDisposable);
                    CloudDownTask task = CloudManager.getInstance().nextDownTask();
                    if (task == null) return;
                    task.setKbs("0.00B/s");
                    onTaskUpdated(task);
                }


            }
        });
    }

    private void stopAll() {
        // 停止全部下载
        Rx2Util.disposeQuietly(stopAllDisposable);
        // On the IO thread, every pending task is set to state 2 with progress 0 and an empty
        // error, then all are saved together. It returns null when nothing is pending.
        stopAllDisposable = Rx2Util.runOnIo(new SingleCall<List<CloudDownTask>>() {
            @Override
            public List<CloudDownTask> call() throws Exception {
                List<CloudDownTask> tasks = CloudDownDBHelper.findPendingTasks();
                if (tasks == null || tasks.isEmpty()) return null;
                for (CloudDownTask t : tasks) {
                    t.setState(2);
                    t.setDownProgress(0);
                    t.setErrstr("");
                }
                CloudDownDBHelper.saveAll(tasks);
                return tasks;
            }

            @Override
            public void onSuccess(List<CloudDownTask> list) {
                // The service is told to stop, and the adapter then takes the rewritten list.
                CloudService.stopAllDownloads();
                adapter.setTasks(list);
            }
        });
    }

    private void startAll() {
        YLog.info(logTag,"========startAllDownTask===========");
        Rx2Util.disposeQuietly(startAllDisposable);
        // Mirrors stopAll, but writes state 3 to each pending task. The service is resumed
        // afterwards from onFinish.
        startAllDisposable = Rx2Util.runOnIo(new SingleCall<List<CloudDownTask>>() {
            @Override
            public void onFinish() {
                // Runs after the pending tasks are read and rewritten.
                CloudService.resumeDownloads();
            }
            @Override
            public List<CloudDownTask> call() {
                List<CloudDownTask> tasks = CloudDownDBHelper.findPendingTasks();
                if (tasks == null || tasks.isEmpty()) return null;
                for (CloudDownTask t : tasks) {
                    t.setState(3);
                    t.setDownProgress(0);
                    t.setErrstr("");
                }
                CloudDownDBHelper.saveAll(tasks);
                return tasks;
            }

            @Override
            public void onSuccess(List<CloudDownTask> updated) {
                super.onSuccess(updated);
                if(updated!=null && adapter !=null) {
                    // When the rewritten list is the same size as the adapter's list, it replaces
                    // the adapter's list whole. Otherwise the rows already shown are patched in
                    // place. For example, with 5 rows shown and 4 tasks returned, only rows in
                    // state 0 or 2 become state 3 with progress 0, and each is redrawn with
                    // notifyItemChanged.
                    if(updated.size() == adapter.getTaskCount()) {
                        adapter.setTasks(updated);
                    }else{
                        List<CloudDownTask> tasks = adapter.getTasks();
                        for(int i =0;i<tasks.size();i++){
                            CloudDownTask t = tasks.get(i);
                            if(t.getState()==0 || 2 == t.getState()){
                                t.setState(3);
                                t.setDownProgress(0);
                                t.setErrstr("");
                                adapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Registers for download callbacks. onDestroyView removes this registration.
        BridgeCloudListener.getInstance().addDownCallback(this);
        binding.allStartTv.setOnClickListener(this);
        adapter = new CloudDownAdapter();

        adapter.setMoreListener(this);

        adapter.setItemListener(this);

        binding.downList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.downList.setAdapter(adapter);
        binding.downList.setHasFixedSize(true);

        // With no item animator, the frequent per-row progress updates redraw without change
        // animations.
        binding.downList.setItemAnimator(null);
        loadTasks();
    }
    @Override
    public void onItemClick(View view, int position) {
        CloudDownTask t = adapter.getTask(position);
        if (t == null) return;

        // isEditMode reports the adapter's check mode. In check mode a tap only toggles selection.
        // Otherwise tasks in state 3, 4 or 6 are paused and any other state goes to
        // restartDownload.
        if(isEditMode()){
            t.setChecked(!t.isChecked());
            adapter.notifyItemChanged(position);
            // The selection count has changed, so refreshDownloading runs again after a toggle.
            refreshDownloading();
        }else{
            if (4 == t.getState() || 3 == t.getState() || 6 == t.getState()) {
                CloudService.pauseDownload(t);
            } else {
                CloudService.restartDownload(t);
            }
        }
    }
    @Override
    public void deleteSelectedTasks() {
        if (adapter != null) {
            ArrayList<CloudDownTask> selected = adapter.getCheckedTasks();
            // Exactly one checked task is deleted alone. Zero or several checked tasks are passed
            // together to deleteDownloads.
            if (selected.size() == 1) {
                CloudService.deleteDownload(selected.get(0));
            } else {
                CloudService.deleteDownloads(selected);
            }
        }
    }

    @Override
    public void enterEditMode() {
        if(adapter != null){
            adapter.setCheckMode(true);
        }
        binding.allStartTv.setVisibility(View.GONE);
        binding.allStartImg.setVisibility(View.GONE);

    }

    @Subscribe(threadMode =  ThreadMode.MAIN)
    public void changeAllBtnStatus(CloudDownTaskEvent event){
        // Runs on the main thread, as the Subscribe annotation requires, so the button can be
        // changed directly.
        startLoop = event.isStartLoop;
        updateAllButton();
    }

    @Override
    public void onTasksRemoved(List<CloudDownTask> tasks) {
        // Several tasks removed at once always end edit mode. A single removal in onTaskRemoved
        // ends it only if edit mode was on.
        adapter.removeTasks(tasks);
        updateEmptyView(false);
        exitEditMode();
        refreshDownloading();
    }

    @Override
    public void exitEditMode() {
        if(adapter!=null){
            // The start/stop-all controls are shown again here, after enterEditMode hid them.
            adapter.setCheckMode(false);
        }
        binding.allStartTv.setVisibility(View.VISIBLE);
        binding.allStartImg.setVisibility(View.VISIBLE);
    }

    @Override
    public int getTotalCount() {
        if(adapter!=null){
            return adapter.getItemCount();
        }
        return 0;
    }
    @Override
    public int getSelectedCount() {
        if(adapter!=null){
            return adapter.getCheckedTasks().size();
        }
        return 0;
    }
    @Override
    public boolean isEditMode() {
        if(adapter!=null){
            // Reads the adapter's checkMode field directly. The result is false before loadData
            // creates the adapter.
            return adapter.checkMode;
        }
        return false;
    }

    @Override
    public void toggleSelectAll() {
        if(adapter!=null){
            adapter.selectAll();
            // After select-all, refreshDownloading runs so the selection count is updated.
            refreshDownloading();
        }
    }

    @Override
    public void onTaskRemoved(CloudDownTask task) {
        adapter.removeTask(task);
        updateEmptyView(false);
        if(isEditMode()){
            exitEditMode();
            refreshDownloading();
        }
    }

    @Override
    public void onTaskUpdated(CloudDownTask task) {
        if (task == null) return;
        // State 1 removes the row from this list of pending tasks. Every other state updates the
        // row in place.
        if (1 == task.getState()) {
            adapter.removeTask(task);
            updateEmptyView(false);
            refreshDownloading();
        } else {
            adapter.updateTask(task);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.all_start_tv:
                if(startLoop) {
                    stopAll();
                }else{
                    startAll();
                }
                break;
            case R.id.tv_delete:
                // The tag must hold an Integer row position. Any other value makes this cast
                // throw.
                int position = (int) v.getTag();
                DeleteDialog deleteDialog = new DeleteDialog(getActivity(), new DeleteDialog.OnDeleteClickListener() {
                    @Override
                    public void onConfirm(boolean confirm) {
                        if (confirm) {
                            deleteTask(position);
                        }
                    }
                });
                deleteDialog.show();
                break;
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Returning true enables EventBus delivery for this fragment, which changeAllBtnStatus
        // needs.
        return true;
    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops service callbacks from reaching this fragment while its views
        // are torn down.
        BridgeCloudListener.getInstance().removeDownCallback(this);
        super.onDestroyView();
        // Disposing the three jobs keeps their results from being delivered to a destroyed view.
        Rx2Util.disposeQuietly(startAllDisposable);
        Rx2Util.disposeQuietly(loadDisposable);
        Rx2Util.disposeQuietly(stopAllDisposable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A feed ad is requested on every resume.
        loadAd("feedad_ad");
    }

    @Override
    public FragmentCloudDownBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentCloudDownBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    public void onMoreClick(int position) {
        FragmentActivity activity = getActivity();
        // The dialog needs an activity, so a click while detached does nothing.
        if (activity == null) {
            return;
        }
        CloudDownTask task = adapter.getTask(position);
        if (task == null) return;
        // The dialog receives the task id and state, with this fragment passed as its callback.
        CloudTaskMoreDialog moreDialog = new CloudTaskMoreDialog(activity, task.getId(), task.getState(), false, this);
        moreDialog.show();
    }
}
