/*
 * Callback reporting a click on a list item view and its position.
 */
package sg.weltatra.vds.clip;

import android.view.View;

public interface OnItemClicklistener {
    void onItemClick(View v, int position);
}
