/*
 * Builds and runs a bottom-sheet action menu for one DownloadTask. setupViews shows or hides rows
 * based on several inputs: whether the task is audio or video, whether it is private
 * (getIsPrivate() == 1), its audio type, the cloud switch and playlist mode. It then wires each
 * visible row to onClick. onClick dismisses the sheet first, then either acts at once (share,
 * open, queue next, edit, export) or opens an AlertDialog whose positive button does the work.
 * Results reach the host through IConstantCallBack: onView receives the binding view that names
 * the action, and onIntValue receives 1 or 2 after an audio-type move.
 */
package sg.weltatra.vds.module.downloadlocal.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.schabi.newpipe.App;
import org.schabi.newpipe.util.Utility;

import sg.weltatra.ffmpeg.RxFFmpegListener;
import sg.weltatra.ffmpeg.RxFFmpegUtils;
import sg.weltatra.vds.R;
import sg.weltatra.vds.activity.PrivateFolderSetAty;
import sg.weltatra.vds.base.AlertDialog;
import sg.weltatra.vds.base.BaseSheetDialog;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.databinding.DialogBottomMoreBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.db.DbHelperDownLoadTask;
import sg.weltatra.vds.dialog.ProgressDialogClip;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.encrypt.AESListener;
import sg.weltatra.vds.encrypt.PrivacyFile;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.cloud.CloudUploadDBHelper;
import sg.weltatra.vds.module.downloadlocal.activity.ChooseFolderActivity;
import sg.weltatra.vds.player.audio.AudioPlayer;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.Util;
import sg.weltatra.vds.utils.VDSUtils;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;
import sg.weltatra.vds.vip.VipConstant;

public class BottomDialogMoreDownLoadTask extends BaseSheetDialog<DialogBottomMoreBinding> implements View.OnClickListener {
    /**
     * Kept so follow-up dialogs, resources and launches can still be built after this sheet is
     * dismissed in onClick.
     */
    private final Context context10;
    /**
     * Host receiver; it tells actions apart by which binding view is passed to onView, so the same
     * view objects must keep being passed for each action.
     */
    private final IConstantCallBack callBack;
    private final DownloadTask downloadTask;
    /**
     * The cloud row is shown only when this is true, the VIP channel check or
     * Constant.shouldSkipCheck() passes, and the task is not private.
     */
    private final boolean cloudEnabled;
    /**
     * When true, the sequence row is hidden, and confirming delete on a list item asks the host to
     * remove it from the playlist instead of deleting the database row.
     */
    private final boolean playListMode;


    @Override
    public DialogBottomMoreBinding createBinding(LayoutInflater inflater) {
        return DialogBottomMoreBinding.inflate(inflater);
    }

    /**
     * Only stores the arguments; all view wiring is done in setupViews through the inflated
     * binding.
     */
    public BottomDialogMoreDownLoadTask(@NonNull Context context, boolean cloudEnabled,boolean playListMode,DownloadTask downloadTask, IConstantCallBack callBack) {
        super(context);
        this.context10 = context;
        this.callBack = callBack;
        this.downloadTask = downloadTask;
        this.cloudEnabled = cloudEnabled;
        this.playListMode = playListMode;
    }

