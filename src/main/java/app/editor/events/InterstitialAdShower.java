/*
 * Shows the editor's interstitial ad only when one exists, has finished loading and has not been
 * invalidated. In every other case it does nothing.
 */
package app.editor.events;

import com.brabefen.video_maker.all_act.EditingAct;

public class InterstitialAdShower implements Runnable {
    public final EditingAct editingAct;

    public InterstitialAdShower(EditingAct editingAct) {
        this.editingAct = editingAct;
    }

    @Override
    public void run() {
        if (null != EditingAct.getInterstitialAd(editingAct) && EditingAct.getInterstitialAd(editingAct).isAdLoaded()) {
            if (EditingAct.getInterstitialAd(editingAct).isAdInvalidated()) {
                // An invalidated ad stays unshown, and this run ends without any other action.
                return;
            }
            EditingAct.getInterstitialAd(editingAct).show();
        }
    }
}
