/*
 * Final utility class with a static method that accepts an OK-click listener.
 */
package sg.weltatra.vds.dialog;

public final class MsgDialogUtil {
    public static void registerOkListener(MsgDialog.OnOkClickListener listener) {
    }
}
