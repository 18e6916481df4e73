/*
 * Decides which app features are on, using a static on/off flag and a per-version set of switches.
 * isFeatureEnabled first turns off two features below Android N. It then returns true for every
 * feature when the flag is off. While the flag is on, each feature follows its switch in a
 * ModeByVersionBean, which is loaded lazily from the "FunctionByVersion" preference and cached in
 * a static field. setModeByVersion updates both the cache and the stored JSON. A separate
 * preference value, cached after its first read, backs isPriorityDlp.
 */
package sg.weltatra.vds.utils;

import android.os.Build;
import android.text.TextUtils;

import org.schabi.newpipe.App;

import sg.weltatra.vds.bean.ModeByVersionBean;

public class AuditMode {

    /**
     * Starts true, so until refreshEnabled or setEnabled runs, features depend on the stored
     * switches.
     */
    private static boolean enabled = true; //默认打开审核模式

    private static ModeByVersionBean modeByVersion;

    /**
     * Three states: -1 means not read yet, while 0 and 1 mirror the stored preference.
     */
    private static int priorityDlp = -1;  //-1:未读取; 0:否; 1:优先dlp

    public static boolean getEnabled(){
        return enabled;
    }

    public static boolean isFeatureEnabled(String featureName) {
        // Checked before the flag, so these two stay off on older Android even when the flag is
        // off.
        if (("streamhub".equals(featureName) || "magnet".equals(featureName)) && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        if (!getEnabled())
            return true;

        // Loaded from preferences on demand; if nothing is stored, the field stays null and the
        // read is tried again on the next call.
        if (AuditMode.modeByVersion == null) {
            String string = SharePreferenceDataUtil.getString(App.getApp(),"FunctionByVersion");
            if (!TextUtils.isEmpty(string)) {
                ModeByVersionBean modeByVersionBean = JsonUtil.fromJson(string,ModeByVersionBean.class);
                AuditMode.modeByVersion = modeByVersionBean;
            }
        }
        // With no switch set available, every feature counts as off while the flag is on.
        if (AuditMode.modeByVersion == null)
            return false;
        // Each name maps to one switch field, and the feature is on only when that field equals 1.
        // Some names differ from their field: "my_download" reads idownload and "audio_clip" reads
        // editing. Unknown names fall through to false.
        switch (featureName) {
            case "download_guide":
                return AuditMode.modeByVersion.getSwitches().download_guide == 1;
            case "setting_download":
                return AuditMode.modeByVersion.getSwitches().download_location == 1;
            case "notice":
                return AuditMode.modeByVersion.getSwitches().notice == 1;
            case "setting_feedback":
                return AuditMode.modeByVersion.getSwitches().feedback == 1;
            case "setting_community":
                return AuditMode.modeByVersion.getSwitches().community == 1;
            case "website_entrance":
                return AuditMode.modeByVersion.getSwitches().website_entrance == 1;
            case "my_download":
                return AuditMode.modeByVersion.getSwitches().idownload == 1;
            case "web_download":
                return AuditMode.modeByVersion.getSwitches().download == 1;
            case "audio_clip":
                return AuditMode.modeByVersion.getSwitches().editing == 1;
            case "magnet":
                return AuditMode.modeByVersion.getSwitches().magnet == 1;
            case "streamhub":
                return AuditMode.modeByVersion.getSwitches().streamhub == 1;
            case "youtube_sub":
                return AuditMode.modeByVersion.getSwitches().subscribe == 1;
            case "invite_rewards":
                return AuditMode.modeByVersion.getSwitches().invite_rewards == 1;
            case "downloadInstructions":
                return AuditMode.modeByVersion.getSwitches().downloadInstructions == 1;
        }
        return false;
    }

    public static boolean isPriorityDlp(){
        if (priorityDlp == -1){
            // If the preference is unset it yields -1 again, so the lookup repeats on each call
            // and the result is false.
            priorityDlp = SPUtils.getDefault(App.getApp()).getIntWithDefault("vds_priority_dlp", -1);
        }
        return priorityDlp == 1;
    }

    public static void refreshEnabled(){
        // Keeps the flag on only while StartTimeUtil.getStartTime() is below 3: values 0 to 2 keep
        // it on, and 3 turns it off.
        enabled = StartTimeUtil.getStartTime()<3;
    }

    public static void setEnabled(boolean enabled) {
       AuditMode.enabled = enabled;
    }

    public static void setModeByVersion(ModeByVersionBean modeByVersion){
        AuditMode.modeByVersion = modeByVersion;
        SharePreferenceDataUtil.putString3(App.getApp(),"FunctionByVersion",JsonUtil.toJson(modeByVersion));
    }

    public static void setPriorityDlp(boolean isPriorityDlp){
        priorityDlp = isPriorityDlp?1:0;
        SPUtils.getDefault(App.getApp()).putInt2("vds_priority_dlp", priorityDlp);
    }
}
