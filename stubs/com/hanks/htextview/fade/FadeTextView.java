// Stand-in for the unserved com.hanks:htextview library: the text fades in.
package com.hanks.htextview.fade;

import android.content.Context;

import com.hanks.htextview.base.HTextView;

public class FadeTextView extends HTextView {
    public FadeTextView(Context context) {
        super(context);
    }

    public void setAnimationDuration(int ms) {
        duration = ms;
    }

    @Override
    protected void onProgress(float p) {
        setAlpha(p);
    }
}
