/*
 * Checks that the text, size and preview-dialog edits for a text overlay touch only the
 * TextAdd.videoItems entry whose id matches the view's string tag. The test fills the shared list
 * with two entries, applies the click and size listeners to a view tagged "7", and confirms that
 * entry 8 is untouched. It then retags the view "8" and checks that the preview dialog fills its
 * text field from that entry.
 */
package app.editor.overlay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import app.editor.model.TextOverlayModel;

import com.brabefen.video_maker.R;
import com.brabefen.video_maker.all_act.TextAdd;
import com.hanks.htextview.fade.FadeTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TextEditListenersTest {

    /**
     * Builds an entry with size 26 and appends it to the shared TextAdd.videoItems list, so the
     * listeners under test can find it by id.
     */
    private static TextOverlayModel entry(int id, String text) {
        TextOverlayModel entry = new TextOverlayModel();
        entry.setId(id);
        entry.setText(text);
        entry.setTextSize(26);
        TextAdd.videoItems.add(entry);
        return entry;
    }

    @Test
    public void editsReachOnlyTheEntryWithTheViewsId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The list is static, so clearing it first leaves entries 7 and 8 as the only candidates
        // for the tag lookup.
        TextAdd.videoItems.clear();
        TextOverlayModel seven = entry(7, "seven");
        TextOverlayModel eight = entry(8, "eight");
        FadeTextView view = new FadeTextView(activity);
        view.setTag("7");
        TextView label = new TextView(activity);
        EditText input = new EditText(activity);

        // Empty input keeps the old text.
        TextEditClickListener ok = new TextEditClickListener(input, view, label);
        // The input is still empty here, so this click must leave "seven" in place; only after
        // "Hi" is typed does the second click replace it.
        ok.onClick(null);
        assertEquals("seven", seven.getText());
        input.setText("Hi");
        ok.onClick(null);
        // The size listener takes the left range value, so 30f becomes size 30 on entry 7 while
        // entry 8 keeps 26.
        new TextSizeChangeListener(view, label).onRangeChanged(null, 30f, 30f, true);
        assertEquals("Hi", seven.getText());
        assertEquals(30, seven.getTextSize());
        assertEquals("eight", eight.getText());
        assertEquals(26, eight.getTextSize());

        // The edit dialog opens with the entry whose id the view carries.
        view.setTag("8");
        VideoView video = new VideoView(activity);
        // Gives the shadow video a 4000 ms length before the dialog is built around it.
        shadowOf(video).setDuration(4000);
        // Tag "8" now points the dialog at entry 8, so its textMaker field must show "eight"
        // rather than the "Hi" just written to entry 7.
        TextStyleAdapter.showPreviewDialog(activity, view, video, new RelativeLayout(activity));
        assertEquals("eight", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textMaker)).getText().toString());
    }
}
