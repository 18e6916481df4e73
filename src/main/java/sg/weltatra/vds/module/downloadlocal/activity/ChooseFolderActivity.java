/*
 * Moves the downloaded tasks it is given into one folder that the user picks from a list. The
 * launch methods send only task ids, and initView reads the rows back, fills the folder list and,
 * for a single task, marks that task's current folder. OK stays disabled until a row is tapped or
 * a new folder is created. OK then hands the private folder to PrivacyFile and handles every other
 * folder by saving each row again on a background thread. A move that completes or starts sets
 * RESULT_OK and closes the screen; a failed save shows a message and leaves the screen open.
 */
package sg.weltatra.vds.module.downloadlocal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.OnItemClicklistener;
import sg.weltatra.vds.base.BaseActivity;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.FolderBean;
import sg.weltatra.vds.bean.event.ConstantEvent;
import sg.weltatra.vds.databinding.ActivityChooseFolderBinding;
import sg.weltatra.vds.db.DbHelperDownLoadTask;
import sg.weltatra.vds.encrypt.AESListener;
import sg.weltatra.vds.encrypt.PrivacyFile;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.downloadlocal.adapter.FolderAdapter;
import sg.weltatra.vds.module.downloadlocal.dialog.DialogFolderCreate;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.YToast;

/**
 * "Move to folder" for downloaded videos: the folders, with "no folder" (-1) and, once set up,
 * the private folder (-2) first. A caller activity gets RESULT_OK under request 777 after a move
 * (FolderDetailsActivity reloads on it); the lists also get ConstantEvent(3).
 */
public class ChooseFolderActivity extends BaseActivity<ActivityChooseFolderBinding> implements View.OnClickListener {

    /**
     * Built in initView and reloaded by loadFolders, which replaces its items each time.
     */
    private FolderAdapter adapter;
    /**
     * Only the rows still found in initView; ids of deleted tasks are dropped, so the list can be
     * empty, and OK then does nothing.
     */
    private final List<DownloadTask> tasks = new ArrayList<>();

    public static void launchWithTask(Context context, DownloadTask task) {
        List<DownloadTask> tasks = new ArrayList<>();
        tasks.add(task);
        launchWithTasks(context, tasks);
    }

    /**
     * Only the ids travel; the rows are read again here.
     */
    public static void launchWithTasks(Context context, List<DownloadTask> tasks) {
        int[] ids = new int[tasks.size()];
        for (int i = 0; i < ids.length; i++) {
            // One id per task, in list order; the tasks must already be saved rows for the lookup
            // in initView to find them.
            ids[i] = tasks.get(i).getId();
        }
        Intent intent = new Intent(context, ChooseFolderActivity.class);
        intent.putExtra("ids", ids);
        // Only an Activity can take a result; from any other context the screen starts as a new
        // task and no caller is told about the move.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 777);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public ActivityChooseFolderBinding createBinding(LayoutInflater inflater) {
        return ActivityChooseFolderBinding.inflate(inflater);
    }

    @Override
    public boolean useImmersionBar() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        int[] ids = getIntent().getIntArrayExtra("ids");
        if (ids != null) {
            for (int id : ids) {
                // The eager find also loads the row's associations along with its columns.
                DownloadTask task = LitePal.find(DownloadTask.class, id, true);
                if (task != null) {
                    tasks.add(task);
                }
            }
        }
        binding.title.setText(LanguageUtil.getInstance().getString("wjj10024"));
        binding.btnOk.setText(LanguageUtil.getInstance().getString("000014"));
        binding.activityBack.setOnClickListener(this);
        binding.ivAdd.setOnClickListener(this);
        binding.btnOk.setOnClickListener(this);
        // Marking the task's current folder in loadFolders does not enable OK; the user must tap a
        // row or create a folder first.
        binding.btnOk.setEnabled(false);

        adapter = new FolderAdapter(this, 0);
        adapter.setOnItemClickListener(new OnItemClicklistener() {
            @Override
            public void onItemClick(View view, int position) {
                binding.btnOk.setEnabled(true);
            }
        });
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvList.setAdapter(adapter);
        // With several tasks there is no single current folder, so 0 is passed in its place.
        loadFolders(tasks.size() == 1 ? tasks.get(0).getFolderId() : 0);
    }

    /**
     * selectedId marks that folder as chosen (a single task's own folder, or a new one).
     */
    private void loadFolders(int selectedId) {
        List<FolderBean> folders = DbHelperDownLoadTask.getInstance().getFolders(true, true);
        for (FolderBean folder : folders) {
            // Every folder's flag is set, so a previous selection is cleared when the list is
            // reloaded for a new folder.
            folder.selected = folder.getId() == selectedId;
        }
        adapter.setItems(folders);
    }

    private void moveTasks(final FolderBean folder) {
        if (folder.getId() == -2) {
            // Into the private folder: the files move and the rows change one by one.
            PrivacyFile.getInstance().toggleTasks(tasks, new AESListener() {
                @Override
                public void onSkipped(int count) {
                    // Called once after all items, local ones (never processed) included.
                    EventBus.getDefault().post(new ConstantEvent<>(ConstantEvent.ReloadData, null));
                }
            });
            // The screen closes as soon as the private move starts; the lists hear of its end
            // later, through onSkipped.
            setResult(RESULT_OK);
            finish();
            return;
        }
        Rx2Util.runOnComputation(new SingleCall<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // -1 takes the tasks out of any folder.
                FolderBean target = folder.getId() == -1 ? null : folder;
                for (DownloadTask task : tasks) {
                    task.setFolderBean(target);
                    // Binds the object to its existing row id so that save updates that row rather
                    // than inserting a new one.
                    task.assignBaseObjId(task.getId());
                    task.save();
                }
                return true;
            }

            @Override
            public void onError(Throwable e) {
                // No result is set here, so the caller keeps its list and its selection as they
                // were.
                YToast.showLocalizedMessage("000119");
            }

            @Override
            public void onSuccess(Boolean result) {
                YToast.showLocalizedMessage("000118");
                EventBus.getDefault().post(new ConstantEvent<>(ConstantEvent.ReloadData, null));
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_back) {
            finish();
        } else if (id == R.id.iv_add) {
            new DialogFolderCreate(this, null, new IConstantCallBack() {
                @Override
                public void onObject(Object obj) {
                    // The new folder becomes the selected row, which is why OK can be enabled at
                    // once.
                    loadFolders(((FolderBean) obj).getId());
                    binding.btnOk.setEnabled(true);
                }
            }).show();
        } else if (id == R.id.btn_ok) {
            List<FolderBean> selected = adapter.getSelectedFolders();
            if (selected.isEmpty() || tasks.isEmpty()) {
                return;
            }
            // Only the first selected folder is used.
            moveTasks(selected.get(0));
        }
    }
}
