// Stand-in for the unserved com.hanks:htextview library: the text rises into place while it appears.
package com.hanks.htextview.evaporate;

import android.content.Context;

import com.hanks.htextview.base.HTextView;

public class EvaporateTextView extends HTextView {
    public EvaporateTextView(Context context) {
        super(context);
    }

    @Override
    protected void onProgress(float p) {
        setAlpha(p);
        setTranslationY((1f - p) * getHeight() / 2f);
    }
}
