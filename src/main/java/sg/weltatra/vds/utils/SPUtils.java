/*
 * Thin wrapper over one SharedPreferences file shared by the whole process. The static prefs field
 * is bound by the first getInstance call that has a non-null context and is never rebound, so that
 * call's file name wins and later names are ignored; getDefault asks for "SPUtils". Each put
 * method writes one key through commit(), which is a synchronous write.
 */
package sg.weltatra.vds.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class SPUtils {
    private static SPUtils instance;
    /**
     * Null until a non-null context arrives; every read and write goes through it.
     */
    private static SharedPreferences prefs;

    private SPUtils() {
    }


    public static SPUtils getDefault(Context context) {
        return getInstance(context, "SPUtils");
    }

    public static SPUtils getInstance(Context context, String fileName) {
        if (instance == null) {
            instance = new SPUtils();
        }
        if (prefs == null && context != null) {
            // Uses the application context, so no Activity is held.
            prefs = context.getApplicationContext().getSharedPreferences(fileName,
                    Context.MODE_PRIVATE);
        }
        return instance;
    }

    // region 本类方法

    public SharedPreferences.Editor getEditor() {
        return prefs.edit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key) {
        return getIntWithDefault(key, 0);
    }

    public int getIntWithDefault(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    /**
     * The int default is widened to long.
     */
    public long getLong(String key, int defValue) {
        return prefs.getLong(key, defValue);
    }

    public String getString(String key) {
        return getStringWithDefault(key, "");
    }

    public String getStringWithDefault(String key, String defValue) {
        // A null default becomes "", so a missing key never returns null through this method.
        if (defValue == null) {
            defValue = "";
        }
        return prefs.getString(key, defValue);
    }

    public void putBoolean2(String key, boolean value) {
        // commit blocks until the write finishes; only remove2 passes its success flag back.
        getEditor().putBoolean(key, value).commit();
    }

    public void putInt2(String key, int value) {
        getEditor().putInt(key, value).commit();
    }

    public void putLong2(String key, long value) {
        getEditor().putLong(key, value).commit();
    }

    public void putObject(String key, Object obj) {
        // Stored as a Gson JSON string, so read it back with getString and parse it.
        getEditor().putString(key, new Gson().toJson(obj)).commit();
    }

    public void putString2(String key, String value) {
        getEditor().putString(key, value).commit();
    }

    public boolean remove2(String key) {
        return getEditor().remove(key).commit();
    }

    // endregion
}
