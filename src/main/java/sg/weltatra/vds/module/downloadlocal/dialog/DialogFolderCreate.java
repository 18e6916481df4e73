/*
 * Creates a new download folder or renames an existing one, depending on whether a FolderBean is
 * passed in. Name checks run in the click handler: an empty name, or one held by another folder,
 * shows a toast and stops. The database write then runs through Rx2Util.runOnComputation,
 * inserting or updating with LitePal and reporting an analytics event. On success it closes the
 * dialog and passes the saved bean to the callback.
 */
package sg.weltatra.vds.module.downloadlocal.dialog;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import org.litepal.LitePal;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseCommentDialog;
import sg.weltatra.vds.bean.FolderBean;
import sg.weltatra.vds.databinding.DialogPlayListCreateBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.db.DbHelperDownLoadTask;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.YToast;

public class DialogFolderCreate extends BaseCommentDialog<DialogPlayListCreateBinding> implements View.OnClickListener {
    private final IConstantCallBack callBack;
    /**
     * Null means create mode. It is set to the new bean inside call(), so a retry after a failed
     * insert reuses that same bean.
     */
    private FolderBean folder;


    private void trackFolderEvent(String action,int id,String name,boolean isSuccess){
        // Every value is turned into a string by concatenation, so a null name is reported as the
        // text null.
        Map<String,String> map = new HashMap<>();
        map.put("folderId",id+"");
        map.put("folderName",name+"");
        map.put("isSuccess",isSuccess+"");
        DataCollectionTool.report(action,map);
    }

    public DialogFolderCreate(@NonNull Context context , FolderBean folder,  IConstantCallBack callBack) {
        super(context);
        this.context = context;
        this.folder = folder;
        this.callBack = callBack;
    }

    @Override
    public void bindViews() {
        // The image control from the shared layout is hidden, since folders do not use it.
        binding.edtName.setHint("Please enter the name of the folder");
        binding.tvAddImg.setVisibility(View.GONE);
        binding.btnOk.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);
        // A passed folder puts the dialog in rename mode with the current name filled in.
        if(folder != null){
            binding.tvTitle.setText(LanguageUtil.getInstance().getString("050122"));
            binding.edtName.setText(folder.getName());
            binding.btnOk.setText(LanguageUtil.getInstance().getString("000020"));
        }
        else{
            binding.tvTitle.setText(LanguageUtil.getInstance().getString("wjj10004"));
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
            String name = binding.edtName.getText().toString().trim();
            if(TextUtils.isEmpty(name)){
                YToast.showLocalizedMessage("050115");
                return;
            }
            FolderBean existItem = DbHelperDownLoadTask.getInstance().findFolderByName(name);
            // A name match only blocks when it belongs to a different folder. Example: renaming
            // folder 4 from Music to Music finds folder 4 itself and goes on, while Films held by
            // folder 7 is refused.
            if(existItem != null && (this.folder == null || this.folder.getId() != existItem.getId())){
                YToast.showLocalizedMessage("050113");
                return;
            }
            Rx2Util.runOnComputation(new SingleCall<FolderBean>() {
                @Override
                public void onError(Throwable e) {
                    YToast.showLocalizedMessage("000119");
                }

                @Override
                public FolderBean call() throws Exception {
                    // Runs off the main thread. Whether the bean is already saved, not whether one
                    // was passed in, decides between update and insert.
                    String nameBeforeEdit;
                    if(folder == null){
                        folder = new FolderBean();
                        folder.setSaveTime(System.currentTimeMillis());
                        nameBeforeEdit = "";
                    }
                    else{
                        nameBeforeEdit = folder.getName();
                    }
                    folder.setName(name);
                    if(folder.isSaved()){
                        ContentValues values = new ContentValues();
                        values.put("name",name);
                        // Only the name column of the row with this id is written.
                        LitePal.update(FolderBean.class,values,folder.getId());
                        // Edit events report the old and new names joined by a comma, so renaming
                        // Music to Songs reports Music,Songs.
                        trackFolderEvent("Downloaded_folder_edit",folder.getId(),nameBeforeEdit+","+name,true);
                    }else{
                        boolean result = folder.save();
                        // The event name and isSuccess reflect the result of save(). A failed
                        // save is passed to onError.
                        trackFolderEvent(result?"Downloaded_folder_create":"Downloaded_folder_create_exception",folder.getId(),folder.getName(),result);
                        if(!result){
                            throw new IllegalStateException("Folder insert failed");
                        }
                    }
                    return folder;
                }

                @Override
                public void onSuccess(FolderBean s) {
                    // Runs after a successful write: shows a confirmation, closes the dialog and
                    // hands the saved bean to the callback.
                    YToast.showLocalizedMessage("000118");
                    dismiss();
                    if(callBack != null){
                        callBack.onObject(s);
                    }
                }
            });
        }
    }

    @Override
    public DialogPlayListCreateBinding createBinding(LayoutInflater inflater) {
        return DialogPlayListCreateBinding.inflate(inflater);
    }

    public static void showCreateDialog(Context context,FolderBean folder,IConstantCallBack callBack) {
        new DialogFolderCreate(context,folder, callBack).show();
    }
}