    @Override
    public void setupViews() {
        binding.tvClose.setText(LanguageUtil.getInstance().getString("000013"));
        binding.tvClose.setOnClickListener(this);
        binding.tvShare.setText(LanguageUtil.getInstance().getString("050129"));
        binding.viewShare.setOnClickListener(this);

        binding.tvRename.setText(LanguageUtil.getInstance().getString("050122"));
        binding.tvRename.setOnClickListener(this);
        binding.tvDelete.setText(LanguageUtil.getInstance().getString("050123"));
        binding.tvDelete.setOnClickListener(this);
        binding.tvGoWebSite.setText(LanguageUtil.getInstance().getString("050124"));
        binding.tvGoWebSite.setOnClickListener(this);
        binding.tvSequence.setText(LanguageUtil.getInstance().getString("050125"));
        binding.tvSequence.setOnClickListener(this);


        // Audio and video get different row sets; the same flag later picks the move-privacy label
        // and the ad id, and onClick checks isAudio again for that row.
        boolean audio = downloadTask.isAudio();
        if (audio) {
            binding.viewNext.setVisibility(View.VISIBLE);
            binding.tvPlayNext.setText(LanguageUtil.getInstance().getString("gq10011"));
            binding.viewNext.setOnClickListener(this);

            binding.viewAudioEdit.setVisibility(View.VISIBLE);
            binding.tvAudioEdit.setText(LanguageUtil.getInstance().getString("050133"));
            binding.tvAudioEdit.setOnClickListener(this);

            // Private audio hides both the move-to-audio and open-with-other-app rows with their
            // divider lines, so neither action can be reached for an encrypted file.
            if (downloadTask.getIsPrivate() == 1) {//隐私文件
                binding.viewMoveToAudio.setVisibility(View.GONE);
                binding.lineMoveToAudio.setVisibility(View.GONE);

                binding.viewOpenOther.setVisibility(View.GONE);
                binding.lineOpenOther.setVisibility(View.GONE);
            } else {
                binding.viewOpenOther.setVisibility(View.VISIBLE);
                binding.lineOpenOther.setVisibility(View.VISIBLE);
                binding.tvOpenOther.setText(LanguageUtil.getInstance().getString("050128"));
                binding.tvOpenOther.setOnClickListener(this);

                binding.viewMoveToAudio.setVisibility(View.VISIBLE);
                binding.lineMoveToAudio.setVisibility(View.VISIBLE);
                // Audio type 1 adds the save-to-playlist row and relabels the move and delete
                // rows; onClick and confirmDelete branch on the same value, so these must stay in
                // step.
                if (1 == downloadTask.getAudioType()) {
                    //列表
                    binding.viewSavePlayList.setVisibility(View.VISIBLE);
                    binding.lineSavePlayList.setVisibility(View.VISIBLE);
                    binding.tvSavePlayList.setText(LanguageUtil.getInstance().getString("gq10012"));
                    binding.tvSavePlayList.setOnClickListener(this);
                    binding.tvMoveToAudio.setText(LanguageUtil.getInstance().getString("gq10013"));
                    binding.tvDelete.setText(LanguageUtil.getInstance().getString("gq10037"));
                } else {
                    //歌曲
                    binding.tvMoveToAudio.setText(LanguageUtil.getInstance().getString("yp10001"));
                }
                // Set after both branches so the move row is clickable whatever its label; onClick
                // then picks confirmMoveToAudio or moveToSong by audio type.
                binding.tvMoveToAudio.setOnClickListener(this);
            }
        } else {
            // Video tasks get the top open-with row, mute play and export audio instead of the
            // audio rows.
            binding.viewOpenOtherApp.setVisibility(View.VISIBLE);
            binding.viewOpenOtherApp.setOnClickListener(this);
            binding.tvOpenOtherTop.setText(LanguageUtil.getInstance().getString("050128"));

            binding.viewMutePlay.setVisibility(View.VISIBLE);
            binding.lineMutePlay.setVisibility(View.VISIBLE);
            binding.tvMutePlay.setText(LanguageUtil.getInstance().getString("050163"));
            binding.tvMutePlay.setOnClickListener(this);

            binding.viewExportAudio.setVisibility(View.VISIBLE);
            binding.tvExportAudio.setText(LanguageUtil.getInstance().getString("050134"));
            binding.tvExportAudio.setOnClickListener(this);
        }

        // A disabled view delivers no clicks, so for "local" privacy the rename case in onClick
        // cannot be reached; the colour change only shows that state.
        if ("local".equals(downloadTask.getPrivacy())) {
            binding.tvRename.setTextColor(context10.getResources().getColor(R.color.color_C4CAD6));
            binding.tvRename.setEnabled(false);
        }

        // Go-to-website is disabled when the source type is empty, one of the listed fixed types,
        // or when privacy is "local" or the source URL is empty. Only tasks with a known web
        // source and a URL keep this row active.
        if ("Edited".equals(downloadTask.getFromwebType())
                || TextUtils.isEmpty(downloadTask.getFromwebType())
                || "local".equals(downloadTask.getPrivacy())
                || "Dropbox".equals(downloadTask.getFromwebType())
                || "Google Drive".equals(downloadTask.getFromwebType())
                || "VideoHub".equals(downloadTask.getFromwebType())
                || "Magnet".equals(downloadTask.getFromwebType())
                || TextUtils.isEmpty(downloadTask.getFromweb())) {//无法识别的网址源
            binding.tvGoWebSite.setTextColor(context10.getResources().getColor(R.color.color_C4CAD6));
            binding.tvGoWebSite.setEnabled(false);
        }


        // Private tasks lose the top open/share block and show only the leave-privacy row; public
        // tasks show the move-privacy row instead.
        if (downloadTask.getIsPrivate() == 1) {
            binding.clTopOpenShare.setVisibility(View.GONE);
            binding.viewOutPrivacy.setVisibility(View.VISIBLE);
            binding.viewMovePrivacy.setVisibility(View.GONE);

            binding.tvOutPrivacy.setText(LanguageUtil.getInstance().getString("070401"));
            binding.tvOutPrivacy.setOnClickListener(this);
        } else {
            binding.viewOutPrivacy.setVisibility(View.GONE);
            binding.viewMovePrivacy.setVisibility(View.VISIBLE);
            // For video the move-privacy row is relabelled with a folder icon, because onClick
            // sends video to ChooseFolderActivity rather than to encryption.
            if (audio) {
                binding.tvMovePrivacy.setText(LanguageUtil.getInstance().getString("050127"));
            } else {
                binding.tvMovePrivacy.setText(LanguageUtil.getInstance().getString("wjj10024"));
                binding.ivMovePrivacy.setImageResource(R.drawable.icon_folder);
            }
            binding.tvMovePrivacy.setOnClickListener(this);
        }

        // All three conditions must hold. A private task never shows the cloud row, even when the
        // host passes cloudEnabled true.
        if (cloudEnabled && (VipConstant.getInstance().isChannelVipEnabled() || Constant.shouldSkipCheck()) && downloadTask.getIsPrivate() != 1) {//网盘功能开关开启并且不是隐私文件
            binding.layCloud.setVisibility(View.VISIBLE);

            binding.tvUploadDropBox.setText(LanguageUtil.getInstance().getString("wp10012"));
            binding.tvUploadDropBox.setOnClickListener(this);

            // The Dropbox icon is swapped when an upload record already matches this task's name,
            // path and the "Dropbox" key.
            if (CloudUploadDBHelper.isUploadExists(downloadTask.getName(), downloadTask.getFilepath(), "Dropbox")) {
                binding.ivUploadDropBox.setImageResource(R.drawable.icon_cloud_drop_box_2);
            }
        } else {
            binding.layCloud.setVisibility(View.GONE);
        }


        if(playListMode) {
            binding.viewSequence.setVisibility(View.GONE);
            binding.lineSequence.setVisibility(View.GONE);
        }

        // Picks a different banner ad placement for audio and video tasks.
        String adId = audio ? "panelbannerad_lam" : "panelbannerad_lvm";
        loadAd(adId);
    }

