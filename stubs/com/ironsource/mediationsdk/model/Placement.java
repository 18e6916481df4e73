// Stand-in for ironSource (com.ironsource.mediationsdk.model), not served here: a reward placement (never made).
package com.ironsource.mediationsdk.model;

public class Placement {
    private Placement() {
    }
}
