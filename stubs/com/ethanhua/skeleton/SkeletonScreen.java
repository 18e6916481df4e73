// Stand-in for Skeleton (com.ethanhua.skeleton), not served by any registry: a placeholder shown while a view loads.
package com.ethanhua.skeleton;

public interface SkeletonScreen {

    /**
     * Takes the placeholder away and puts the real view back.
     */
    void hide();
}
