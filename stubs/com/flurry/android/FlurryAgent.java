// Stand-in for Flurry Analytics (com.flurry.android), not served here: minified names as the callers use them; events are dropped.
package com.flurry.android;

import android.content.Context;

import java.util.Map;

public final class FlurryAgent {
    private FlurryAgent() {
    }

    /** Logs an event with its parameters. */
    public static void c(String eventId, Map<String, String> parameters) {
    }

    public static class Builder {
        public Builder c(boolean enabled) {
            return this;
        }

        public Builder b(boolean enabled) {
            return this;
        }

        public Builder d(boolean enabled) {
            return this;
        }

        /** Ends the builder: starts the agent with the API key. */
        public void a(Context context, String apiKey) {
        }
    }
}
