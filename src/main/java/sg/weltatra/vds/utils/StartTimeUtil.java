/*
 * Counts app launches in preferences under "START_TIME", treating an unset value as 1, and stores
 * a one-time flag that user info was created. increaseStartTime caches the stored value before
 * adding one, so getStartTime returns the count for the current launch: on the first launch the
 * cache holds 1 and 2 is stored. The stored count stops growing at Integer.MAX_VALUE.
 */
package sg.weltatra.vds.utils;

import org.schabi.newpipe.App;

/**
 * 统计 APP已经启动多少次
 */

public class StartTimeUtil {

    private static String startTimeKey = "START_TIME";

    private static String createUserInfoKey = "CREATE_USER_INFO";
    /**
     * Zero means not yet loaded, which makes getStartTime read preferences.
     */
    private static int cachedStartTime ;

    /**
     * 是否已经保存过用户信息
     */
    public static boolean hasCreatedUserInfo() {
        return SPUtils.getDefault(App.getApp()).getBoolean(createUserInfoKey, false);
    }

    public static int getStartTime() {
        if (cachedStartTime == 0) {
            cachedStartTime = SPUtils.getDefault(App.getApp()).getIntWithDefault(startTimeKey, 1);
        }
        return cachedStartTime;
    }

    public static void increaseStartTime() {
        int startTime = SPUtils.getDefault(App.getApp()).getIntWithDefault(startTimeKey, 1);

        cachedStartTime = startTime;

        if (startTime != Integer.MAX_VALUE) {
            startTime = startTime + 1;
            SPUtils.getDefault(App.getApp()).putInt2(startTimeKey, startTime);
        }
    }

    /**
     * 已经保存过用户信息
     */
    public static void markUserInfoCreated() {
        SPUtils.getDefault(App.getApp()).putBoolean2(createUserInfoKey, true);
    }
}
