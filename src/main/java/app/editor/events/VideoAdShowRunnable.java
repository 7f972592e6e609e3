/*
 * Applies the same check as the LastActivity version to VideoCreatedAct: when run, it shows the
 * activity's interstitial ad only if it exists, is loaded and is not invalidated.
 */
package app.editor.events;

import com.brabefen.video_maker.all_act.VideoCreatedAct;

public class VideoAdShowRunnable implements Runnable {
    public final VideoCreatedAct videoCreatedActivity;

    public VideoAdShowRunnable(VideoCreatedAct videoCreatedActivity) {
        this.videoCreatedActivity = videoCreatedActivity;
    }

    @Override
    public void run() {
        // The null check comes first, so isAdLoaded is never called on a missing ad.
        if(VideoCreatedAct.getInterstitialAd(this.videoCreatedActivity) != null && VideoCreatedAct.getInterstitialAd(this.videoCreatedActivity).isAdLoaded()) {
            if(VideoCreatedAct.getInterstitialAd(this.videoCreatedActivity).isAdInvalidated()) {
                return;
            }

            VideoCreatedAct.getInterstitialAd(this.videoCreatedActivity).show();
        }

    }
}
