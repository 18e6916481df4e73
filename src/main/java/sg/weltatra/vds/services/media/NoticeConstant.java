/*
 * Holds the broadcast action that the play-bar buttons send and NotificationClickReceiver listens
 * for.
 */
package sg.weltatra.vds.services.media;

public class NoticeConstant {

    public static String intentAction = "INTENT_ACTION_sg.weltatra.vds";

}
