// Stand-in for VLC (org.videolan.libvlc), whose native engine can't load here:
// an object the player holds by reference count.
package org.videolan.libvlc.interfaces;

public interface IVLCObject {
    boolean isReleased();

    void release();
}
