/*
 * Styles each activity's status bar through ImmersionBar when the activity is created, choosing
 * the style by the activity's type. Five types and their subclasses get a transparent bar with
 * dark icons. Eight listed types are left untouched. Every other activity gets a white bar with
 * dark icons, with the content fitted below it.
 */
package sg.weltatra.vds.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;

import sg.weltatra.vds.R;
import sg.weltatra.vds.activity.CastControlActivity;
import sg.weltatra.vds.activity.PlayerActivity;
import sg.weltatra.vds.activity.StartActivity;
import sg.weltatra.vds.clip.DraftBoxAty;
import sg.weltatra.vds.clip.SelectFileAty;
import sg.weltatra.vds.clip.audio.AudioEditorAty;
import sg.weltatra.vds.clip.audio.AudioEditorSaveAty;
import sg.weltatra.vds.clip.audio.AudioPlayerAty;
import sg.weltatra.vds.module.downloadlocal.activity.PictureViewerActivity;
import sg.weltatra.vds.module.home.HomeActivity;
import sg.weltatra.vds.module.home.MusicPlayerActivity;
import sg.weltatra.vds.player.video.BaseVideoPlayActivity;
import sg.weltatra.vds.vip.activity.VipBaseMainAty;
import sg.evsarix.vds_library.lifecycle.BaseLifeCycleProvider;

public class ImmersionBarLCProvider extends BaseLifeCycleProvider {
    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        // The transparent group is checked first, so an activity that also matches one of the
        // excluded types still gets the transparent bar.
        if (activity instanceof HomeActivity || activity instanceof BaseVideoPlayActivity || activity instanceof StartActivity
                || activity instanceof VipBaseMainAty || activity instanceof MusicPlayerActivity) {
            applyTransparentStatusBar(activity);
        } else if(!(activity instanceof PlayerActivity )
                && !(activity instanceof PictureViewerActivity)
                && !(activity instanceof DraftBoxAty)
                && !(activity instanceof SelectFileAty)
                && !(activity instanceof AudioEditorAty)
                && !(activity instanceof CastControlActivity)
                && !(activity instanceof AudioEditorSaveAty)
                && !(activity instanceof AudioPlayerAty)
        ){
            applyDarkFontStatusBar(activity);
        }
    }

    protected void applyDarkFontStatusBar(Activity activity) {
        ImmersionBar iBar = ImmersionBar.with(activity);
        // fitsSystemWindows pads the content so it is not drawn under the white bar.
        iBar.fitsSystemWindows(true);
        iBar.statusBarDarkFont(true);
        iBar.statusBarColor(R.color.white);
        // The settings above take effect only once init is called, so it must stay last.
        iBar.init();
    }
    protected void applyTransparentStatusBar(Activity activity) {
        ImmersionBar iBar = ImmersionBar.with(activity);
        // No fitsSystemWindows here, so content can extend behind the transparent bar.
        iBar.transparentStatusBar();
        iBar.statusBarDarkFont(true);
        iBar.init();
    }
}
