/*
 * Native ad listener for First_page: when an ad finishes loading, it hands the page's current
 * native ad to First_page.displayNativeAd. Errors, clicks, media downloads and impressions are
 * ignored.
 */
package app.editor.events;

import com.brabefen.video_maker.all_act.First_page;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public class FirstPageAdListener implements NativeAdListener
{
    public final First_page firstPage;

    public FirstPageAdListener(First_page firstPage)
    {
        this.firstPage = firstPage;
    }

    @Override
    public void onError(Ad ad, AdError error)
    {
    }

    @Override
    public void onAdLoaded(Ad ad)
    {
        // The loaded ad is displayed only when it is the same object as the page's current native
        // ad; a null current ad or a callback for some other ad is ignored.
        if(First_page.getNativeAd(this.firstPage) != null) {
            if (First_page.getNativeAd(this.firstPage) != ad) {
                return;
            }

            First_page.displayNativeAd(this.firstPage, First_page.getNativeAd(this.firstPage));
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
