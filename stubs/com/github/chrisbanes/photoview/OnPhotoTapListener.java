// Stand-in for PhotoView (com.github.chrisbanes.photoview), not served by any registry: tap on the shown picture.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    /**
     * x and y are where the picture was tapped, as fractions (0..1) of its shown width and height.
     */
    void onPhotoTap(ImageView view, float x, float y);
}
