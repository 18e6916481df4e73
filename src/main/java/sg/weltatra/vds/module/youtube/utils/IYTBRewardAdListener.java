/*
 * Callback pair that YTBDownLoadUtils calls when its download dialog is confirmed or cancelled.
 */
package sg.weltatra.vds.module.youtube.utils;

public interface IYTBRewardAdListener {
    void onAdStart();

    void onAdEnd();
}
