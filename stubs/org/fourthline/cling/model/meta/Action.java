// Stand-in for Cling UPnP (org.fourthline.cling), not served by any registry:
// a UPnP action such as Play, Seek or GetPositionInfo.
package org.fourthline.cling.model.meta;

public class Action {
    private final String name;

    public Action(String name) {
        this.name = name;
    }

    /** The action's name (d() is the name the callers use). */
    public String d() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
