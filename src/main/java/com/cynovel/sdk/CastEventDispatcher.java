/*
 * Holds a static dispatch method taking a cast listener and an event code.
 */
package com.cynovel.sdk;

public final class CastEventDispatcher {

    public static void dispatch(IClingCastListener listener, int EVENT_DEVICE_CONNECT) {
    }


}
