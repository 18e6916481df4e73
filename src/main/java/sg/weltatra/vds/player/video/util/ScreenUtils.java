/*
 * Reads screen size from the default display and tests whether a touch x-coordinate lies in the
 * left or right part of the screen or of a view. Every comparison is strict, so for a width of
 * 1080 a position of exactly 540 is in neither half.
 */
package sg.weltatra.vds.player.video.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

/**
 * 显示屏相关的方法
 *
 */

public class ScreenUtils {
    //获取屏幕的高度
    public static int getScreenHeight(Context context){
        DisplayMetrics dm =new DisplayMetrics();
        ((WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    //获取屏幕的宽度
    public static int getScreenWidth(Context context){
        DisplayMetrics dm =new DisplayMetrics();
        ((WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    //判断是否touch的位置是否是全屏的左半边
    public static boolean isInLeftHalfOfScreen(Context context,int position){
        // The width comes from the application context's default display, in pixels.
        return position<ScreenUtils.getScreenWidth(context)/2;
    }

    //按比例判断是否TOUCH 的位置在左半边
    public static boolean isInLeftFractionOfScreen(Context context,int position,int fraction){
        // With width 1080 and fraction 3, the threshold is 360, so 359 counts as left. A fraction
        // of 0 throws ArithmeticException from the integer division.
        return position<ScreenUtils.getScreenWidth(context)/fraction;
    }

    //判断是否touch的位置是否是view的左半边
    public static boolean isInLeftHalfOfView(View view, int position){
        // Uses the measured width; before the view is measured that width is 0, so no position of
        // zero or more counts as left.
        return position<view.getMeasuredWidth()/2;
    }
    //按比例判断是否TOUCH 的位置在view的左半边
    public static boolean isInLeftFractionOfView(View view,int position,int fraction){
        return position<view.getMeasuredWidth()/fraction;
    }

    //判断是否touch的位置是否是全屏的右半边
    public static boolean isInRightHalfOfScreen(Context context,int position){
        return position>ScreenUtils.getScreenWidth(context)/2;
    }

    public static boolean isInRightFractionOfScreen(Context context,int position,int fraction){
        // This mirrors the left test from the right edge. With width 1080 and fraction 3, the
        // boundary is 1080 - 360 = 720, so only positions above 720 match.
        return position>ScreenUtils.getScreenWidth(context)-ScreenUtils.getScreenWidth(context)/fraction;
    }

    //判断是否touch的位置是否是view的右半边
    public static boolean isInRightHalfOfView(View view, int position){
        return position>view.getMeasuredWidth()/2;
    }

    public static boolean isInRightFractionOfView(View view,int position,int fraction){
        // Same right-edge rule against the measured width; an unmeasured view of width 0 makes any
        // positive position count as right.
        return position>view.getMeasuredWidth()-view.getMeasuredWidth()/fraction ;
    }
}
