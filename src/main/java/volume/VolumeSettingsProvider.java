package volume;

/**
 * The settings of the volume poller: the volume is read twice a second.
 */
public class VolumeSettingsProvider {
    private static final long POLL_INTERVAL_MS = 500L;

    public VolumeSettings getSettings() {
        return new VolumeSettings(POLL_INTERVAL_MS);
    }
}
