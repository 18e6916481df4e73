package sg.weltatra.vds.utils;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Tells which vendor's Android build the phone runs, from the vendor's system properties and,
 * failing those, Build.MANUFACTURER.
 */
public class RomUtil {
    private static String romName;

    /**
     * "MIUI", "VIVO", "EMUI", "OPPO", "FLYME", "SMARTISAN" or else the manufacturer in capitals.
     */
    public static synchronized String getRomName() {
        if (romName == null) {
            if (!TextUtils.isEmpty(getProp("ro.miui.ui.version.name"))) {
                romName = "MIUI";
            } else if (!TextUtils.isEmpty(getProp("ro.vivo.os.version"))) {
                romName = "VIVO";
            } else if (!TextUtils.isEmpty(getProp("ro.build.version.emui"))) {
                romName = "EMUI";
            } else if (!TextUtils.isEmpty(getProp("ro.build.version.opporom"))) {
                romName = "OPPO";
            } else if (!TextUtils.isEmpty(getProp("ro.smartisan.version"))) {
                romName = "SMARTISAN";
            } else if (Build.DISPLAY != null && Build.DISPLAY.toUpperCase(Locale.US).contains("FLYME")) {
                romName = "FLYME";
            } else {
                romName = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase(Locale.US);
            }
        }
        return romName;
    }

    public static boolean isMiui() {
        return "MIUI".equals(getRomName()) || "XIAOMI".equals(getRomName());
    }

    public static boolean isVivo() {
        return "VIVO".equals(getRomName());
    }

    /**
     * The value of a system property, "" when it is unset or cannot be read.
     */
    private static String getProp(String name) {
        try {
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, name);
            return value == null ? "" : value.toString().trim();
        } catch (Exception e) {
            return "";
        }
    }
}
