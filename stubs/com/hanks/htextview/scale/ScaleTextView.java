// Stand-in for the unserved com.hanks:htextview library: the text grows from nothing to full size.
package com.hanks.htextview.scale;

import android.content.Context;

import com.hanks.htextview.base.HTextView;

public class ScaleTextView extends HTextView {
    public ScaleTextView(Context context) {
        super(context);
    }

    @Override
    protected void onProgress(float p) {
        setScaleX(p);
        setScaleY(p);
    }
}
