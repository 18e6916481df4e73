/*
 * Screen that lists cloud upload tasks, loads them from the database on a background thread and
 * then keeps them current through the upload callbacks it registers with BridgeCloudListener.
 * onTaskUpdated removes state-1 tasks from the list and patches other tasks in place. Until the
 * first load finishes, state-1 tasks are held in pendingTasks and filtered out of the loaded rows.
 * A select mode lets rows be checked for bulk delete, and a more menu records one row in
 * selectedPosition and selectedTask for single delete or restart. Start all marks queued database
 * rows as state 3, then calls CloudService.resumeUploads; Dropbox or Google Drive sign-in errors
 * start sign-in, and a successful sign-in runs start all.
 */
package sg.weltatra.vds.module.cloud.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.schabi.newpipe.App;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.OnItemClicklistener;
import sg.weltatra.vds.adapter.ItemEvents;
import sg.weltatra.vds.base.BaseActivity;
import sg.weltatra.vds.bean.CloudUploadTask;
import sg.weltatra.vds.databinding.ActivityCloudUploadTaskBinding;
import sg.weltatra.vds.dialog.DeleteDialog;
import sg.weltatra.vds.dialog.ProgressDialog;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.cloud.BridgeCloudListener;
import sg.weltatra.vds.module.cloud.CloudManager;
import sg.weltatra.vds.module.cloud.CloudMoreClick;
import sg.weltatra.vds.module.cloud.CloudService;
import sg.weltatra.vds.module.cloud.CloudUploadDBHelper;
import sg.weltatra.vds.module.cloud.ICloudCallBackListener;
import sg.weltatra.vds.module.cloud.ICloudUploadManagerResultCallback;
import sg.weltatra.vds.module.cloud.CloudCallbackNotifier;
import sg.weltatra.vds.module.cloud.dropbox.DropboxUtils;
import sg.weltatra.vds.module.cloud.googledrive.GoogleDriveUtils;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;

/**
 * Registered as an upload callback in initView and removed in onDestroy, so every callback method
 * below can run for as long as the activity exists.
 */
public class CloudUploadTaskActivity extends BaseActivity<ActivityCloudUploadTaskBinding> implements ICloudUploadManagerResultCallback, View.OnClickListener, OnItemClicklistener, CloudMoreClick {

    /**
     * Created in setupRecyclerView before the callback is registered; only onTaskUpdated and the
     * start-all onSuccess check it for null.
     */
    private CloudUploadAdapter adapter;

    /**
     * Row last opened with the more menu. The tv_reload branch of onClick acts on this index, not
     * on the clicked view.
     */
    private int selectedPosition;

    // Task last opened with the more menu; the tv_delete branch of onClick acts on it.
    private CloudUploadTask selectedTask;

    /**
     * Set when onError starts Dropbox authentication; onResume consumes it once, starting all
     * uploads only if Dropbox then reports a login.
     */
    private boolean pendingDropboxResume;

    // Finished tasks reported before the initial list has loaded; set to null once loaded
    private List<CloudUploadTask> pendingTasks = new ArrayList<>();

    /**
     * Each load disposes the previous one first, so only the latest query's result reaches the
     * adapter.
     */
    private Disposable loadDisposable;
    private Disposable deleteDisposable;
    /**
     * Collects every start-all run so onDestroy can dispose them together.
     */
    private final CompositeDisposable startAllDisposables = new CompositeDisposable();

