/*
 * List adapter that shows album thumbnails in square cells a third of the screen width wide.
 * getView inflates a row once, caches its views in an AlbumViewHolder stored as the row tag, and
 * on each bind loads the album thumbnail with Glide and attaches an AlbumClickListener that
 * reports the album to the registered AlbumSelectListener.
 */
package app.picker.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.nileshp.multiphotopicker.R;

import java.util.ArrayList;

import app.picker.listener.AlbumSelectListener;
import app.picker.model.ImageItem;

public class AlbumAdapter extends ArrayAdapter<ImageItem> {

    public int layoutId;
    public Context context;
    public ArrayList<ImageItem> images = new ArrayList<>();

    public int thumbSize = 0;

    public AlbumSelectListener listener;

    public AlbumAdapter(Context context, int layoutId, ArrayList<ImageItem> images) {
        super(context, layoutId, images);
        this.layoutId = layoutId;
        this.context = context;
        this.images = images;

        // The context must be an Activity, since the cast here and in getView needs its window and
        // layout inflater.
        DisplayMetrics metrics = getDisplayMetrics((Activity) context);
        // Integer division, so a 1080-pixel-wide screen gives 360-pixel cells and any remainder is
        // dropped.
        this.thumbSize = metrics.widthPixels / 3;
    }

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public void setListener(AlbumSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        AlbumViewHolder holder = null;

        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutId, parent, false);
            holder = new AlbumViewHolder();
            holder.thumbView = row.findViewById(R.id.albumThumbView);
            holder.iconView = row.findViewById(R.id.albumIconView);
            holder.container = row.findViewById(R.id.info_container);

            // Sizes are set only on freshly inflated rows; recycled rows keep the sizes they were
            // given then.
            holder.container.getLayoutParams().height = thumbSize;

            holder.thumbView.getLayoutParams().width = thumbSize;
            holder.thumbView.getLayoutParams().height = thumbSize;

            holder.iconView.getLayoutParams().width = thumbSize;
            holder.iconView.getLayoutParams().height = thumbSize;

            row.setTag(holder);
        } else {
            holder = (AlbumViewHolder) row.getTag();
        }

        ImageItem image = this.images.get(position);
        // Rebinding a recycled row starts a new Glide load into the same thumbView, showing the
        // placeholder until the bitmap arrives.
        BitmapTypeRequest<String> thumb = Glide.with(context).load(image.getThumbPath()).asBitmap();
        thumb.placeholder(R.drawable.image_picker_placeholder);
        thumb.into(holder.thumbView);
        // A new listener per bind keeps the click tied to the album now shown, not the one the
        // recycled row held before.
        row.setOnClickListener(new AlbumClickListener(this, image));

        return row;
    }

    static class AlbumViewHolder {
        public ImageView thumbView;
        public ImageView iconView;
        public RelativeLayout container;
    }
}
