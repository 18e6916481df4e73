// Stand-in for ironSource (com.ironsource.mediationsdk.sdk), not served here.
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
