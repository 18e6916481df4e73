/*
 * Lazily created singleton that opens the system app-details settings screen for this package,
 * using the Context it was first created with. Contexts passed to later getInstance calls are
 * ignored.
 */
package sg.weltatra.vds.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import org.schabi.newpipe.App;

public class PermissionPageUtils {

    private Context context;
    private static PermissionPageUtils instance = null;

    private PermissionPageUtils(Context context) {
        App.getApp().getPackageName();
        this.context = context;
    }


    public static PermissionPageUtils getInstance(Context context) {

        if (instance == null) {
            instance = new PermissionPageUtils(context);
        }
        return instance;
    }


    public void openAppSettings() {
        String manufacturer = Build.MANUFACTURER;
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);

        try {
            // A failure to start the screen, such as when no activity handles the intent, is only
            // printed.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
