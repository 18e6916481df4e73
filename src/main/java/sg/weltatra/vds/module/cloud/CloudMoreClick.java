/*
 * Callback that receives the int position of a clicked more item.
 */
package sg.weltatra.vds.module.cloud;

/**
 * 云盘更多项点击回调.
 */
public interface CloudMoreClick {
    void onMoreClick(int position);
}
