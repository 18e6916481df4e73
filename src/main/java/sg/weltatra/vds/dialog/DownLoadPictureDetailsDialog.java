/*
 * Bottom sheet showing details of one downloaded picture: download time, file name, size and pixel
 * dimensions, and source. setupViews fills every field once from the PictureBean. It falls back to
 * "Unknown" or to the bean's stored dimensions when a value is missing, and the close button
 * dismisses the sheet.
 */
package sg.weltatra.vds.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import sg.weltatra.vds.base.BaseSheetDialog;
import sg.weltatra.vds.bean.PictureBean;
import sg.weltatra.vds.databinding.DialogSelectBottomPic2DetailBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.VDSUtils;

public class DownLoadPictureDetailsDialog extends BaseSheetDialog<DialogSelectBottomPic2DetailBinding> {

    private final PictureBean picture;

    public DownLoadPictureDetailsDialog(@NonNull Context context, PictureBean picture) {
        super(context);
        this.picture = picture;
    }

    /**
     * Returns the file size in megabytes followed by spaces, or an empty string when the file is
     * missing or anything throws.
     */
    private String getFileSizeText(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) return "";
            long fileS = file.length();
            // the formatted text is parsed back, so it must use '.' as decimal separator
            DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
            // E.g. 1,572,864 bytes / 1,048,576 = 1.5, formatted "1.50", parsed back to 1.5, giving
            // "1.5MB    "; the parse drops trailing zeros, so a half-megabyte file's ".50" becomes
            // "0.5".
            return Double.parseDouble(df.format(fileS / 1048576.0)) + "MB    ";
        } catch (Exception ignored) {
        }
        return "";

    }

    private void onCancelClick(View view) {
        dismiss();
    }
    @Override
    public void setupViews() {
        // A download time of 0 is treated as not recorded.
        if(picture.getDownloadTime()==0){
            binding.tvDownloadTime.setText("Unknown");
        }else{
            binding.tvDownloadTime.setText(VDSUtils.formatDate(picture.getDownloadTime(), true));
        }
        binding.tvInformation.setText(picture.getFileName());
        int[] size = VDSUtils.getImageSize(picture.getUrl());
        // Decoded dimensions are used only when both are non-zero; otherwise the bean's natural
        // width and height are shown. The size text's trailing spaces separate it from the
        // dimensions, e.g. "1.5MB    1920 × 1080".
        if(size!=null && (size[0]!=0&&size[1]!=0)){
            binding.tvSize.setText(String.format("%s%s × %s",getFileSizeText(picture.getUrl()),  size[0], size[1]));
        }else{
            binding.tvSize.setText(String.format("%s%s × %s",getFileSizeText(picture.getUrl()),  picture.getNaturalWidth(), picture.getNaturalHeight()));
        }
        // Both an empty source and the literal "local" display as "Unknown".
        if(TextUtils.isEmpty(picture.getSource()) || "local".equals(picture.getSource())) {
            binding.tvSource.setText("Unknown");
        }else{
            binding.tvSource.setText(picture.getSource());
        }

        binding.tvTitle.setText(LanguageUtil.getInstance().getString("060411"));
        binding.tvTitle1.setText(LanguageUtil.getInstance().getString("060412"));
        binding.tvTitle2.setText(LanguageUtil.getInstance().getString("060415"));
        binding.tvTitle3.setText(LanguageUtil.getInstance().getString("060416"));
        binding.close.text.setText(LanguageUtil.getInstance().getString("000013"));
        binding.close.text.setOnClickListener(this::onCancelClick);
        loadAd("panelbannerad_p");
    }

    @Override
    public DialogSelectBottomPic2DetailBinding createBinding(LayoutInflater inflater) {
        return DialogSelectBottomPic2DetailBinding.inflate(inflater);
    }


}
