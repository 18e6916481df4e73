/*
 * Single yes-or-no callback answering whether an ad may be shown.
 */
package sg.weltatra.vds.ads;

public interface IAdShowListener {
    void onShow(boolean isShow);

}
