/*
 * Saves an edited audio draft. The activity loads the draft whose id arrives under "taskId" and
 * fills in an output name and extension. When the save button is pressed, it checks that name
 * against the download-task table and the download directory. processEdit then either extracts the
 * clipped segment with FFmpeg into the draft's folder and continues in saveEditedFile from the
 * finish callback, or passes the draft file straight to saveEditedFile. saveEditedFile moves or
 * copies the result into the download root, records a DownloadTask and swaps the saving panel for
 * the done panel. The fields draft, editedFileName, deleteSource and playFile are filled in that
 * order, and closing from the done panel deletes the draft's folder and record.
 */
package sg.weltatra.vds.clip.audio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.util.Locale;

import org.schabi.newpipe.util.Utility;

import sg.weltatra.ffmpeg.RxFFmpegListener;
import sg.weltatra.ffmpeg.RxFFmpegUtils;
import sg.weltatra.vds.R;
import sg.weltatra.vds.activity.BaseInitActivity;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.DraftBoxBean;
import sg.weltatra.vds.clip.DraftBoxDbHelper;
import sg.weltatra.vds.databinding.ActivityAudioEditorSaveBinding;
import sg.weltatra.vds.db.DbHelperDownLoadTask;
import sg.weltatra.vds.dialog.MsgDialog;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.encrypt.PrivacyFile;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.TimeUtils;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;

public class AudioEditorSaveAty extends BaseInitActivity implements View.OnClickListener {

    private ActivityAudioEditorSaveBinding binding;
    private DraftBoxBean draft;
    /**
     * Path handed to the player by the play button; it stays null until saveEditedFile succeeds.
     */
    private String playFile;
    /**
     * Flipped by the delete checkbox; only when true does saveEditedFile remove the source task
     * through draft.getSourceId().
     */
    private boolean deleteSource = false;
    /**
     * Set by the save button as name + "." + format before processEdit runs, so saveEditedFile can
     * rely on it.
     */
    private String editedFileName;

    @Override
    protected void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((binding = ActivityAudioEditorSaveBinding.inflate(getLayoutInflater())).getRoot());

