/*
 * Browses one cloud account, Dropbox or Google Drive, chosen by the "cloudType" extra, and turns
 * chosen files into download tasks. loadCloudData records the folder being opened, shows a spinner
 * and asks the provider's utility to list it. The provider answers through onFilesLoaded, which
 * fills the adapter and rebuilds the breadcrumb from currentDir and currentName. Tapping a folder
 * opens it through loadCloudData. Tapping a file, or pressing the download button in select mode,
 * goes through downloadWithAd, which shows a rewarded ad before downloadFiles queues CloudDownTask
 * items with CloudService.
 */
package sg.weltatra.vds.module.cloud.down;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.util.Utility;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.ItemEvents;
import sg.weltatra.vds.adapter.OnItemClicklistener;
import sg.weltatra.vds.ads.AdsUtils;
import sg.weltatra.vds.ads.IAdResultListener;
import sg.weltatra.vds.base.BaseActivity;
import sg.weltatra.vds.bean.CloudDownTask;
import sg.weltatra.vds.bean.CloudFileBean;
import sg.weltatra.vds.databinding.ActivityCloudBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.dialog.MsgDialog;
import sg.weltatra.vds.dialog.MsgDialogUtil;
import sg.weltatra.vds.dialog.ProgressDialog;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.cloud.CloudCallbackNotifier;
import sg.weltatra.vds.module.cloud.CloudService;
import sg.weltatra.vds.module.cloud.ICloudCallBackListener;
import sg.weltatra.vds.module.cloud.dropbox.DropboxUtils;
import sg.weltatra.vds.module.cloud.googledrive.GoogleDriveUtils;
import sg.weltatra.vds.utils.FastClickUtil;
import sg.weltatra.vds.utils.ListUtils;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;
import sg.weltatra.vds.vip.VipConstant;
import sg.weltatra.vds.vip.activity.VipBaseMainAty;

