/*
 * Dialog that either creates a new playlist or edits an existing one, depending on which
 * constructor built it. bindViews fills the title, buttons, name and any stored icon, and tapping
 * the icon or add-image label opens PicturePickActivity. showIcon records a chosen path for later
 * saving. OK checks the name, then persists the playlist inside an Rx2Util call, first copying an
 * icon from outside the download root into the screenshot folder. Success dismisses the dialog,
 * passes 1 to the callback and reports a create_playlist event; failure shows a toast and reports
 * isSuccess false.
 */
package sg.weltatra.vds.module.downloadlocal.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseCommentDialog;
import sg.weltatra.vds.bean.PlayListData;
import sg.weltatra.vds.databinding.DialogPlayListCreateBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.downloadlocal.activity.PicturePickActivity;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.VDSUtils;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;

public class DialogPlayListCreate extends BaseCommentDialog<DialogPlayListCreateBinding>
        implements View.OnClickListener {

    private final Context context;

    private final IConstantCallBack callback;

    /**
     * Null in create mode until OK is pressed; the background call then assigns a new PlayListData
     * here, so getPlayList returns that instance afterwards and a retry after a failed save reuses
     * it.
     */
    private PlayListData playList;

    /**
     * Icon path for the playlist, set from the edited playlist, by showIcon, or rewritten to the
     * copied location during save; it is only stored when the file exists.
     */
    private String iconPath;

    public DialogPlayListCreate(@NonNull Context context, IConstantCallBack callback1) {
        super(context);
        this.context = context;
        this.callback = callback1;
    }

    public DialogPlayListCreate(@NonNull Context context, PlayListData playList, IConstantCallBack callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.playList = playList;
    }

    /**
     * Every value is turned into a string by concatenation with an empty string, so a null name is
     * reported as the text "null".
     */
    private void reportCreate(int id,String name,boolean isSuccess){
        Map<String,String> params = new HashMap<>();
        params.put("playListID",""+id);//播放列表id
        params.put("playListName",""+name);//播放列表名称
        params.put("isSuccess",""+isSuccess);//是否成功
        DataCollectionTool.report("create_playlist",params);
    }

    @Override
    public void bindViews() {
        binding.tvAddImg.setOnClickListener(this);
        binding.ivIcon.setOnClickListener(this);
        binding.btnOk.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);
        // Edit mode: prefill the name and preview the stored icon only if that file still exists
        // on disk.
        if (playList != null) {
            binding.tvTitle.setText(LanguageUtil.getInstance().getString("gd10002"));
            binding.edtName.setText(playList.getName());
            iconPath = playList.getIcon();
            if (!TextUtils.isEmpty(iconPath) && (new File(iconPath)).exists()) {
                showIcon(iconPath);
            }
            binding.btnOk.setText(LanguageUtil.getInstance().getString("000020"));
        } else {
            binding.tvTitle.setText(LanguageUtil.getInstance().getString("gq100312"));
            binding.btnOk.setText(LanguageUtil.getInstance().getString("gq100313"));
        }
        binding.btnCancel.setText(LanguageUtil.getInstance().getString("000011"));
        loadAd("windowbannerad_cp");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_ok) {
            final String name = binding.edtName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                YToast.showLocalizedMessage("050115");
                return;
            }
            // call does the storage work and returns whether it succeeded; a thrown exception
            // reaches onError, and onSuccess routes a false result there as well.
            Rx2Util.runOnComputation(new SingleCall<Boolean>() {

                @Override
                public void onError(Throwable e) {
                    YToast.showLocalizedMessage("000119");
                    reportCreate(playList.getId(),playList.getName(),false);
                }

                @Override
                public Boolean call() throws Exception {
                    if (playList == null) {
                        playList = new PlayListData();
                    }
                    playList.setName(name);
                    if (!TextUtils.isEmpty(iconPath) && (new File(iconPath)).exists()) {
                        // copy icons picked from outside the app folder into it
                        if (!iconPath.startsWith(Constant.downloadRootDir)) {
                            // Example: an icon at /sdcard/DCIM/a.jpg becomes downloadRootDir +
                            // screenshotFolder + "a.jpg". If the copy fails, iconPath keeps the
                            // original location, which is still stored on the playlist.
                            String newIcon = Constant.downloadRootDir + VDSUtils.screenshotFolder + (new File(iconPath)).getName();
                            YLog.info("newIcon = " + newIcon);
                            if (FileUtils.copy(iconPath, newIcon)) {
                                iconPath = newIcon;
                            }
                        }
                        playList.setIcon(iconPath);
                    }
                    // A saved playlist is updated by its id and succeeds when at least one row
                    // changed; a new one is inserted with save.
                    if (playList.isSaved()) {
                        return playList.update(playList.getId()) > 0;
                    }
                    return playList.save();
                }

                @Override
                public void onSuccess(Boolean aBoolean) {
                    if (aBoolean) {
                        dismiss();
                        callback.onIntValue(1);
                        reportCreate(playList.getId(),playList.getName(),true);
                    } else {
                        onError(null);
                    }
                }
            });
        } else if (id == R.id.iv_icon || id == R.id.tv_add_img) {
            PicturePickActivity.start(context);
        }
    }

    public PlayListData getPlayList() {
        return playList;
    }

    @Override
    public DialogPlayListCreateBinding createBinding(LayoutInflater inflater) {
        return DialogPlayListCreateBinding.inflate(inflater);
    }

    /**
     * Public so a picked picture can be applied from outside; stores the path that OK will save
     * and swaps the add-image label for the preview.
     */
    public void showIcon(String iconPath){
        this.iconPath = iconPath;
        GlideUtils.loadImageDefault(iconPath,binding.ivIcon);
        binding.ivIcon.setVisibility(View.VISIBLE);
        binding.tvAddImg.setVisibility(View.GONE);
    }

}
