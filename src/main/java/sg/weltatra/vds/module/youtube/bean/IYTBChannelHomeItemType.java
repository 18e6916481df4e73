/*
 * Lets channel home entries report an item type: 0 for the top block, 1 for content rows.
 */
package sg.weltatra.vds.module.youtube.bean;

public interface IYTBChannelHomeItemType {
    int HOME_TOP_TYPE = 0;
    int HOME_CONTENT_TYPE = 1;

    int itemType();
}
