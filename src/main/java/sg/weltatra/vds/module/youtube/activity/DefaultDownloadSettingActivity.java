/*
 * Lets the user choose a default download type and quality, stored as the shared-preference ints
 * "yt_down_av" and "yt_down_quality". initView sets the localized texts and the click listeners.
 * Each click writes one value and then restyles all six buttons from the stored values, so the
 * highlighted buttons follow what is saved.
 */
package sg.weltatra.vds.module.youtube.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseActivity;
import sg.weltatra.vds.databinding.ActivityYtDefaultDownloadSettingBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.SPUtils;

public class DefaultDownloadSettingActivity extends BaseActivity<ActivityYtDefaultDownloadSettingBinding> implements View.OnClickListener {

    /**
     * Reads both settings back and gives the one matching button of each group the filled
     * background and white text, and the rest the cancel style. An unset value reads as -1, so no
     * button in that group is highlighted.
     */
    private void updateButtonStyles() {
        // A stored 1 highlights the video button and a stored 2 the audio button.
        int type = SPUtils.getDefault(this).getIntWithDefault("yt_down_av", -1);
        binding.videoButton.setBackground(ContextCompat.getDrawable(this, type == 1 ? R.drawable.shape_btn_ok_bg : R.drawable.shape_btn_cancel));
        binding.videoButton.setTextColor(ContextCompat.getColor(this, type == 1 ? R.color.color_ffffff : R.color.color_3c3f48));
        binding.audioButton.setBackground(ContextCompat.getDrawable(this, type == 2 ? R.drawable.shape_btn_ok_bg : R.drawable.shape_btn_cancel));
        binding.audioButton.setTextColor(ContextCompat.getColor(this, type == 2 ? R.color.color_ffffff : R.color.color_3c3f48));

        // Quality values 0 to 3 map in order to quality1Button through quality4Button; for
        // example, a stored 2 highlights only quality3Button.
        int quality = SPUtils.getDefault(this).getIntWithDefault("yt_down_quality", -1);
        binding.quality1Button.setBackground(ContextCompat.getDrawable(this, quality == 0 ? R.drawable.shape_btn_ok_bg : R.drawable.shape_btn_cancel));
        binding.quality1Button.setTextColor(ContextCompat.getColor(this, quality == 0 ? R.color.color_ffffff : R.color.color_3c3f48));
        binding.quality2Button.setBackground(ContextCompat.getDrawable(this, quality == 1 ? R.drawable.shape_btn_ok_bg : R.drawable.shape_btn_cancel));
        binding.quality2Button.setTextColor(ContextCompat.getColor(this, quality == 1 ? R.color.color_ffffff : R.color.color_3c3f48));
        binding.quality3Button.setBackground(ContextCompat.getDrawable(this, quality == 2 ? R.drawable.shape_btn_ok_bg : R.drawable.shape_btn_cancel));
        binding.quality3Button.setTextColor(ContextCompat.getColor(this, quality == 2 ? R.color.color_ffffff : R.color.color_3c3f48));
        binding.quality4Button.setBackground(ContextCompat.getDrawable(this, quality == 3 ? R.drawable.shape_btn_ok_bg : R.drawable.shape_btn_cancel));
        binding.quality4Button.setTextColor(ContextCompat.getColor(this, quality == 3 ? R.color.color_ffffff : R.color.color_3c3f48));

    }

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, DefaultDownloadSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        goBack(binding.viewTitle.ivBack);
        binding.viewTitle.title.setText(LanguageUtil.getInstance().getString("dy10041"));
        binding.tvName.setText(LanguageUtil.getInstance().getString("dy10042"));
        binding.tvType.setText(LanguageUtil.getInstance().getString("dy10043"));
        binding.videoButton.setText(LanguageUtil.getInstance().getString("dy10044"));
        binding.audioButton.setText(LanguageUtil.getInstance().getString("dy10045"));
        binding.tvQuality.setText(LanguageUtil.getInstance().getString("dy10046"));
        binding.quality1Button.setText(LanguageUtil.getInstance().getString("dy10047"));
        binding.quality2Button.setText(LanguageUtil.getInstance().getString("dy10048"));
        binding.quality3Button.setText(LanguageUtil.getInstance().getString("dy10049"));
        binding.quality4Button.setText(LanguageUtil.getInstance().getString("dy100410"));

        binding.videoButton.setOnClickListener(this);
        binding.audioButton.setOnClickListener(this);
        binding.quality1Button.setOnClickListener(this);
        binding.quality2Button.setOnClickListener(this);
        binding.quality3Button.setOnClickListener(this);
        binding.quality4Button.setOnClickListener(this);
        // Styles the buttons from the saved values before any click.
        updateButtonStyles();
    }

    @Override
    public void onClick(View v) {
        // Each matched id writes a single value and leaves the other setting unchanged. An
        // unmatched id writes nothing, but the buttons are still restyled.
        if (v.getId() == R.id.btn_video) {
            SPUtils.getDefault(this).putInt2("yt_down_av", 1);
        } else if (v.getId() == R.id.btn_audio) {
            SPUtils.getDefault(this).putInt2("yt_down_av", 2);
        } else if (v.getId() == R.id.btn_quality_1) {
            SPUtils.getDefault(this).putInt2("yt_down_quality", 0);
        } else if (v.getId() == R.id.btn_quality_2) {
            SPUtils.getDefault(this).putInt2("yt_down_quality", 1);
        } else if (v.getId() == R.id.btn_quality_3) {
            SPUtils.getDefault(this).putInt2("yt_down_quality", 2);
        } else if (v.getId() == R.id.btn_quality_4) {
            SPUtils.getDefault(this).putInt2("yt_down_quality", 3);
        }
        // Restyles from storage rather than from the clicked view, so the display shows what was
        // actually saved.
        updateButtonStyles();
    }

    @Override
    public ActivityYtDefaultDownloadSettingBinding createBinding(LayoutInflater layoutInflater) {
        return ActivityYtDefaultDownloadSettingBinding.inflate(layoutInflater);
    }
}
