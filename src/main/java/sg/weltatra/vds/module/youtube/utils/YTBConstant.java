package sg.weltatra.vds.module.youtube.utils;

import java.util.Map;

import sg.weltatra.vds.datacollection.DataCollectionTool;

/**
 * State shared by the YouTube screens, and their analytics events.
 */
public class YTBConstant {

    /**
     * The site's cookie as the browser last saw it (also kept under "KEY_USER_COOKIE").
     */
    public static String cookie;

    /**
     * E-mail of the signed-in account from the channel list (also kept under "KEY_USER_EMAIL").
     */
    public static String userEmail;

    /**
     * Whether the video rows of the channel screens show their download button.
     */
    public static boolean downloadEnabled = true;

    /**
     * Whether the playlist player shows its download button.
     */
    public static boolean showDownload = true;

    public static void logEvent(String eventId, Map<String, String> params) {
        DataCollectionTool.reportEventMap(eventId, params);
    }

    public static void reportEvent(String eventId, Map<String, String> params) {
        DataCollectionTool.reportEventMap(eventId, params);
    }

    public static void reportActionEvent(String eventId, Map<String, String> params) {
        DataCollectionTool.reportEventMap(eventId, params);
    }

    public static void reportLoadEvent(String eventId, Map<String, String> params) {
        DataCollectionTool.reportEventMap(eventId, params);
    }

    public static void reportRetryEvent(String eventId, Map<String, String> params) {
        DataCollectionTool.reportEventMap(eventId, params);
    }
}
