// Stand-in for the unserved com.hanks:htextview library: the text falls from above into place.
package com.hanks.htextview.fall;

import android.content.Context;

import com.hanks.htextview.base.HTextView;

public class FallTextView extends HTextView {
    public FallTextView(Context context) {
        super(context);
    }

    @Override
    protected void onProgress(float p) {
        setAlpha(p);
        setTranslationY((p - 1f) * getHeight());
    }
}
