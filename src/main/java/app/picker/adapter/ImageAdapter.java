/*
 * List adapter for image rows, each showing a thumbnail, the image name and its path. Rows are
 * inflated once, their views cached in an ImageViewHolder kept as the row tag, and each bind fills
 * the texts, loads the thumbnail file with Glide and attaches an ImageClickListener that reports
 * the row position to the registered ImageSelectListener.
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
import android.widget.TextView;


import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.nileshp.multiphotopicker.R;

import java.io.File;
import java.util.ArrayList;

import app.picker.listener.ImageSelectListener;
import app.picker.model.ImageItem;

public class ImageAdapter extends ArrayAdapter<ImageItem> {

    public int layoutId;
    public Context context;
    public ArrayList<ImageItem> images = new ArrayList<>();

    public int thumbSize = 0;
    public int iconSize = 0;

    public ImageSelectListener listener;

    public ImageAdapter(Context context, int layoutId, ArrayList<ImageItem> images) {
        super(context, layoutId, images);
        this.layoutId = layoutId;
        this.context = context;
        this.images = images;

        // The context must be an Activity, as both this cast and the inflater in getView rely on
        // it.
        DisplayMetrics metrics = getDisplayMetrics((Activity) context);
        // Thumbnails take a sixth of the screen width and the icon a quarter of that; on a
        // 1080-pixel screen that is 180 and 45 pixels, with integer division dropping remainders.
        this.thumbSize = metrics.widthPixels / 6;
        this.iconSize = thumbSize / 4;
    }

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public void setListener(ImageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ImageViewHolder holder = null;

        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutId, parent, false);
            holder = new ImageViewHolder();
            holder.nameText = row.findViewById(R.id.nameText);
            holder.pathText = row.findViewById(R.id.pathText);
            holder.thumbView = row.findViewById(R.id.thumbView);
            holder.iconView = row.findViewById(R.id.iconView);
            holder.container = row.findViewById(R.id.info_container);

            // Sizing happens only when a row is first inflated; recycled rows keep these layout
            // sizes.
            holder.container.getLayoutParams().height = thumbSize;

            holder.thumbView.getLayoutParams().width = thumbSize;
            holder.thumbView.getLayoutParams().height = thumbSize;

            holder.iconView.getLayoutParams().width = iconSize;
            holder.iconView.getLayoutParams().height = iconSize;

            row.setTag(holder);
        } else {
            holder = (ImageViewHolder) row.getTag();
        }

        ImageItem image = images.get(position);
        holder.nameText.setText(image.getName());
        holder.pathText.setText(image.getPath());

        // The thumb path is wrapped in a File, and the placeholder shows until Glide finishes
        // loading into this row's thumbView.
        DrawableTypeRequest<File> thumb = Glide.with(context).load(new File(image.getThumbPath()));
        thumb.placeholder(R.drawable.image_picker_placeholder);
        thumb.into(holder.thumbView);
        // The listener captures the bind-time position, so it reports the index the row had when
        // last bound.
        row.setOnClickListener(new ImageClickListener(this, position));

        return row;
    }

    static class ImageViewHolder {
        public ImageView thumbView;
        public ImageView iconView;
        public TextView nameText;
        public TextView pathText;
        public RelativeLayout container;
    }
}
