/*
 * Tracks app-wide activity lifecycle to do two jobs. The first is a clipboard check. A start
 * counter detects the first started activity after all were stopped, and that start posts init one
 * second later and resumes the notice timer. init reads the clipboard, passes several guards, and
 * routes magnet links, valid URLs and invite codes to their own dialogs. It stores the handled
 * text as clip_url so the same content does not prompt twice. The second job is foreground time:
 * onResume stamps a start time and onPause adds the elapsed milliseconds to a running total in
 * preferences.
 */
package sg.weltatra.vds.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;
import org.schabi.newpipe.App;

import sg.weltatra.vds.bean.event.HomeEvent;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.dialog.UrlChangeDialog;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.module.home.HomeActivity;
import sg.weltatra.vds.module.home.dialog.InviteRewardDialog;
import sg.weltatra.vds.module.home.dialog.ResParsingDialog;
import sg.weltatra.vds.module.notice.NoticeManager;
import sg.weltatra.vds.module.strehub.dialog.MagnetClipDialog;
import sg.weltatra.vds.player.video.VideoPlayer;
import sg.weltatra.vds.utils.FastClickUtil;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.SPUtils;
import sg.weltatra.vds.utils.StartTimeUtil;
import sg.weltatra.vds.utils.VDSUtils;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.vip.VipConstant;
import sg.evsarix.vds_library.lifecycle.BaseLifeCycleProvider;

public class UserTimeLCProvider extends BaseLifeCycleProvider {

    /**
     * Raised in onStart and lowered in onStop, so a start followed by its stop leaves it
     * unchanged.
     */
    private int activeCount = 0;

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        // This decrement pairs with the increment in onStart; zero means no activity of the app is
        // still started.
        activeCount--;
        // Clearing the flag lets the next start run the clipboard check again.
        if (activeCount == 0) {
            Constant.cancelled = false;
            YLog.error("后台 ");
        }
    }


    @Override
    public void init(Context context) {
        if (FastClickUtil.isFastClickWithin(1000L)) {
            return;
        }
        // The clipboard is read and logged before the other guards, so it is logged even when the
        // method returns early.
        final String clipContent = VDSUtils.getClipboardText(context);
        YLog.debug("clipContent = " + clipContent);

        // The delayed call from onStart can arrive after the activity has gone, so a finishing or
        // destroyed activity is skipped.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                //activity 已经被销毁
                return;
            }
        }

        // Returns while StartTimeUtil.getStartTime() is below 2.
        if (StartTimeUtil.getStartTime() < 2) {
            return;
        }

        // Empty text, and text equal to the last stored clip_url, are skipped, so the same
        // clipboard content prompts only once.
        if (TextUtils.isEmpty(clipContent) || TextUtils.equals(clipContent, SPUtils.getDefault(App.getApp()).getStringWithDefault("clip_url", ""))) {
            return;
        }

        // The magnet prefix is matched case-insensitively, and the text is stored as clip_url
        // before the dialog shows.
        if (clipContent.toLowerCase().startsWith("magnet:")) {
            SPUtils.getDefault(App.getApp()).putString2("clip_url", clipContent);
            MagnetClipDialog.showDialog(context, clipContent, true, new IConstantCallBack() {
                @Override
                public void onStringFlag(String stringValue, boolean booleanValue) {
                    HomeActivity.launchWithUrl(context, "magnet:", stringValue);
                }
            });
        } else if (VDSUtils.isValidUrl(clipContent)) {
            SPUtils.getDefault(App.getApp()).putString2("clip_url", clipContent);
            final UrlChangeDialog dialog = new UrlChangeDialog(context, clipContent);
            dialog.setOnFollowUrlChange(new UrlChangeDialog.OnFollowUrlChange() {
                @Override
                public void onUrlAccepted(String url) {
                    dialog.dismiss();
                    HomeActivity.launchWithUrl(context, url, "new_tab");
                }

                @Override
                public void onUrlIgnored(String url) {
                    ResParsingDialog.show6(context, url);
                }
            });
            dialog.show();

            DataCollectionTool.reportEvent("paste");

            // This is an exact class-name match, so subclasses of PlayerActivity do not pause the
            // shared player.
            if ("sg.weltatra.vds.activity.PlayerActivity".equals(context.getClass().getName())) {
                VideoPlayer.getInstance().pause();
            }

        } else if (VDSUtils.isInviteCode(clipContent)) {
            DataCollectionTool.report("home_paste_code", null);

                // clip_url is written only inside this callback and only for an Activity context.
                // Until then it keeps its old value, and the same code can trigger again.
                VipConstant.getInstance().redeemInvitation(clipContent, new IConstantCallBack() {
                    @Override
                    public void onIntValue(final int code) {
                        if (context instanceof Activity) {
                            SPUtils.getDefault(App.getApp()).putString2("clip_url", clipContent);
                            Activity activity = (Activity) context;
                            // The dialog is posted to the UI thread because the thread the
                            // callback runs on is not fixed here. Dismissing the dialog posts
                            // HomeEvent(2) on EventBus.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    InviteRewardDialog.show5(activity, code, clipContent, new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            EventBus.getDefault().post(new HomeEvent(2));
                                        }
                                    });
                                }
                            });
                        }
                    }
                });

        }
    }

    @Override
    public void onStart(final Activity activity) {
        super.onStart(activity);
        activeCount++;
        if (activeCount == 1) {
            // Only the first start after the flag is cleared triggers the check and the timer
            // resume.
            if (!Constant.cancelled) {
                Constant.cancelled = true;
                YLog.error("回到前台 ");

                // The Handler uses the current thread's looper and defers init by one second.
                // Setting Constant.cancelled just before stops later starts from scheduling it
                // again until onStop clears the flag.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        init(activity);
                    }
                }, 1000);
                NoticeManager.getInstance().resumeTimer();
            }
        }

    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        // pause at this time
        long curTime = System.currentTimeMillis();
        long lastStart = SPUtils.getDefault(activity.getApplicationContext()).getLong("user_time_start", 0);

        // A zero start stamp means onResume has not stored one yet, so nothing is added. Example:
        // a start at 10,000 and a pause at 70,000 give a difference of 60,000; added to a stored
        // 120,000 this makes 180,000 ms, logged as 3 minutes.
        if (lastStart != 0) {
            long diffTime = curTime - lastStart;
            long lastTime = SPUtils.getDefault(activity.getApplicationContext()).getLong("user_time", 0);
            long result = lastTime + diffTime;
            YLog.debug("UserTimeLCProvider", "user time " + (result / 1000 / 60));
            // The total is capped at Integer.MAX_VALUE milliseconds, about 24.8 days.
            if (result >= Integer.MAX_VALUE) {
                result = Integer.MAX_VALUE;
            }
            SPUtils.getDefault(activity.getApplicationContext()).putLong2("user_time", result);
        }

    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // resume at this time
        long curTime = System.currentTimeMillis();
        // This stamp is never cleared, so onPause always measures from the latest resume.
        SPUtils.getDefault(activity.getApplicationContext()).putLong2("user_time_start", curTime);
    }

}
