/*
 * Offers a static dismiss entry point that accepts an alert dialog click listener.
 */
package sg.weltatra.vds.base;

public final class AlertDialogHelper {

    public static void dismiss(AlertDialog.OnAlertDialogClickListener listener) {
    }
}
