/*
 * Preview-time counterpart of TextSyncRunnable that reads the preview view's position. It posts a
 * TextShowTask for each item that has started and a TextHideTask for each item that has ended. It
 * reposts timeUpdater on the UI handler one second later unconditionally.
 */
package app.editor.events;

import android.os.Handler;

import com.brabefen.video_maker.all_act.TextAdd;

public class TextSyncTask implements Runnable{
    public final TextAdd textAdd;

    public TextSyncTask(TextAdd textAdd) {
        this.textAdd = textAdd;
    }

    @Override
    public void run() {
        // check if we have to show,hide, animate the text
        int currentPosition = TextAdd.previewView.getCurrentPosition();
        for (int i = 0; i < TextAdd.videoItems.size(); i++) {
            if (TextAdd.videoItems.get(i).getStartTime() <= currentPosition) {
                // new Handler() binds to this thread's looper, so each posted task runs after the
                // current tick has finished.
                new Handler().post(new TextShowTask(this,i));
            }

            if (TextAdd.videoItems.get(i).getEndTime() <= currentPosition) {
                new Handler().post(new TextHideTask(this,i));
            }
        }

        textAdd.uiHandler.postDelayed(textAdd.timeUpdater, 1000);
    }
}
