package sg.weltatra.vds.encrypt;

/**
 * The default bodies of AESListener for implementers that call them explicitly; like the
 * defaults they do nothing.
 */
public final class ListenerUtils {

    public static void notifyResult(AESListener listener, boolean success, Object item) {
    }

    public static void notifyCount(AESListener listener, int count) {
    }
}
