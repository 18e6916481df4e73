// Stand-in for VLC (org.videolan.libvlc), whose native engine can't load here:
// a media keeps its address and options; it is released when its last holder lets go.
package org.videolan.libvlc;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.videolan.libvlc.interfaces.IMedia;

public class Media implements IMedia {
    private final LibVLC libVLC;
    private final Uri uri;
    private final List<String> options = new ArrayList<>();
    private boolean hwDecoderEnabled;
    private int refCount = 1;

    public Media(LibVLC libVLC, String path) {
        this(libVLC, Uri.fromFile(new File(path)));
    }

    public Media(LibVLC libVLC, Uri uri) {
        this.libVLC = libVLC;
        this.uri = uri;
    }

    public LibVLC getLibVLC() {
        return libVLC;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    /** The local file, for a file: address or one without a scheme; else null. */
    File getFile() {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        return null;
    }

    @Override
    public void setHWDecoderEnabled(boolean enabled, boolean force) {
        hwDecoderEnabled = enabled;
    }

    @Override
    public void addOption(String option) {
        options.add(option);
    }

    public List<String> getOptions() {
        return options;
    }

    synchronized boolean retain() {
        if (refCount <= 0) return false;
        refCount++;
        return true;
    }

    @Override
    public synchronized boolean isReleased() {
        return refCount <= 0;
    }

    @Override
    public synchronized void release() {
        if (refCount > 0) refCount--;
    }
}
