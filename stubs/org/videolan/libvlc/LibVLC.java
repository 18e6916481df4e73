// Stand-in for VLC (org.videolan.libvlc), whose native engine can't load here:
// the engine instance only keeps the options it was made with.
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LibVLC {
    private final Context context;
    private final List<String> options;

    public LibVLC(Context context, List<String> options) {
        this.context = context;
        this.options = options == null ? new ArrayList<>() : new ArrayList<>(options);
    }

    public Context getAppContext() {
        return context;
    }

    public List<String> getOptions() {
        return options;
    }
}
