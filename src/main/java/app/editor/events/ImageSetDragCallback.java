package app.editor.events;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.brabefen.video_maker.all_act.ImageSetActivity;
import com.example.foldergallery.MyApplication;

/**
 * Lets the user drag to reorder the image list of ImageSetActivity.
 */
public class ImageSetDragCallback extends a.b.g.d.a.h.a_2
{
    public final ImageSetActivity imageSetActivity;

    public ImageSetDragCallback(ImageSetActivity imageSetActivity)
    {
        this.imageSetActivity = imageSetActivity;
    }

    @Override
    public int c(RecyclerView recyclerView, RecyclerView.w viewHolder) {
        return a.b.g.d.a.h.a_2.d(2, 51);
    }

    @Override
    public void a(RecyclerView.w viewHolder, int actionState) {
        Log.e("action", "actoinState " + actionState);
        // When actionState is 0, the whole adapter is refreshed, not just the moved rows.
        if(actionState == 0) {
            ImageSetActivity.getImageAdapter(this.imageSetActivity).notifyDataSetChanged();
        }

    }

    @Override
    public void b(RecyclerView.w viewHolder, int direction) {
    }

    /**
     * Returns true for every holder pair, so no move is refused.
     */
    @Override
    public boolean b(RecyclerView recyclerView, RecyclerView.w viewHolder, RecyclerView.w target) {
        return true;
    }

    @Override
    public void a(RecyclerView recyclerView, RecyclerView.w viewHolder, int fromPos, RecyclerView.w target, int toPos, int x, int y) {
        ImageSetActivity.getImageAdapter(this.imageSetActivity).moveItem(viewHolder.g(), target.g());
        // Remember the earliest position touched by a move
        ImageSetActivity.getApp(this.imageSetActivity).minChangedPosition = Math.min(ImageSetActivity.getApp(this.imageSetActivity).minChangedPosition, Math.min(fromPos, toPos));
        // Set on every move and never cleared here, so one reorder is enough to flag the order as
        // changed.
        MyApplication.orderChanged = true;
    }
}
