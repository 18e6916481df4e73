/*
 * Callback through which loadAd2 hands back a loaded ad object.
 */
package sg.weltatra.vds.ads;

public interface IAdLoadListener {
    void onAdLoaded(Object adInfo);
}
