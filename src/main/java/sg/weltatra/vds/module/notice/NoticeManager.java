package sg.weltatra.vds.module.notice;

import android.net.Uri;
import android.os.CountDownTimer;

import java.util.List;

import sg.weltatra.vds.bean.NotificationBean;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.utils.YLog;
import sg.evsarix.vds_library.activity.ActivityStackManager;

/**
 * Singleton through a holder class, created on the first getInstance call.
 */
public class NoticeManager {

    private NoticeManager() {
    }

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

    private void startTimer(long runTime) {
        cancelTimer();
        // Ticks every second and stores the time left, so resumeTimer can continue from the last
        // tick.
        timer = new CountDownTimer(runTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                YLog.error("countDownTimer onTick --> " + remainingMillis / 1000 + "s  isForeground=" + Constant.cancelled);
                // Cancels without clearing timer, which leaves it non-null so resumeTimer can
                // restart from remainingMillis.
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

    /**
     * Does nothing until a timer has been started at least once.
     */
    public void resumeTimer() {
        if (timer != null) {
            startTimer(remainingMillis);
        }
    }

    private NotificationBean pendingNotification;

    public void showPending() {
        NotificationBean bean = pendingNotification.clone();
        // Shown on the current top activity, after which the pending notification is cleared.
        NoticeDialog.showDialog(ActivityStackManager.getInstance().getTopActivity(), bean);
        pendingNotification = null;
    }

    public void matchWebsite(String link){
        if (pendingNotification == null) return;
        List<String> list = pendingNotification.getTimingWebsite();
        try {
            String host = Uri.parse(link).getHost();
            // Links without a host are ignored; parse errors are only logged.
            if (host == null) return;
            for (String item : list){
                String itemHost = Uri.parse(item).getHost();
                // Substring match on hosts: "m.example.com" matches an entry whose host is
                // "example.com".
                if (itemHost != null && host.contains(itemHost)){
                    showPending();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
