/*
 * Applies typed text to an overlay. It animates the text on the HTextView, copies it to a label,
 * and stores it in every videoItems model whose id matches the view's tag.
 */
package app.editor.overlay;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brabefen.video_maker.all_act.TextAdd;
import com.hanks.htextview.base.HTextView;

public final class TextEditClickListener implements View.OnClickListener {
    public final EditText input;
    public final View target;
    public final TextView label;

    public TextEditClickListener(EditText editText, View view, TextView textView) {
        this.input = editText;
        this.target = view;
        this.label = textView;
    }

    public void onClick(View view) {
        // Empty input leaves the overlay, label and models unchanged. Text of only spaces is not
        // empty and is applied.
        if (!this.input.getText().toString().equals("")) {
            ((HTextView) this.target).animateText(this.input.getText().toString());
            this.label.setText(this.input.getText().toString());
            for (int i = 0; i < TextAdd.videoItems.size(); i++) {
                // The id is turned into a String to compare with the tag, so id 7 matches a tag of
                // "7".
                if (String.valueOf(TextAdd.videoItems.get(i).getId()).equals(this.target.getTag().toString())) {
                    TextAdd.videoItems.get(i).setText(input.getText().toString());
                }
            }
        }
    }
}
