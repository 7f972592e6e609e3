/*
 * Opens a dialog listing text animation styles when its view is clicked. The list is filled by a
 * TextStyleAdapter built from the TextAdd activity, its timeline layout and TextAdd's static
 * previewView, and a DialogDismissListener handles the closing.
 */
package app.editor.events;

import android.app.Dialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.editor.overlay.TextStyleAdapter;

import com.brabefen.video_maker.R;
import com.brabefen.video_maker.all_act.TextAdd;

public class AnimationPickerClickListener implements View.OnClickListener {
    public final TextAdd textAdd;

    public AnimationPickerClickListener(TextAdd textAdd) {
        this.textAdd = textAdd;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = new Dialog(textAdd);
        dialog.setTitle("Select Animation Style");
        dialog.setContentView(R.layout.activity_select_text_style);
        // The content view must be set first, since findViewById on the dialog searches that
        // layout.
        RecyclerView rv = dialog.findViewById(R.id.rv_styles);
        // previewView is read from a static field of TextAdd, so the adapter gets whatever that
        // field holds at click time.
        TextStyleAdapter adapter = new TextStyleAdapter(textAdd,TextAdd.getTimelineLayout(textAdd),TextAdd.previewView);
        // A vertical list, not reversed.
        rv.setLayoutManager(new LinearLayoutManager(textAdd.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);
        dialog.show();

        // Attached after show(); it still fires, since dismissal comes later.
        dialog.setOnDismissListener(new DialogDismissListener(this));
    }
}
