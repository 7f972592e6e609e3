package app.editor.overlay;

import android.view.View;
import android.widget.TextView;

import com.brabefen.video_maker.all_act.TextAdd;
import com.hanks.htextview.base.HTextView;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

public final class TextSizeChangeListener implements OnRangeChangedListener {

    public final View view;
    public final TextView textView;

    public TextSizeChangeListener(View view2, TextView textView2) {
        this.view = view2;
        this.textView = textView2;
    }

    /**
     * progress, cut to whole sp as the item keeps it, goes to setTextSize. The same value is
     * applied to the preview view, the sample and the item.
     */
    public void onRangeChanged(RangeSeekBar rangeSeekBar, float progress, float progressLow, boolean z) {
        progress = (int) progress;
        ((HTextView) view).setTextSize(progress);
        ((HTextView) view).invalidate();
        textView.setTextSize(progress);
        for (int i2 = 0; i2 < TextAdd.videoItems.size(); i2++) {
            if (String.valueOf(TextAdd.videoItems.get(i2).getId()).equals(view.getTag().toString())) {
                TextAdd.videoItems.get(i2).setTextSize((int) progress);
            }
        }

    }

    public void onStartTrackingTouch(RangeSeekBar rangeSeekBar, boolean z) {
    }

    public void onStopTrackingTouch(RangeSeekBar rangeSeekBar, boolean z) {
    }
}
