/*
 * Drag-only ItemTouchHelper callback for the image list of an ImageSetActivity. Rows can be
 * dragged in any direction, and each move is applied to the adapter as it happens. The shared
 * application state records the lowest affected position and that the order changed, and the whole
 * list is redrawn when the drag ends.
 */
package app.editor.events;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;

import com.brabefen.video_maker.all_act.ImageSetActivity;
import com.example.foldergallery.MyApplication;

public class ImageSetDragCallback extends ItemTouchHelper.Callback
{
    public final ImageSetActivity imageSetActivity;

    public ImageSetDragCallback(ImageSetActivity imageSetActivity)
    {
        this.imageSetActivity = imageSetActivity;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only the drag action state gets flags, so swiping is disabled; UP, DOWN, START and END
        // together let a row move both vertically and horizontally, as in a grid.
        return ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        Log.e("action", "actoinState " + actionState);
        // When the action state is idle, the whole adapter is refreshed, not just the moved rows.
        if(actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            ImageSetActivity.getImageAdapter(this.imageSetActivity).notifyDataSetChanged();
        }

    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Accepting every move makes ItemTouchHelper call onMoved for each target the row passes
        // over, and onMoved is where the adapter is reordered.
        return true;
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        // Moves the item in the adapter, then lowers minChangedPosition to the smaller of fromPos
        // and toPos. For example, a move from 5 to 2 with minChangedPosition at 4 gives 2, and a
        // later move from 7 to 6 keeps it at 2.
        ImageSetActivity.getImageAdapter(this.imageSetActivity).moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Remember the earliest position touched by a move
        ImageSetActivity.getApp(this.imageSetActivity).minChangedPosition = Math.min(ImageSetActivity.getApp(this.imageSetActivity).minChangedPosition, Math.min(fromPos, toPos));
        // Static flag on MyApplication, so the order change can be seen outside this activity.
        MyApplication.orderChanged = true;
    }
}
