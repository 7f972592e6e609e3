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

    public TextSizeChangeListener(View view, TextView textView) {
        this.view = view;
        this.textView = textView;
    }

    /**
     * progress, cut to whole sp as the item keeps it, goes to setTextSize. The same value is
     * applied to the preview view, the sample and the item.
     */
    public void onRangeChanged(RangeSeekBar rangeSeekBar, float progress, float right, boolean isFromUser) {
        progress = (int) progress;
        ((HTextView) view).setTextSize(progress);
        ((HTextView) view).invalidate();
        textView.setTextSize(progress);
        for (int i = 0; i < TextAdd.videoItems.size(); i++) {
            if (String.valueOf(TextAdd.videoItems.get(i).getId()).equals(view.getTag().toString())) {
                TextAdd.videoItems.get(i).setTextSize((int) progress);
            }
        }

    }

    public void onStartTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {
    }

    public void onStopTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {
    }
}
