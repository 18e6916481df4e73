// Stand-in for VLC (org.videolan.libvlc), whose native engine can't load here:
// the media a player is given, a local path or an address.
package org.videolan.libvlc.interfaces;

import android.net.Uri;

public interface IMedia extends IVLCObject {
    Uri getUri();

    void setHWDecoderEnabled(boolean enabled, boolean force);

    void addOption(String option);
}
