/*
 * Lets channel list entries report an integer item type; three type constants are defined.
 */
package sg.weltatra.vds.module.youtube.bean;

public interface IYTBChannelItemType {
    int VIEW_CHANNEL_TYPE = 0;
    int SHORT_VIDEO_TYPE = 1;
    int USER_INFO_TYPE = 2;

    int itemType();
}
