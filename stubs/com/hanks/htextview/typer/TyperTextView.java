// Stand-in for the unserved com.hanks:htextview library: the text is typed a few characters at a time.
package com.hanks.htextview.typer;

import android.content.Context;

import com.hanks.htextview.base.HTextView;

public class TyperTextView extends HTextView {
    private int speed = 100;
    private int charIncrease = 1;

    public TyperTextView(Context context) {
        super(context);
    }

    /** Milliseconds between two typing steps. */
    public void setTyperSpeed(int ms) {
        speed = ms;
    }

    /** Characters added per typing step. */
    public void setCharIncrease(int chars) {
        charIncrease = Math.max(1, chars);
    }

    @Override
    public void animateText(CharSequence text) {
        int steps = (text == null ? 0 : text.length() + charIncrease - 1) / charIncrease;
        duration = (long) steps * speed;
        super.animateText(text);
    }

    @Override
    protected void onProgress(float p) {
        int shown = Math.min(fullText.length(), (int) Math.ceil(p * fullText.length() / charIncrease) * charIncrease);
        setText(fullText.subSequence(0, shown));
    }
}
