// Stand-in for Skeleton (com.ethanhua.skeleton), not served by any registry: a placeholder shown while a view loads.
package com.ethanhua.skeleton;

import android.view.View;

public class Skeleton {

    private Skeleton() {
    }

    /**
     * Starts a placeholder for view; the builder's show puts it in the view's place.
     */
    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }

    /**
     * Same as bind.
     */
    public static ViewSkeletonScreen.Builder a(View view) {
        return bind(view);
    }
}
