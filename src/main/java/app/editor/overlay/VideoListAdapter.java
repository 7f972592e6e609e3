/*
 * RecyclerView adapter over a list of VideoItem entries supplied by its creator. Each bind sets
 * the title, the formatted length and a Glide thumbnail from the file path. It then attaches a
 * VideoItemClickListener that holds this adapter and the row's position; that listener reaches
 * context and items through the static accessors.
 */
package app.editor.overlay;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabefen.video_maker.R;
import com.bumptech.glide.Glide;

import java.util.List;

import app.editor.model.VideoItem;
import app.util.Utils;

/**
 * Rows of My videos: thumbnail, title and length; a click opens the video.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {
    public final Context context;
    public final List<VideoItem> items;

    public VideoListAdapter(Context context, List<VideoItem> items) {
        this.context = context;
        this.items = items;
    }

    // accessors used by the row click listener
    public static Context getContext(VideoListAdapter adapter) {
        return adapter.context;
    }

    /**
     * Returns the raw List type, so the caller must cast each element to VideoItem.
     */
    public static List getItems(VideoListAdapter adapter) {
        return adapter.items;
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbView;
        public final TextView titleView;
        public final TextView durationView;

        public VideoViewHolder(View view) {
            super(view);
            thumbView = view.findViewById(R.id.video_thumb);
            titleView = view.findViewById(R.id.video_title);
            durationView = view.findViewById(R.id.video_duration);
        }
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        VideoItem item = items.get(position);
        holder.titleView.setText(item.title);
        // The long millisecond value is cast to int, which covers lengths of up to about 24 days.
        holder.durationView.setText(Utils.formatTime((int) item.duration));
        // Glide takes a still from a local video file.
        Glide.with(context).load(item.path).placeholder(R.drawable.video_placeholder).into(holder.thumbView);
        // The position is fixed at bind time and kept by the listener until the row is bound
        // again.
        holder.itemView.setOnClickListener(new VideoItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
