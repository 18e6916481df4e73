package sg.weltatra.vds.weiget.guide.interfaces;

/**
 * Told when the guide shows a highlight and when it goes away.
 */
public interface OnLighterListener {

    /**
     * index: which highlight (0 for the first given to addHighlight) is now shown.
     */
    void onShow(int index);

    void onDismiss();
}
