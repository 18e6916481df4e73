/*
 * Upgrade screen that asks GoogleUpgradeManager only whether an update exists, without starting
 * the in-app flow. When one is available, the stable text is hidden and the upgrade text and
 * button are shown. The button opens the app's store page in a new task. When no update is found,
 * the layout stays as it is. The banner ad uses the settingbannerad_v scene.
 */
package sg.weltatra.vds.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.play.core.appupdate.AppUpdateInfo;

import sg.weltatra.vds.GoogleUpgradeManager;
import sg.weltatra.vds.R;

public class MyUpgradeActivity extends UpgradeActivity {

    @Override
    public void checkUpgrade() {
        GoogleUpgradeManager.getInstance().checkUpdateWithListener(this, new GoogleUpgradeManager.IUpgradeListener() {
            @Override
            public void onUpgradeAvailable(AppUpdateInfo appUpdateInfo) {
                findViewById(R.id.stable_tv).setVisibility(View.GONE);
                findViewById(R.id.upgrade_tv).setVisibility(View.VISIBLE);
                findViewById(R.id.upgrade_btn).setVisibility(View.VISIBLE);
                findViewById(R.id.upgrade_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent("android.intent.action.VIEW",Uri.parse("https://play.google.com/store/apps/details?hl=en&id=YOUR_APP_ID"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onNoUpgrade() {

            }
        });
    }

    @Override
    public void loadBannerAd() {
        loadAd("settingbannerad_v");
    }
}
