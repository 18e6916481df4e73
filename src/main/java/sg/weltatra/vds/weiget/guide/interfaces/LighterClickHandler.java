/*
 * Routes a guide click to one listener callback, chosen by the clicked view's id.
 */
package sg.weltatra.vds.weiget.guide.interfaces;

import android.view.View;

import sg.weltatra.vds.R;

/**
 * The default body of OnLighterViewClickListener.onClick, for implementers that call it
 * explicitly.
 */
public final class LighterClickHandler {

    public static void onClick(OnLighterViewClickListener listener, View view) {
        // A null view becomes NO_ID, which matches neither button, so it reaches onGuideClick.
        int id = view == null ? View.NO_ID : view.getId();
        if (id == R.id.btn_next) {
            listener.onNext();
        } else if (id == R.id.view_close) {
            listener.onClose();
        } else {
            listener.onGuideClick();
        }
    }
}
