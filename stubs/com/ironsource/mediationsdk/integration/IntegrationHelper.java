// Stand-in for ironSource (com.ironsource.mediationsdk.integration), not served here: nothing to validate.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;

public class IntegrationHelper {
    private IntegrationHelper() {
    }

    public static void validateIntegration(Activity activity) {
    }
}
