/*
 * Shows the download tasks of one type (1 or 2, read from the fragment arguments) that are still
 * in progress, and lets the user pause, resume, retry, reorder and delete them. loadData builds
 * the adapter from DownloadService and wires the views. While the fragment is registered, from
 * onResume to onDestroyView, the service calls back through IDownloadChange, and onTaskChanged
 * updates or removes rows. Row taps go through itemClickListener, which pauses, resumes, starts
 * mixing or re-parses the source page through parseAndDownload. Edit mode attaches the drag
 * helper, and leaving it stores the new row order as sort numbers before the service queue is
 * reloaded.
 */
package sg.weltatra.vds.module.downloadlocal.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.schabi.newpipe.App;

import sg.weltatra.vds.R;
import sg.weltatra.vds.activity.ParsingActivity;
import sg.weltatra.vds.activity.SettingWifiAty;
import sg.weltatra.vds.adapter.DownLoadingAdapter;
import sg.weltatra.vds.adapter.ItemEvents;
import sg.weltatra.vds.adapter.OnItemClicklistener;
import sg.weltatra.vds.base.AlertDialog;
import sg.weltatra.vds.base.AlertDialogHelper;
import sg.weltatra.vds.base.BaseDownFragment;
import sg.weltatra.vds.base.DragCallback;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.NewPipeData;
import sg.weltatra.vds.bean.NewPipeStream;
import sg.weltatra.vds.databinding.FragmentDownloadingBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.db.DbHelperDownLoadTask;
import sg.weltatra.vds.dialog.DownLoadingMultipleDialog;
import sg.weltatra.vds.dialog.MsgDialog;
import sg.weltatra.vds.dialog.ProgressDialog;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.download.DownLoadService_Task;
import sg.weltatra.vds.download.DownloadChangeNotifier;
import sg.weltatra.vds.download.DownloadService;
import sg.weltatra.vds.download.IDownloadChange;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.lifecycle.CheckPermissionLCProvice;
import sg.weltatra.vds.module.newpipe.INewPipe;
import sg.weltatra.vds.module.newpipe.NewPipeNotifier;
import sg.weltatra.vds.module.newpipe.NewPipeUtil;
import sg.weltatra.vds.utils.FastClickUtil;
import sg.weltatra.vds.utils.ListUtils;
import sg.weltatra.vds.utils.Util;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;
import sg.weltatra.vds.vip.VipConstant;

/**
 * Download in progress page
 */
public class FrmDownloadingWeb extends BaseDownFragment<FragmentDownloadingBinding> implements IDownloadChange, View.OnClickListener {
    /**
     * Holds the rows shown. It stays null when loadData returns early for an unsupported type,
     * which is why the public getters and mode methods test it for null.
     */
    private DownLoadingAdapter adapter8;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Task type this page lists, read from the "type" argument; only 1 and 2 build the page. Type
     * 1 selects video streams in parseAndDownload and the "feedad_vd" ad scene, and any other
     * value takes the audio path.
     */
    private int type;

    /**
     * Asks for confirmation and, on OK, stores the given page url in Constant.pendingUrl;
     * cancelling does nothing. parseAndDownload calls it when parsing reports -1.
     */
    private void showSavePathDialog(final String savePath) {
        MsgDialog mDialog = new MsgDialog(getActivity(), false, new MsgDialog.OnOkClickListener() {
            @Override
            public void onOk() {
                Constant.pendingUrl = savePath;
            }

            @Override
            public void onCancel() {

            }
        });
        mDialog.setSubtitle(LanguageUtil.getInstance().getString("080933"));
        mDialog.setTitle(LanguageUtil.getInstance().getString("050532"));
        mDialog.setCancelText(LanguageUtil.getInstance().getString("000011"));
        mDialog.setOkText(LanguageUtil.getInstance().getString("000012"));
        mDialog.show();
    }