        // Posted so the layout params exist after the first layout pass; the spacer is then sized
        // to the status bar height.
        binding.topView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = binding.topView.getLayoutParams();
                params.height = BarUtils.getStatusBarHeight();
                binding.topView.setLayoutParams(params);
            }
        });

        binding.activityBack.setOnClickListener(this);
        binding.btnSave.setOnClickListener(this);
        binding.btnCheckDelete.setOnClickListener(this);
        binding.btnSaveOkPlay.setOnClickListener(this);
        binding.btnSaveOkClose.setOnClickListener(this);

        //seekbar 不允许点击
        binding.seekBarOut.setEnabled(false);
        binding.seekBarOut.setClickable(false);
        binding.seekBarOut.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                binding.tvSeekBar.setText(progress+"");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        binding.btnSaveStr.setText(LanguageUtil.getInstance().getString("081001"));
        binding.tvFileName.setText(LanguageUtil.getInstance().getString("081002"));
        binding.tvFileFormat.setText(LanguageUtil.getInstance().getString("081003"));
        binding.tvDeleteOriginalFile.setText(LanguageUtil.getInstance().getString("081005"));
        binding.viewSaveOkSaved.setText(LanguageUtil.getInstance().getString("081010"));
        binding.tvSaveAudio.setText(LanguageUtil.getInstance().getString("081017"));
        binding.tvSaveAudioSub.setText(LanguageUtil.getInstance().getString("081018"));
        binding.btnSaveOkClose.setText(LanguageUtil.getInstance().getString("081012"));
        binding.btnSaveOkPlay.setText(LanguageUtil.getInstance().getString("081013"));

        // A missing extra gives -1. If no draft is found, the activity finishes and returns before
        // initFileNameFields, which dereferences draft.
        int taskId = getIntent().getIntExtra("taskId", -1);
        draft = DraftBoxDbHelper.getInstance().getDraft(taskId);
        if (draft == null) {
            finish();
            System.gc();
            return;
        }

        initFileNameFields();
        loadAd("tabsbannerad_ac");
    }

    /**
     * 根据草稿文件名填充输出文件名和格式输入框，并设置删除原文件选项。
     */
    private void initFileNameFields() {
        String fileName = draft.getFileName();
        // The name and extension are split at the last dot, so "song.opus" gives "song" and
        // "opus"; OPUS is then shown as "m4a", and the name field shows "song_Edited".
        String namePart = fileName.substring(0, fileName.lastIndexOf("."));
        String formatPart = fileName.substring(fileName.lastIndexOf(".") + 1);
        if ("OPUS".equalsIgnoreCase(formatPart)) formatPart = "m4a";

        binding.edtFileName.setText(namePart + "_Edited");
        binding.edtFileFormat.setText(formatPart);

        // The delete option is offered only for file types 1 and 2. Any other type disables the
        // button, shows the unavailable icon and leaves deleteSource unchanged.
        boolean sourceIsAudioFile = draft.getFileType() == 1 || draft.getFileType() == 2;
        if (sourceIsAudioFile) {
            binding.btnCheckDelete.setEnabled(true);
            binding.imgDeleteOriginalFile.setImageResource(R.drawable.clip_editor_save_check_no);
            deleteSource = false;
        } else {
            binding.btnCheckDelete.setEnabled(false);
            binding.imgDeleteOriginalFile.setImageResource(R.drawable.clip_editor_save_check_unable);
        }
    }

    /**
     * 处理主流程：判断是否需要裁剪，调用 FFmpeg 裁剪或直接保存
     */
    private void processEdit(String targetName) {
        // A cut is skipped when both clip times are -1 (nothing clipped) or when the clip spans 0
        // to the full duration. For example, with a duration of 60000, a clip of 0–60000 is saved
        // as is, while 2000–60000 is cut. If only one bound is -1, a cut still runs.
        boolean needCut = !(draft.getClipStartTime() == -1L && draft.getClipEndTime() == -1L)
                && !(draft.getClipStartTime() == 0 && draft.getClipEndTime() == draft.getDuration());

        YLog.debug("裁剪 " + needCut);

        if (needCut) {
            cutAudio(targetName);
        } else {
            // With no cut, the draft's own file becomes the source that is moved or copied.
            saveEditedFile(draft.getFile());
        }
    }

    /**
     * FFmpeg 裁剪
     */
    private void cutAudio(String targetName) {
        String sourceFile = draft.getFile();
        // The segment is written next to the draft, under the draft's file path joined with the
        // chosen name; saveEditedFile later moves or copies it from there.
        String outputPath = draft.getFilePath() + targetName;
        String[] timeRange = getClipTimeRange();
        String start = timeRange[0];
        String end = timeRange[1];
        YLog.debug("==clip  " + sourceFile + "\n" + outputPath + "\n" + start + " ------  " + end);

        // Success continues into saveEditedFile with the extracted file, and failure only shows
        // the error toast, so the done panel appears only after a successful extraction.
        RxFFmpegUtils.extractAudioSegment(sourceFile, outputPath, start, end, new RxFFmpegListener() {
            @Override
            public void onFinish() {
                saveEditedFile(outputPath);
            }

            @Override
            public void onProgress(int progress, long timestamp) {
                binding.seekBarOut.setProgress(progress);
                binding.tvSeekBar.setText(progress+"");
            }

            @Override
            public void onError(int errorCode, String message) {
                showSaveError();
            }

            @Override
            public void onMessage(String message) {

            }

        });
    }

    /**
     * 将编辑后的文件移动或复制到下载目录并创建下载任务记录。
     */
    private void saveEditedFile(String editedFromFile) {
        YLog.debug("editedFromFile = " + editedFromFile);
        File editedSourceFile = new File(editedFromFile);
        // The target path matches the one the save button checked for a clash.
        File editedTargetFile = new File(Constant.downloadRootDir + editedFileName);
        YLog.debug("editedToFile = " + editedFileName);
        DownloadTask task = new DownloadTask();

        boolean moveSuccess;
        // Type 4 or non-private sources are moved with renameTo. Private sources (privacy 1) are
        // copied, so the original stays in place. Any other privacy value returns without
        // recording a task or changing the panels.
        if (draft.getFileType() == 4 || draft.getPrivacy() == 0) {
            //原文件非私密，移动到下载目录
            task.setIsPrivate(0);
            moveSuccess = editedSourceFile.renameTo(editedTargetFile);
        } else if (draft.getPrivacy() == 1) {
            task.setIsPrivate(1);
            //原文件私密，要复制
            moveSuccess = FileUtils.copy(editedSourceFile, editedTargetFile);
        } else {
            //其他私密状态，不处理
            return;
        }

        //保存
        if (moveSuccess) {
            task.setName(editedFileName);
            task.setFilepath(Constant.downloadRootDir);
            task.setSaveTime(System.currentTimeMillis());
            task.setState(1);
            task.setType(2);
            task.setAudioType(draft.getFileAudioType());
            task.setSuffix(editedFileName.substring(editedFileName.lastIndexOf(".") + 1));
            task.setIcon(draft.getIcon());
            // The duration comes from the clip bounds. With both set, 5000–20000 gives 15000. With
            // only the end set, the duration is the end time. With only the start set, it is the
            // draft duration minus the start. With neither set, it is the full draft duration.
            if (draft.getClipStartTime() != -1L && draft.getClipEndTime() != -1L) {
                task.setDuration(draft.getClipEndTime() - draft.getClipStartTime());
            } else if (draft.getClipStartTime() == -1L && draft.getClipEndTime() != -1L) {
                task.setDuration(draft.getClipEndTime());
            } else if (draft.getClipStartTime() != -1L && draft.getClipEndTime() == -1L) {
                task.setDuration(draft.getDuration() - draft.getClipStartTime());
            } else {
                task.setDuration(draft.getDuration());
            }
            // The same duration is stored again in whole seconds as text.
            task.setTimers(TimeUtils.millisToSeconds(task.getDuration()) + "");
            task.setFileSize(Utility.formatBytes(editedTargetFile.length()));
            task.setDownloadtime(task.getSaveTime() + "");
            task.setFromwebType("Edited");
            if (deleteSource) {
                // The source task record is removed only when the user ticked the delete option;
                // the result is just logged.
                YLog.debug("delete source file = " + DbHelperDownLoadTask.getInstance().deleteTaskById(draft.getSourceId()));
            }
            // Private results are marked 2 and handed to PrivacyFile instead of being saved here,
            // and playback uses the pre-copy source path. Public results are saved directly and
            // played through task.getPlayFile().
            if (task.getIsPrivate() == 1) {
                task.setIsPrivate(2);
                PrivacyFile.getInstance().toggleTaskWithToast(task, null, false);
                playFile = editedSourceFile.getPath();
            } else {
                task.save();
                playFile = task.getPlayFile();
            }
            binding.viewSaveIng.setVisibility(View.GONE);
            binding.viewSaveOk.setVisibility(View.VISIBLE);
        } else {
            showSaveError();
        }

    }

    /**
     * 获取裁剪起止时间字符串。
     */
    private String[] getClipTimeRange() {
        // Builds FFmpeg start and end strings from the clip bounds. A non-zero millisecond
        // remainder is appended as three digits, so 65250 ms becomes the clock form of 65250 plus
        // ".250". A missing start becomes "00:00:00", and a missing end falls back to the draft
        // duration.
        String start;
        long startMs;
        if (draft.getClipStartTime() != -1L) {
            start = TimeUtils.formatMillisAsClock(draft.getClipStartTime());
            startMs = draft.getClipStartTime() % 1000L;
            if (startMs != 0) {
                start = start + "." + String.format(Locale.US, "%03d", startMs);
            }
        } else {
            start = "00:00:00";
        }

        String end;
        long endMs;
        if (draft.getClipEndTime() != -1L) {
            end = TimeUtils.formatMillisAsClock(draft.getClipEndTime());
            endMs = draft.getClipEndTime() % 1000L;
        } else {
            end = TimeUtils.formatMillisAsClock(draft.getDuration());
            endMs = draft.getDuration() % 1000L;
        }
        if (endMs != 0) {
            end = end + "." + String.format(Locale.US, "%03d", endMs);
        }

        return new String[]{start, end};
    }

    /**
     * 显示保存错误信息
     */
    private void showSaveError() {
        // Only the saving panel is hidden; the done panel stays hidden, so the form is visible
        // again.
        YToast.showLocalizedMessage("081022");
        binding.viewSaveIng.setVisibility(View.GONE);
    }

    /**
     * Uses request code 10086, the same code AudioPlayerAty.launchPlayer uses, so onActivityResult
     * below also reacts to the player closing with RESULT_OK.
     */
    public static void launchSave(Activity activity, int draftId) {
        Intent intent = new Intent();
        intent.setClass(activity, AudioEditorSaveAty.class);
        intent.putExtra("taskId", draftId);
        activity.startActivityForResult(intent, 10086);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK return from the player triggers the same cleanup as the close button on the
        // done panel.
        if (10086 == requestCode && resultCode == Activity.RESULT_OK) {
            onClick(binding.btnSaveOkClose);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same handling as the back button, so a save in progress asks for
        // confirmation first.
        onClick(binding.activityBack);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.activity_back: {
                // While the saving panel is visible, leaving needs confirmation. Confirming stops
                // FFmpeg through exitFFmpeg and then finishes.
                if (binding.viewSaveIng.getVisibility() == View.VISIBLE) {
                    MsgDialog msgDialog = new MsgDialog(this, new MsgDialog.OnOkClickListener() {
                        @Override
                        public void onOk() {
                            RxFFmpegUtils.exitFFmpeg();
                            finish();
                            System.gc();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    msgDialog.setSubtitle(LanguageUtil.getInstance().getString("081019"));
                    msgDialog.setTitle(LanguageUtil.getInstance().getString("081020"));
                    msgDialog.setOkText(LanguageUtil.getInstance().getString("081021"));
                    msgDialog.setCancelText(LanguageUtil.getInstance().getString("020103"));
                    msgDialog.show();
                } else {
                    finish();
                    System.gc();
                }

            }
                break;

            case R.id.btn_save: {
                // The name is trimmed and must not be empty, but the format text is used exactly
                // as typed.
                String fileName = binding.edtFileName.getText().toString().trim();
                if (TextUtils.isEmpty(fileName)) {
                    YToast.showLocalizedMessage("081015");
                    return;
                }

                String fileFormat = binding.edtFileFormat.getText().toString();

                //检查数据库是否存在同名文件
                DownloadTask task = DbHelperDownLoadTask.getInstance().findDownloadTaskByName(fileName + "." + fileFormat);
                // A record with the same full name blocks the save even if no file exists on disk;
                // the disk check below catches files that have no record.
                if (task != null) {
                    YToast.showLocalizedMessage("050113");
                    return;
                }

                editedFileName = fileName + "." + fileFormat;
                File file = new File(Constant.downloadRootDir + editedFileName);
                //检查目录中是否存在同名文件
                if (file.exists()) {
                    YToast.showLocalizedMessage("050113");
                    return;
                }

                // The saving panel is shown before processEdit, because the no-cut path finishes
                // synchronously and immediately swaps it for the done panel.
                binding.viewSaveIng.setVisibility(View.VISIBLE);
                binding.edtFileName.setEnabled(false);
                processEdit(editedFileName);
                Constant.silentMode = true;

            }
            break;

            case R.id.btn_check_delete: {
                deleteSource = !deleteSource;
                binding.imgDeleteOriginalFile.setImageResource(deleteSource ? R.drawable.clip_editor_save_checked : R.drawable.clip_editor_save_check_no);
            }
            break;

            case R.id.btn_save_ok_play: {
                // The draft id is passed so the player can load the draft's waveform data.
                AudioPlayerAty.launchPlayer(this, playFile, draft.getId());
            }
            break;

            case R.id.btn_save_ok_close: {
                // Deletes the draft's folder and its database entry before returning RESULT_OK to
                // the caller.
                if (draft != null) {
                    FileUtils.delete(draft.getFilePath());
                    DraftBoxDbHelper.getInstance().deleteDraft(draft);
                }
                setResult(RESULT_OK);
                finish();
                System.gc();
            }
            break;

            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
