/*
 * Bottom sheet listing cloud actions: upload tasks, upload history, Google Drive, Dropbox and
 * close. setupViews fills the labels from LanguageUtil keys, routes every row's click to onClick
 * and loads a banner ad. onClick always dismisses the sheet first and then acts on the tapped row.
 * The task and history rows open their activities. The Google Drive row opens the Google Drive
 * screen after reporting an event. The Dropbox row starts a Dropbox login after reporting an
 * event.
 */
package sg.weltatra.vds.module.cloud.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseSheetDialog;
import sg.weltatra.vds.databinding.DialogCloudBottomBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.cloud.dropbox.DropboxUtils;
import sg.weltatra.vds.module.cloud.googledrive.GoogleDriveUtils;
import sg.weltatra.vds.module.cloud.record.CloudRecordActivity;
import sg.weltatra.vds.module.cloud.task.CloudUploadTaskActivity;
import sg.weltatra.vds.utils.GoogleUtil;

public class CloudSheetDialog extends BaseSheetDialog<DialogCloudBottomBinding> implements View.OnClickListener {

    /**
     * Keeps the Context given at construction so the Google Drive branch can cast it to Activity;
     * callers must pass an Activity for that row to work.
     */
    private final Context hostContext;

    public CloudSheetDialog(@NonNull Context context) {
        super(context);
        hostContext = context;
    }

    public static void showSheet(Context context){
        new CloudSheetDialog(context).show();
    }

    @Override
    public void setupViews() {
        binding.tvCloudTask.setText(LanguageUtil.getInstance().getString("wp10004"));
        binding.tvCloudHistory.setText(LanguageUtil.getInstance().getString("wp10005"));
        binding.tvClose.setText(LanguageUtil.getInstance().getString("000013"));

        binding.tvCloudDropBox.setOnClickListener(this);
        binding.tvCloudGoogleDrive.setOnClickListener(this);
        binding.tvCloudTask.setOnClickListener(this);
        binding.tvCloudHistory.setOnClickListener(this);
        binding.tvClose.setOnClickListener(this);

        // The Google Drive row and its divider are hidden whenever GoogleUtil.isHmsOnly() returns
        // false; the other rows stay visible.
        if (!GoogleUtil.isHmsOnly()){
            binding.viewCloudGoogleDrive.setVisibility(View.GONE);
            binding.viewCloudGoogleDriveLine.setVisibility(View.GONE);
        }

        loadAd("panelbannerad_nm");
    }

    @Override
    public DialogCloudBottomBinding createBinding(LayoutInflater inflater) {
        return DialogCloudBottomBinding.inflate(inflater);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the switch closes the sheet on every tap; tv_close has no case of its
        // own, so closing is all it does.
        dismiss();
        switch (v.getId()){
            case R.id.tv_cloud_task:{
                CloudUploadTaskActivity.start(getContext());
                break;
            }

            case R.id.tv_cloud_history:{
                CloudRecordActivity.start(getContext());
                break;
            }

            case R.id.tv_cloud_google_drive:{
                DataCollectionTool.reportSimpleEvent("netdisc_manage_google");
                GoogleDriveUtils.getInstance().openCloudActivity((Activity) hostContext);
                break;
            }

            case R.id.tv_cloud_drop_box:{
                DataCollectionTool.reportSimpleEvent("netdisc_manage_Dropbox");
                DropboxUtils.getInstance().login(getContext(), false);
                break;
            }
        }
    }
}
