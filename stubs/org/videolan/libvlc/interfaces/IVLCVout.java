// Stand-in for VLC (org.videolan.libvlc), whose native engine can't load here:
// the player's video output, attached to a VLCVideoLayout.
package org.videolan.libvlc.interfaces;

public interface IVLCVout {
    boolean areViewsAttached();

    void detachViews();
}
