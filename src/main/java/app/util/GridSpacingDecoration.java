package app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 Create grid view spacing between the items. If `includeEdge` is true, the spacing is also applied
 to the outer edges of the grid.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;
    public boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);  // holder of the item
        // Without a holder, position stays -1, and Java's % then gives column -1.
        int position = -1;
        if (viewHolder != null) {
            position = viewHolder.getAdapterPosition();
        }

        // Example with spanCount 3, spacing 30 and edges: the columns get left/right insets of
        // 30/10, 20/20 and 10/30. Each inner gap sums to 30. Integer division truncates.
        int column = position % spanCount;  // item column

        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;  // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount;  // (column + 1) * ((1f / spanCount) * spacing)

            // With edges, only the first row gets a top inset. Without edges, every row except the
            // first does.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Example with spanCount 3 and spacing 30, no edges: the insets are 0/20, 10/10 and
            // 20/0.
            outRect.left = column * spacing / spanCount;  // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount;  // spacing - (column + 1) * ((1f /    spanCount) * spacing)

            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }

}
