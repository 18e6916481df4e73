// Stand-in for the OMID session publisher inside the Huawei ads SDK (com.iab.omid.library.huawei), not served here.
package com.iab.omid.library.huawei.publisher;

public class AdSessionStatePublisher {
    /** Foreground state of the app. */
    public void a(boolean foreground) {
    }

    /** Device volume. */
    public void a(float volume) {
    }
}
