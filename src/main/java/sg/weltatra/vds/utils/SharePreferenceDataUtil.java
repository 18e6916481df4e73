/*
 * Static wrapper over a single SharedPreferences file named "vds", opened in private mode from the
 * application context. Each getter and setter opens the file on first use and then reuses the
 * cached instance for later calls. Writes use commit, so they finish synchronously before the
 * method returns.
 */
package sg.weltatra.vds.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceDataUtil {

    /**
     * Null until the first call; after that it is shared by all four accessors.
     */
    private static SharedPreferences sharedPreferences;

    public static void putString3(Context context, String key, String value) {
        if (sharedPreferences == null) {
            initPreferences(context);
        }
        sharedPreferences.edit().putString(key, value).commit();
    }
    public static String getString(Context context, String key) {
        if (sharedPreferences == null) {
            initPreferences(context);
        }
        // A missing key reads as an empty string, not null.
        return sharedPreferences.getString(key, "");
    }

    public static void putBoolean3(Context context, String key, boolean value) {
        if (sharedPreferences == null) {
            initPreferences(context);
        }
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public static Boolean getBoolean(Context context, String key, boolean defValue) {
        if (sharedPreferences == null) {
            initPreferences(context);
        }
        return sharedPreferences.getBoolean(key, defValue);
    }
    private static void initPreferences(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getApplicationContext().getSharedPreferences("vds", Context.MODE_PRIVATE);
        }
    }

}
