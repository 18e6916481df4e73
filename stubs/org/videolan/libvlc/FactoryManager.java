// Stand-in for VLC (org.videolan.libvlc), whose native engine can't load here:
// hands out the media factory by its id.
package org.videolan.libvlc;

import android.net.Uri;

import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.interfaces.IMediaFactory;

public class FactoryManager {
    private static final IMediaFactory MEDIA_FACTORY = new IMediaFactory() {
        @Override
        public IMedia getFromLocalPath(LibVLC libVLC, String path) {
            return new Media(libVLC, path);
        }

        @Override
        public IMedia getFromUri(LibVLC libVLC, Uri uri) {
            return new Media(libVLC, uri);
        }
    };

    /** The factory registered under the id, or null. */
    public static Object getFactory(String factoryId) {
        if (IMediaFactory.factoryId.equals(factoryId)) return MEDIA_FACTORY;
        return null;
    }
}
