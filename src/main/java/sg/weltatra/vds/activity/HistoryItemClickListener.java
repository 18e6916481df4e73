/*
 * Routes list item events for the history screen. Plain clicks go to HistoryAty.handleItemClick
 * with the owner given at construction. Taps and item updates are handed to ItemEvents along with
 * this listener.
 */
package sg.weltatra.vds.activity;

import android.view.View;

import sg.weltatra.vds.adapter.OnItemClicklistener;
import sg.weltatra.vds.adapter.ItemEvents;

public final class HistoryItemClickListener implements OnItemClicklistener {
    public final HistoryAty owner;

    public HistoryItemClickListener(HistoryAty owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(View view, int position) {
        HistoryAty.handleItemClick(owner, view, position);
    }

    @Override
    public void onItemTap(View view, Object item) {
        ItemEvents.dispatchViewEvent(this, view, item);
    }

    @Override
    public void onItemUpdate(Object item, int position) {
        ItemEvents.dispatchObjectEvent(this, item, position);
    }
}
