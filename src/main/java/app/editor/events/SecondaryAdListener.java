package app.editor.events;

import com.brabefen.video_maker.all_act.VideoCreating;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

/**
 * Native ad callbacks for the bottom ad slot of the video-creating screen. Only a successful load
 * does anything; the other callbacks are empty.
 */
public class SecondaryAdListener implements NativeAdListener {
    public final VideoCreating creating;

    public SecondaryAdListener(VideoCreating videoCreating) {
        this.creating = videoCreating;
    }

    public void onLoggingImpression(Ad ad) {
    }

    public void onMediaDownloaded(Ad ad) {
    }

    public void onError(Ad ad, AdError adError) {
    }

    public void onAdLoaded(Ad ad) {
        // Acts only when the loaded ad is the exact instance stored as the bottom ad, so a load
        // event from any other ad object is ignored.
        if (VideoCreating.getBottomAd(this.creating) != null && VideoCreating.getBottomAd(this.creating) == ad) {
            VideoCreating.showBottomAd(this.creating, VideoCreating.getBottomAd(this.creating));
        }
    }

    public void onAdClicked(Ad ad) {
    }
}
