/*
 * Guides the user through letting the app keep running in the background. The screen shows
 * localized step titles, texts and two remote illustration images. One button walks a chain of
 * power settings screens: a vendor-specific screen first, then the standard battery-optimization
 * list, then the power usage summary. The other button opens the app's own page in system
 * settings.
 */
package sg.weltatra.vds.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseActivity;
import sg.weltatra.vds.databinding.ActivityBackstageSettingBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.utils.RomUtil;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;

/*后台设置*/
public class BackstageSettingAty extends BaseActivity<ActivityBackstageSettingBinding> {

    /**
     * If no activity can handle this intent, startActivity throws and the localized 060235 message
     * is shown in its place.
     */
    private void openAppDetails() {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            YToast.showLocalizedMessage("060235");
        }
    }

    private void openPowerSaverSettings() {
        YLog.debug("roomName = " + RomUtil.getRomName());
        try {
            // When RomUtil.isMiui() is true, the vendor's hidden-apps power screen for this
            // package is tried first. It is launched only if the package manager resolves it;
            // otherwise control falls through to the generic screen below.
            if (RomUtil.isMiui()) {
                YLog.debug("小米");
                Intent intent = new Intent(getPackageName());
                intent.setComponent(new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
                intent.putExtra("package_name", getPackageName());
                intent.putExtra("package_label", getResources().getString(R.string.app_name));
                if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                    startActivity(intent);
                    return;
                }
            }
            // Generic route: the Settings app's battery-optimization list, reached by an explicit
            // component. If that component is missing, startActivity throws and the catch moves on
            // to openPowerUsageSettings.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//这句话必须加上才能开启新Task
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = ComponentName.unflattenFromString("com.android.settings/.Settings$HighPowerApplicationsActivity");
            intent.setComponent(cn);
            startActivity(intent);
        } catch (Exception e) {
            openPowerUsageSettings();
        }
    }

    /**
     * Last fallback. If nothing resolves ACTION_POWER_USAGE_SUMMARY, the tap simply does nothing;
     * the toast appears only when starting the activity throws.
     */
    private void openPowerUsageSettings() {
        try {
            Intent usageSettings = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
            if (getPackageManager().resolveActivity(usageSettings, 0) != null) { // usage app exists
                startActivity(usageSettings);
            }
        } catch (Exception e) {
            YToast.showLocalizedMessage("060235");
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, BackstageSettingAty.class);
        activity.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        goBack(binding.viewTitle.ivBack);

        GlideUtils.loadImage(this, "http://api.host.example/vdsui/icon/backplay1.png", binding.img1);
        GlideUtils.loadImage(this, "http://api.host.example/vdsui/icon/backplay2.png", binding.img2);
        //060225
        binding.viewTitle.title.setText(LanguageUtil.getInstance().getString("060225"));
        //060233
        binding.btn2.setText(LanguageUtil.getInstance().getString("060233"));
        // Both buttons get the same 060233 label and differ only in the click handlers set below.
        binding.btn3.setText(LanguageUtil.getInstance().getString("060233"));

        //060227
        binding.tvTitle1.setText(LanguageUtil.getInstance().getString("060227"));
        //060229
        binding.tvTitle2.setText(LanguageUtil.getInstance().getString("060229"));
        //060231
        binding.tvTitle3.setText(LanguageUtil.getInstance().getString("060231"));
        //060228
        binding.tvContent1.setText(LanguageUtil.getInstance().getString("060228"));
        //060230
        binding.tvContent2.setText(LanguageUtil.getInstance().getString("060230"));
        //060232
        binding.tvContent3.setText(LanguageUtil.getInstance().getString("060232"));
        //060234
        binding.tvTitleStep.setText(LanguageUtil.getInstance().getString("060234"));

        binding.btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPowerSaverSettings();
            }
        });
        binding.btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppDetails();
            }
        });
    }

    @Override
    public ActivityBackstageSettingBinding createBinding(LayoutInflater layoutInflater) {
        return ActivityBackstageSettingBinding.inflate(layoutInflater);
    }
}
