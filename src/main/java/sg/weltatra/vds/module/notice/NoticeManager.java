/*
 * Process-wide singleton that fetches notices from the server and keeps the first one as pending.
 * It shows that notice through NoticeDialog at once, when a countdown ends, or when a page on a
 * listed site opens. The countdown records its time left on each tick and cancels itself when
 * Constant.cancelled is false; resumeTimer then restarts it from that value. Showing a notice
 * clears it, so matchWebsite finds nothing to show afterwards.
 */
package sg.weltatra.vds.module.notice;

import android.net.Uri;
import android.os.CountDownTimer;

import java.util.HashMap;
import java.util.List;

import sg.weltatra.vds.bean.NotificationBean;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.net.VdsApiClient;
import sg.weltatra.vds.net.base.BaseObserver;
import sg.weltatra.vds.net.base.BaseResponseData;
import sg.weltatra.vds.net.life.RxHelper;
import sg.weltatra.vds.utils.YLog;
import sg.evsarix.vds_library.activity.ActivityStackManager;

public class NoticeManager {

    private NoticeManager() {
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and the JVM's class
     * initialization makes that thread-safe.
     */
    private static class ManagerHolder {
        private static final NoticeManager instance = new NoticeManager();
    }

    public static NoticeManager getInstance() {
        return ManagerHolder.instance;
    }

    // 定时通知：在前台时倒计时，不在前台时暂停，全局（保留剩余时间）
    private CountDownTimer timer;
    private long remainingMillis;//剩余时间

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Any running countdown is cancelled first, so at most one exists. E.g. 5 minutes is 300000
     * ms; if it is paused at 180000, resumeTimer starts a new 180000 ms countdown.
     */
    private void startTimer(long runTime) {
        cancelTimer();
        timer = new CountDownTimer(runTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                YLog.error("countDownTimer onTick --> " + remainingMillis / 1000 + "s  isForeground=" + Constant.cancelled);
                // Pauses by cancelling the countdown but keeping the field set, which is how
                // resumeTimer knows a countdown is waiting.
                if (!Constant.cancelled) {
                    timer.cancel();
                }
            }

            @Override
            public void onFinish() {
                YLog.error("countDownTimer onFinish");
                cancelTimer();
                showPending();
            }
        }.start();
    }

    public void resumeTimer() {
        // The field is null before any countdown and after one finishes, so this only resumes a
        // countdown that was started and has not finished.
        if (timer != null) {
            startTimer(remainingMillis);
        }
    }

    private NotificationBean pendingNotification;

    /**
     * Fetches the server's notice: with timing 1 it shows after timingMinute minutes in the
     * foreground, with timing websites when one of them opens, otherwise at once.
     */
    public void fetchNotification() {
        VdsApiClient.getInstance().getApiService().notification(new HashMap<>())
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new BaseObserver<BaseResponseData<List<NotificationBean>>>() {
                    @Override
                    public void onSuccess(BaseResponseData<List<NotificationBean>> data) {
                        if (data.data == null || data.data.isEmpty()) return;
                        // Only the first notice is used, and a later fetch replaces any notice
                        // still pending.
                        pendingNotification = data.data.get(0);
                        if (pendingNotification.getTiming() == 1) {
                            // timingMinute is a string and must parse as a whole number, e.g. '3'
                            // gives 180000 ms.
                            startTimer(Long.parseLong(pendingNotification.getTimingMinute()) * 60 * 1000);
                        } else if (pendingNotification.getTimingWebsite() == null || pendingNotification.getTimingWebsite().isEmpty()) {
                            showPending();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        YLog.error("notification onFailure " + code + " " + msg);
                    }
                });
    }

    public void showPending() {
        // A pending notice is required. The dialog gets a clone, so its setters act on the copy;
        // the top activity serves as the dialog's context.
        NotificationBean bean = pendingNotification.clone();
        NoticeDialog.showDialog(ActivityStackManager.getInstance().getTopActivity(), bean);
        pendingNotification = null;
    }

    public void matchWebsite(String link){
        if (pendingNotification == null) return;
        List<String> list = pendingNotification.getTimingWebsite();
        try {
            String host = Uri.parse(link).getHost();
            if (host == null) return;
            for (String item : list){
                String itemHost = Uri.parse(item).getHost();
                // Suffix match on hosts: "m.example.com" matches an entry whose host is
                // "example.com".
                if (itemHost != null && (host.equals(itemHost) || host.endsWith("." + itemHost))){
                    showPending();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
