/*
 * Clears Glide's disk cache through a lazily created shared instance, moving the work off the main
 * thread when called there, because Glide only allows disk cache clearing on a background thread.
 * Exceptions are printed and swallowed.
 */
package sg.weltatra.vds.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

public class GlideCacheUtil {

    private static GlideCacheUtil instance;

    public static GlideCacheUtil getInstance() {
        if (instance == null) {
            instance = new GlideCacheUtil();
        }

        return instance;
    }


    public void clearCache(Context context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Rx2Util.runOnComputation(new SingleCall<Object>() {
                    @Override
                    public Object call() throws Exception {
                        Glide.get(context).clearDiskCache();
                        return null;
                    }
                });
            } else {
                // Already off the main looper, so the clear runs inline and blocks the caller
                // until it is done.
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
