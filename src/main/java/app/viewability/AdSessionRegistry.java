package app.viewability;

import com.iab.omid.library.huawei.adsession.a_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Registry of all native {@link a_2}s
 */
public class AdSessionRegistry {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static AdSessionRegistry instance = new AdSessionRegistry();
    /**
     * Every registered session. Active sessions are kept in a separate list, and addActiveSession
     * does not add to this one.
     */
    private final ArrayList<a_2> allSessions = new ArrayList<a_2>();
    private final ArrayList<a_2> activeSessions = new ArrayList<a_2>();

    private AdSessionRegistry() {

    }

    /**
     * @return active sessions
     */
    public Collection<a_2> getActiveSessions() {
        // A read-only view, not a copy, so later changes show through it. Changing the registry
        // while iterating this view throws ConcurrentModificationException.
        return Collections.unmodifiableCollection(activeSessions);
    }

    /**
     * @return AdSessionRegistry
     */
    public static AdSessionRegistry getInstance() {
        return instance;
    }

    /**
     * Add an ad session.
     *
     * @param adSession a_2
     */
    public void addSession(a_2 adSession) {
        allSessions.add(adSession);
    }

    /**
     * @return all registered sessions
     */
    public Collection<a_2> getAllSessions() {
        return Collections.unmodifiableCollection(allSessions);
    }

    /**
     * Remove an ad session.
     *
     * @param adSession a_2
     */
    public void removeSession(a_2 adSession) {
        // Captured before removal so tracking stops only when the last active session goes away.
        // Removing a session that is absent, or already inactive, leaves tracking alone.
        boolean sessionsPreviouslyRunning = hasActiveSessions();

        allSessions.remove(adSession);
        // ArrayList.remove drops only the first match, so a session added twice stays active once.
        activeSessions.remove(adSession);

        if (sessionsPreviouslyRunning && !hasActiveSessions()) {
            ViewabilityManager.getInstance().stopTracking();
        }
    }

    /**
     * Adds an ad session to the active sessions registry.
     *
     * @param adSession a_2
     */
    public void addActiveSession(a_2 adSession) {
        // Tracking starts only on the change from zero active sessions to one. Later additions
        // just extend the list.
        boolean sessionsPreviouslyRunning = hasActiveSessions();

        activeSessions.add(adSession);

        if (!sessionsPreviouslyRunning) {
            ViewabilityManager.getInstance().startTracking();
        }
    }

    /**
     * @return true if there are active sessions, otherwise false
     */
    public boolean hasActiveSessions() {
        return activeSessions.size() > 0;
    }
}