public class CloudActivity extends BaseActivity<ActivityCloudBinding>
        implements ICloudCallBackListener, OnItemClicklistener {

    /**
     * Built with this activity as listener, so it reports taps through onItemTap and selection
     * changes through onItemClick.
     */
    private CloudFileAdapter adapter;

    /**
     * Expected to be "Dropbox" or "Google Drive"; every branch compares against those two strings,
     * and loadCloudData closes the screen for any other value.
     */
    private String cloudType;
    /**
     * Set per provider in loadCloudData and used as the root label and the prefix of the
     * breadcrumb.
     */
    private String cloudTitle = "";

    /**
     * Folder being shown, either a Dropbox path such as "/a/b" or a Google Drive folder id; empty
     * means the account root. It is written before the listing request, so onFilesLoaded and the
     * back row read the folder that was asked for.
     */
    private String currentDir = "";
    /**
     * Display name of that folder, shown as the last breadcrumb segment; empty at the root.
     */
    private String currentName = "";

    public static void start(Context context, String type) {
        // A null context is ignored; the type string travels in the "cloudType" extra that
        // initView reads.
        if (context == null) return;
        context.startActivity(new Intent(context, CloudActivity.class).putExtra("cloudType", type));
    }

    @Override
    public void initView(Bundle bundle) {
        cloudType = getIntent().getStringExtra("cloudType");
        // Without a type nothing can be listed, so the screen closes at once, and the return keeps
        // the rest of setup from running.
        if (TextUtils.isEmpty(cloudType)){
            finish();
            return;
        }

        binding.tvBack.setText(LanguageUtil.getInstance().getString("wp10013"));
        binding.tvPb.setText(LanguageUtil.getInstance().getString("wp10017"));
        // Any type other than "Google Drive" is titled Dropbox here; unsupported types are turned
        // away later by loadCloudData.
        binding.includeTitle.title.setText(TextUtils.equals(cloudType, "Google Drive") ? "Google Drive" : "Dropbox");

        adapter = new CloudFileAdapter(this);
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvList.setAdapter(adapter);

        // An empty dir and name request the account root.
        loadCloudData("", "");

        binding.viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }

                if (TextUtils.equals("Dropbox", cloudType)) {
                    // Derive the parent path from the breadcrumb text
                    String val = binding.tvFord.getText().toString();
                    // The breadcrumb reads cloudTitle + parent path + "/". Cutting from the first
                    // "/" and dropping the trailing one yields the parent: "DropBox/a/b/" gives
                    // "/a/b" with name "b", while "DropBox/" gives "" and reopens the root. The
                    // row is hidden at the root, where the breadcrumb is empty.
                    val = val.substring(val.indexOf("/"), val.length() - 1);
                    String name = "";
                    if (val.contains("/")) {
                        name = val.substring(val.lastIndexOf("/") + 1);
                    }

                    loadCloudData(val, name);
                } else if (TextUtils.equals("Google Drive", cloudType)) {
                    YLog.info("view_back = " + currentDir);
                    // Google Drive folders are ids, so the parent is looked up from the current
                    // id; when no parent is found, the root is reloaded.
                    CloudFileBean file = GoogleDriveUtils.getInstance().findParentFile(currentDir);
                    if (file != null) {
                        loadCloudData(file.getId(), file.getName());
                    } else {
                        loadCloudData("", "");
                    }
                }
            }
        });
        binding.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter == null) return;
                // The first tap enters select mode and hides the back row and the download button
                // until the adapter reports a selection through onItemClick; later taps toggle
                // select-all.
                if (!adapter.isSelectMode()) {
                    adapter.setSelectMode(true);
                    binding.viewBack.setVisibility(View.GONE);

                    // The icon changes from the sign-out icon to a download icon while the button
                    // is still hidden, so it is ready when a selection shows it.
                    binding.ivDownload.setImageResource(Constant.shouldSkipCheck() ? R.drawable.icon_cloud_down2 : R.drawable.icon_cloud_down);
                    binding.ivDownload.setVisibility(View.GONE);
                    binding.includeTitle.ivBack.setImageResource(R.drawable.icon_activity_close);
                } else {
                    adapter.toggleSelectAll();
                }
            }
        });
        binding.ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }

                if (adapter == null) return;
                // Outside select mode this button shows the auth icon and signs out. After
                // confirmation it logs out of or clears this provider, deletes the pending tasks of
                // this cloud type and closes the screen.
                if (!adapter.isSelectMode()) {
                    MsgDialog msgDialog = new MsgDialog(CloudActivity.this, new MsgDialog.OnOkClickListener() {
                        @Override
                        public void onOk() {
                            if (TextUtils.equals("Dropbox", cloudType)) {
                                DropboxUtils.getInstance().logout();
                            } else if (TextUtils.equals("Google Drive", cloudType)) {
                                GoogleDriveUtils.getInstance().clearCredential();
                            }

                            CloudService.deletePendingTasksByCloudType(cloudType);
                            YToast.showLocalizedMessage("wp10043");
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            MsgDialogUtil.registerOkListener(this);
                        }
                    });
                    msgDialog.setSubtitle(LanguageUtil.getInstance().getString("wp10041"));
                    msgDialog.setTitle(LanguageUtil.getInstance().getString("wp10042"));
                    msgDialog.setCancelText(LanguageUtil.getInstance().getString("000011"));
                    msgDialog.setOkText(LanguageUtil.getInstance().getString("000020"));
                    msgDialog.setTipText("windowbannerad_so");
                    msgDialog.show();

                    DataCollectionTool.reportSimpleEvent("netdisc_manage_File_quit");
                    return;
                }

                // Downloads from select mode need VIP unless Constant.shouldSkipCheck() is true;
                // other users are sent to the VIP screen and nothing is queued.
                if (!VipConstant.getInstance().isVip() && !Constant.shouldSkipCheck()) {
                    VipBaseMainAty.start(CloudActivity.this);
                    return;
                }

                downloadWithAd(adapter.getSelectedFiles());
            }
        });
        binding.includeTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In select mode this icon only leaves select mode and restores the browse icons,
                // returning the download button to its sign-out role; outside select mode it
                // closes the screen.
                if (adapter != null && adapter.isSelectMode()) {
                    adapter.setSelectMode(false);
                    binding.ivSelect.setImageResource(R.drawable.icon_favorites_select);

                    binding.ivDownload.setImageResource(R.drawable.icon_cloud_auth);
                    binding.ivDownload.setVisibility(View.VISIBLE);
                    binding.includeTitle.ivBack.setImageResource(R.drawable.icon_activity_back);
                    // The folder back row comes back only when a breadcrumb exists, that is, away
                    // from the root.
                    if (!TextUtils.isEmpty(binding.tvFord.getText().toString())) {
                        binding.viewBack.setVisibility(View.VISIBLE);
                    }
                } else {
                    finish();
                }
            }
        });

        DataCollectionTool.reportEvent("netdisc_manage_File");
    }

    private void downloadWithAd(List<CloudFileBean> fileList) {
        // Returns at once unless ListUtils.isNotEmpty accepts the list.
        if (!ListUtils.isNotEmpty(fileList)) return;
        int fileType = fileList.get(0).getFileType();
        // The ad placement follows the first file only: type 1 picks "downloadad_v", 2 picks
        // "downloadad_a" and any other type "downloadad_p", even for a mixed selection.
        String adPlace = fileType == 1 ? "downloadad_v" : fileType == 2 ? "downloadad_a" : "downloadad_p";
        AdsUtils.getInstance().rewardAd(this, adPlace, new IAdResultListener() {
            @Override
            public void onShow(boolean result) {
                // If the ad could not be shown, the files are queued straight away, so a failed
                // show does not block the download.
                if (!result) {
                    downloadFiles(fileList);
                }
            }

            @Override
            public void onResult(int result) {
                // Only result 4 queues the files after the ad; 1 closes the progress dialog, 2
                // shows a message, and other codes do nothing.
                switch (result) {
                    case 1: {
                        //关闭加载动画
                        ProgressDialog.dismissCurrent();
                        break;
                    }

                    case 2: {
                        YToast.showLocalizedMessage("000117");
                        break;
                    }

                    case 4: {
                        downloadFiles(fileList);
                        DataCollectionTool.reportSimpleEvent("home_download_ads_Over");
                        break;
                    }
                }
            }
        });
    }

    private void downloadFiles(List<CloudFileBean> fileList) {
        ArrayList<CloudDownTask> tasks = new ArrayList<>();
        for (int i = 0; i < fileList.size(); i++) {
            CloudFileBean bean = fileList.get(i);
            CloudDownTask task = new CloudDownTask();
            task.setName(bean.getName());
            // Type 3 files are saved under "Picture/" inside the download root; every other type
            // goes to the root itself.
            task.setFilepath(bean.getFileType() != 3 ? Constant.downloadRootDir : Constant.downloadRootDir + "Picture/");
            // Adding the index keeps save times distinct within one batch even when the loop runs
            // within a single millisecond: three files at time t get t, t+1 and t+2.
            task.setSaveTime(System.currentTimeMillis() + i);
            task.setType(bean.getFileType());
            task.setRev(bean.getRev());
            task.setLastTimestamp(bean.getSize());
            task.setFileSize(Utility.formatBytes(bean.getSize()));

            // Items are addressed by their display path when they have one, as Dropbox entries are
            // opened here; when it is empty the provider id is used, matching how this screen
            // opens Google Drive folders.
            task.setCloudPath(TextUtils.isEmpty(bean.getPathDisplay()) ? bean.getId() : bean.getPathDisplay());
            task.setCloudType(bean.getType());
            tasks.add(task);
        }
        // A single task and a batch go through different CloudService entry points.
        if (tasks.size() == 1) {
            CloudService.addDownTask(tasks.get(0));
        } else {
            CloudService.addDownTasks(tasks);
        }

        // The confirmation toast and event are posted to the root view's message queue, so they
        // run after the current call returns.
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                YToast.showLocalizedStyledMessage("040105", 1);
                DataCollectionTool.reportSimpleEvent("netdisc_download_submit");
            }
        });
    }

    @Override
    public ActivityCloudBinding createBinding(LayoutInflater inflater) {
        return ActivityCloudBinding.inflate(inflater);
    }

    private void loadCloudData(String finalDir, String name) {
        currentDir = finalDir;
        currentName = name;
        YLog.info("loadCloudData dir = " + finalDir + "  name = " + name);
        // The back row stays disabled until onFilesLoaded re-enables it, which blocks a second
        // navigation while a listing is in flight.
        binding.viewBack.setEnabled(false);
        binding.viewPb.setVisibility(View.VISIBLE);
        binding.rvList.setVisibility(View.INVISIBLE);
        binding.ivError.setVisibility(View.GONE);

        if (TextUtils.equals("Dropbox", cloudType)) {
            cloudTitle = "DropBox";
            DropboxUtils.getInstance().getFileList(finalDir, true, this);
        } else if (TextUtils.equals("Google Drive", cloudType)) {
            cloudTitle = "Google Drive";
            // An empty Google Drive dir means the root, which has its own loader; any other value
            // is a folder id.
            if (TextUtils.isEmpty(finalDir)) {
                GoogleDriveUtils.getInstance().loadFolderList(this, true);
            } else {
                GoogleDriveUtils.getInstance().getFileList(finalDir, this, true);
            }
        } else {
            YToast.showMessage("no support");
            finish();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The adapter reports its selection state as a code. 1 shows the unselect-all icon, 0
        // shows the plain select icon, and any other value shows the select-all icon; the download
        // button is visible only for 1 and -1.
        binding.ivSelect.setImageResource(position == 1 ? R.drawable.icon_favorites_unselect_all :
                position == 0 ? R.drawable.icon_favorites_select : R.drawable.icon_favorites_select_all);

        if (position == 1 || position == -1) {
            binding.ivDownload.setVisibility(View.VISIBLE);
        } else {
            binding.ivDownload.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemTap(View view, Object bean) {
        if (bean instanceof CloudFileBean) {
            CloudFileBean file = (CloudFileBean) bean;
            // Folders (file type 0) open in place, by id for Google Drive and by display path for
            // Dropbox; any other file is downloaded alone through the ad flow.
            if (file.getFileType() == 0) {
                // 进入下一级
                if (TextUtils.equals("Google Drive", cloudType)) {
                    loadCloudData(file.getId(), file.getName());
                } else if (TextUtils.equals("Dropbox", cloudType)) {
                    loadCloudData(file.getPathDisplay(), file.getName());
                }
            } else {
                List<CloudFileBean> list = new ArrayList<>();
                list.add(file);
                downloadWithAd(list);
            }
        }
    }

    @Override
    public void onFilesLoaded(List<CloudFileBean> result) {
        binding.viewBack.setEnabled(true);
        binding.viewPb.setVisibility(View.GONE);
        // A null result marks a failed listing: the error image replaces the list, and select is
        // greyed out and disabled.
        if (result == null) {
            binding.rvList.setVisibility(View.INVISIBLE);
            binding.ivError.setVisibility(View.VISIBLE);

            binding.ivSelect.setEnabled(false);
            binding.ivSelect.setImageResource(R.drawable.icon_favorites_select_gray);
        } else {
            binding.ivError.setVisibility(View.GONE);
            String finalDir = currentDir;
            if (TextUtils.equals("Dropbox", cloudType)) {
                if (TextUtils.isEmpty(finalDir)) {
                    binding.tvFord.setText("");
                    binding.tvFordCur.setText(cloudTitle);
                    binding.viewBack.setVisibility(View.GONE);
                } else {
                    // The breadcrumb shows the parent path. For "/a/b/c" named "c" it reads
                    // "DropBox/a/b/" beside "c", which is the text the back row later cuts back to
                    // "/a/b".
                    finalDir = finalDir.substring(0, finalDir.lastIndexOf("/"));
                    binding.tvFord.setText(cloudTitle + finalDir + "/");
                    binding.tvFordCur.setText(currentName);
                    binding.viewBack.setVisibility(View.VISIBLE);
                }
            } else {
                if (!TextUtils.equals("Google Drive", cloudType)) {
                    return;
                }
                YLog.info("finalDir = " + finalDir);
                if (TextUtils.isEmpty(finalDir)) {
                    binding.tvFord.setText("");
                    binding.tvFordCur.setText(cloudTitle);
                    binding.viewBack.setVisibility(View.GONE);
                } else {
                    // The folder id is turned into a readable path by GoogleDriveUtils before it
                    // is displayed.
                    finalDir = GoogleDriveUtils.getInstance().buildFolderPath(finalDir);
                    binding.tvFord.setText(cloudTitle + "/" + finalDir);
                    binding.tvFordCur.setText(currentName);
                    binding.viewBack.setVisibility(View.VISIBLE);
                }
            }

            binding.tvFordCur.post(new Runnable() {
                @Override
                public void run() {
                    // After layout, the breadcrumb may use the screen width minus three 16 dp
                    // margins and the current name's width, but never less than 200 dp. On a 1080
                    // px screen where 16 dp is 48 px and the name is 300 px wide, that is 636 px.
                    int canUse = getResources().getDisplayMetrics().widthPixels - ConvertUtils.dp2px(16.0F) * 3 - binding.tvFordCur.getWidth();
                    binding.tvFord.setMaxWidth(Math.max(canUse, ConvertUtils.dp2px(200.0F)));
                }
            });
            // An empty folder counts as success; it hides the list and disables select without
            // calling setFiles, so the adapter keeps its previous rows.
            if (result.size() == 0) {
                binding.rvList.setVisibility(View.INVISIBLE);
                binding.ivSelect.setEnabled(false);
                binding.ivSelect.setImageResource(R.drawable.icon_favorites_select_gray);
            } else {
                binding.rvList.setVisibility(View.VISIBLE);
                adapter.setFiles(result);
                binding.ivSelect.setEnabled(true);
                binding.ivSelect.setImageResource(R.drawable.icon_favorites_select);
            }
        }
    }

    /**
     * Load-finished and item-update callbacks from the providers are handed, with this activity,
     * to shared helpers rather than handled here.
     */
    @Override
    public void onLoadFinished(boolean succcess) {
        CloudCallbackNotifier.notifyLoadFinished(this, succcess);
    }

    @Override
    public void onItemUpdate(Object bean, int event) {
        ItemEvents.dispatchObjectEvent(this, bean, event);
    }
}
