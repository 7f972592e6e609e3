/*
 * Shows each selected image's imageUrl in a grid cell with Glide and reorders the list when an
 * item is moved. images is fetched once in the constructor, and every later call uses that same
 * list.
 */
package app.editor.overlay;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brabefen.video_maker.R;
import com.brabefen.video_maker.all_act.ImageSetActivity;
import com.brabefen.video_maker.data.ImageData;
import com.bumptech.glide.Glide;
import com.example.foldergallery.MyApplication;

import java.util.ArrayList;

/**
 * The selected photos in ImageSetActivity's grid. A drag moves them within MyApplication's own
 * list, so the editor gets the new order.
 */
public class ImageSetAdapter extends RecyclerView.Adapter<ImageSetAdapter.ImageHolder> {

    public final ImageSetActivity activity;
    public final ArrayList<ImageData> images;

    public ImageSetAdapter(ImageSetActivity activity) {
        this.activity = activity;
        this.images = MyApplication.getInstance().getSelectedImages();
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(activity).inflate(R.layout.item_image_set, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        Glide.with(activity).load(images.get(position).imageUrl).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /** Moves one photo as notifyItemMoved shows it: the ones between shift by one. */
    public void moveItem(int from, int to) {
        // Remove, then insert at to: moving from 1 to 3 in [A, B, C, D, E] gives [A, C, D, B, E],
        // the same order that notifyItemMoved animates.
        images.add(to, images.remove(from));
        // Only the moved item is reported, so the others keep their bound views while they shift.
        notifyItemMoved(from, to);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public ImageHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
        }
    }
}
