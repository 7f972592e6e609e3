/*
 * RecyclerView adapter over the list of TextOverlayModel entries it is given. It also holds the
 * overlay layout and the video view needed to reopen an entry. Each row shows the text and its
 * start–end range. A tap finds the overlay view in the layout by the entry's id and passes it to
 * TextStyleAdapter.showPreviewDialog. The list is held by reference, so changes to it appear once
 * the adapter is notified.
 */
package app.editor.overlay;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.brabefen.video_maker.R;
import com.brabefen.video_maker.all_act.TextAdd;

import java.util.ArrayList;

import app.editor.model.TextOverlayModel;
import app.util.Utils;

/**
 * Lists the texts put on the video with their times; a tap reopens a text's edit dialog.
 */
public class ClipListAdapter extends RecyclerView.Adapter<ClipListAdapter.ClipViewHolder> {
    public final TextAdd textAdd;
    public final ArrayList<TextOverlayModel> items;
    public final RelativeLayout layout;
    /**
     * Passed unchanged to TextStyleAdapter.showPreviewDialog.
     */
    public final VideoView videoView;

    public ClipListAdapter(TextAdd textAdd, ArrayList<TextOverlayModel> items, RelativeLayout layout, VideoView videoView) {
        this.textAdd = textAdd;
        this.items = items;
        this.layout = layout;
        this.videoView = videoView;
    }

    public static class ClipViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;
        public final TextView time;

        public ClipViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.clip_text);
            time = view.findViewById(R.id.clip_time);
        }
    }

    @Override
    public ClipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so RecyclerView can add the row itself.
        return new ClipViewHolder(LayoutInflater.from(textAdd).inflate(R.layout.item_clip, parent, false));
    }

    @Override
    public void onBindViewHolder(ClipViewHolder holder, int position) {
        // Declared final so the click listener below can use it; each bind sets a new listener, so
        // a row always opens the entry it was last bound to.
        final TextOverlayModel item = items.get(position);
        holder.text.setText(item.getText());
        holder.time.setText(Utils.formatTime(item.getStartTime()) + " - " + Utils.formatTime(item.getEndTime()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The overlay on the video carries the entry's id as its tag.
                View overlay = layout.findViewWithTag(String.valueOf(item.getId()));
                // If no view carries the tag, for example because the overlay was removed, the tap
                // does nothing.
                if (overlay != null) {
                    TextStyleAdapter.showPreviewDialog(textAdd, overlay, videoView, layout);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
