/*
 * Dialog that renames either a DownloadTask or a PictureBean, chosen by the runtime type of
 * target; any other object makes it dismiss at once. bindViews splits the current name into a base
 * shown for editing and an extension kept aside, and submit checks the edited base before handing
 * off to renameTask or renamePicture. Each renamer rejects names already used in the database or
 * on disk, renames the file only in one case, stores the new name and passes 1 to the callback.
 */
package sg.weltatra.vds.module.downloadlocal.dialog;

import android.content.ContentValues;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.List;

import org.litepal.LitePal;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseCommentDialog;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.PictureBean;
import sg.weltatra.vds.databinding.DialogRenameBinding;
import sg.weltatra.vds.db.DbHelperDownLoadTask;
import sg.weltatra.vds.db.DbHelperPictureBean;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.player.PlayerManager;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.InputMethodUtils;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;

public class DialogRename extends BaseCommentDialog<DialogRenameBinding>
        implements View.OnClickListener {

    private final IConstantCallBack callback;

    /**
     * Typed as Object; only DownloadTask and PictureBean are handled, and the type is checked
     * again in submit.
     */
    private final Object target;

    public DialogRename(@NonNull Context context, Object target, IConstantCallBack callback) {
        super(context);
        this.callback = callback;
        this.target = target;
    }

    /**
     * Filled in bindViews and read by both renamers, which append extension to the edited base.
     */
    private String baseName = "";
    private String extension = "";

    @Override
    public void bindViews() {
        binding.message.setVisibility(View.INVISIBLE);
        binding.tvTitle.setText(LanguageUtil.getInstance().getString("050110"));
        binding.btnCancel.setText(LanguageUtil.getInstance().getString("000011"));
        binding.btnOk.setText(LanguageUtil.getInstance().getString("000020"));
        binding.btnCancel.setOnClickListener(this);
        binding.btnOk.setOnClickListener(this);
        binding.icClearn.setOnClickListener(this::clearInput);

        String name = "";
        if (target instanceof DownloadTask) {
            name = ((DownloadTask) target).getName();
        } else if (target instanceof PictureBean) {
            name = ((PictureBean) target).getFileName();
        } else {
            dismiss();
            return;
        }
        if (name != null) {
            // Split at the last dot: "clip.final.mp4" gives base "clip.final" and extension
            // ".mp4". A name with no dot leaves both empty, so the field starts blank and no
            // extension is appended later.
            int pointIndex = name.lastIndexOf('.');
            if (pointIndex > -1) {
                baseName = name.substring(0, pointIndex);
                extension = name.substring(pointIndex);
            }

            YLog.debug("ReEditNameDialog", "fileName==" + baseName);
            YLog.debug("ReEditNameDialog", "exName==" + extension);
            binding.editText.setText(baseName);
            binding.editText.setSelection(binding.editText.getText().length());
            binding.editText.requestFocus();
        }

        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.showSoftInput2(getContext(), binding.editText);
            }
        }, 200);

        binding.editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit hides an earlier inline error.
                binding.message.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        loadAd("windowbannerad_r");
    }

    @Override
    public DialogRenameBinding createBinding(LayoutInflater inflater) {
        return DialogRenameBinding.inflate(inflater);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            InputMethodUtils.hideSoftInput(getContext(), binding.editText);
            dismiss();
        } else if (id == R.id.btn_ok) {
            submit();
        }
    }

    private void clearInput(View clearIcon) {
        binding.editText.setText("");
    }

    private void submit() {
        // Only the base name is checked, so the 60-character limit excludes the extension; errors
        // appear inline and the dialog stays open.
        String edtName = binding.editText.getText().toString().trim();
        String[] array = edtName.split(" ");
        if (TextUtils.isEmpty(edtName) || array.length == 0) {
            binding.message.setText(LanguageUtil.getInstance().getString("050115"));
            binding.message.setVisibility(View.VISIBLE);
            return;
        }
        if (edtName.length() > 60) {
            binding.message.setText(LanguageUtil.getInstance().getString("050114"));
            binding.message.setVisibility(View.VISIBLE);
            return;
        }

        if (target instanceof DownloadTask) {
            renameTask(edtName, (DownloadTask) target);
        } else if (target instanceof PictureBean) {
            renamePicture(edtName, (PictureBean) target);
        } else {
            dismiss();
        }
    }

    private void renameTask(String edtName, DownloadTask downloadTask) {
        // Forces the task's suffix: base "holiday", extension ".mp4" and suffix "mp4" give
        // "holiday.mp4"; with an empty extension the suffix is appended instead, giving the same
        // result.
        String newFileName = edtName + extension;
        if (!newFileName.endsWith("." + downloadTask.getSuffix())) {
            newFileName += "." + downloadTask.getSuffix();
        }
        // An unchanged name closes the dialog with the same toast as a successful rename, touching
        // neither disk nor database.
        if (newFileName.equals(downloadTask.getName())) {
            InputMethodUtils.hideSoftInput(getContext(), binding.editText);
            dismiss();
            YToast.showLocalizedMessage("050116");
            return;
        }
        // A clash with another task's name in the database, or an existing file of that name in
        // the task's folder, shows an inline error and keeps the dialog open.
        DownloadTask find = DbHelperDownLoadTask.getInstance().findDownloadTaskByName(newFileName);
        if (find != null || (new File(downloadTask.getFilepath(), newFileName)).exists()) {
            binding.message.setText(LanguageUtil.getInstance().getString("050113"));
            binding.message.setVisibility(View.VISIBLE);
            return;
        }
        File file = new File(downloadTask.getFilepath(), downloadTask.getName());
        boolean result = true;
        // The file is renamed on disk only when the play file is the public path; otherwise only
        // the stored name changes and result stays true.
        if (TextUtils.equals(downloadTask.getPlayFile(), downloadTask.getPublicPath())) {
            result = file.renameTo(new File(downloadTask.getFilepath(), newFileName));
        }
        if (result) {
            downloadTask.setName(newFileName);
            ContentValues values = new ContentValues();
            values.put("name", newFileName);
            LitePal.update(DownloadTask.class, values, downloadTask.getId());
            YToast.showLocalizedMessage("050116");
            callback.onIntValue(1);
            // Keeps an active player in step: the current task is reselected with the renamed
            // object, and the playlist entry with the same id is replaced.
            PlayerManager p = PlayerManager.getActivePlayer();
            if (p != null) {
                if (PlayerManager.isCurrentTask(downloadTask)) {
                    p.selectTask(downloadTask);
                }
                List<DownloadTask> tasks = p.getPlaylist();
                for (int i = 0; i < tasks.size(); i++) {
                    if (tasks.get(i).getId() == downloadTask.getId()) {
                        tasks.set(i, downloadTask);
                        break;
                    }
                }
            }
        }
        // Also reached when renameTo fails; then nothing is stored, no toast or callback happens
        // and the dialog just closes.
        InputMethodUtils.hideSoftInput(getContext(), binding.editText);
        dismiss();
    }


    private void renamePicture(String edtName, PictureBean pictureBean) {
        String newFileName = edtName + extension;
        // Unlike tasks, no suffix is enforced; the new name is only the base plus the original
        // extension.
        if (newFileName.equals(pictureBean.getFileName())) {
            InputMethodUtils.hideSoftInput(getContext(), binding.editText);
            dismiss();
            YToast.showLocalizedMessage("050116");
            return;
        }
        PictureBean find = DbHelperPictureBean.getInstance().findPictureByFileName(newFileName);
        if (find != null || (new File(pictureBean.getFilePath(), newFileName)).exists()) {
            binding.message.setText(LanguageUtil.getInstance().getString("050113"));
            binding.message.setVisibility(View.VISIBLE);
            return;
        }

        // The public-path file is moved into the getFilePath folder under the new name, but only
        // when url equals the public path.
        File file = new File(pictureBean.getPublicPath());
        boolean result = true;
        if (TextUtils.equals(pictureBean.getUrl(), pictureBean.getPublicPath())) {
            result = file.renameTo(new File(pictureBean.getFilePath(), newFileName));
        }
        if (result) {
            pictureBean.setFileName(newFileName);
            // save writes the whole bean, unlike the single name column updated for tasks.
            pictureBean.save();
            YToast.showLocalizedMessage("050116");
            callback.onIntValue(1);
        }
        InputMethodUtils.hideSoftInput(getContext(), binding.editText);
        dismiss();
    }

    public static void showDialog(Context context, Object taskBean, IConstantCallBack callback) {
        new DialogRename(context, taskBean, callback).show();
    }

}
