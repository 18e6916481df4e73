package volume;

/**
 * How a VolumePoller works: how often (ms) it reads the volume.
 */
public class VolumeSettings {
    private final long pollIntervalMs;

    public VolumeSettings(long pollIntervalMs) {
        this.pollIntervalMs = pollIntervalMs;
    }

    public long getPollIntervalMs() {
        return pollIntervalMs;
    }
}
