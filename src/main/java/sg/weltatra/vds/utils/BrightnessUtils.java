/*
 * Reads the default display's width in pixels through the WindowManager system service. The caller
 * must pass a Context that can supply that service.
 */
package sg.weltatra.vds.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class BrightnessUtils {
    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
}
