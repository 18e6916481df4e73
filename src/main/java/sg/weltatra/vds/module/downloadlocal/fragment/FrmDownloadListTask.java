/*
 * Base for download-list fragments that show a summary card for one current task above the list;
 * subclasses supply the card's views and refreshListItem. loadData registers the fragment with
 * DownloadService and BridgeCloudListener, and onDestroyView removes both registrations. Local and
 * cloud task events are filtered by downloadType. State 1 goes through onTaskStopped, and every
 * other state goes through refreshCurrentTask. When no task is current, loadCurrentTask picks a
 * running task, or else the first one, on an IO thread and falls back to a queued or pending cloud
 * task. onResume hides the card for needsRefresh or privacyType 1, and otherwise reloads it.
 */
package sg.weltatra.vds.module.downloadlocal.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.ResourceUtils;

import java.text.MessageFormat;
import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseAdapter;
import sg.weltatra.vds.bean.CloudDownTask;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.download.DownloadService;
import sg.weltatra.vds.download.IDownloadChange;
import sg.weltatra.vds.download.DownloadChangeNotifier;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.cloud.BridgeCloudListener;
import sg.weltatra.vds.module.cloud.CloudBaseUtils;
import sg.weltatra.vds.module.cloud.CloudDownDBHelper;
import sg.weltatra.vds.module.cloud.down.ICloudDownManagerResultCallback;
import sg.weltatra.vds.module.cloud.down.CloudDownCallbackKt;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.utils.JumpUtils;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;

public abstract class FrmDownloadListTask<AD extends BaseAdapter<?>,VB extends ViewBinding> extends FrmDownloadList<AD,DownloadTask,VB> implements IDownloadChange, ICloudDownManagerResultCallback {
    /**
     * Compared with each task's type to ignore other lists' events; 1 selects the "videos" label
     * and video drawables, and any other value selects the audio ones.
     */
    protected int downloadType;
    /**
     * The task bound to the card, or null when no task is shown; bindTaskView and onTaskStopped
     * clear it.
     */
    protected DownloadTask currentTask = null;

    /**
     * Called for every stopped task, whether or not it is the current one.
     */
    public abstract void refreshListItem(DownloadTask task);


    public abstract ImageView getIconView();

    public abstract TextView getNameView();

    public abstract ProgressBar getProgressBar();

    public abstract TextView getCountView();

    public abstract TextView getSpeedView();

    public abstract TextView getVipSpeedView();

    public abstract View getContainerView();

    public abstract ImageView getStatusIconView();

    private void jumpToTaskPage() {
        // No navigation while isAllSelected is true.
        if(isAllSelected()){
            return;
        }
        boolean fromCloud = false;
        if(currentTask!=null){
            fromCloud = currentTask.isFromCloud;
        }
        // fromCloud stays false when no task is current.
        JumpUtils.startDownloading(getActivity(),downloadType,fromCloud);
    }

    @Override
    public void loadData() {
        super.loadData();
        // These registrations are paired with the removals in onDestroyView.
        DownloadService.getInstance().addListener(this);
        BridgeCloudListener.getInstance().addDownCallback(this);
    }

    private void onTaskStopped(final DownloadTask task) {
        // Stopping the current task clears it first, so refreshCurrentTask sees null and calls
        // loadCurrentTask to pick another task, as long as privacyType is 0 and needsRefresh is
        // false.
        if(currentTask!=null && currentTask.getId()==task.getId()){
            currentTask = null;
            refreshCurrentTask(task);
        }
        refreshListItem(task);
    }

