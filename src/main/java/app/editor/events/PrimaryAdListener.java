/*
 * Native ad callbacks for the top ad slot of the video-creating screen. Only a successful load
 * does anything; every other callback is empty.
 */
package app.editor.events;

import com.brabefen.video_maker.all_act.VideoCreating;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public class PrimaryAdListener implements NativeAdListener {
    public final VideoCreating creating;

    public PrimaryAdListener(VideoCreating videoCreating) {
        this.creating = videoCreating;
    }

    public void onLoggingImpression(Ad ad) {
    }

    public void onMediaDownloaded(Ad ad) {
    }

    public void onError(Ad ad, AdError adError) {
    }

    public void onAdLoaded(Ad ad) {
        // Acts only when the loaded ad is the same instance the screen holds as its top ad, so a
        // load event for any other ad object is ignored.
        if (VideoCreating.getTopAd(this.creating) != null && VideoCreating.getTopAd(this.creating) == ad) {
            VideoCreating.showTopAd(this.creating, VideoCreating.getTopAd(this.creating));
        }
    }

    public void onAdClicked(Ad ad) {
    }
}
