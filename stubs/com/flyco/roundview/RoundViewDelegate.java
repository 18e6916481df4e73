// Stand-in for FlycoRoundView (com.flyco.roundview), not served by any registry: the rounded background of its views.
package com.flyco.roundview;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Paints its view's background as a rounded rectangle; a plain colour background from the layout
 * is taken over rounded.
 */
public class RoundViewDelegate {

    private final View view;
    private final GradientDrawable background = new GradientDrawable();

    RoundViewDelegate(View view) {
        this.view = view;
        background.setCornerRadius(8 * view.getResources().getDisplayMetrics().density);
        if (view.getBackground() instanceof ColorDrawable) {
            f(((ColorDrawable) view.getBackground()).getColor());
        }
    }

    /**
     * Sets the background colour.
     */
    public void f(int color) {
        background.setColor(color);
        view.setBackground(background);
    }
}