    @Override
    public void onClick(View v) {
        // Runs for every click, including unknown ids, so the sheet is closed before any follow-up
        // dialog or activity opens.
        dismiss();
        switch (v.getId()) {
            case R.id.view_share://分享
                DataCollectionTool.reportSimpleEvent("home_mydownload_more_Share");
                // The path is plain concatenation with no separator added, so getFilepath must
                // already end with one; this same join is used for opening and exporting.
                Util.shareFile(context10, new File(downloadTask.getFilepath() + downloadTask.getName()));
                break;
            case R.id.tv_rename://重命名
                showRenameDialog();
                break;
            case R.id.tv_delete://删除
                confirmDelete();
                break;
            case R.id.tv_go_web_site://网站
                // Website, sequence, mute play and upload actions are left to the host; the passed
                // view tells it which one was chosen.
                callBack.onView(binding.tvGoWebSite);
                break;
            case R.id.tv_sequence://音频排序
                callBack.onView(binding.tvSequence);
                break;

            case R.id.view_next://下一首播放
                // addTasks takes a list, so the single task is wrapped in a one-item list.
                List<DownloadTask> list = new ArrayList<>();
                list.add(downloadTask);
                AudioPlayer.getInstance().addTasks(list);
                break;

            case R.id.tv_audio_edit://音频编辑
                DataCollectionTool.reportSimpleEvent("home_mydownload_more_Edit");
                ProgressDialogClip.convertTaskToWav(context10, downloadTask);
                break;

            case R.id.tv_export_audio://导出音频
                DataCollectionTool.reportSimpleEvent("home_mydownload_more_Export");
                exportAudio();
                break;
            case R.id.tv_mute_play://静音播放
                callBack.onView(binding.tvMutePlay);
                break;
            // Both ids lead here: tv_open_other is the audio row and view_open_other_app is the
            // video row.
            case R.id.tv_open_other://其他应用打开
            case R.id.view_open_other_app://其他应用打开
                DataCollectionTool.reportSimpleEvent("home_mydownload_more_Open");
                Util.openFile(context10, new File(downloadTask.getFilepath() + downloadTask.getName()));
                break;
            case R.id.tv_out_privacy:
                showOutPrivacyDialog();
                break;
            case R.id.tv_move_privacy:
                // Audio is encrypted into the private folder through confirmMoveToPrivacy; video
                // is moved to a folder picked in ChooseFolderActivity.
                if (downloadTask.isAudio()) {
                    confirmMoveToPrivacy();
                } else {
                    ChooseFolderActivity.launchWithTask(context10, downloadTask);
                }
                break;
            case R.id.tv_move_to_audio:

                if (1 == downloadTask.getAudioType()) {//列表
                    confirmMoveToAudio(downloadTask);
                } else {//歌曲
                    moveToSong(downloadTask);
                }
                break;
            case R.id.tv_save_play_list:
                BottomDialogAddPlayList.showWithTask(context10, downloadTask);
                break;
            case R.id.tv_upload_drop_box:
                callBack.onView(binding.tvUploadDropBox);
                break;
            default:
                break;
        }
    }

