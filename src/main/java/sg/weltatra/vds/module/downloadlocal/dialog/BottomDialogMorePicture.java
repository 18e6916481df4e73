/*
 * Shows a bottom sheet of actions for one picture and either runs each action here or reports it
 * to the caller. setupViews fills the header with the thumbnail, name, date and size, then
 * enables, greys out or hides rows based on the picture's source, its privacy flag and the cloud
 * settings. onClick dismisses the sheet and routes the row. Delete and the privacy moves go
 * through confirm dialogs and rename goes through DialogRename; each then calls callback.onView
 * with the view that started it. Wallpaper, details, share and open are done locally, and the
 * website and cloud upload rows go straight to the callback. The caller tells results apart by
 * which binding view it receives.
 */
package sg.weltatra.vds.module.downloadlocal.dialog;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

import org.schabi.newpipe.App;
import org.schabi.newpipe.util.Utility;

import sg.weltatra.vds.R;
import sg.weltatra.vds.activity.PrivateFolderSetAty;
import sg.weltatra.vds.base.AlertDialog;
import sg.weltatra.vds.base.AlertDialog.OnAlertDialogClickListener;
import sg.weltatra.vds.base.BaseSheetDialog;
import sg.weltatra.vds.bean.PictureBean;
import sg.weltatra.vds.databinding.DialogBottomMoreBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.db.DbHelperPictureBean;
import sg.weltatra.vds.dialog.DownLoadPictureDetailsDialog;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.encrypt.AESListener;
import sg.weltatra.vds.encrypt.PrivacyFile;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.cloud.CloudUploadDBHelper;
import sg.weltatra.vds.utils.FastClickUtil;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.RomUtil;
import sg.weltatra.vds.utils.Util;
import sg.weltatra.vds.utils.VDSUtils;
import sg.weltatra.vds.utils.YToast;
import sg.weltatra.vds.vip.VipConstant;

public class BottomDialogMorePicture extends BaseSheetDialog<DialogBottomMoreBinding> implements View.OnClickListener {

    /**
     * Holds the context exactly as it was passed in. It is used for the privacy dialogs, colors,
     * launching the private folder setup, and sharing or opening files, while delete, rename,
     * wallpaper and details use the dialog's getContext().
     */
    private final Context dialogContext;
    private final IConstantCallBack callback;
    private final PictureBean picture;
    /**
     * When true, the cloud upload block is hidden regardless of VIP or privacy state.
     */
    private final boolean hideCloudUpload;

    public BottomDialogMorePicture(@NonNull Context context, PictureBean picture, boolean hideCloudUpload, IConstantCallBack callback) {
        super(context);
        this.dialogContext = context;
        this.callback = callback;
        this.picture = picture;
        this.hideCloudUpload = hideCloudUpload;
    }

    /**
     * Success is judged by deletePicture returning a count above 0. Only then is the caller told
     * through tvDelete and a localized toast shown; otherwise a plain "delete error" toast appears
     * and the callback is not called.
     */
    private void confirmDelete() {
        AlertDialog dialog = new AlertDialog(getContext());
        dialog.setTitle(LanguageUtil.getInstance().getString("050117"));
        dialog.setMessage(LanguageUtil.getInstance().getString("050118"));
        dialog.setNegativeText(LanguageUtil.getInstance().getString("000011"));
        dialog.setPositiveText(LanguageUtil.getInstance().getString("000022"));
        dialog.setAdId("windowbannerad_d");
        dialog.setClickListener(new OnAlertDialogClickListener() {
            @Override
            public void onPositiveClick() {
                if (DbHelperPictureBean.getInstance().deletePicture(picture) > 0) {
                    callback.onView(binding.tvDelete);
                    YToast.showLocalizedMessage("050121");
                } else {
                    YToast.showMessage("delete error");
                }
            }

            @Override
            public void onNegativeClick() {
                OnAlertDialogClickListener.super.onNegativeClick();
            }
        });
        dialog.show();
    }