    /**
     * Display WiFi network blocked dialog
     */
    private void showWifiDialog() {
        // Shown when Constant.isDownloadBlockedByNetwork refuses a resume. The positive button
        // logs an event and opens the Wi-Fi settings screen, and the negative one only dismisses.
        AlertDialog dialog = new AlertDialog(getActivity());
        dialog.setTitle(LanguageUtil.getInstance().getString("xzsz10004"));
        dialog.setMessage(LanguageUtil.getInstance().getString("xzsz10005"));
        dialog.setNegativeText(LanguageUtil.getInstance().getString("000011"));
        dialog.setPositiveText(LanguageUtil.getInstance().getString("000010"));
        dialog.setClickListener(new AlertDialog.OnAlertDialogClickListener() {
            @Override
            public void onPositiveClick() {
                DataCollectionTool.reportSimpleEvent("downloading_WiFi_window");
                SettingWifiAty.start(getActivity());
            }

            @Override
            public void onNegativeClick() {
                AlertDialogHelper.dismiss(this);
            }
        });
        dialog.setAdId("download_settings_window");
        dialog.show();
    }

    /**
     * Opens the multiple-speed picker. After a choice the label is refreshed from VipConstant
     * rather than from the passed count, and the service reschedules its tasks. It is attached
     * only in initViews, when the multiple group is shown.
     */
    private final View.OnClickListener multiSelectClickListener = new View.OnClickListener() {
        private void onSelectCount(int count) {
            binding.downloadingMultipleNum.setText(VipConstant.getInstance().getVipMultiple() + "");
            DownloadService.getInstance().scheduleTasks();
        }

        @Override
        public void onClick(View v) {
            FragmentActivity act = getActivity();
            // Without an attached activity no dialog can be built, so the click is dropped.
            if (act == null) return;
            new DownLoadingMultipleDialog(act, count -> onSelectCount(count)).show();
        }
    };

    private final OnItemClicklistener itemClickListener = new OnItemClicklistener() {
        @Override
        public void onItemTap(View view, Object obj) {
            ItemEvents.dispatchViewEvent(this, view, obj);
        }

        // Routes a row click. Checkbox taps only refresh the selection state. Other views must
        // carry the row's DownloadTask as their tag, and a failed cast or a click inside the
        // fast-click window is ignored. Reload re-parses the page. Otherwise state 13 is ignored,
        // state 8 starts mixing, states 3 and 4 pause, and every other state resumes after the
        // permission and network checks.
        @Override
        public void onItemClick(View view, int layoutPosition) {
            if (view.getId() == R.id.iv_check) {
                refreshDownloading();
                return;
            }

            DownloadTask task = null;
            try {
                task = (DownloadTask) view.getTag();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (FastClickUtil.isFastClick() || task == null) {
                return;
            }

            // Retry
            if (view.getId() == R.id.tv_reload) {

                // Retry needs storage permission. Without it the request is raised and this tap is
                // dropped, so the user taps again after granting.
                if (!checkPermission()) {
                    return;
                }
                trackEvent("home_mydownload_downloading_Reload");
                parseAndDownload(task);
                return;
            }

            if (task.getState() == 13) {
                return;
            }
            if (task.getState() == 8) {
                DownloadService.getInstance().startMixing(task);
                return;
            }

            // Only reports which failure the user is acting on; the action itself is decided below
            // from the same state.
            switch (task.getState()) {
                case 0:
                    trackEvent("home_mydownload_downloading_Downloadfail");
                    break;
                case 403:
                case 11:
                    trackEvent("home_mydownload_downloading_Resourcefail");
                    break;
                case 10:
                    trackEvent("home_mydownload_downloading_Networkfail");
                    break;
                case 12:
                    trackEvent("home_mydownload_downloading_Downloadfail");
                    break;
                default:
                    break;
            }

            YLog.debug("DownloadService", task.getName() + "  state = " + task.getState() + " p = " + task.getProgressSize());

            int stateCode = task.getState();

            // Example: a task in state 3 is paused with the second argument true. A task in state
            // 0 reaches resumeTask only if storage permission is held and the network check
            // passes.
            if (stateCode == 3 || stateCode == 4) {
                DownloadService.getInstance().pauseTask(task, true);
            } else {

                if (!checkPermission()) {
                    return;
                }

                if (Constant.isDownloadBlockedByNetwork(getActivity())) {
                    showWifiDialog();
                    return;
                }

                DownloadService.getInstance().resumeTask(task);
            }
        }

        @Override
        public void onItemUpdate(Object obj, int position) {
            ItemEvents.dispatchObjectEvent(this, obj, position);
        }
    };

    /**
     * Returns a new list ordered by ascending sort number; an empty list is returned as it came
     * in. The numbers come from saveSortNums, so the user's drag order survives a rebuild of the
     * page.
     */
    private List<DownloadTask> sortTasksByNum(List<DownloadTask> tasks) {
        if (!ListUtils.isNotEmpty(tasks)) {
            return tasks;
        }
        tasks = tasks.stream().sorted(Comparator.comparing(DownloadTask::getSortNum)).collect(Collectors.toList());
        return tasks;
    }

    /**
     * Persists the adapter's current order: the row at index i gets sort number i and is saved.
     * For example, after the third row is dragged to the top it is saved with 0, and the former
     * first row with 1.
     */
    private void saveSortNums() {
        int itemCount = adapter8.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            DownloadTask task = adapter8.getItems().get(i);
            task.setSortNum(i);
            task.save();
        }
    }