    /**
     * Asks before taking a private task out of privacy; the title text depends on whether the task
     * is audio. After toggleTask, the host gets onView(tvOutPrivacy) whatever isSuccess is, so the
     * host must reload state itself.
     */
    private void showOutPrivacyDialog() {
        String open_private = downloadTask.isAudio() ? LanguageUtil.getInstance().getString("070408") : LanguageUtil.getInstance().getString("070407");
        AlertDialog alertDialog = new AlertDialog(context10);
        alertDialog.setTitle(open_private);
        alertDialog.setPositiveText(LanguageUtil.getInstance().getString("000023"));
        alertDialog.setNegativeText(LanguageUtil.getInstance().getString("000011"));
        alertDialog.setAdId("windowbannerad_vp");
        alertDialog.setClickListener(new AlertDialog.OnAlertDialogClickListener() {
            @Override
            public void onPositiveClick() {
                PrivacyFile.getInstance().toggleTask(downloadTask, new AESListener() {
                    @Override
                    public void onItemProcessed(boolean isSuccess, Object obj) {
                        callBack.onView(binding.tvOutPrivacy);
                    }
                });
            }
        });
        alertDialog.show();
    }

    /**
     * DialogRename reports through onIntValue; the int is ignored here and the host only gets
     * onView(tvRename) to refresh.
     */
    private void showRenameDialog() {
        DialogRename.showDialog(context10, downloadTask, new IConstantCallBack() {
            @Override
            public void onIntValue(int intValue) {
                callBack.onView(binding.tvRename);
            }
        });
    }

    /**
     * Short form with cloud upload allowed and playlist mode off; use showDialogWithOptions to set
     * either.
     */
    public static void showDialog(Context context, DownloadTask downloadTask, IConstantCallBack callBack) {
        new BottomDialogMoreDownLoadTask(context, true,false,downloadTask, callBack).show();
    }

