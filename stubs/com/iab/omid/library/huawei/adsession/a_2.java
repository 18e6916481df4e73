// Stand-in for the OMID ad session inside the Huawei ads SDK (com.iab.omid.library.huawei), not served here.
package com.iab.omid.library.huawei.adsession;

import android.view.View;

import com.iab.omid.library.huawei.publisher.AdSessionStatePublisher;

public abstract class a_2 {
    /** The ad view of the session. */
    public abstract View c();

    /** Whether the session has started. */
    public abstract boolean f();

    public abstract AdSessionStatePublisher getAdSessionStatePublisher();
}
