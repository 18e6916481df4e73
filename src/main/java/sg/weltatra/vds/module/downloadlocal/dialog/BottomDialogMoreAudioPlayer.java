/*
 * Bottom sheet of actions for a playing audio task: rename, speed, clip and share. Every tap first
 * dismisses the sheet, then starts the chosen action with the task passed in. Rename opens
 * DialogRename and, once that dialog reports back, passes the edit view to the caller's callback.
 * Speed opens the speed sheet, clip pauses playback before converting the task to WAV, and share
 * sends the task's file.
 */
package sg.weltatra.vds.module.downloadlocal.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import java.io.File;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseSheetDialog;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.databinding.DialogBottomMoreAudioPlayerBinding;
import sg.weltatra.vds.dialog.ProgressDialogClip;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.player.audio.AudioPlayer;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.Util;

public class BottomDialogMoreAudioPlayer extends BaseSheetDialog<DialogBottomMoreAudioPlayerBinding> implements View.OnClickListener {
    private final DownloadTask task;
    private final IConstantCallBack callBack;


    public BottomDialogMoreAudioPlayer(@NonNull Context context, DownloadTask task, IConstantCallBack callBack) {
        super(context);
        this.callBack = callBack;
        this.task = task;
    }

    private void showRenameDialog() {
        // The caller is notified through onView with tvEdit, not with the new name.
        DialogRename.showDialog(context, task, new IConstantCallBack() {
            @Override
            public void onIntValue(int value) {
                callBack.onView(binding.tvEdit);
            }
        });
    }

    public static void showMoreMenu(Context context, DownloadTask task, IConstantCallBack callBack) {
        BottomDialogMoreAudioPlayer dialog = new BottomDialogMoreAudioPlayer(context, task, callBack);
        dialog.show();
    }

    @Override
    public void setupViews() {
        binding.tvEdit.setText(LanguageUtil.getInstance().getString("yp10021"));
        binding.tvSpeed.setText(LanguageUtil.getInstance().getString("dy100619"));
        binding.tvClip.setText(LanguageUtil.getInstance().getString("yp10022"));
        binding.tvShare.setText(LanguageUtil.getInstance().getString("050129"));
        binding.tvClose.setText(LanguageUtil.getInstance().getString("000013"));

        // A task whose privacy is "local" gets a greyed-out, disabled rename entry; a null task
        // leaves the entry enabled.
        if (task != null && "local".equals(task.getPrivacy())) {
            binding.tvEdit.setTextColor(context.getResources().getColor(R.color.color_C4CAD6));
            binding.tvEdit.setEnabled(false);
        }

        binding.tvEdit.setOnClickListener(this);
        binding.tvSpeed.setOnClickListener(this);
        binding.tvClip.setOnClickListener(this);
        binding.tvShare.setOnClickListener(this);
        binding.tvClose.setOnClickListener(this);

        loadAd("panelbannerad_pym");
    }

    @Override
    public DialogBottomMoreAudioPlayerBinding createBinding(LayoutInflater inflater) {
        return DialogBottomMoreAudioPlayerBinding.inflate(inflater);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.tv_edit:
                showRenameDialog();
                break;
            case R.id.tv_speed:
                // No callback is passed, because the speed sheet applies the change on AudioPlayer
                // itself.
                BottomDialogAudioPlayerSpeed.showSpeedDialog(context, null);
                break;
            case R.id.tv_clip:
                // Playback is paused before the WAV conversion starts.
                AudioPlayer.getInstance().pause();
                ProgressDialogClip.convertTaskToWav(getContext(), task);
                break;
            case R.id.tv_share:
                // The path is built by plain concatenation, so getFilepath must end with a
                // separator; for example, "/music/" plus "a.mp3" gives "/music/a.mp3".
                Util.shareFile(context, new File(task.getFilepath() + task.getName()));
                break;
        }
    }
}
