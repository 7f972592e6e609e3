/*
 * Drives TextAdd's timeUpdater by hand at set playback times and checks which text views it makes
 * visible. Each text is a FadeTextView in timelineLayout, tagged with its id, plus a matching
 * TextOverlayModel in the static TextAdd.videoItems.
 */
package app.editor.events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.editor.model.TextOverlayModel;

import com.brabefen.video_maker.all_act.TextAdd;
import com.daimajia.androidanimations.library.Techniques;
import com.hanks.htextview.fade.FadeTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextSyncTaskTest {

    private static FadeTextView addText(TextAdd add, int id, int start, int end) {
        FadeTextView view = new FadeTextView(add);
        // The tag is the id as a string, the same id the entry carries.
        view.setTag(String.valueOf(id));
        view.setVisibility(View.INVISIBLE);
        add.timelineLayout.addView(view);
        TextOverlayModel entry = new TextOverlayModel();
        entry.setId(id);
        entry.setText("text " + id);
        entry.setStartTime(start);
        entry.setEndTime(end);
        // x is set to the id so the position check can show which entry was applied.
        entry.setX(id);
        entry.setAnimation(Techniques.FadeIn);
        TextAdd.videoItems.add(entry);
        return view;
    }

    @Test
    public void showsEachTextOnlyFromItsStartToItsEnd() {
        Intent intent = new Intent().putExtra("video_path", "/nonexistent/clip.mp4");
        TextAdd add = Robolectric.buildActivity(TextAdd.class, intent).setup().get();
        FadeTextView first = addText(add, 11, 1000, 3000);
        FadeTextView second = addText(add, 22, 2000, 4000);
        // Seeks go to 500, 1500, 2500 and 3500 ms. Expected: none, then only first (1000–3000),
        // both, then only second (2000–4000).
        String[] shown = {"", "1", "12", "2"};
        for (int i = 0; i < 4; i++) {
            TextAdd.previewView.seekTo(500 + 1000 * i);
            add.timeUpdater.run();
            // Only this tick runs; the activity's own repeating one is taken off.
            add.uiHandler.removeCallbacks(add.timeUpdater);
            // Idling runs what the tick posted to the main looper before the views are read.
            shadowOf(Looper.getMainLooper()).idle();
            String visible = (first.getVisibility() == View.VISIBLE ? "1" : "") + (second.getVisibility() == View.VISIBLE ? "2" : "");
            assertEquals(shown[i], visible);
        }
        // A text that shows gets its entry's text and place.
        assertEquals("text 22", second.getText().toString());
        assertEquals(22f, second.getX(), 0f);
    }
}
