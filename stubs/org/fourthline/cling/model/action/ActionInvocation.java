// Stand-in for Cling UPnP (org.fourthline.cling), not served by any registry:
// one call of an action on a device.
package org.fourthline.cling.model.action;

import org.fourthline.cling.model.meta.Action;

public class ActionInvocation {
    private final Action action;

    public ActionInvocation(Action action) {
        this.action = action;
    }

    /** The action called (a() is the name the callers use). */
    public Action a() {
        return action;
    }

    @Override
    public String toString() {
        return "(ActionInvocation) " + action;
    }
}
