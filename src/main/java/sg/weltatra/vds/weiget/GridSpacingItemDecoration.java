/*
 * Gives each grid cell left, right, top and bottom offsets so that columns get equal gaps,
 * splitting spacing between the two sides of each cell by its column index.
 */
package sg.weltatra.vds.weiget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge; //是否包含边缘

    //列数、间距、是否包含边缘
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Assumes each item takes one column and that rows fill in adapter order.
        int column = position % spanCount;

        // Example with spanCount 3 and spacing 30: the columns get left/right 30/10, 20/20 and
        // 10/30, so the outer edges and the inner gaps are all 30.
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // In the same example the columns get 0/20, 10/10 and 20/0, leaving 30 between columns
            // and none at the outer sides; only rows after the first get a top offset.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
