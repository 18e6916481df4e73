// Stand-in for ironSource (com.ironsource.mediationsdk.logger), not served here.
package com.ironsource.mediationsdk.logger;

public interface LogListener {
    void onLog(IronSourceLogger.IronSourceTag tag, String message, int logLevel);
}
