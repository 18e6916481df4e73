// Stand-in for DkFloatingView (com.dk.floatingview), not served by any registry: follows which activity is in front.
package com.dk.floatingview;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells its Callback when an activity comes to the front (a) and when it leaves it (b).
 */
public class FloatLifecycle implements Application.ActivityLifecycleCallbacks {

    private Callback callback;

    public interface Callback {
        /**
         * activity came to the front.
         */
        void a(Activity activity);

        /**
         * activity left the front.
         */
        void b(Activity activity);
    }

    /**
     * Starts following the activities of application.
     */
    public void a(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Sets the one callback that is told.
     */
    public void b(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (callback != null) {
            callback.a(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (callback != null) {
            callback.b(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
