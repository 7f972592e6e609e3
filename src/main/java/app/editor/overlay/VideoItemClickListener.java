/*
 * Starts VideoCreatedAct for one entry of a VideoListAdapter, passing that entry's file path as
 * the intent's EXTRA_TEXT.
 */
package app.editor.overlay;

import android.content.Intent;
import android.view.View;

import com.brabefen.video_maker.all_act.VideoCreatedAct;
import app.editor.model.VideoItem;
import app.editor.util.ActivityLauncher;

/**
 * Opens the clicked video in VideoCreatedAct.
 */
public class VideoItemClickListener implements View.OnClickListener {

    public final VideoListAdapter videoListAdapter;
    /**
     * Fixed when the listener is made, so a click opens whatever item sits at this index when it
     * happens.
     */
    public final int position;

    public VideoItemClickListener(VideoListAdapter adapter, int videoPosition) {
        videoListAdapter = adapter;
        position = videoPosition;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(VideoListAdapter.getContext(videoListAdapter), VideoCreatedAct.class);
        // NEW_TASK lets a non-activity context start it, and CLEAR_TOP removes any activities
        // above an existing VideoCreatedAct in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        VideoItem videoItem = (VideoItem) VideoListAdapter.getItems(videoListAdapter).get(position);
        intent.putExtra(Intent.EXTRA_TEXT, videoItem.path);
        ActivityLauncher.startActivity(view, intent);
    }
}
