/*
 * Base activity that gives its subclasses three shared behaviours: a view that finishes the screen
 * when clicked, a banner ad loader that fills a standard ad container in the current layout, and
 * download task events forwarded to two overridable hooks. Each instance is registered on the
 * default EventBus from onCreate until onDestroy.
 */
package sg.weltatra.vds.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sg.weltatra.vds.R;
import sg.weltatra.vds.ads.AdShowHelper;
import sg.weltatra.vds.ads.AdsUtils;
import sg.weltatra.vds.ads.IAdResultListener;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.event.DownLoadTaskEvent;
import sg.evsarix.vds_library.activity.BaseLifeActivity;

public class BaseInitActivity extends BaseLifeActivity {

    public void goBack(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The ad wrapper is looked up under id ad_layout, then layout_ad, and must contain an ad_view
     * container; if either is missing, no ad is requested. The wrapper becomes visible only when
     * the result flag is 1, through a post on the container, and its close view is then handed to
     * AdsUtils. Any exception is printed and swallowed.
     */
    protected void loadAd(String scene) {
        try {
            View layout = findViewById(R.id.ad_layout);
            if (layout == null) {
                layout = findViewById(R.id.layout_ad);
            }
            if (layout == null) return;
            ViewGroup container = layout.findViewById(R.id.ad_view);
            if (container == null) return;
            View finalLayout = layout;
            AdsUtils.getInstance().showAd(BaseInitActivity.this, scene, container, new IAdResultListener() {
                @Override
                public void onResult(int flag) {
                    if (flag == 1) {
                        container.post(new Runnable() {
                            @Override
                            public void run() {
                                finalLayout.setVisibility(View.VISIBLE);
                                View close = finalLayout.findViewById(R.id.close);
                                AdsUtils.getInstance().setupVipView(BaseInitActivity.this, close);
                            }
                        });
                    }
                }

                @Override
                public void onShow(boolean flag) {
                    AdShowHelper.notifyShow(this, flag);
                }


            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every event reaches onDownloadFlag. onDownloadTaskReady runs only for flag -1 with a
     * non-null task whose state is 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownLoadTaskEvent event) {
        onDownloadFlag(event.getFlag());
        if (event.getFlag() == -1 && event.getTask() != null && event.getTask().getState() == 1) {
            onDownloadTaskReady(event.getTask());
        }
    }

    protected void onDownloadTaskReady(DownloadTask task) {

    }

    protected void onDownloadFlag(int flag) {

    }
}
