package sg.weltatra.vds.base;

public final class AlertDialogHelper {

    public static void setClickListener(AlertDialog.OnAlertDialogClickListener listener) {
    }
}
