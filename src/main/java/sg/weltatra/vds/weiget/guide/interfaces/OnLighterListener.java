package sg.weltatra.vds.weiget.guide.interfaces;

/**
 * Told when the guide shows a step and when it goes away.
 */
public interface OnLighterListener {

    /**
     * index: which step (0 for the first addHighlight call, whose highlights show together) is now shown.
     */
    void onShow(int index);

    void onDismiss();
}
