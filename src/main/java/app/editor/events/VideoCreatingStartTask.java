package app.editor.events;

import com.brabefen.video_maker.all_act.VideoCreating;

/**
 * Runnable that asks the video-creating screen to show the finished video at its current video
 * path.
 */
public class VideoCreatingStartTask implements Runnable {
    public final VideoCreating creating;

    public VideoCreatingStartTask(VideoCreating videoCreating) {
        this.creating = videoCreating;
    }

    public void run() {
        VideoCreating.showVideoCreated(this.creating, VideoCreating.getVideoPath(this.creating));
    }
}
