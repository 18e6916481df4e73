/*
 * Service that cannot be bound: onBind returns null, so it can only be started. Its only work is
 * creating a throwaway WebView on the application context in onCreate, and any Throwable from that
 * is caught and printed.
 */
package sg.weltatra.vds.module.home;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.Nullable;

public class WebService extends Service {
    private static final String logTag = WebService.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(logTag, "init process");
        try {
            new WebView(getApplicationContext());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
