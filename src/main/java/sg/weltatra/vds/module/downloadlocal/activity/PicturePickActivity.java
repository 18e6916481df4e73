/*
 * Shows a four-column grid of the JPEG and PNG images in the device's external media store, newest
 * modified first, and lets the user pick pictures and confirm. initView shows a progress dialog
 * and runs loadImagePaths off the main thread through Rx2Util.runOnIo. On success it builds the
 * PicturePickAdapter from the paths, and on error it shows a toast and closes the screen. The
 * adapter reports selection changes through onIntValue, which restyles and arms the confirm
 * button. Confirming closes the screen and posts a ConstantEvent with code 1 and the adapter's
 * selected pictures on the default EventBus.
 */
package sg.weltatra.vds.module.downloadlocal.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ConvertUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseActivity;
import sg.weltatra.vds.bean.event.ConstantEvent;
import sg.weltatra.vds.databinding.ActivityPicturePickBinding;
import sg.weltatra.vds.dialog.ProgressDialog;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.downloadlocal.adapter.PicturePickAdapter;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.YToast;
import sg.weltatra.vds.weiget.GridSpacingItemDecoration;

public class PicturePickActivity extends BaseActivity<ActivityPicturePickBinding> {
    public static void start(Context context){
        Intent intent = new Intent();
        intent.setClass(context,PicturePickActivity.class);
        context.startActivity(intent);
    }

    /**
     * Stays null until the background load succeeds. The confirm listener that reads it is
     * attached only from the adapter's own callback.
     */
    private PicturePickAdapter adapter;
    /**
     * Runs on the IO thread. It collects the DATA path of each matching row whose file still
     * exists. The result is an empty list when the query returns no cursor or no rows qualify.
     */
    private List<String> loadImagePaths() {
        List<String> images = new ArrayList<>();

        // 构造查询 URI（外部存储的图片 URI）
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        // 查询 jpeg 和 png 图片，按修改时间倒序
        String[] projection = null;
        // Each ? binds in order to selectionArgs, so a row matches when its MIME type is either
        // image/jpeg or image/png.
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + " =? ";
        String[] selectionArgs = new String[]{"image/jpeg","image/png"};
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " desc";

        Cursor cursor = getContentResolver().query(imageUri,
                projection,
                selection,
                selectionArgs,
                sortOrder);

        if (cursor != null) {
            // 遍历所有图片信息
            try {
                // Puts the cursor before the first row, so the first moveToNext lands on row 0 and
                // no row is skipped.
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    // 图片地址
                    int indexData = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // getColumnIndex gives -1 when the DATA column is absent, and such rows are
                    // skipped instead of throwing.
                    if (indexData > -1) {
                        String picPath = cursor.getString(indexData);
                        File file = new File(picPath);
                        // Media-store rows whose file has been deleted are dropped, so the adapter
                        // only receives paths present at query time.
                        if (file.exists()){
                            images.add(picPath);
                        }
                    }
                }
            } finally {
                // Closing in finally releases the cursor even if reading a row throws.
                cursor.close();
            }
        }
        return images;
    }

    /**
     * flag true means at least one picture is selected. The button gets the OK style and is
     * enabled; otherwise it gets the cancel style and is disabled. A listener is only attached
     * when flag is true, and a disabled button ignores the earlier listener.
     */
    private void updateConfirmButton(boolean flag){
        binding.tvBtn.setBackground(ContextCompat.getDrawable(this,flag?R.drawable.shape_btn_ok_bg:R.drawable.shape_btn_cancel_bg));
        binding.tvBtn.setTextColor(ContextCompat.getColor(this,flag?R.color.color_ffffff:R.color.color_4F4F4F));
        binding.tvBtn.setEnabled(flag);
        if (flag){
            binding.tvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The screen closes first, then receivers get event code 1 with the adapter's
                    // current selection.
                    finish();
                    EventBus.getDefault().post(new ConstantEvent<>(1,adapter.getSelectedPicture()));
                }
            });
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        binding.activityBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Stays disabled until the adapter reports a selection through onIntValue.
        binding.tvBtn.setEnabled(false);

        binding.rvList.setLayoutManager(new GridLayoutManager(this,4));
        // The decoration's span count of 4 must match the GridLayoutManager's 4 columns; 6dp is
        // converted to pixels for the current screen density.
        binding.rvList.addItemDecoration(new GridSpacingItemDecoration(4, ConvertUtils.dp2px(6.0F), false));
        // The dialog is dismissed from the SingleCall onFinish callback.
        ProgressDialog.showWithMessage(this, LanguageUtil.getInstance().getString("040505"));
        Rx2Util.runOnIo(new SingleCall<List<String>>() {
            @Override
            public void onError(Throwable e) {
                YToast.showMessage("error load");
                finish();
            }

            @Override
            public void onFinish() {
                ProgressDialog.dismissCurrent();
            }

            @Override
            public List<String> call() throws Exception {
                return loadImagePaths();
            }

            @Override
            public void onSuccess(List<String> strings) {
                adapter = new PicturePickAdapter(strings, new IConstantCallBack() {
                    @Override
                    public void onObject(Object data) {
                        IConstantCallBack.super.onObject(data);
                    }

                    @Override
                    public void onStringFlag(String code, boolean flag) {
                        IConstantCallBack.super.onStringFlag(code, flag);
                    }

                    @Override
                    public void onIntValue(int value) {
                        // -1 disables confirm, and any other value enables it; for example a
                        // reported value of 0 enables the button.
                        updateConfirmButton(value != -1);
                    }

                    @Override
                    public void onView(View view) {
                        IConstantCallBack.super.onView(view);
                    }
                });
                binding.rvList.setAdapter(adapter);
            }
        });


    }

    @Override
    public ActivityPicturePickBinding createBinding(LayoutInflater layoutInflater) {
        return ActivityPicturePickBinding.inflate(layoutInflater);
    }
}