    private void bindTaskView(DownloadTask task, int num) {
        // A null task or a count of 0 hides the card and clears currentTask. A count of -1 rebinds
        // the card but leaves the count text unchanged.
        if(task==null || num==0){
            getContainerView().setVisibility(View.GONE);
            currentTask = null;
            return;
        }
        getContainerView().setVisibility(View.VISIBLE);
        getContainerView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToTaskPage();
            }
        });
        hideEmptyView();

        getNameView().setText(task.getNameMagnetLink(false));
        getProgressBar().setProgress((int)task.getProgressSize());
        // State 4 shows grey speed text, with "0B/s" when the speed string is empty. Other states
        // show grey for 2 and 3 and red otherwise; cloud tasks show one of two localized strings,
        // and local tasks show the error string.
        if (task.getState() == 4) {
            getSpeedView().setTextColor(Color.parseColor("#AAAAAA"));
            if (task.getKbs().equals("")) {
                getSpeedView().setText("0B/s");
                getVipSpeedView().setText("");
            } else {
                getSpeedView().setText(task.getKbs());
                getVipSpeedView().setText(task.getKbsVip());
            }
            getProgressBar().setProgressDrawable(ResourceUtils.getDrawable(R.drawable.bg_downloading_progress));
        } else {
            if(task.getState()==2 || task.getState() == 3){
                getSpeedView().setTextColor(Color.parseColor("#AAAAAA"));
            }else {
                getSpeedView().setTextColor(Color.parseColor("#ff0000"));
            }
            if(task.isFromCloud){
                if(task.getState()==2) {
                    getSpeedView().setText(LanguageUtil.getInstance().getString("050505"));
                }else{
                    getSpeedView().setText(LanguageUtil.getInstance().getString("050506"));
                }
            }else {
                getSpeedView().setText(task.getErrstr());
            }
            getVipSpeedView().setText("");
            getProgressBar().setProgressDrawable(ResourceUtils.getDrawable(R.drawable.bg_downloading_progress_paused));
        }

        // A negative count keeps the count text as it is
        if(num>-1) {
            String s = "audios";
            if(downloadType == 1){
                s = "videos";
            }
            getCountView().setText(MessageFormat.format("{0} "+s, num));
        }
        // States 0 and 12 use the failed icon, 11 and 403 the not-found icon, and 10 the
        // no-network icon, all with the status badge hidden. States 2, 3, 4 and 9 show a download
        // or pause badge over the thumbnail; every other state shows the thumbnail alone.
        switch (task.getState()){
            case 0:
            case 12:
                getStatusIconView().setVisibility(View.GONE);
                getIconView().setImageResource(downloadType==1?R.drawable.ic_downloading_failed:R.drawable.ic_downloading_failed_a);
                break;
            case 11:
            case 403:
                getStatusIconView().setVisibility(View.GONE);
                getIconView().setImageResource(downloadType==1?R.drawable.ic_downloading_no_find:R.drawable.ic_downloading_no_find_a);
                break;
            case 2:
            case 3:
                getStatusIconView().setVisibility(View.VISIBLE);
                getStatusIconView().setImageResource(R.drawable.ic_downloading_download);
                GlideUtils.loadLocalOrRemoteImage(task.getIcon(), getIconView(),downloadType==1?R.drawable.item_video_icon1:R.drawable.ic_downloading_default_a);
                break;
            case 4:
            case 9:
                getStatusIconView().setVisibility(View.VISIBLE);
                getStatusIconView().setImageResource(R.drawable.ic_downloading_pause);
                GlideUtils.loadLocalOrRemoteImage(task.getIcon(), getIconView(),downloadType==1?R.drawable.item_video_icon1:R.drawable.ic_downloading_default_a);
                break;
            case 10:{
                getStatusIconView().setVisibility(View.GONE);
                getIconView().setImageResource(downloadType==1?R.drawable.ic_downloading_no_net:R.drawable.ic_downloading_no_net_a);
                break;
            }
            default:
                getStatusIconView().setVisibility(View.GONE);
                GlideUtils.loadLocalOrRemoteImage(task.getIcon(), getIconView(),downloadType==1?R.drawable.item_video_icon1:R.drawable.ic_downloading_default_a);
                break;
        }
    }

    private void refreshCurrentTask(DownloadTask task) {
        // Only the public list with needsRefresh false has a card. If the event's id differs from
        // the current one, currentTask is replaced without rebinding: with current id 5 and an
        // event for id 7, the card still shows 5.
        if(privacyType==0 && !needsRefresh){
            if(currentTask==null){
                loadCurrentTask();
            }else if(currentTask.getId()==task.getId()){
                bindTaskView(task,-1);
            }else{
                currentTask = task;
            }
        }
    }

    protected void loadCurrentTask() {
        // call() picks the task off the UI thread, and onSuccess assigns currentTask and binds the card.
        Rx2Util.runOnIo(new SingleCall<List<DownloadTask>>() {
            // Carries the chosen task from call on the IO thread to onSuccess.
            private DownloadTask found = null;

            @Override
            public List<DownloadTask> call() throws Exception {
                List<DownloadTask> mTasks = DownloadService.getInstance().getTasksByType(downloadType);
                // Prefer a running task, otherwise take the first one
                for (DownloadTask task1 : mTasks) {
                    if(task1.getState()== 4){
                        found = task1;
                        break;
                    }
                }
                if(found==null && mTasks.size()>0){
                    found = mTasks.get(0);
                }
                return mTasks;
            }

            @Override
            public void onSuccess(List<DownloadTask> v) {
                // With 3 local tasks and 2 pending cloud tasks, the card reads "5 videos" when
                // downloadType is 1. With no local tasks, num stays 0 and the card is hidden
                // before the cloud fallback below.
                int cloudCount = CloudDownDBHelper.countPendingByType(downloadType);
                int num = v.size();
                if(num>0){
                    num+=cloudCount;
                }
                currentTask = found;
                bindTaskView(currentTask,num);
                // Runs only when no local task exists. A queued cloud task is preferred over a
                // pending one, and it is shown with the cloud count alone.
                if((currentTask==null || currentTask.isFromCloud) && v.isEmpty()){
                    CloudDownTask newTask = CloudDownDBHelper.findFirstQueuedByType(downloadType);
                    if(newTask==null){
                        newTask = CloudDownDBHelper.findFirstPendingByType(downloadType);
                    }
                    if(newTask!=null && cloudCount>0){
                        currentTask = CloudBaseUtils.toDownloadTask(newTask);
                        bindTaskView(currentTask,cloudCount);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // On a failed lookup the card is hidden and no task is current.
                getContainerView().setVisibility(View.GONE);
                currentTask = null;
            }
        });
    }


    @Override
    public void onTaskAdded(DownloadTask task) {
        // These listener methods are passed on to DownloadChangeNotifier; only onTaskChanged
        // updates the card directly.
        DownloadChangeNotifier.onTaskFinished(this, task);
    }

    @Override
    public void onTaskRemoved(DownloadTask task) {
        DownloadChangeNotifier.onTaskStarted(this, task);
    }

    @Override
    public void onListRefresh() {
        DownloadChangeNotifier.onListChanged(this);
    }

    @Override
    public boolean onErrorText(String redirection) {
        return CloudDownCallbackKt.sendMessage(this, redirection);
    }

    @Override
    public void onTasksChanged(List<CloudDownTask> tasks) {
        CloudDownCallbackKt.sendTaskBatch(this, tasks);
    }

    @Override
    public void onTasksRemoved(List<CloudDownTask> tasks) {
        CloudDownCallbackKt.sendTaskList(this, tasks);
    }

    @Override
    public void onTaskRemoved(CloudDownTask task) {
        CloudDownCallbackKt.sendTask(this, task);
    }

    @Override
    public void onTaskUpdated(CloudDownTask task) {
        // The cloud task is converted first so that the same type filter and state-1 split as
        // onTaskChanged apply.
        DownloadTask task1 = CloudBaseUtils.toDownloadTask(task);
        if(downloadType!=task1.getType()) {
            return;
        }
        if(1==task1.getState()){
            onTaskStopped(task1);
        }else {
            refreshCurrentTask(task1);
        }
    }

    @Override
    public void onTasksCleared() {
        CloudDownCallbackKt.sendEmpty(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops callbacks to a fragment whose views are gone.
        DownloadService.getInstance().removeListener(this);
        BridgeCloudListener.getInstance().removeDownCallback(this);
    }

    @Override
    public void onTaskChanged(DownloadTask task) {
        if(task==null){
            return;
        }
        if(downloadType!=task.getType()) {
            return;
        }
        if(task.getState()!=1){
            refreshCurrentTask(task);
        }else {
            onTaskStopped(task);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // In those modes the card stays hidden; otherwise the current task is looked up again on
        // every resume.
        if(needsRefresh || privacyType==1){
            getContainerView().setVisibility(View.GONE);
            currentTask = null;
            return;
        }
        loadCurrentTask();
    }

}
