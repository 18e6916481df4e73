/*
 * Callbacks a SubtitleFragment uses to drive its host dialog; hideKeyboard is optional.
 */
package sg.weltatra.vds.player.track;

public interface SubtitleListener {
    default void hideKeyboard() {
    }

    void showLoading();

    void showMessage(String message,boolean lineVisible);

    void showRetry();

    void showEmpty();

    void onDismiss();
}
