// Stand-in for Cling UPnP (org.fourthline.cling), not served by any registry:
// the devices the stand-in DLNA browser found (renderers named by a setting; none by default).
package org.fourthline.cling.registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.fourthline.cling.model.meta.Device;

public class Registry {
    private final List<Device> devices = new ArrayList<>();

    public synchronized void addDevice(Device device) {
        if (!devices.contains(device)) devices.add(device);
    }

    public synchronized Collection<Device> getDevices() {
        return new ArrayList<>(devices);
    }
}
