/*
 * Tracks whether the app has gone to the background by listening to activity lifecycle callbacks,
 * and pushes that state to every registered ad session while monitoring is on. register attaches
 * the singleton to the Application; start turns monitoring on and reports foreground at once, and
 * stop turns it off and drops the listener. An activity start always marks foreground. An activity
 * stop marks background only on API 16 and up, only when the process is not at foreground
 * importance, and only when no checked view of an active session holds window focus. Sessions hear
 * a change first, then the optional ForegroundListener.
 */
package app.viewability;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.VisibleForTesting;

import com.iab.omid.library.huawei.adsession.a_2;

/**
 * 监听应用前后台的变化，如果没有占位点被监测，则不会监测应用状态的变化
 * 并且同时更新监测对象的app前后台状态
 */
public class ActivityStateMonitor implements Application.ActivityLifecycleCallbacks {
    @SuppressLint("StaticFieldLeak")
    private static ActivityStateMonitor instance = new ActivityStateMonitor();
    /**
     * True only between start and stop; while false, changes are still recorded in inBackground
     * but nobody is notified.
     */
    private boolean monitoring;
    /**
     * Last known state; start and stop both reset it to false (foreground), so the first
     * qualifying stop after start flips it.
     */
    private boolean inBackground;
    private ForegroundListener listener;

    private ActivityStateMonitor() {

    }

    public static ActivityStateMonitor getInstance() {
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Any started activity means the app is visible, so this moves the state to foreground if
        // it was background.
        updateBackgroundState(false);
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Below API 16 stops are ignored, so on those versions the app is never marked background.
        if (Build.VERSION.SDK_INT >= 16) {
            // getMyMemoryState fills in the importance of this process; any value other than
            // IMPORTANCE_FOREGROUND counts as not foreground.
            boolean notForeground = getRunningAppProcessInfo().importance
                    != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            boolean noWindowFocus = true;

            // One focused view among the active sessions is enough to keep the app counted as
            // foreground.
            for (a_2 adSession : AdSessionRegistry.getInstance().getActiveSessions()) {
                if (adSession.f()) {
                    View adView = adSession.c();
                    if (adView != null && adView.hasWindowFocus()) {
                        noWindowFocus = false;
                    }
                }
            }

            // Both conditions must hold: importance not foreground but a focused ad view gives
            // false, so the state stays foreground.
            updateBackgroundState(notForeground && noWindowFocus);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * @param backgroundState false to change the app state to foreground
     */
    private void updateBackgroundState(boolean backgroundState) {
        // Repeated reports of the same state are dropped, so sessions and the listener hear only
        // real transitions.
        if (inBackground != backgroundState) {
            inBackground = backgroundState;

            // Sessions are updated before the listener, so the listener runs after sessions
            // already have the new state.
            if (monitoring) {
                notifyAdSessionStates();

                if (listener != null) {
                    // The listener takes the inverted flag, so true means foreground.
                    listener.onForegroundChanged(!backgroundState);
                }
            }
        }
    }

    private void notifyAdSessionStates() {
        // Sessions receive true for foreground, the inverse of inBackground.
        boolean sessionState = !inBackground;

        // Uses all registered sessions, not only the active ones used by the focus check in
        // onActivityStopped.
        for (a_2 adSession : AdSessionRegistry.getInstance().getAllSessions()) {
            adSession.getAdSessionStatePublisher().a(sessionState);
        }
    }

    /**
     * Registers this as a callbacks listener on an Application
     *
     * @param context (needs to be an Application)
     */
    public void register(@NonNull Context context) {
        // Only works on an Application
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
        }
    }

    public void setListener(ForegroundListener listener) {
        this.listener = listener;
    }

    @VisibleForTesting
    @RequiresApi
    ActivityManager.RunningAppProcessInfo getRunningAppProcessInfo() {
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        // Static call that fills the passed object for the calling process, so no Context is
        // needed.
        ActivityManager.getMyMemoryState(appProcessInfo);
        return appProcessInfo;
    }

    /**
     * Begins monitoring app state by reporting current state and notifying on state change
     */
    public void start() {
        // Resets to foreground before notifying, so every session gets true at start whatever the
        // previous state was.
        monitoring = true;
        inBackground = false;
        notifyAdSessionStates();
    }

    /**
     * Stops monitoring app state
     */
    public void stop() {
        monitoring = false;
        inBackground = false;
        // Clearing the listener means startTracking must set it again before the next start.
        listener = null;
    }

    /**
     * Gets true when the app moves to foreground and false when it moves to background, and only
     * while monitoring.
     */
    public interface ForegroundListener {
        void onForegroundChanged(boolean inForeground);
    }
}
