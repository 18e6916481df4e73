// Stand-in for Cling UPnP (org.fourthline.cling), not served by any registry:
// a UPnP device type such as urn:schemas-upnp-org:device:MediaRenderer:1.
package org.fourthline.cling.model.types;

public class DeviceType {
    private final String namespace;
    private final String type;
    private final int version;

    public DeviceType(String namespace, String type, int version) {
        this.namespace = namespace;
        this.type = type;
        this.version = version;
    }

    /** The type's name, "MediaRenderer" for example (b() is the name the callers use). */
    public String b() {
        return type;
    }

    @Override
    public String toString() {
        return "urn:" + namespace + ":device:" + type + ":" + version;
    }
}
