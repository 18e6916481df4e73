// Stand-in for VLC (org.videolan.libvlc), whose native engine can't load here:
// makes the media for a local path or an address.
package org.videolan.libvlc.interfaces;

import android.net.Uri;

import org.videolan.libvlc.LibVLC;

public interface IMediaFactory {
    String factoryId = IMediaFactory.class.getName();

    IMedia getFromLocalPath(LibVLC libVLC, String path);

    IMedia getFromUri(LibVLC libVLC, Uri uri);
}
