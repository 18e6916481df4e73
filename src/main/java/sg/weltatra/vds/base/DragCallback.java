/*
 * ItemTouchHelper callback that lets rows be dragged up or down, but only while the adapter is in
 * sort mode and dragging is not disabled, and it never swipes. When a drag starts, it raises the
 * card tagged "bg" and vibrates. Each move reorders the adapter list through moveItem. When the
 * row is released, it clears the row background, drops the card elevation back to zero and calls
 * markDirty so the whole list rebinds.
 */
package sg.weltatra.vds.base;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.VibrateUtils;

import sg.weltatra.vds.R;
import sg.weltatra.vds.utils.YLog;

public class DragCallback extends ItemTouchHelper.Callback {
    private DragAdapter adapter;
    private boolean dragging;

    public DragCallback(DragAdapter dragAdapter) {
        adapter = dragAdapter;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int i) {
        super.onSelectedChanged(viewHolder, i);
        // 2 is the drag action state
        if (i == 2) {
            View findViewWithTag = viewHolder.itemView.findViewWithTag("bg");
            if (findViewWithTag instanceof CardView) {
                ((CardView) findViewWithTag).setCardElevation(6.0f);
            }
            // Vibrates for 100 milliseconds through the utility library.
            VibrateUtils.vibrate(100);
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setBackgroundResource(R.color.transparent_background_color);
        View findViewWithTag = viewHolder.itemView.findViewWithTag("bg");
        if (findViewWithTag instanceof CardView) {
            ((CardView) findViewWithTag).setCardElevation(0.0f);
        }
        // This uses the RecyclerView's current adapter rather than the stored field, and checks it
        // for null first.
        DragAdapter adapter = (DragAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.markDirty();
        }
        YLog.debug("ItemDragCallback  clearView ");
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        DragAdapter adapter = (DragAdapter) recyclerView.getAdapter();
        // Movement flags are recomputed for each query, so switching sort mode takes effect on the
        // next touch.
        this.dragging = adapter.sortMode;
        if (!this.dragging || adapter.dragDisabled) {
            return 0;
        }
        // 3 is UP | DOWN for dragging, and 0 turns off swiping.
        return ItemTouchHelper.Callback.makeMovementFlags(3, 0);
    }

    @Override
    public void onChildDraw(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float f, float f2, int i, boolean z) {
        super.onChildDraw(canvas, recyclerView, viewHolder, f, f2, i, z);
        // The sortMode snapshot is refreshed only when both offsets are non-zero or the user is
        // actively dragging.
        if (!(f != 0.0f && f2 != 0.0f) && !z) {
            return;
        }
        this.dragging = ((DragAdapter) recyclerView.getAdapter()).sortMode;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
        int adapterPosition = viewHolder.getAdapterPosition();
        int adapterPosition2 = viewHolder2.getAdapterPosition();
        // Returning true tells ItemTouchHelper the move was accepted, so it keeps tracking the new
        // position.
        adapter.moveItem(adapterPosition, adapterPosition2);
        return true;
    }
}
