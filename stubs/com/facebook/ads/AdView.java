// Stand-in for the Facebook Audience Network SDK (ad service unreachable here): an empty banner view.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView extends LinearLayout implements Ad {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    /**
     * loadAd requests nothing in this stub, while the SDK's AdView fetches and shows a banner.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
