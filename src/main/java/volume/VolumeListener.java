package volume;

/**
 * Told when the media volume changes.
 */
public interface VolumeListener {

    /**
     * volume: the music stream's volume as a share of its maximum, 0 to 1.
     */
    void onVolumeChanged(float volume);
}