    public static void showDialogWithOptions(Context context, boolean cloudEnabled,boolean playListMode, DownloadTask downloadTask, IConstantCallBack callBack) {
        new BottomDialogMoreDownLoadTask(context, cloudEnabled,playListMode, downloadTask, callBack).show();
    }

    /**
     * Appending "" turns a null name or web value into the text "null", so the map sent to
     * DataCollectionTool never holds null values.
     */
    private void trackMoveEvent(String name, String website, boolean isSuccess, String eventName) {
        Map<String, String> params = new HashMap<>();
        params.put("taskName", name + "");
        params.put("taskWeb", website + "");
        params.put("isSuccess", isSuccess + "");
        DataCollectionTool.report(eventName, params);
    }

    /**
     * 删除
     */
    private void confirmDelete() {
        // Audio list items (audio type 1) get an extra hint, chosen by playListMode, because they
        // may be removed from a playlist rather than deleted.
        if (downloadTask.isAudio() && downloadTask.getAudioType() == 1) {
            //可以从列表中删除
            AlertDialog alertDialog = new AlertDialog(context10);
            alertDialog.setTitle(LanguageUtil.getInstance().getString("050117"));
            alertDialog.setMessage(LanguageUtil.getInstance().getString("gq10039"));
            alertDialog.setHint(LanguageUtil.getInstance().getString(playListMode ? "gq100314" : "gq100310"));
            alertDialog.setNegativeText(LanguageUtil.getInstance().getString("000011"));
            alertDialog.setPositiveText(LanguageUtil.getInstance().getString("000022"));
            alertDialog.setAdId("windowbannerad_d");
            alertDialog.setClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onPositiveClick() {
                    if(playListMode) {
                        // In playlist mode the database is not touched. The "reMovePlayList" tag
                        // on tvDelete is what lets the host tell playlist removal from a real
                        // delete, and success is shown without any check.
                        binding.tvDelete.setTag("reMovePlayList");
                        callBack.onView(binding.tvDelete);
                        YToast.showLocalizedMessage("050121");
                    } else  if (DbHelperDownLoadTask.getInstance().deleteTask(downloadTask) > 0) {
                        callBack.onView(binding.tvDelete);
                        YToast.showLocalizedMessage("050121");
                    } else {
                        YToast.showMessage("delete error");
                    }
                }
            });
            alertDialog.show();
        } else {
            // Every other task gets a plain confirm-and-delete through DbHelperDownLoadTask, with
            // no playlist option.
            AlertDialog alertDialog = new AlertDialog(context10);
            alertDialog.setTitle(LanguageUtil.getInstance().getString("050117"));
            alertDialog.setMessage(LanguageUtil.getInstance().getString("050118"));
            alertDialog.setNegativeText(LanguageUtil.getInstance().getString("000011"));
            alertDialog.setPositiveText(LanguageUtil.getInstance().getString("000022"));
            alertDialog.setAdId("windowbannerad_d");
            alertDialog.setClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onPositiveClick() {
                    if (DbHelperDownLoadTask.getInstance().deleteTask(downloadTask) > 0) {
                        callBack.onView(binding.tvDelete);
                        YToast.showLocalizedMessage("050121");
                    } else {
                        YToast.showMessage("delete error");
                    }
                }
            });
            alertDialog.show();
        }
    }

    /**
     * 导出音频
     */
    private void exportAudio() {
        // Checks getPlayFile, not the filepath+name join, and returns before the progress dialog
        // opens, so a missing source never starts FFmpeg.
        if (downloadTask == null || !new File(downloadTask.getPlayFile()).exists()) {
            YToast.showMessage("File does not exist");
            return;
        }

        // Closing the progress dialog calls exitFFmpeg to stop the running extraction; completion
        // is handled in the FFmpeg listener, not in onComplete.
        ProgressDialogClip.showCopying(context10, LanguageUtil.getInstance().getString("050135"), LanguageUtil.getInstance().getString("050153"), new ProgressDialogClip.ProgressClipListener() {
            @Override
            public void onClose() {
                RxFFmpegUtils.exitFFmpeg();
            }

            @Override
            public void onComplete(int processed) {

            }
        });


        // A new row is built for the extracted audio, copying the private flag, icon and source
        // fields from the original task.
        DownloadTask item = new DownloadTask();
        item.setIsPrivate(downloadTask.getIsPrivate());
        String name = downloadTask.getName();
        // Drops the last extension: "clip.mp4" gives "clip", and a name with no dot stays as it
        // is.
        int dotIndex = name.lastIndexOf(".");
        String newName = dotIndex >= 0 ? name.substring(0, dotIndex) : name;
        YLog.debug("" + newName);
        // Example: filepath "/d/" and name "clip.mp4" give "/d/clip.m4a". If that file exists, the
        // name becomes "clip_<current millis>.m4a", so an existing file is never overwritten.
        String path = downloadTask.getFilepath() + newName + ".m4a";
        if (new File(path).exists()) {
            newName = newName + "_" + System.currentTimeMillis() + ".m4a";
            path = downloadTask.getFilepath() + newName;
        } else {
            newName = newName + ".m4a";
        }

        item.setFilepath(downloadTask.getFilepath());
        item.setName(newName);
        item.setType(2);
        item.setFormat("m4a");
        item.setSuffix("m4a");
        item.setState(1);
        item.setSaveTime(System.currentTimeMillis());
        // The download time is stored as the text form of the same millisecond value as the save
        // time.
        item.setDownloadtime(item.getSaveTime() + "");
        item.setIcon(downloadTask.getIcon());
        item.setFromwebType(downloadTask.getFromwebType());
        item.setFromweb(downloadTask.getFromweb());
        // path is reassigned above, so a copy that is never changed is made for the anonymous
        // listener to capture.
        String finalPath = path;
        RxFFmpegUtils.extractAudioCopy(downloadTask.getPlayFile(), path, new RxFFmpegListener() {
            @Override
            public void onError(int code, String msg) {
                ProgressDialogClip.dismissCurrent();
                YLog.debug("exportAudio onError   " + code + "   " + msg);
                // Error code 19, or a message equal to "onExecuted error 19" or ending with the
                // no-stream text, shows one localized message; any other failure shows the general
                // failure message.
                if (code == 19) {
                    YToast.showLocalizedMessage("050157");
                } else if (null != msg && ("onExecuted error 19".equals(msg) || msg.endsWith("Output file does not contain any stream."))) {
                    YToast.showLocalizedMessage("050157");
                } else {
                    YToast.showLocalizedMessage("050152");
                }
            }


            @Override
            public void onLog(String message) {
            }

            @Override
            public void onFinish() {
                // Finishing does not prove the output was written; onAudioExported checks that the
                // file exists before saving a record.
                onAudioExported(finalPath, item);
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                YLog.debug("FFmpegCmd  " + progress + "  " + progressTime);
                // FFmpeg progress is passed straight to the shared progress dialog.
                ProgressDialogClip.updateProgress(progress);
            }

        });
    }

    /**
     * Forces the progress bar to 100 and closes the dialog, then keeps a record only if the output
     * file exists. Duration is copied from the source, and size is formatted from the new file's
     * length.
     */
    private void onAudioExported(String path, DownloadTask item) {
        ProgressDialogClip.updateProgress(100);
        ProgressDialogClip.dismissCurrent();
        if (new File(path).exists()) {
            YToast.showLocalizedMessage("050151");
            item.setTimers(downloadTask.getTimers());
            item.setFileSize(Utility.formatBytes(new File(path).length()));
            // For a private source the item is set to 2 and handed to PrivacyFile.toggleTask with
            // no listener, instead of being saved directly.
            if (item.getIsPrivate() == 1) {
                item.setIsPrivate(2);
                PrivacyFile.getInstance().toggleTask(item, null);
            } else {
                item.save();
            }
        } else {
            YToast.showLocalizedMessage("050152");
        }
    }

    //转移到歌曲
    private void moveToSong(DownloadTask downloadTask) {
        AlertDialog alertDialog = new AlertDialog(context10);
        alertDialog.setMessage(LanguageUtil.getInstance().getString("yp10002"));
        alertDialog.setHint(LanguageUtil.getInstance().getString("yp10003"));
        alertDialog.setPositiveText(LanguageUtil.getInstance().getString("gq10034"));
        alertDialog.setNegativeText(LanguageUtil.getInstance().getString("000011"));
        alertDialog.setAdId("windowbannerad_ms");
        alertDialog.setClickListener(new AlertDialog.OnAlertDialogClickListener() {
            @Override
            public void onPositiveClick() {
                downloadTask.setAudioType(1);
                boolean success = downloadTask.save();
                if (success) {
                    YToast.showLocalizedMessage("000118");
                    callBack.onIntValue(2);
                } else {
                    YToast.showLocalizedMessage("000119");
                }
                trackMoveEvent(downloadTask.getName(), downloadTask.getFromweb(), success, "move_to_song");
            }
        });
        alertDialog.show();
    }

    //转移到列表
    private void confirmMoveToAudio(DownloadTask downloadTask) {
        AlertDialog alertDialog = new AlertDialog(context10);
        alertDialog.setMessage(LanguageUtil.getInstance().getString("gq10032"));
        alertDialog.setHint(LanguageUtil.getInstance().getString("gq10033"));
        alertDialog.setPositiveText(LanguageUtil.getInstance().getString("gq10034"));
        alertDialog.setNegativeText(LanguageUtil.getInstance().getString("000011"));
        alertDialog.setAdId("windowbannerad_ma");
        alertDialog.setClickListener(new AlertDialog.OnAlertDialogClickListener() {
            @Override
            public void onPositiveClick() {
                downloadTask.setAudioType(0);
                downloadTask.getPlayListDataList().clear();
                // Binds the object to its existing id before save, so the change is written to the
                // current row of this task.
                downloadTask.assignBaseObjId(downloadTask.getId());
                boolean success = downloadTask.save();
                if (success) {
                    YToast.showLocalizedMessage("000118");
                    callBack.onIntValue(1);
                } else {
                    YToast.showLocalizedMessage("000119");
                }
                trackMoveEvent(downloadTask.getName(), downloadTask.getFromweb(), success, "move_to_audio");
            }
        });
        alertDialog.show();
    }

    //移动到隐私
    private void confirmMoveToPrivacy() {
        if (!VDSUtils.isPrivateFolderSet(App.getApp())) {
            AlertDialog alertDialog = new AlertDialog(context10);
            alertDialog.setTitle(LanguageUtil.getInstance().getString("050147"));
            alertDialog.setPositiveText(LanguageUtil.getInstance().getString("000024"));
            alertDialog.setNegativeText(LanguageUtil.getInstance().getString("000011"));
            alertDialog.setAdId("windowbannerad_p");
            alertDialog.setClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onPositiveClick() {
                    PrivateFolderSetAty.launcher.start(context10);
                }
            });
            alertDialog.show();
        } else {
            AlertDialog alertDialog = new AlertDialog(context10);
            alertDialog.setTitle(LanguageUtil.getInstance().getString("050127"));
            alertDialog.setMessage(LanguageUtil.getInstance().getString("050143"));
            alertDialog.setPositiveText(LanguageUtil.getInstance().getString("000023"));
            alertDialog.setNegativeText(LanguageUtil.getInstance().getString("000011"));
            alertDialog.setAdId("windowbannerad_vp");
            alertDialog.setClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onPositiveClick() {
                    // After toggleTask the host gets onView(tvMovePrivacy) whatever isSuccess is,
                    // the same as the leave-privacy path.
                    PrivacyFile.getInstance().toggleTask(downloadTask, new AESListener() {
                        @Override
                        public void onItemProcessed(boolean isSuccess, Object obj) {
                            callBack.onView(binding.tvMovePrivacy);
                        }
                    });
                }
            });
            alertDialog.show();
        }
    }


}
