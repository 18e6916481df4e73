package sg.weltatra.vds.weiget.guide.interfaces;

import android.view.View;

/**
 * Clicks in the guide. The guide reports every click to onClick, which by default sorts it by
 * the view's id (LighterClickHandler): the tip's next button to onNext, the close button to
 * onClose, any other click in the guide to onGuideClick. An implementer overrides the ones it
 * handles; onNext falls through to onGuideClick and that to onLighterViewClick, so a listener
 * that only overrides one of those still hears "go on".
 */
public interface OnLighterViewClickListener {

    default void onClick(View view) {
        LighterClickHandler.onClick(this, view);
    }

    default void onNext() {
        onGuideClick();
    }

    default void onClose() {
    }

    default void onGuideClick() {
        onLighterViewClick();
    }

    default void onLighterViewClick() {
    }
}