    /**
     * Moving into privacy needs a private folder first. If none is set, the user is offered the
     * setup screen and the picture stays where it is; otherwise a confirm dialog runs the toggle.
     */
    private void moveToPrivacy() {
        if (!VDSUtils.isPrivateFolderSet(App.getApp())) {
            //privacy folder not set
            AlertDialog dialog = new AlertDialog(dialogContext);
            dialog.setTitle(LanguageUtil.getInstance().getString("050147"));
            dialog.setPositiveText(LanguageUtil.getInstance().getString("000024"));
            dialog.setNegativeText(LanguageUtil.getInstance().getString("000011"));
            dialog.setAdId("windowbannerad_p");
            dialog.setClickListener(new OnAlertDialogClickListener() {
                @Override
                public void onPositiveClick() {
                    // This only opens the setup activity; nothing resumes the move afterwards, so
                    // the action has to be chosen again.
                    PrivateFolderSetAty.launcher.start(dialogContext);
                }

                @Override
                public void onNegativeClick() {
                    OnAlertDialogClickListener.super.onNegativeClick();
                }
            });
            dialog.show();
            return;
        }

        AlertDialog dialog = new AlertDialog(dialogContext);
        dialog.setTitle(LanguageUtil.getInstance().getString("050127"));
        dialog.setMessage(LanguageUtil.getInstance().getString("050143"));
        dialog.setPositiveText(LanguageUtil.getInstance().getString("000023"));
        dialog.setNegativeText(LanguageUtil.getInstance().getString("000011"));
        dialog.setAdId("windowbannerad_vp");
        dialog.setClickListener(new OnAlertDialogClickListener() {
            @Override
            public void onPositiveClick() {
                // This is the same togglePicture call that moveOutOfPrivacy makes, and PrivacyFile
                // decides the direction. The listener does not read isSuccess or obj; it only
                // reports tvMovePrivacy each time onItemProcessed fires.
                PrivacyFile.getInstance().togglePicture(picture, new AESListener() {
                    @Override
                    public void onItemProcessed(boolean isSuccess, Object obj) {
                        callback.onView(binding.tvMovePrivacy);
                    }

                    @Override
                    public void onSkipped(int skippedCount) {
                        AESListener.super.onSkipped(skippedCount);
                    }
                });
            }

            @Override
            public void onNegativeClick() {
                OnAlertDialogClickListener.super.onNegativeClick();
            }
        });
        dialog.show();
    }

    /**
     * Unlike moveToPrivacy, this method checks no private folder setting before offering the
     * toggle, and the dialog has a title but no message.
     */
    private void moveOutOfPrivacy() {
        String title = LanguageUtil.getInstance().getString("070409");
        AlertDialog dialog = new AlertDialog(dialogContext);
        dialog.setTitle(title);
        dialog.setPositiveText(LanguageUtil.getInstance().getString("000023"));
        dialog.setNegativeText(LanguageUtil.getInstance().getString("000011"));
        dialog.setAdId("windowbannerad_vp");
        dialog.setClickListener(new OnAlertDialogClickListener() {
            @Override
            public void onPositiveClick() {
                PrivacyFile.getInstance().togglePicture(picture, new AESListener() {
                    @Override
                    public void onItemProcessed(boolean isSuccess, Object obj) {
                        callback.onView(binding.tvOutPrivacy);
                    }

                    @Override
                    public void onSkipped(int skippedCount) {
                        AESListener.super.onSkipped(skippedCount);
                    }
                });
            }

            @Override
            public void onNegativeClick() {
                OnAlertDialogClickListener.super.onNegativeClick();
            }
        });
        dialog.show();
    }


    /**
     * The int value the rename dialog returns is dropped; the caller only learns through tvRename
     * that the rename callback fired.
     */
    private void showRenameDialog() {
        DialogRename.showDialog(getContext(), picture, new IConstantCallBack() {
            @Override
            public void onIntValue(int value) {
                callback.onView(binding.tvRename);
            }
        });
    }

    /**
     * FastClickUtil swallows rapid repeat taps, so only one sheet opens.
     */
    public static void showMenu(Context context, PictureBean bean, boolean hideCloudUpload, IConstantCallBack callback) {
        if (FastClickUtil.isFastClick()) return;
        BottomDialogMorePicture dialog = new BottomDialogMorePicture(context, bean, hideCloudUpload, callback);
        dialog.show();
    }