    /**
     * Chooses the label and icon of the start-all toggle: stop-all when the adapter reports
     * hasFinishedTasks, start-all otherwise, including before an adapter exists. onClick flips the
     * same pair directly.
     */
    private void updateStartAllButton() {
        if (adapter8 != null && adapter8.hasFinishedTasks()) {
            binding.downloadingStatusTv.setText(LanguageUtil.getInstance().getString("050502"));
            binding.downloadingStatusIv.setImageResource(R.drawable.download_icon_stopall);
            return;
        }
        binding.downloadingStatusTv.setText(LanguageUtil.getInstance().getString("050501"));
        binding.downloadingStatusIv.setImageResource(R.drawable.download_icon_startall);
    }

    private void updateEmptyView() {
        if (adapter8 == null) {
            return;
        }
        boolean isEmpty = adapter8.getItems().isEmpty();
        binding.emptyView.getRoot().setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        // The start-all group is shown only for a non-empty list outside select mode (isEditMode
        // reports select mode).
        binding.groupAllStart.setVisibility(!isEmpty && !isEditMode() ? View.VISIBLE : View.GONE);
    }

    private void trackEvent(String name) {
        DataCollectionTool.reportSimpleEvent(name);
    }

    /**
     * Builds the adapter from the service's tasks of this type, sorted by saved order, and binds
     * it to the list.
     */
    private void setupAdapter() {
        List<DownloadTask> list = DownloadService.getInstance().getTasksByType(type);
        adapter8 = new DownLoadingAdapter(getActivity(), sortTasksByNum(list), itemClickListener);
        binding.rvList.setAdapter(adapter8);
        DragCallback callback = new DragCallback(adapter8);
        // The touch helper is created detached. Dragging is enabled only by enterEditMode and
        // disabled again by exitEditMode.
        itemTouchHelper = new ItemTouchHelper(callback);
    }

    /**
     * Needs setupAdapter to have run first, because the click listeners wired here use adapter8
     * without a null check.
     */
    private void initViews() {
        binding.emptyView.tvEmpty.setText(LanguageUtil.getInstance().getString("050107"));
        binding.rvList.setHasFixedSize(true);
        binding.downloadingStatusIv.setOnClickListener(this);
        binding.downloadingStatusTv.setOnClickListener(this);

        // The multiple-speed control is offered only when channel VIP is enabled or the check is
        // skipped. INVISIBLE keeps its layout space.
        if (VipConstant.getInstance().isChannelVipEnabled() || Constant.shouldSkipCheck()) {
            binding.downloadingMultiple.setText(LanguageUtil.getInstance().getString("050158"));
            binding.downloadingMultipleNum.setText(VipConstant.getInstance().getVipMultiple() + "");
            binding.groupMultiple.setVisibility(View.VISIBLE);
            binding.downloadingMultiple.setOnClickListener(multiSelectClickListener);
            binding.downloadingMultipleNum.setOnClickListener(multiSelectClickListener);
        } else {
            binding.groupMultiple.setVisibility(View.INVISIBLE);
        }

        // Brings the empty view, the start-all toggle and the selection state into line with the
        // newly built adapter.
        updateEmptyView();
        updateStartAllButton();
        refreshDownloading();
    }

    /**
     * Looks up a task by the full file name, which is the base name plus an extension such as
     * ".mp4".
     */
    private boolean taskExists(String baseName, String ext) {
        return DbHelperDownLoadTask.getInstance().findDownloadTaskByName(baseName + ext) != null;
    }

    /**
     * Returns true when storage permission is held. Otherwise it starts the request with code
     * 10089 and returns false, so callers abort their action.
     */
    private boolean checkPermission() {
        if (!CheckPermissionLCProvice.hasStoragePermissions(App.getApp())) {
            CheckPermissionLCProvice.requestStoragePermissions(getActivity(), 10089);
            return false;
        }
        return true;
    }

