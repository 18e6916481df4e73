/*
 * Reward ad callbacks for a successful show, a close, and an error message.
 */
package sg.weltatra.vds.ads;

public interface IAdRewardListener {
    void onAdShowSuccess();

    void onAdClosed();

    void onAdError(String message);
}
