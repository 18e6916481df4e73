package org.schabi.newpipe;

import android.app.Application;
import android.content.Intent;

import com.cynovel.sdk.ClingCastSdk;

import org.litepal.LitePal;

import app.viewability.ViewabilityManager;
import sg.evsarix.vds_library.lifecycle.LifeCycleProducers;
import sg.weltatra.vds.R;
import sg.weltatra.vds.activity.PlayerActivity;
import sg.weltatra.vds.activity.StartActivity;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.install.InstallReferrer;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.lifecycle.CheckPermissionLCProvice;
import sg.weltatra.vds.lifecycle.ImmersionBarLCProvider;
import sg.weltatra.vds.lifecycle.UserTimeLCProvider;
import sg.weltatra.vds.module.home.MusicPlayerActivity;
import sg.weltatra.vds.module.home.WebService;
import sg.weltatra.vds.player.playbar.PlayBar;

/**
 * The application: keeps a static reference to itself for the classes that have no context at hand.
 */
public class App extends Application {

    private static App app;

    public static App getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // The database first: the providers, the language and the play bar read LitePal rows.
        LitePal.initialize(this);
        // BaseLifeActivity forwards every activity's lifecycle to these, in this order.
        LifeCycleProducers.getInstance().addProvider(new ImmersionBarLCProvider());
        LifeCycleProducers.getInstance().addProvider(new CheckPermissionLCProvice());
        LifeCycleProducers.getInstance().addProvider(new UserTimeLCProvider());
        DataCollectionTool.init(this);
        // Copies the bundled language file and asks the server for a newer one.
        LanguageUtil.getInstance().updateLanguage();
        // The floating audio bar stays off the splash and the two full players.
        PlayBar.with(this)
                .setLayoutId(R.layout.layout_play_bar)
                .setIgnoredActivities(StartActivity.class, MusicPlayerActivity.class, PlayerActivity.class)
                .build();
        ClingCastSdk.getInstance().initSdk(this);
        ViewabilityManager.getInstance().start(this);
        // One HTTP client for the extractor helpers (GetSizeUtil, NewPipeUtil).
        DownloaderImpl.getInstance();
        // Preloads a WebView so the browser opens faster.
        startService(new Intent(this, WebService.class));
        // An invite code in the install referrer lands in Constant.inviteCode for HomeActivity.
        new InstallReferrer().checkReferrer(this);
    }
}