    /**
     * Shows the entry to the parsing screen with the count of this type's tasks being parsed; a
     * count of 2 appends "  (2)" to the label, and a count of 0 hides it. Only the call from
     * onResume passes true, so the analytics event is sent per resume and not on each removal.
     */
    private void updateParseButton(boolean refresh) {
        int count = DownloadService.getInstance().countDownloadPars(type);
        if (count > 0) {
            binding.groupPars.setVisibility(View.VISIBLE);
            binding.viewParsTv.setText(LanguageUtil.getInstance().getString("050537") + "  (" + count + ")");
            binding.viewParsBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ParsingActivity.start(getActivity(), type);
                }
            });
            if (refresh) {
                DataCollectionTool.reportEventMap("home_mydownload_downloading_parse", null);
            }
        } else {
            binding.groupPars.setVisibility(View.GONE);
        }
    }

    /**
     * Re-parses the source page and restarts the task with fresh stream urls.
     */
    private void parseAndDownload(DownloadTask downloadTask) {
        // The first callback to arrive, onProgress or onInfo, dismisses this dialog. If neither
        // arrives in time, its timeout shows the failure message.
        ProgressDialog.showWithCallback(getActivity(), LanguageUtil.getInstance().getString("050530"), new ProgressDialog.ITimeoutCallback() {
            @Override
            public void onTimeout() {
                YToast.showLocalizedMessage("050535");
            }
        });

        String weburl = downloadTask.getFromweb();
        String quality = downloadTask.getQuality();
        new NewPipeUtil().fetchUrlInfo(weburl, new INewPipe() {
            @Override
            public void onStart() {
                NewPipeNotifier.notifyStart(this);
            }

            // Acts as the failure path: -1 offers to store the page url through
            // showSavePathDialog, and any other value shows the failure toast. onInfo calls it
            // with 0 when no usable stream is found.
            @Override
            public void onProgress(int t) {
                ProgressDialog.dismissCurrent();
                YLog.debug("onNewPipeError = " + t);
                if (t == -1) {
                    showSavePathDialog(weburl);
                } else {
                    YToast.showLocalizedMessage("050535");
                }
            }

            @Override
            public void onInfo(NewPipeData newPipeData) {
                ProgressDialog.dismissCurrent();
                YLog.debug("onNewPipeResult = ");

                // Picks a file name that no other task uses. If the name is taken, baseName is
                // rebuilt through Util.buildSafeFileName with the suffix "(1)", then from that
                // result with "(2)", and so on, for at most 100 tries.
                String name = downloadTask.getName();
                int lastIndexOf = name.lastIndexOf(".");
                String ext = name.substring(lastIndexOf);
                String baseName = name.substring(0, lastIndexOf);
                for (int i = 0; i < 100; ++i) {
                    if (taskExists(baseName, ext)) {
                        baseName = Util.buildSafeFileName("", baseName, "(" + (i + 1) + ")");
                    } else {
                        break;
                    }
                }
                name = baseName + ext;

                if (newPipeData != null) {
                    NewPipeStream selectStream = null;
                    NewPipeStream selectStream2 = null;
                    String newQuality;
                    // Non-video types pick an audio stream. A stored quality of "128kbps" matches
                    // a stream with average bitrate 128, ignoring case, and the first stream is
                    // the fallback. The new quality is written as "128KBPS", which still matches
                    // on the next retry because the comparison ignores case.
                    if (type != 1) {
                        List<NewPipeStream> streamList = newPipeData.getAudioStreams();
                        for (NewPipeStream s : streamList) {
                            YLog.debug("quality a= " + s.getAverageBitrate());
                            if (s.getAverageBitrate() > 0 && (s.getAverageBitrate() + "kbps").equalsIgnoreCase(quality)) {
                                selectStream = s;
                                break;
                            }
                        }
                        if (selectStream == null && streamList.size() > 0) {
                            selectStream = streamList.get(0);
                        }

                        if (selectStream == null) {
                            onProgress(0);
                            return;
                        } else {
                            newQuality = selectStream.getAverageBitrate() + "KBPS";
                        }
                    } else {
                        // Video tasks match the stored resolution string ignoring case and fall
                        // back to the first video stream.
                        List<NewPipeStream> videoStreams = newPipeData.getVideoStreams();
                        if (quality != null) {
                            for (NewPipeStream s : videoStreams) {
                                YLog.debug("quality v= " + s.getResolution());
                                if (quality.equalsIgnoreCase(s.getResolution())) {
                                    selectStream = s;
                                    break;
                                }
                            }
                        }
                        if (selectStream == null && videoStreams.size() > 0) {
                            selectStream = videoStreams.get(0);
                        }

                        if (selectStream == null) {
                            onProgress(0);
                            return;
                        }

                        if (selectStream.isVideoOnly() && newPipeData.getAudioStreams().size() > 0) {
                            // Video-only streams are paired with the first audio stream, if there
                            // is one. The format is appended to baseName only, so it affects the
                            // audio name, not the task name.
                            selectStream2 = newPipeData.getAudioStreams().get(0);
                            baseName += selectStream2.getFormat();
                        }
                        newQuality = selectStream.getResolution();
                    }

                    // An audio url exists only when a video-only stream was paired above. In that
                    // case the task is marked for mixing with separate "V" and "A" file names;
                    // otherwise the single stream is named after the task.
                    String aurl = selectStream2 == null ? "" : selectStream2.getContent();

                    downloadTask.setName(name);
                    downloadTask.setVurl(selectStream.getContent());
                    if (!TextUtils.isEmpty(aurl)) {
                        downloadTask.setAurl(aurl);
                        String aName = Util.getSafeFileName(baseName);
                        downloadTask.setVname("V" + name);
                        downloadTask.setAname("A" + aName);
                        downloadTask.setMixVideo(1);
                    } else {
                        downloadTask.setVname(name);
                        downloadTask.setMixVideo(0);
                    }
                    downloadTask.setQuality(newQuality);
                    // A private flag of 1 or 2 becomes 2, and anything else becomes 0.
                    downloadTask.setIsPrivate((downloadTask.getIsPrivate() == 1 || downloadTask.getIsPrivate() == 2) ? 2 : 0);
                    // Progress is reset to 0 and the state set to 3 before the task is handed to
                    // DownLoadService_Task, and only after that hand-off is it deleted from
                    // DownloadService.
                    downloadTask.setProgressSize(0);
                    downloadTask.setState(3);
                    downloadTask.setFromweb(weburl);
                    downloadTask.setKbs("0B/s");
                    downloadTask.setKbsVip("");
                    DownLoadService_Task.startPipeMission(App.getApp(), downloadTask, 1);
                    DownloadService.getInstance().deleteTask(downloadTask);
                } else {
                    onProgress(0);
                }
            }

            @Override
            public void onError(int code, String error) {
                NewPipeNotifier.notifyError(this, code, error);
            }

            @Override
            public void onVideoStreams(List streams) {
                NewPipeNotifier.notifyDownloadList(this, streams);
            }

            @Override
            public void onDownloadList(List fromWebList) {
                NewPipeNotifier.notifyVideoStreams(this, fromWebList);
            }

            @Override
            public void onResult(boolean isSuccess, String msg) {
                NewPipeNotifier.notifyResult(this, isSuccess, msg);
            }
        });
    }

    /**
     * All three report 0 or false while no adapter exists.
     */
    @Override
    public int getTotalCount() {
        return adapter8 != null ? adapter8.getItemCount() : 0;
    }

    @Override
    public int getSelectedCount() {
        return adapter8 != null ? adapter8.countSelected() : 0;
    }

    @Override
    public boolean isEditMode() {
        return adapter8 != null && adapter8.isSelectMode();
    }

    @Override
    public FragmentDownloadingBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return FragmentDownloadingBinding.inflate(inflater, container, attachToParent);
    }

    /**
     * A missing bundle leaves type at 0, and a missing key gives -1. Both stop here, with no
     * adapter built and no views wired.
     */
    @Override
    public void loadData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", -1);
        }

        if (type != 1 && type != 2) {
            return;
        }

        setupAdapter();
        initViews();
    }

    /**
     * Collects the selected, non-null rows and passes them to the service in a single deleteAll
     * call.
     */
    @Override
    public void deleteSelectedTasks() {
        if (adapter8 != null) {
            List<DownloadTask> items = adapter8.getItems();
            if (items != null && !items.isEmpty()) {
                List<DownloadTask> toDelete = new ArrayList<>();
                for (DownloadTask task : items) {
                    if (task != null && task.isSelected()) {
                        toDelete.add(task);
                    }
                }
                DownloadService.getInstance().deleteAll(toDelete);
            }
        }
    }

    /**
     * Hides the start-all group and attaches the drag helper, so rows can be reordered only while
     * selecting.
     */
    @Override
    public void enterEditMode() {
        if (adapter8 != null) {
            adapter8.setSelectMode(true);
        }
        binding.groupAllStart.setVisibility(View.GONE);
        itemTouchHelper.attachToRecyclerView(binding.rvList);
    }

    /**
     * The order of steps matters: dragging is detached first, then the visible order is saved as
     * sort numbers, and only then is the service queue reloaded.
     */
    @Override
    public void exitEditMode() {
        if (adapter8 != null) {
            adapter8.setSelectMode(false);
        }
        binding.groupAllStart.setVisibility(View.VISIBLE);
        itemTouchHelper.attachToRecyclerView(null);
        saveSortNums();
        DownloadService.getInstance().reloadQueue();
    }

    @Override
    public void toggleSelectAll() {
        if (adapter8 != null) {
            adapter8.refresh();
        }
        refreshDownloading();
    }

    /**
     * Handles the start-all toggle and ignores clicks within 1500 ms of the last one. adapter8 is
     * set here because this listener is attached only by initViews, after setupAdapter.
     */
    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClickWithin(1500)) return;

        if (v.getId() == R.id.downlaod_downloading_status_tv || v.getId() == R.id.downlaod_downloading_status_iv) {
            // Pauses every listed task. The resume branch goes through the same permission and
            // network checks as a single-row resume.
            if (adapter8.hasFinishedTasks()) {
                DownloadService.getInstance().pauseTasks(adapter8.getItems());
                binding.downloadingStatusIv.setImageResource(R.drawable.download_icon_startall);
                binding.downloadingStatusTv.setText(LanguageUtil.getInstance().getString("050501"));
            } else {

                if (!checkPermission()) {
                    return;
                }

                if (Constant.isDownloadBlockedByNetwork(getActivity())) {
                    showWifiDialog();
                    return;
                }

                DownloadService.getInstance().resumeTasks(adapter8.getItems());
                binding.downloadingStatusIv.setImageResource(R.drawable.download_icon_stopall);
                binding.downloadingStatusTv.setText(LanguageUtil.getInstance().getString("050502"));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DownloadService.getInstance().removeListener(this);
    }

    /**
     * Registers for service callbacks on every resume, and onDestroyView unregisters. Type 1 loads
     * the "feedad_vd" ad scene, and any other type loads "feedad_ad".
     */
    @Override
    public void onResume() {
        super.onResume();
        updateEmptyView();
        DownloadService.getInstance().addListener(this);
        updateParseButton(true);
        String scene = type == 1 ? "feedad_vd" : "feedad_ad";
        loadAd(scene);
    }

    /**
     * Ignores tasks of another type and tasks not in this list. States 1 and 7 remove the row and
     * refresh the empty view; any other state updates the row in place. The start-all toggle is
     * re-evaluated in every case that reaches the switch.
     */
    @Override
    public void onTaskChanged(DownloadTask task) {

        if (task == null || task.getType() != type || adapter8 == null) {
            return;
        }

        int position = adapter8.findPositionById(task.getId());
        if (position == -1) {
            return;
        }

        switch (task.getState()) {
            case 1:
                YLog.info("DownloadService", "已完成  移除任务 -- " + task.getName());
                adapter8.removeItem(position);
                refreshDownloading();
                updateEmptyView();
                break;
            case 7:
                YLog.info("DownloadService", "被删除  移除任务 -- " + task.getName());
                adapter8.removeItem(position);
                refreshDownloading();
                updateEmptyView();
                break;
            default:
                adapter8.updateTask(position, task);
                break;
        }

        updateStartAllButton();
    }

    /**
     * For a task of this type, adds it to the list, refreshes the parse count without sending
     * analytics, and then updates the empty view.
     */
    @Override
    public void onTaskRemoved(DownloadTask task) {
        if (task == null || task.getType() != type || adapter8 == null) {
            return;
        }

        adapter8.addTask(task);
        updateParseButton(false);
        updateEmptyView();
    }

    @Override
    public void onListRefresh() {
        DownloadChangeNotifier.onListChanged(this);
    }

    @Override
    public void onTaskAdded(DownloadTask task) {
        DownloadChangeNotifier.onTaskFinished(this, task);
    }
}
