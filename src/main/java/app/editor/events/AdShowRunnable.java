/*
 * Shows the interstitial ad held by the given LastActivity when run. It does so only if the ad
 * exists, has finished loading and has not been invalidated; otherwise it does nothing.
 */
package app.editor.events;

import com.brabefen.video_maker.all_act.LastActivity;

public class AdShowRunnable implements Runnable
{
    public final LastActivity lastActivity;

    public AdShowRunnable(LastActivity lastActivity)
    {
        this.lastActivity = lastActivity;
    }

    @Override
    public void run() {
        if(LastActivity.getInterstitialAd(this.lastActivity) != null && LastActivity.getInterstitialAd(this.lastActivity).isAdLoaded()) {
            if(LastActivity.getInterstitialAd(this.lastActivity).isAdInvalidated()) {
                return;
            }

            LastActivity.getInterstitialAd(this.lastActivity).show();
        }

    }
}
