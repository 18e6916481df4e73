/*
 * Couples app foreground state and device volume to ad session tracking. AdSessionRegistry calls
 * startTracking when the first session becomes active and stopTracking when the last active one is
 * removed. startTracking makes this object the foreground listener, starts the activity monitor,
 * the tree walker and the volume poller; the poller then reports volume changes, which are
 * forwarded to active sessions. start(Context) must run before startTracking, since that is where
 * the poller is created.
 */
package app.viewability;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.huawei.adsession.a_2;
import com.iab.omid.library.huawei.walking.TreeWalker;

import java.util.Collection;

import volume.VolumeListener;
import volume.VolumePoller;
import volume.VolumePollerFactory;
import volume.VolumeSettings;
import volume.VolumeSettingsProvider;

public class ViewabilityManager implements ActivityStateMonitor.ForegroundListener, VolumeListener {


    private static ViewabilityManager instance;
    private final VolumeSettingsProvider settingsProvider;

    private AdSessionRegistry sessionRegistry;
    private VolumePoller poller;
    /**
     * Last volume reported by the poller; 0 until the first report.
     */
    private float volume = 0;
    private final VolumePollerFactory settings;

    /**
     * @param settings         creates the volume poller
     * @param settingsProvider provides the settings for the volume poller
     */
    public ViewabilityManager(VolumePollerFactory settings, VolumeSettingsProvider settingsProvider) {
        this.settings = settings;
        this.settingsProvider = settingsProvider;
    }

    /**
     * 单例
     *
     * @return instance
     */
    public static ViewabilityManager getInstance() {
        if (instance == null) {
            VolumeSettingsProvider settingsProvider = new VolumeSettingsProvider();
            VolumePollerFactory settings = new VolumePollerFactory();
            instance = new ViewabilityManager(settings, settingsProvider);
        }
        return instance;
    }

    /**
     * {@link VolumeListener} implementation
     */
    @Override
    public void onVolumeChanged(float volume) {
        // Stored before forwarding, so getVolume matches what sessions were last sent.
        this.volume = volume;

        // Only active sessions receive volume updates.
        Collection<a_2> adSessions = getSessionRegistry().getActiveSessions();
        for (a_2 adSession : adSessions) {
            adSession.getAdSessionStatePublisher().a(volume);
        }
    }

    @Override
    public void onForegroundChanged(boolean foreground) {
        if (foreground) {
            TreeWalker.getInstance().h();
        } else {
            TreeWalker.getInstance().g();
        }
    }

    /**
     * 开启
     */
    public void start(Context context) {
        VolumeSettings settings = settingsProvider.getSettings();
        // new Handler() binds to the calling thread's looper, so start must run on a thread that
        // has one; calling start again replaces the poller.
        poller = this.settings.create(new Handler(), context, settings, this);
    }

    public float getVolume() {
        return volume;
    }

    public void startTracking() {
        // The listener is set before start so the first transition after start reaches this
        // manager; stop clears it again.
        ActivityStateMonitor.getInstance().setListener(this);
        ActivityStateMonitor.getInstance().start();
        TreeWalker.getInstance().h();
        poller.start();
    }

    public void stopTracking() {
        TreeWalker.getInstance().j();
        ActivityStateMonitor.getInstance().stop();
        poller.stop();
    }

    private AdSessionRegistry getSessionRegistry() {
        // Resolved on first use and cached for later calls.
        if (sessionRegistry == null) {
            sessionRegistry = AdSessionRegistry.getInstance();
        }
        return sessionRegistry;
    }

}
