/*
 * Gives every RecyclerView cell the same offset on its left, right and bottom, and adds a top
 * offset only to the item at adapter position 0.
 */
package app.editor.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the same space around every cell; between two rows it appears once.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public GridSpacingDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        // Items after position 0 get no top offset, so the vertical gap above them comes from the
        // bottom offset of the item above.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        }
    }
}
