/*
 * Holds a static notifyShow hook taking a show listener and VIP flag; its body is empty.
 */
package sg.weltatra.vds.ads;

public final class AdShowHelper {

    public static void notifyShow(
            final IAdShowListener listener, final boolean isVip) {
    }

}
