/*
 * Native ad listener for VideoCreatedAct: once an ad loads, it passes the activity's current
 * native ad to bindNativeAd. Error, click, media and impression callbacks do nothing.
 */
package app.editor.events;

import com.brabefen.video_maker.all_act.VideoCreatedAct;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public class VideoCreatedAdListener implements NativeAdListener
{
    public final VideoCreatedAct videoCreatedActivity;

    public VideoCreatedAdListener(VideoCreatedAct videoCreatedActivity)
    {
        this.videoCreatedActivity = videoCreatedActivity;
    }

    @Override
    public void onError(Ad ad, AdError error)
    {
    }

    @Override
    public void onAdLoaded(Ad ad)
    {
        // Binding happens only when the current native ad is non-null and is the very ad that
        // loaded; a callback for a replaced ad returns early.
        if(VideoCreatedAct.getNativeAd(this.videoCreatedActivity) != null) {
            if (VideoCreatedAct.getNativeAd(this.videoCreatedActivity) != ad) {
                return;
            }

            VideoCreatedAct.bindNativeAd(this.videoCreatedActivity, VideoCreatedAct.getNativeAd(this.videoCreatedActivity));
        }

    }

    @Override
    public void onAdClicked(Ad ad)
    {
    }

    @Override
    public void onMediaDownloaded(Ad ad)
    {
    }

    @Override
    public void onLoggingImpression(Ad ad)
    {
    }
}
