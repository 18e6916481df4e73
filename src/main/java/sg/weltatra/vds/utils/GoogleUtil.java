/*
 * Checks whether Google Play services can be used on this device. Ready means the Play Store
 * package is installed and GoogleApiAvailability reports SUCCESS. Package checks ask
 * PackageManager for the package info and treat NameNotFoundException as absent.
 */
package sg.weltatra.vds.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class GoogleUtil {
    public static boolean isGoogleServicesReady(Context context) {
        return isPlayStoreInstalled(context) && isPlayServicesAvailable(context);
    }

    public static boolean isPlayServicesAvailable(Context context) {
        try {
            int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            // Any result other than SUCCESS, such as missing or outdated services, counts as
            // unavailable, as does any exception.
            return (result == ConnectionResult.SUCCESS);
        } catch (Exception err) {
            return false;
        }
    }

    public static boolean isHuaweiIdInstalled(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo("com.huawei.hwid", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    public static boolean isPlayStoreInstalled(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isHmsOnly(){
        // Fixed to false; no device check is made.
        return false;
    }

}