    /**
     * Enables start all when at least one task has state 0; for example states [3, 0, 1] enable it
     * and [3, 1] gray it out. With no tasks it returns early and leaves the button as it was.
     */
    private void updateAllStartButton() {
        List<CloudUploadTask> tasks = adapter.getTasks();
        if (tasks == null || tasks.isEmpty()) return;

        boolean hasPendingOrFailed = false;
        for (CloudUploadTask t : tasks) {
            if (t.getState() == 0) {
                hasPendingOrFailed = true;
                break;
            }
        }

        if (hasPendingOrFailed) {
            binding.allStartTv.setEnabled(true);
            binding.allStartTv.setTextColor(Color.parseColor("#4F4F4F"));
            binding.ivStartAll.setImageResource(R.drawable.icon_cloud_all_start);
            binding.ivStartAll.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_white_r28));
        } else {
            binding.allStartTv.setEnabled(false);
            binding.allStartTv.setTextColor(Color.parseColor("#666666"));
            binding.ivStartAll.setImageResource(R.drawable.icon_cloud_all_start_gray);
            binding.ivStartAll.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_gray_r28));
        }
    }

    /**
     * Removal callbacks close the progress dialog shown by deleteSelectedTasks and refresh the
     * empty view and select bar.
     */
    @Override
    public void onTasksRemoved(List<CloudUploadTask> list) {
        adapter.removeTasks(list);
        dismissProgress();
        updateEmptyState();
    }

    @Override
    public void onTaskRemoved(CloudUploadTask task) {
        adapter.removeTask(task);
        dismissProgress();
        updateEmptyState();
    }

    @Override
    public void onQueueChanged() {
    }

    /**
     * Three cases with tasks present: all checked shows the unselect-all icon, none checked
     * disables delete, and some checked shows select all. For example, 5 tasks with 2 checked
     * enables delete and shows "2". An empty list makes the select icon unclickable and clears the
     * count.
     */
    private void updateSelectState() {
        List<CloudUploadTask> tasks = adapter.getTasks();
        if (tasks == null || tasks.isEmpty()) {
            binding.ivSelect.setImageResource(R.drawable.icon_favorites_select_gray);
            binding.ivSelect.setClickable(false);
            binding.ivDelete.setEnabled(false);
            binding.ivDelete.setImageResource(R.drawable.icon_delete_gray);
            binding.titleSNum.setText("");
            return;
        }
        binding.ivSelect.setClickable(true);
        int checkedCount = adapter.getCheckedCount();
        boolean isAllChecked = checkedCount == adapter.getSize();
        if (isAllChecked) {
            binding.ivSelect.setImageResource(R.drawable.icon_favorites_unselect_all);
            binding.ivDelete.setEnabled(true);
            binding.ivDelete.setImageResource(R.drawable.icon_favorites_delete);
        } else if (checkedCount == 0) {
            binding.ivSelect.setImageResource(R.drawable.icon_favorites_select);
            binding.ivDelete.setEnabled(false);
            binding.ivDelete.setImageResource(R.drawable.icon_delete_gray);
        } else {
            binding.ivSelect.setImageResource(R.drawable.icon_favorites_select_all);
            binding.ivDelete.setEnabled(true);
            binding.ivDelete.setImageResource(R.drawable.icon_favorites_delete);
        }
        binding.titleSNum.setText(String.valueOf(checkedCount));
    }

    /**
     * Always ends by refreshing the select bar, so callers that change the list need only call
     * this.
     */
    private void updateEmptyState() {
        if (adapter.getTasks().isEmpty()) {
            binding.emptyView.getRoot().setVisibility(View.VISIBLE);
            binding.emptyView.tvEmpty.setText(LanguageUtil.getInstance().getString("050107"));
        } else {
            binding.emptyView.getRoot().setVisibility(View.GONE);
        }
        updateSelectState();
    }

    /**
     * Any earlier delete still running is disposed first, so only one checked-task snapshot is
     * acted on. onSuccess does not dismiss the progress dialog. dismissProgress is called from
     * onTasksRemoved, onTaskRemoved and the load's onFinish.
     */
    private void deleteSelectedTasks() {
        showProgress();
        Rx2Util.disposeQuietly(deleteDisposable);
        deleteDisposable = Rx2Util.runOnIo(new SingleCall<ArrayList<CloudUploadTask>>() {
            @Override
            public ArrayList<CloudUploadTask> call() {
                // The checked-task snapshot is taken on the io thread; the delete calls run in
                // onSuccess.
                return adapter.getCheckedTasks();
            }

            @Override
            public void onSuccess(ArrayList<CloudUploadTask> uploadTasks) {
                super.onSuccess(uploadTasks);
                // One task goes through deleteUpload, more than one through deleteUploads.
                if (uploadTasks.size() == 1) {
                    CloudService.deleteUpload(uploadTasks.get(0));
                } else {
                    CloudService.deleteUploads(uploadTasks);
                }
                // Select mode ends right after the delete calls return, without waiting for the
                // removal callbacks.
                exitSelectMode();
            }
        });
    }

    private void dismissProgress() {
        ProgressDialog.dismissCurrent();
    }

    /**
     * Delete starts gray and the count empty because nothing is checked when select mode opens.
     */
    private void enterSelectMode() {
        binding.ivDelete.setVisibility(View.VISIBLE);
        binding.ivDelete.setImageResource(R.drawable.icon_delete_gray);
        adapter.setSelectMode(true);
        binding.activityBack.setImageResource(R.drawable.icon_activity_close);
        binding.title.setText(LanguageUtil.getInstance().getString("050138"));
        binding.titleSNum.setVisibility(View.VISIBLE);
        binding.titleSNum.setText("");
    }

    /**
     * Also called when any task reaches state 1, so a finished upload cancels a selection in
     * progress; updateSelectState then resets the bar.
     */
    private void exitSelectMode() {
        adapter.setSelectMode(false);
        binding.activityBack.setImageResource(R.drawable.icon_activity_back);
        binding.title.setText(LanguageUtil.getInstance().getString("wp10004"));
        binding.titleSNum.setVisibility(View.GONE);
        binding.ivDelete.setVisibility(View.GONE);
        updateSelectState();
    }

    private void loadUploadTasks() {
        Rx2Util.disposeQuietly(loadDisposable);
        loadDisposable = Rx2Util.runOnIo(new SingleCall<List<CloudUploadTask>>() {
            // Runs after the background query. The next task from CloudManager gets its speed
            // reset to "0.00B/s" and is routed through onTaskUpdated.
            @Override
            public void onFinish() {
                dismissProgress();
                updateSelectState();
                // The next task from CloudManager goes through onTaskUpdated like a callback, so a
                // state-1 task would be removed or buffered rather than redrawn.
                CloudUploadTask task = CloudManager.getInstance().nextUploadTask();
                if (null == task) {
                    return;
                }
                task.setKbs("0.00B/s");
                onTaskUpdated(task);
            }

            @Override
            public List<CloudUploadTask> call() {
                return CloudUploadDBHelper.findPendingUploads();
            }

            @Override
            public void onSuccess(List<CloudUploadTask> list) {
                if (null == list || list.isEmpty()) {
                    updateEmptyState();
                    // Cleared in the empty branch too, so later state-1 tasks go straight to the
                    // adapter.
                    pendingTasks = null;
                } else {
                    if (!pendingTasks.isEmpty()) {
                        // removeAll relies on CloudUploadTask equality; if the query returns A, B,
                        // C and B was reported finished while it ran, the adapter shows A and C.
                        list.removeAll(pendingTasks);
                    }
                    adapter.setTasks(list);
                    // Called after setTasks so any progress it triggers finds the rows already in
                    // the adapter.
                    CloudService.resendUploadProgress();
                    updateEmptyState();
                    // From here on, finished tasks are removed from the adapter directly.
                    pendingTasks = null;
                }
            }
        });
        loadAd("feedad_nt");
    }

    private void setupRecyclerView() {
        binding.rvList.setLayoutManager(new LinearLayoutManager(App.getApp()));
        adapter = new CloudUploadAdapter();
        adapter.setItemClickListener(this);
        adapter.setMoreClickListener(this);
        binding.rvList.setHasFixedSize(true);
        // With no item animator, the frequent notifyItemChanged calls redraw rows without change
        // animations.
        binding.rvList.setItemAnimator(null);
        binding.rvList.setAdapter(adapter);
    }

    /**
     * Uses the position saved by onMoreClick, not the clicked view; any exception from lookup or
     * restart is printed and swallowed.
     */
    private void retryTask() {
        try {
            CloudUploadTask task = adapter.getTask(selectedPosition);
            if (task == null) {
                return;
            }
            CloudService.restartUpload(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void toggleSelectAll() {
        adapter.toggleAllChecked();
        updateSelectState();
    }

    private void showProgress() {
        ProgressDialog.showDefault(this);
    }

    public static void start(Context context) {
        // A null context is ignored instead of throwing.
        if (null == context) return;
        context.startActivity(new Intent(context, CloudUploadTaskActivity.class));
    }

    @Override
    public void onTasksAdded(List<CloudUploadTask> list) {
        adapter.addTasks(list);
    }

    /**
     * State 1 removes the row, or buffers it in pendingTasks while the first load is running; any
     * other state updates the row in place. Every path ends by refreshing the start-all button.
     */
    @Override
    public void onTaskUpdated(CloudUploadTask task) {
        if (null == adapter) return;
        if (1 == task.getState()) {
            if (null != pendingTasks) {
                pendingTasks.add(task);
            } else {
                adapter.removeTask(task);
            }
            exitSelectMode();
            updateEmptyState();
        } else {
            adapter.updateTask(task);
        }
        updateAllStartButton();
    }

    @Override
    public ActivityCloudUploadTaskBinding createBinding(LayoutInflater inflater) {
        return ActivityCloudUploadTaskBinding.inflate(inflater);
    }

    @Override
    public void onItemClick(View view, int position) {
        // In select mode a tap toggles the row's check. Otherwise only state-0 tasks restart, and
        // taps on other states do nothing.
        if (adapter.isSelectMode()) {
            adapter.toggleChecked(position);
            updateSelectState();
        } else {
            CloudUploadTask task = adapter.getTask(position);
            if (task.getState() == 0) CloudService.restartUpload(task);
        }
    }

    @Override
    public void onError(String errstr) {
        // Errors are matched against exact provider names. Dropbox sets the flag that onResume
        // checks; Google Drive sets none, since onActivityResult handles request 10011 by itself.
        if ("Dropbox".equals(errstr)) {
            DropboxUtils.getInstance().getOAuthUtil().startAuthentication(this);
            pendingDropboxResume = true;
        } else if ("Google Drive".equals(errstr)) {
            GoogleDriveUtils.getInstance().startSignIn(this);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.color_f4f4f4).init();
        binding.ivSelect.setOnClickListener(this);
        binding.ivDelete.setOnClickListener(this);
        binding.activityBack.setOnClickListener(this);
        binding.allStartTv.setText(LanguageUtil.getInstance().getString("050501"));
        binding.allStartTv.setOnClickListener(this);
        binding.title.setText(LanguageUtil.getInstance().getString("wp10004"));
        // The adapter must exist before the callback is registered and before loading, because
        // both reach it at once.
        setupRecyclerView();
        BridgeCloudListener.getInstance().addUploadCallback(this);
        loadUploadTasks();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 10011 is handled here; any result other than RESULT_OK shows the sign-in
        // error without calling handleSignInResult.
        if (requestCode == 10011) {
            if (resultCode == RESULT_OK) {
                GoogleDriveUtils.getInstance().handleSignInResult(CloudUploadTaskActivity.this, data, new ICloudCallBackListener() {
                    @Override
                    public void onLoadFinished(boolean success) {
                        if (success) {
                            // Successful sign-in runs the same start-all path as the button.
                            startAllUploadTasks();
                        } else {
                            YToast.showMessage("SignIn error");
                        }
                    }

                    @Override
                    public void onFilesLoaded(List files) {
                        // Loaded files are forwarded to CloudCallbackNotifier; this screen shows
                        // no file list itself.
                        CloudCallbackNotifier.notifyFilesLoaded(this, files);
                    }
                });
            } else {
                YToast.showMessage("SignIn error");
            }
        }
    }

    /**
     * The tv_delete and tv_reload ids are not bound in initView; both act on the row saved by
     * onMoreClick.
     */
    @Override
    public void onClick(View view) {
        if (R.id.activity_back == view.getId()) {
            // Back leaves select mode first and finishes only when the screen is not selecting.
            if (adapter.isSelectMode()) {
                exitSelectMode();
            } else {
                finish();
            }
        } else if (R.id.iv_select == view.getId()) {
            if (adapter.isSelectMode()) {
                toggleSelectAll();
            } else {
                enterSelectMode();
            }
        } else if (R.id.iv_delete == view.getId()) {
            // Bulk delete runs only after the dialog is confirmed.
            new DeleteDialog(this, new DeleteDialog.OnDeleteClickListener() {
                @Override
                public void onConfirm(boolean isConfirm) {
                    if (isConfirm) {
                        deleteSelectedTasks();
                    }
                }
            }).show();
        } else if (R.id.tv_delete == view.getId()) {
            new DeleteDialog(this, new DeleteDialog.OnDeleteClickListener() {
                @Override
                public void onConfirm(boolean isConfirm) {
                    // Single delete goes through the same confirmation; the null check covers
                    // opening it before any more menu was shown.
                    if (isConfirm && null != selectedTask) {
                        CloudService.deleteUpload(selectedTask);
                    }
                }
            }).show();
        } else if (R.id.tv_reload == view.getId()) {
            retryTask();
        } else if (R.id.all_start_tv == view.getId()) {
            startAllUploadTasks();
        }
    }

    /**
     * Rewrites queued database rows to state 3 with zero progress and no error, saves them in one
     * batch, then resumes uploads in onFinish. An empty query returns null, which onSuccess
     * ignores.
     */
    private void startAllUploadTasks() {
        YLog.info(logTag, "========startAllUploadTask===========");
        // The disposable is kept and disposed in onDestroy; onSuccess also checks adapter for null.
        startAllDisposables.add(Rx2Util.runOnIo(new SingleCall<List<CloudUploadTask>>() {
            @Override
            public void onFinish() {
                // Runs on the main thread after the database query.
                CloudService.resumeUploads();
            }

            @Override
            public List<CloudUploadTask> call() {
                List<CloudUploadTask> dbList = CloudUploadDBHelper.findQueuedUploads();
                if (null == dbList || dbList.isEmpty()) return null;
                for (CloudUploadTask t : dbList) {
                    t.setState(3);
                    t.setUploadProgress(0);
                    t.setErrstr("");
                }
                LitePal.saveAll(dbList);
                return dbList;
            }

            @Override
            public void onSuccess(List<CloudUploadTask> list) {
                super.onSuccess(list);
                if (null == list || adapter == null) return;
                // If the database returned as many rows as the adapter holds, the adapter takes
                // them whole; otherwise state-0 rows are reset in place. For example, 4 rows
                // against 2 returned resets each state-0 row to state 3 and redraws it.
                if (list.size() == adapter.getSize()) {
                    adapter.setTasks(list);
                } else {
                    List<CloudUploadTask> adapterTasks = adapter.getTasks();
                    for (int i = 0; i < adapterTasks.size(); i++) {
                        CloudUploadTask t = adapterTasks.get(i);
                        if (t.getState() == 0) {
                            t.setState(3);
                            t.setUploadProgress(0);
                            t.setErrstr("");
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Pending work is disposed before the callback is removed, so no result lands on a
        // destroyed screen.
        Rx2Util.disposeQuietly(loadDisposable);
        Rx2Util.disposeQuietly(deleteDisposable);
        // After this, any disposable still added to the composite is disposed at once.
        startAllDisposables.dispose();
        BridgeCloudListener.getInstance().removeUploadCallback(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingDropboxResume && DropboxUtils.getInstance().isLoggedIn()) {
            startAllUploadTasks();
        }
        // Cleared on every resume, so a Dropbox login that has not finished by the first return
        // does not start uploads later.
        pendingDropboxResume = false;
        updateAllStartButton();
    }

    @Override
    public void onMoreClick(int position) {
        // The position is stored before the null check, but selectedTask changes only for a found
        // task, so the two can refer to different rows.
        selectedPosition = position;
        CloudUploadTask task = adapter.getTask(position);
        if (task == null) return;
        selectedTask = task;
        new CloudTaskMoreDialog(this, task.getId(), task.getState(), this).show();
    }

    @Override
    public void onItemTap(View view, Object item) { ItemEvents.dispatchViewEvent(this, view, item); }

    @Override
    public void onItemUpdate(Object item, int position) { ItemEvents.dispatchObjectEvent(this, item, position); }
}
