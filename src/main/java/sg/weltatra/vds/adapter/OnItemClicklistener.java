/*
 * Optional and required callbacks that adapters use to report row clicks, taps and updates to
 * their host.
 */
package sg.weltatra.vds.adapter;

import android.view.View;

/**
 * item 点击事件
 */
public interface OnItemClicklistener {

    default void onItemUpdate(Object mode, int position) {
    }

    /**
     * item点击事件
     */
    void onItemClick(View datas, int position);
    default void onItemTap(View v,Object obj) {
    }

}
