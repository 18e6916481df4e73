/*
 * Keeps a process-wide stack of live activities. BaseLifeActivity pushes onto it in onCreate and
 * removes from it in onDestroy. Callers can look up an entry by class, read the top entry, and
 * finish entries in bulk.
 */
package sg.evsarix.vds_library.activity;

import android.app.Activity;

import java.util.Stack;

public class ActivityStackManager {
    private static volatile ActivityStackManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    public Activity findActivity(Class<?> cls) {
        if (cls == null) {
            return null;
        }
        for (Activity activity : activityStack) {
            // Compares canonical names, so a subclass does not match. Iteration runs from the
            // bottom, so the oldest matching entry is returned.
            if (activity.getClass().getCanonicalName().equals(cls.getCanonicalName())) {
                return activity;
            }
        }
        return null;
    }

    public Activity getTopActivity() {
        // The top is the most recently added element.
        return activityStack.empty() ? null : activityStack.lastElement();
    }


    /**
     * 移除堆栈中所有Activity
     */
    public void finishAllActivities() {
        Activity activity;
        // Each pass removes the current top explicitly, so the loop empties the stack without
        // waiting for onDestroy.
        while ((activity = getTopActivity()) != null) {
            activity.finishAffinity();
            removeActivity(activity);
        }
    }

    /**
     * 弹出Activity，如果存在则移除。不执行finishAffinity.
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * 结束堆栈中指定类的所有Activity
     */
    public void finishActivitiesOfClass(Class cls) {
        if(cls==null)return;
        // Only calls finish(). The entries leave the stack later, when BaseLifeActivity.onDestroy
        // calls removeActivity.
        for (Activity e : activityStack) {
            if (e != null && e.getClass().equals(cls)) {
                e.finish();
            }
        }
    }

    /**
     * 入栈
     * @param activity activity
     */
    public void addActivity(Activity activity) {
        // No duplicate check: an activity added twice needs two removals, since remove drops only
        // the first occurrence.
        activityStack.add(activity);
    }
}