    /**
     * Takes a file path, and a null path fails at once. When RomUtil.isVivo() is true, the image
     * is handed to that ROM's gallery wallpaper screen. Otherwise the file is decoded and set
     * directly through WallpaperManager.
     */
    private void useAsWallpaper(String url) {
        if (url == null) {
            YToast.showMessage("failed");
            return;
        }
        if (RomUtil.isVivo()) {
            try {
                Uri uri;
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(getContext(), "sg.weltatra.vds.provider", new File(url));
                } else {
                    uri = Uri.fromFile(new File(url));
                }

                ComponentName comp = new ComponentName("com.vivo.gallery", "com.android.gallery3d.app.Wallpaper");
                Intent intent = new Intent("android.intent.action.VIEW");
                // The read grant lets the gallery open the content URI, and NEW_TASK allows
                // starting the activity from a context that need not be an activity.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("mimeType", "image/*");
                intent.setComponent(comp);
                getContext().startActivity(intent);
            } catch (Exception e) {
                YToast.showLocalizedMessage("000119");
            }
            return;
        }
        WallpaperManager manager = WallpaperManager.getInstance(getContext());
        // The whole file is decoded at full resolution. decodeFile returns null for a missing or
        // undecodable file, which also gets the failure toast.
        Bitmap bitmap = BitmapFactory.decodeFile(url);
        if (bitmap == null) {
            YToast.showLocalizedMessage("000119");
            return;
        }
        try {
            // setBitmap can throw IOException; success and failure each show their own localized
            // toast.
            manager.setBitmap(bitmap);
            YToast.showLocalizedMessage("000118");
        } catch (IOException e) {
            e.printStackTrace();
            YToast.showLocalizedMessage("000119");
        }
    }

    /**
     * Rows are set in three passes: the source disables some actions, the privacy flag swaps the
     * move-in and move-out rows, and a combined test shows or hides the cloud block.
     */
    @Override
    public void setupViews() {
        binding.viewPic.setVisibility(View.VISIBLE);

        GlideUtils.loadLocalOrRemoteImage(picture.getUrl(), binding.ivCover, R.drawable.icon_picture_down_load_error);
        binding.tvPicName.setText(picture.getFileName());
        // The path is built by plain concatenation, so filePath must end with a separator: "dir/"
        // plus "a.jpg" gives "dir/a.jpg". File.length() returns 0 for a missing file, so the size
        // is then formatted from 0.
        long length = new File(picture.getFilePath() + picture.getFileName()).length();
        // A downloadTime of 0 counts as unknown, and only the size is shown.
        if (picture.getDownloadTime() != 0) {
            binding.tvPicInfo.setText(String.format("%s · %s", VDSUtils.formatDate(picture.getDownloadTime(), false), Utility.formatBytes(length)));
        } else {
            binding.tvPicInfo.setText(Utility.formatBytes(length));
        }
        binding.viewOpenOtherApp.setVisibility(View.VISIBLE);
        binding.viewOpenOtherApp.setOnClickListener(this);

        binding.tvOpenOtherTop.setText(LanguageUtil.getInstance().getString("050128"));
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

        binding.viewVideoOnly.setVisibility(View.GONE);
        binding.viewUseWallpaper.setVisibility(View.VISIBLE);
        binding.lineUseWallpaper.setVisibility(View.VISIBLE);
        binding.tvUseWallpaper.setText(LanguageUtil.getInstance().getString("050131"));
        binding.tvUseWallpaper.setOnClickListener(this);

        binding.viewDetails.setVisibility(View.VISIBLE);
        binding.tvDetails.setText(LanguageUtil.getInstance().getString("060411"));
        binding.tvDetails.setOnClickListener(this);

        // Local pictures cannot be renamed, opened at a website or moved to privacy. Those rows
        // are greyed out and disabled, which also stops their click listeners from firing.
        if ("local".equals(picture.getSource())) {
            binding.tvRename.setTextColor(ContextCompat.getColor(dialogContext, R.color.color_C4CAD6));
            binding.tvGoWebSite.setTextColor(ContextCompat.getColor(dialogContext, R.color.color_C4CAD6));
            binding.tvMovePrivacy.setTextColor(ContextCompat.getColor(dialogContext, R.color.color_C4CAD6));
            binding.tvRename.setEnabled(false);
            binding.tvGoWebSite.setEnabled(false);
            binding.tvMovePrivacy.setEnabled(false);
        } else if ("Dropbox".equals(picture.getSource()) || "Google Drive".equals(picture.getSource()) || TextUtils.isEmpty(picture.getFromweb())) {
            binding.tvGoWebSite.setTextColor(ContextCompat.getColor(dialogContext, R.color.color_C4CAD6));
            binding.tvGoWebSite.setEnabled(false);
        }

        // An isPrivate value of 1 hides the open/share top row and shows only the move-out row;
        // any other value shows the move-in row instead.
        if (picture.getIsPrivate() == 1) {
            //privacy folder
            binding.clTopOpenShare.setVisibility(View.GONE);
            binding.viewOutPrivacy.setVisibility(View.VISIBLE);
            binding.viewMovePrivacy.setVisibility(View.GONE);
            binding.tvOutPrivacy.setText(LanguageUtil.getInstance().getString("070401"));
            binding.tvOutPrivacy.setOnClickListener(this);
        } else {
            binding.viewOutPrivacy.setVisibility(View.GONE);
            binding.viewMovePrivacy.setVisibility(View.VISIBLE);
            binding.tvMovePrivacy.setText(LanguageUtil.getInstance().getString("050127"));
            binding.tvMovePrivacy.setOnClickListener(this);
        }


        // The cloud block is hidden when the caller asks for it, when neither VIP nor the skip
        // check holds, or when the picture is private. For example, a non-private picture with VIP
        // enabled and hideCloudUpload false shows it.
        if (hideCloudUpload || !(VipConstant.getInstance().isChannelVipEnabled() || Constant.shouldSkipCheck()) || picture.getIsPrivate() == 1) {
            binding.layCloud.setVisibility(View.GONE);
        } else {
            binding.tvUploadDropBox.setText(LanguageUtil.getInstance().getString("wp10012"));
            binding.tvUploadDropBox.setOnClickListener(this);
            // An existing upload record for this name, path and Dropbox swaps in the alternate
            // icon; the label and click listener are set either way.
            if (CloudUploadDBHelper.isUploadExists(picture.getFileName(), picture.getFilePath(), "Dropbox")) {
                binding.ivUploadDropBox.setImageResource(R.drawable.icon_cloud_drop_box_2);
            }
        }


    }

    /**
     * The sheet is dismissed first, and binding is still read afterwards only to hand row views to
     * the callback. There is no null check on callback here, so rows that report back need a
     * non-null one.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.tv_move_privacy:
                moveToPrivacy();
                break;
            case R.id.tv_out_privacy:
                moveOutOfPrivacy();
                break;
            case R.id.tv_rename:
                showRenameDialog();
                break;
            case R.id.tv_delete:
                confirmDelete();
                break;
            case R.id.tv_go_web_site:
                callback.onView(binding.tvGoWebSite);
                break;
            case R.id.tv_use_wallpaper:
                // picture.getUrl() serves as the local file path for the wallpaper, share and open
                // actions, while the header size uses filePath plus fileName.
                useAsWallpaper(picture.getUrl());
                break;
            case R.id.tv_details:
                DownLoadPictureDetailsDialog dlg = new DownLoadPictureDetailsDialog(getContext(), picture);
                dlg.show();
                break;
            case R.id.view_share:
                DataCollectionTool.reportSimpleEvent("home_mydownload_more_Share");
                Util.shareFile(dialogContext, new File(picture.getUrl()));
                break;
            case R.id.view_open_other_app:
                DataCollectionTool.reportSimpleEvent("home_mydownload_more_Open");
                Util.openFile(dialogContext, new File(picture.getUrl()));
                break;
            case R.id.tv_upload_drop_box:
                callback.onView(binding.tvUploadDropBox);
                break;
        }
    }

    @Override
    public DialogBottomMoreBinding createBinding(LayoutInflater inflater) {
        return DialogBottomMoreBinding.inflate(inflater);
    }
}
