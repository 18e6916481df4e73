/*
 * Offers bulk actions on a list of download tasks from a bottom sheet. setupViews labels each row,
 * attaches this sheet as every row's click listener and decides whether the upload row is shown.
 * onClick always dismisses the sheet first, then acts on the tasks directly or opens a
 * confirmation AlertDialog whose positive button does the work. Completed actions are reported by
 * passing the binding view of that action to the caller's IConstantCallBack.onView, so the caller
 * tells actions apart by the view it receives. Changes to tasks and playlists are persisted with
 * LitePal.saveAll.
 */
package sg.weltatra.vds.module.downloadlocal.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.AlertDialog;
import sg.weltatra.vds.base.AlertDialogHelper;
import sg.weltatra.vds.base.BaseSheetDialog;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.PlayListData;
import sg.weltatra.vds.databinding.DialogBottomMorePlayListDetailsBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.player.audio.AudioPlayer;
import sg.weltatra.vds.utils.ConstantCallbackHelper;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.YToast;
import sg.weltatra.vds.vip.VipConstant;

public class BottomDialogMorePlayListDetails extends BaseSheetDialog<DialogBottomMorePlayListDetailsBinding>
        implements View.OnClickListener {

    /**
     * Receiver of every completed action; onClick returns right after dismissing when this is
     * null, so with a null callback every row only closes the sheet.
     */
    private final IConstantCallBack callback;
    /**
     * Tasks every action applies to, held as passed in and shared by queueing, saving to playlists
     * and moving to audio.
     */
    private final List<DownloadTask> tasks;
    /**
     * Only when true can the upload row survive setupViews; launch always passes false.
     */
    private final boolean vipMode;

    public BottomDialogMorePlayListDetails(@NonNull Context context, List<DownloadTask> tasks, boolean vipMode, IConstantCallBack callback) {
        super(context);
        this.callback = callback;
        this.tasks = tasks;
        this.vipMode = vipMode;
    }

    /**
     * Appends each task to each chosen playlist unless that playlist already holds a task with the
     * same id, so repeated saves never duplicate entries. A task repeated inside tasks is also
     * added once, because its first copy is already in the list when the second is checked.
     */
    private void addTasksToPlayLists(List<PlayListData> playLists, List<DownloadTask> tasks) {
        for (PlayListData playList : playLists) {
            for (DownloadTask task : tasks) {
                if (!containsTask(playList.getSongList(), task)) {
                    playList.getSongList().add(task);
                }
            }
        }
        // Playlists are mutated in memory first and written in one batch, and only then is the
        // caller notified, so it sees saved data.
        LitePal.saveAll(playLists);
        callback.onView(binding.tvSavePlayList);
    }

    /**
     * Deletes nothing itself: the positive button only hands tvDelete to the callback, and the
     * caller performs the deletion.
     */
    private void showDeleteDialog() {
        AlertDialog dialog = new AlertDialog(context);
        dialog.setTitle(LanguageUtil.getInstance().getString("050117"));
        dialog.setMessage(LanguageUtil.getInstance().getString("gq10039"));
        dialog.setHint(LanguageUtil.getInstance().getString("gq100314"));
        dialog.setNegativeText(LanguageUtil.getInstance().getString("000011"));
        dialog.setPositiveText(LanguageUtil.getInstance().getString("000022"));
        dialog.setAdId("windowbannerad_d");
        dialog.setClickListener(new AlertDialog.OnAlertDialogClickListener() {
            @Override
            public void onPositiveClick() {
                callback.onView(binding.tvDelete);
            }

            @Override
            public void onNegativeClick() {
                AlertDialogHelper.dismiss(this);
            }
        });
        dialog.show();
    }

    /**
     * Matches by id, not by object identity, so a separately loaded DownloadTask for the same
     * record counts as present; an empty list gives false.
     */
    private boolean containsTask(List<DownloadTask> tasks, DownloadTask targetTask) {
        for (DownloadTask task : tasks) {
            if (task.getId() == targetTask.getId()) {
                return true;
            }
        }
        return false;
    }

    private void showMoveToAudioDialog(final List<DownloadTask> selectedTasks) {
        AlertDialog dialog = new AlertDialog(context);
        dialog.setMessage(LanguageUtil.getInstance().getString("gq10032"));
        dialog.setHint(LanguageUtil.getInstance().getString("gq10033"));
        dialog.setPositiveText(LanguageUtil.getInstance().getString("gq10034"));
        dialog.setNegativeText(LanguageUtil.getInstance().getString("000011"));
        dialog.setAdId("windowbannerad_ma");
        dialog.setClickListener(new AlertDialog.OnAlertDialogClickListener() {
            @Override
            public void onPositiveClick() {
                // Marks each task with audio type 0 and drops its playlist links, so moved tasks
                // leave every playlist.
                for (DownloadTask task : selectedTasks) {
                    task.setAudioType(0);
                    task.getPlayListDataList().clear();
                    // Sets LitePal's base object id from the task id so saveAll updates the
                    // existing rows instead of inserting new ones.
                    task.assignBaseObjId(task.getId());
                }
                LitePal.saveAll(selectedTasks);
                YToast.showLocalizedMessage("000118");
                // The caller is told only after the save and the toast, using tvMoveToAudio as the
                // action marker.
                callback.onView(binding.tvMoveToAudio);
                // 埋点：移动到音频
                Map<String, String> dataMap = new HashMap<>();
                dataMap.put("taskSize", selectedTasks.size() + "");
                DataCollectionTool.report("move_to_audio", dataMap);
            }

            @Override
            public void onNegativeClick() {
                AlertDialogHelper.dismiss(this);
            }
        });
        dialog.show();
    }

    /**
     * Always opens without VIP mode, which hides the upload row.
     */
    public static void launch(Context context, List<DownloadTask> tasks, IConstantCallBack callback) {
        new BottomDialogMorePlayListDetails(context, tasks, false, callback).show();
    }

    public static void launchWithVipMode(Context context, List<DownloadTask> tasks, boolean vipMode, IConstantCallBack callback) {
        new BottomDialogMorePlayListDetails(context, tasks, vipMode, callback).show();
    }

    @Override
    public void setupViews() {
        binding.tvAddQueue.setText(LanguageUtil.getInstance().getString("gq10031"));
        binding.tvSavePlayList.setText(LanguageUtil.getInstance().getString("gd10013"));
        binding.tvMoveToAudio.setText(LanguageUtil.getInstance().getString("gq10013"));
        binding.tvMovePrivacy.setText(LanguageUtil.getInstance().getString("050127"));
        binding.tvUploadDropBox.setText(LanguageUtil.getInstance().getString("wp10012"));
        binding.tvDelete.setText(LanguageUtil.getInstance().getString("gq10037"));
        binding.tvClose.setText(LanguageUtil.getInstance().getString("000013"));
        binding.tvAddQueue.setOnClickListener(this);
        binding.tvSavePlayList.setOnClickListener(this);
        binding.tvMoveToAudio.setOnClickListener(this);
        binding.tvMovePrivacy.setOnClickListener(this);
        binding.viewUploadDropBox.setOnClickListener(this);
        binding.tvDelete.setOnClickListener(this);
        binding.tvClose.setOnClickListener(this);

        // The upload row stays only when vipMode is true and either the channel VIP flag or
        // shouldSkipCheck holds; with shouldSkipCheck only its icon is hidden. For example,
        // vipMode false hides the row whatever the flags say.
        if (vipMode && (VipConstant.getInstance().isChannelVipEnabled() || Constant.shouldSkipCheck())) {
            if (Constant.shouldSkipCheck()) {
                binding.ivUploadDropBox.setVisibility(View.GONE);
            }
        } else {
            binding.viewUploadDropBox.setVisibility(View.GONE);
        }
        loadAd("panelbannerad_pdm");
    }

    @Override
    public void onClick(View view) {
        // Dismissed before the null check, so every click closes the sheet even when nothing else
        // happens.
        dismiss();
        if (callback == null) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.tv_save_play_list) {
            // Saving opens the playlist picker, whose onObject receives the chosen playlists as a
            // List of PlayListData; the tasks are added only then.
            BottomDialogAddPlayList.showWithCallBack(context,
                    new IConstantCallBack() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void onObject(Object object) {
                            List<PlayListData> playLists = (List<PlayListData>) object;
                            List<DownloadTask> taskList = BottomDialogMorePlayListDetails.this.tasks;
                            // An empty selection does nothing: nothing is saved, no toast is shown
                            // and the callback is not told.
                            if (playLists.size() > 0) {
                                // Collects the distinct ids of tasks already present in any chosen
                                // playlist. For example, if playlist A holds task 5 and playlist B
                                // holds tasks 5 and 7, existingIds becomes [5, 7] and the count
                                // shown is 2.
                                List<Integer> existingIds = new ArrayList<>();
                                for (PlayListData playList : playLists) {
                                    for (DownloadTask task : taskList) {
                                        if (containsTask(playList.getSongList(), task) && !existingIds.contains(task.getId())) {
                                            existingIds.add(task.getId());
                                        }
                                    }
                                }
                                // Must run after the count; once the tasks are added, every task
                                // would be found as already present.
                                addTasksToPlayLists(playLists, taskList);
                                // With no overlap a fixed message is shown; otherwise the count is
                                // formatted into the localized template.
                                if (existingIds.size() == 0) {
                                    YToast.showLocalizedMessage("gq100319");
                                } else {
                                    YToast.showMessage(
                                            String.format(LanguageUtil.getInstance().getString("gq100321"), existingIds.size()));
                                    existingIds.clear();
                                }
                            }
                        }

                        @Override
                        public void onView(View view) {
                            // Only onObject carries this sheet's logic; the remaining callbacks
                            // are handed to ConstantCallbackHelper.
                            ConstantCallbackHelper.notifyView(this, view);
                        }

                        @Override
                        public void onStringFlag(String flag, boolean add) {
                            ConstantCallbackHelper.notifyStringFlag(this, flag, add);
                        }

                        @Override
                        public void onIntValue(int value) {
                            ConstantCallbackHelper.notifyInt(this, value);
                        }
                    });
        } else if (viewId == R.id.tv_add_queue) {
            // Queues the tasks on the shared AudioPlayer without telling the callback.
            AudioPlayer.getInstance().addTasks(tasks);
        } else if (viewId != R.id.tv_move_privacy) {
            // Reached for any id other than save, queue and privacy: upload is forwarded as is,
            // move-to-audio and delete ask for confirmation first, and an id matching none of
            // these ends with only the earlier dismiss.
            if (viewId == R.id.view_upload_drop_box) {
                callback.onView(view);
            } else if (viewId == R.id.tv_move_to_audio) {
                showMoveToAudioDialog(tasks);
            } else if (viewId == R.id.tv_delete) {
                showDeleteDialog();
            }
        } else {
            // The privacy move is left entirely to the caller, which receives the clicked view.
            callback.onView(view);
        }
    }

    @Override
    public DialogBottomMorePlayListDetailsBinding createBinding(LayoutInflater inflater) {
        return DialogBottomMorePlayListDetailsBinding.inflate(inflater);
    }
}
