/*
 * Shows one progress dialog while a downloaded file is copied into a new draft-box folder and,
 * optionally, converted to a WAV file with FFmpeg. The static instance field holds the single live
 * dialog: showDialog refuses to open a second one, and the static helpers (startCopy,
 * updateProgress, convertDraftFile, dismissCurrent) act on that instance and do nothing when it is
 * null. The dialog must therefore be shown before startCopy is called. When converting, the copy
 * fills the bar from 0 to 50 and the conversion from 50 to 100, and on success the listener
 * receives the draft id.
 */
package sg.weltatra.vds.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import java.io.File;

import sg.weltatra.ffmpeg.RxFFmpegListener;
import sg.weltatra.ffmpeg.RxFFmpegUtils;
import sg.weltatra.vds.base.BaseCommentDialog;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.DraftBoxBean;
import sg.weltatra.vds.clip.audio.AudioEditorAty;
import sg.weltatra.vds.databinding.DialogProgressClipBinding;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.FileCopy;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;

/**
 * 用于显示文件拷贝及转码进度
 */
public class ProgressDialogClip extends BaseCommentDialog<DialogProgressClipBinding> {
    /**
     * The dialog currently open, or null; read by every static helper and cleared by
     * dismissCurrent and setOnDismissListener.
     */
    private static ProgressDialogClip instance;

    private final ProgressClipListener listener;
    private final String title;
    private final String message;
    private final boolean cancellable;
    /**
     * Set by copyFileToDraft so the close button can cancel a running copy; null until a copy
     * starts.
     */
    private FileCopy fileCopy;

    public ProgressDialogClip(Context context, String title, String message, boolean cancellable, ProgressClipListener listener) {
        super(context);
        this.listener = listener;
        this.cancellable = cancellable;
        this.title = title;
        this.message = message;
    }

    public static void showCopying(Context context, String title, String message, ProgressClipListener listener) {
        showDialog(context, title, message, true, listener);
    }

    public static void showDialog(Context context, String title, String message, boolean cancellable, ProgressClipListener listener) {
        // Only one dialog at a time: while an instance exists, this call is ignored, including its
        // listener.
        if (instance != null) return;
        instance = new ProgressDialogClip(context, title, message, cancellable, listener);
        instance.show();
    }

    /**
     * Validates the task, opens a cancellable dialog whose completion dismisses it and opens the
     * audio editor with the draft id, and whose close stops FFmpeg, then starts the copy with
     * conversion.
     */
    public static void convertTaskToWav(Context context, DownloadTask task) {
        if (task == null || !new File(task.getPlayFile()).exists()) {
            YToast.showMessage("File does not exist");
            return;
        }

        // Opus sources are rejected by either the suffix field or the name extension, before any
        // dialog is shown.
        if ("opus".equals(task.getSuffix()) || task.getName().endsWith(".opus")) { // 不处理opus格式的文件
            YToast.showLocalizedMessage("yp10043");
            return;
        }

        // Without this check showDialog would keep the other dialog, and startCopy below would run
        // this task's copy on that dialog and its listener.
        if (instance != null) return;
        showDialog(context, LanguageUtil.getInstance().getString("050137"), LanguageUtil.getInstance().getString("050154"), true, new ProgressClipListener() {
            @Override
            public void onComplete(int id) {
                dismissCurrent();
                AudioEditorAty.start(context, id);
            }

            @Override
            public void onClose() {
                RxFFmpegUtils.exitFFmpeg();
            }
        });

        startCopy(task, task.getPlayFile(), true);
    }

    /**
     * Ignored when no dialog is open, so progress callbacks that arrive after dismissal have no
     * effect.
     */
    public static void updateProgress(int progress) {
        if (instance != null)
            instance.setProgress(progress);
    }

    /**
     * 草稿箱中的文件转wav
     */
    public static void convertDraftFile(String path) {
        // The draft built here is never saved; its id of -2 makes convertDraftToWav use the path
        // unchanged, and the listener's onComplete receives -2.
        if (instance == null) return;
        DraftBoxBean draft = new DraftBoxBean();
        draft.setId(-2);
        draft.setFilePath(path);

        instance.convertDraftToWav(draft, 0);
    }

    public static void startCopy(DownloadTask task, String path, boolean convertToWav) {
        if (instance == null) return;
        instance.copyFileToDraft(task, path, convertToWav);
    }

