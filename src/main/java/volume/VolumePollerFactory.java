package volume;

import android.content.Context;
import android.os.Handler;

/**
 * Makes the poller of the media volume.
 */
public class VolumePollerFactory {

    public VolumePoller create(Handler handler, Context context, VolumeSettings settings, VolumeListener listener) {
        return new VolumePoller(handler, context, settings, listener);
    }
}
