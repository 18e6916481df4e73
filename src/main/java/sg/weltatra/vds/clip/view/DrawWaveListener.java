/*
 * Callbacks through which a waveform view reports position setting, segment selection, range and
 * cursor changes, taps, drags and release.
 */
package sg.weltatra.vds.clip.view;

public interface DrawWaveListener {
    void onPositionSet(long position);

    void onSegmentSelected(int which, boolean deleted);

    void onRangeChanged(boolean updateTicks, long start, long end);

    void onCursorMoved(long position);

    void onWaveTapped(long position, boolean justSelecting);

    void onDragStateChanged(boolean justMoved, boolean begin);

    void onWaveReleased();
}
