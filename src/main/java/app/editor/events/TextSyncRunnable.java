/*
 * Recording-time tick that reads the recording view's position in milliseconds. For each video
 * item it posts a TextStyleApplier once the item's start time is reached and a TextHideRunnable
 * once its end time is reached. It reposts the progress ticker one second later only while
 * recording is still on.
 */
package app.editor.events;

import android.os.Handler;

import com.brabefen.video_maker.all_act.TextAdd;

public class TextSyncRunnable implements Runnable {
    public final TextAdd textAdd;

    public TextSyncRunnable(TextAdd textAdd) {
        this.textAdd = textAdd;
    }

    @Override
    public void run() {
        // check if we have to show,hide, animate the text
        int currentPosition = TextAdd.getRecordingView(textAdd).getCurrentPosition();
        for (int i = 0; i < TextAdd.videoItems.size(); i++) {
            if (TextAdd.videoItems.get(i).getStartTime() <= currentPosition) {
                new Handler().post(new TextStyleApplier(this, i));
            }

            // An item past its end gets both posts on each tick, show first and hide second, so it
            // ends every tick hidden.
            if (TextAdd.videoItems.get(i).getEndTime() <= currentPosition) {
                new Handler().post(new TextHideRunnable(this, i));
            }
        }
        if (TextAdd.isRecording(textAdd))
            textAdd.tickHandler.postDelayed(textAdd.progressTicker, 1000);
    }
}
