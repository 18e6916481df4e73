// Stand-in for ironSource (com.ironsource.mediationsdk.logger), not served here: log tags.
package com.ironsource.mediationsdk.logger;

public abstract class IronSourceLogger {
    public enum IronSourceTag {API, CALLBACK, INTERNAL}
}
