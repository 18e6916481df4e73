/*
 * Lets the user choose between downloading over Wi-Fi only or also over mobile data, stored as the
 * WIFI_ONLY preference, which defaults to true. The two checkmarks work as a radio pair: tapping a
 * row shows its mark and hides the other, and a visible Wi-Fi mark is the current choice. Nothing
 * is saved until the title bar's right button is pressed, which reports and stores the choice and
 * closes the screen. Leaving through the back button keeps the stored value unchanged.
 */
package sg.weltatra.vds.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseActivity;
import sg.weltatra.vds.databinding.ActivitySetingWifiBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.SPUtils;

public class SettingWifiAty extends BaseActivity<ActivitySetingWifiBinding> implements View.OnClickListener
{
    public static void start(Context context)
    {
        Intent intent = new Intent();
        intent.setClass(context, SettingWifiAty.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState)
    {
        goBack(binding.titleBar.ivBack);
        binding.titleBar.title.setText(LanguageUtil.getInstance().getString("xzsz10001"));
        binding.titleBar.tvRight.setText(LanguageUtil.getInstance().getString("030502"));
        binding.titleBar.tvRight.setTextColor(ContextCompat.getColor(this, R.color.color_F14649));
        binding.titleBar.tvRight.setOnClickListener(this);

        binding.tvWifi.setText(LanguageUtil.getInstance().getString("xzsz10002"));
        binding.tvData.setText(LanguageUtil.getInstance().getString("xzsz10003"));

        // A missing preference counts as Wi-Fi only, so a fresh install shows the Wi-Fi mark.
        boolean is = SPUtils.getDefault(this).getBoolean("WIFI_ONLY", true);
        if (is)
        {
            binding.ckWifi.setVisibility(View.VISIBLE);
            binding.ckData.setVisibility(View.INVISIBLE);
        }
        else
        {
            binding.ckWifi.setVisibility(View.INVISIBLE);
            binding.ckData.setVisibility(View.VISIBLE);
        }
        binding.viewWifi.setOnClickListener(this);
        binding.viewData.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        int i = v.getId();
        if (i == R.id.tv_right) {
            // Reads the choice back from view state: a visible Wi-Fi mark means true, and any
            // other state means mobile data is allowed.
            boolean is = binding.ckWifi.getVisibility() == View.VISIBLE;
            // The analytics tag carries a text label of the choice and is sent before the value is
            // stored.
            DataCollectionTool.reportEventPair("set_up_downloading_page", "tag", is ? "only wifi" : "data");
            SPUtils.getDefault(this).putBoolean2("WIFI_ONLY", is);
            finish();
        } else if (i == R.id.view_wifi) {
            binding.ckWifi.setVisibility(View.VISIBLE);
            binding.ckData.setVisibility(View.INVISIBLE);
        } else if (i == R.id.view_data) {
            binding.ckWifi.setVisibility(View.INVISIBLE);
            binding.ckData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ActivitySetingWifiBinding createBinding(LayoutInflater layoutInflater)
    {
        return ActivitySetingWifiBinding.inflate(layoutInflater);
    }


}
