/*
 * Text watcher shared by the start and end fields. After an edit, the focused field's text is read
 * as seconds, turned into a waveform position, and the range views are refreshed.
 */
package app.editor.events;

import android.text.Editable;
import android.text.TextWatcher;

import com.brabefen.video_maker.all_act.SongAct;

public class RangeTextWatcher implements TextWatcher {
    public final SongAct activity;

    public RangeTextWatcher(SongAct songActivity) {
        this.activity = songActivity;
    }

    public void afterTextChanged(Editable s) {
        // Focus tells which field the user typed into, so text set by code into an unfocused field
        // is never parsed back.
        if (SongAct.getStartView(this.activity).hasFocus()) {
            try {
                // Input "12.5" parses to 12.5 seconds. Empty or partial text such as "." throws
                // NumberFormatException, which is dropped, so the previous position stays until
                // the text parses.
                SongAct.setStartPos(this.activity, SongAct.getWaveView(this.activity).secondsToPosition(Double.parseDouble(SongAct.getStartView(this.activity).getText().toString())));
                SongAct.updateRangeViews(this.activity);
            } catch (NumberFormatException e) {
            }
        }
        if (SongAct.getEndView(this.activity).hasFocus()) {
            try {
                SongAct.setEndPos(this.activity, SongAct.getWaveView(this.activity).secondsToPosition(Double.parseDouble(SongAct.getEndView(this.activity).getText().toString())));
                SongAct.updateRangeViews(this.activity);
            } catch (NumberFormatException e) {
            }
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