    /**
     * Errors from dismiss are caught and printed; instance is cleared in every case so a new
     * dialog can be shown.
     */
    public static void dismissCurrent() {
        if (instance != null && instance.isShowing()) {
            try {
                instance.dismiss();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        instance = null;
    }

    /**
     * FFmpeg writes the output next to the source as path + ".wav".
     */
    private void convertDraftToWav(DraftBoxBean draft, int baseProgress) {
        String filePath;
        // Drafts with id -2 carry a full file path, while saved drafts store the directory and
        // file name separately, which are joined here.
        if (draft.getId() == -2) { //不保存草稿箱的文件
            filePath = draft.getFilePath();
        } else {
            filePath = draft.getFilePath() + draft.getFileName();
        }

        RxFFmpegUtils.extractPcmAudio(filePath, filePath + ".wav", new RxFFmpegListener() {
            @Override
            public void onProgress(int progress, long progressTime) {
                YLog.debug("FFmpegCmd", "doToPcm  " + progress);
                // FFmpeg progress is halved and added to the base, e.g. base 50 and progress 60
                // give 80.
                updateProgress(baseProgress + progress / 2);
            }

            @Override
            public void onFinish() {
                // The dialog is dismissed before the listener runs, so the listener can open the
                // next screen.
                dismissCurrent();

                //转码成功
                if (listener != null) listener.onComplete(draft.getId());
            }

            @Override
            public void onMessage(String message) {

            }

            @Override
            public void onError(int resultCode, String message) {
                // On failure the draft row is deleted and a localized toast is shown.
                draft.delete();
                YToast.showLocalizedMessage("050156");
            }
        });
    }

    /***
     *  获取音频文件的时长(毫秒)
     * @param filePath 音频文件路径
     * @return  音频文件时长(毫秒)
     */
    private long getAudioDuration(String filePath) {
        // Prepares a MediaPlayer synchronously just to read the duration; the finally block
        // releases the player on success and on failure.
        MediaPlayer mediaPlayer = new MediaPlayer();
        Uri uri = Uri.parse(filePath);
        try {
            mediaPlayer.setDataSource(getContext(), uri); // 设置音频文件路径
            mediaPlayer.prepare(); // 准备播放器
            long duration = mediaPlayer.getDuration(); // 获取音频文件时长（单位：毫秒）
            return duration;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mediaPlayer.release(); // 释放播放器
        }
        // 0 means the duration could not be read; copyFileToDraft then falls back to the task's
        // stored duration.
        return 0;
    }

    @Override
    public DialogProgressClipBinding createBinding(LayoutInflater inflater) {
        return DialogProgressClipBinding.inflate(inflater);
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    /**
     * Empty override so the back key does not close the dialog while work runs.
     */
    @Override
    public void onBackPressed() {

    }

    public void setProgress(int progress) {
        binding.seekBar.setProgress(progress);
    }

    @Override
    public void bindViews() {
        // The range 0 to 100 matches the values callers compute; disabled and not clickable so the
        // bar only displays progress.
        binding.seekBar.setMax(100);
        binding.seekBar.setEnabled(false);
        binding.seekBar.setClickable(false);

        // INVISIBLE hides the close button but keeps its space in the layout.
        if (!cancellable) {
            binding.btnClose.setVisibility(View.INVISIBLE);
        } else {
            binding.btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order on close: cancel the copy, clear the dialog, then notify the listener
                    // (convertTaskToWav's listener stops FFmpeg).
                    if (fileCopy != null) fileCopy.cancel();
                    dismissCurrent();
                    if (listener != null) listener.onClose();
                }
            });
        }

        if (title != null)
            binding.title.setText(title);

        if (message != null)
            binding.tv1.setText(message);
    }

    /**
     * 拷贝文件到草稿箱
     *
     * @param sourcePath 源文件路径
     */
    public void copyFileToDraft(DownloadTask task, String sourcePath, boolean convertToWav) {
        // The draft is saved first to get an id, which names its folder, e.g. id 12 gives
        // draftBoxDir + "12/".
        DraftBoxBean draft = new DraftBoxBean();
        draft.setSourceId(task.getId()); // 设置截取的原文件ID
        draft.setFileType(task.getType());
        draft.setFileAudioType(task.getAudioType());
        draft.setIcon(task.getIcon());
        draft.setFileSize(task.getFileSize());
        draft.setPrivacy(task.getIsPrivate());
        draft.save();

        String targetPath = Constant.draftBoxDir + draft.getId() + "/";
        File targetFile = new File(targetPath);
        targetFile.mkdirs();

        String fullPath;
        // Private tasks take the task's name for the copy; other tasks keep the source file's
        // name.
        if (task.getIsPrivate() == 1)
            fullPath = targetPath + task.getName();
        else
            fullPath = targetPath + new File(sourcePath).getName();

        fileCopy = new FileCopy(sourcePath, fullPath, new FileCopy.FileListener() {
            @Override
            public void onProgress(int progress) {
                // When converting, copy progress is halved, e.g. 80 becomes 40, leaving 50 to 100
                // for FFmpeg.
                updateProgress(convertToWav ? progress / 2 : progress);
            }

            @Override
            public void onComplete(String copiedPath) {
                // The bar is pinned to 50 or 100 when the copy ends, whatever the last progress
                // callback reported.
                updateProgress(convertToWav ? 50 : 100);
                draft.setFileName(new File(copiedPath).getName());
                draft.setFilePath(targetPath);
                draft.setSaveTime(System.currentTimeMillis());
                // Duration is read from the copied file; the task's duration is used when the
                // player reports 0.
                long duration = getAudioDuration(copiedPath);
                if (duration == 0)
                    duration = task.getDuration();
                draft.setDuration(duration);
                draft.save();

                // With conversion the draft continues at base 50; without it, a listener receives
                // the id and the dialog is left for it to close, and only with no listener is the
                // dialog dismissed here.
                if (convertToWav) {
                    convertDraftToWav(draft, 50);
                } else {
                    if (listener != null)
                        listener.onComplete(draft.getId());
                    else
                        dismissCurrent();
                }
            }

            @Override
            public void onError() {
                // The saved draft row is removed, and the toast is posted to the main looper so it
                // is shown on the main thread whatever thread calls onError.
                draft.delete();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        YToast.showLocalizedMessage("050156");
                    }
                });
            }
        });
        fileCopy.start();
    }

    /**
     * Setting a dismiss listener also clears the shared instance, so from then on the static
     * helpers no longer reach this dialog.
     */
    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        instance = null;
    }

    /**
     * onComplete gets the draft id (-2 for convertDraftFile); onClose runs after the close button.
     */
    public interface ProgressClipListener {
        void onComplete(int draftBoxid);

        void onClose();
    }
}
