/*
 * Receives integer ad outcomes; its inherited onShow defaults to doing nothing.
 */
package sg.weltatra.vds.ads;

public interface IAdResultListener extends IAdShowListener {
    void onResult(int result);

    @Override
    default void onShow(boolean isShow) {
    }

}
