/*
 * Declares a single callback that receives a tab's View.
 */
package sg.weltatra.vds.module.home;

import android.view.View;

public interface MainTabInitListener {
    void onTabInitialized(View tabView);
}
