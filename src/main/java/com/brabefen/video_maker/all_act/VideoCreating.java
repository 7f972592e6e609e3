/*
 * Shows the progress of a video being built elsewhere and then opens the result screen. While
 * resumed, the activity registers itself with MyApplication as the VideoCreationListener, and
 * onStop removes it, so progress and path callbacks only reach a started screen. Each callback
 * becomes a small task posted with runOnUiThread, and those tasks and the two ad listeners reach
 * back into the activity through the static helpers below. Two native ads are requested in
 * onCreate and drawn into the top and bottom ad layouts once populated.
 */
package com.brabefen.video_maker.all_act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.editor.events.PrimaryAdListener;
import app.editor.events.SecondaryAdListener;
import app.editor.events.VideoCreatingStartTask;
import app.editor.events.PreparingProgressUpdater;
import app.editor.events.CreatingProgressUpdater;
import app.editor.util.ActivityLauncher;
import app.creation.callback.VideoCreationListener;

import com.brabefen.video_maker.R;
import com.brabefen.video_maker.service.CreateVideoService;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.example.foldergallery.MyApplication;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.List;

public class VideoCreating extends AppCompatActivity implements VideoCreationListener {
    public CircleProgressBar progressBar;
    public MyApplication myApplication;
    public NativeAd topAd;
    public NativeAdLayout topAdLayout;
    public LinearLayout topAdContainer;
    public NativeAd bottomAd;
    public NativeAdLayout bottomAdLayout;
    public LinearLayout bottomAdContainer;
    public String videoPath;
    public TextView statusText;
    public int accentColor;
    /**
     * Color.colorToHSV writes hue, saturation and value into indices 0 to 2, so each HSV array
     * holds exactly three floats; being final, the same arrays are reused on every conversion.
     */
    public final float[] accentHsv = new float[3];
    public int primaryColor;
    public final float[] primaryHsv = new float[3];
    public final float[] tempHsv = new float[3];
    public boolean isRunning = true;
    public float progress = 0.0F;

    // Accessors used by the ad listeners and UI tasks.
    public static NativeAd getTopAd(VideoCreating activity) {
        return activity.topAd;
    }

    public static void showTopAd(VideoCreating activity, NativeAd ad) {
        activity.populateTopAdView(ad);
    }

    public static void showVideoCreated(VideoCreating activity, String path) {
        activity.openVideoCreatedScreen(path);
    }

    public static NativeAd getBottomAd(VideoCreating activity) {
        return activity.bottomAd;
    }

    public static void showBottomAd(VideoCreating activity, NativeAd ad) {
        activity.populateBottomAdView(ad);
    }

    public static String getVideoPath(VideoCreating activity) {
        return activity.videoPath;
    }

    public static TextView getStatusText(VideoCreating activity) {
        return activity.statusText;
    }

    public static CircleProgressBar getProgressBar(VideoCreating activity) {
        return activity.progressBar;
    }

    /**
     * The listener is built with this activity, which gives it access to getTopAd and showTopAd;
     * MediaCacheFlag.ALL asks the ad SDK to cache all of the ad's media as part of the load.
     */
    public final void loadTopAd() {
        this.topAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
        this.topAd.setAdListener(new PrimaryAdListener(this));
        this.topAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
    }

    public final void loadBottomAd() {
        this.bottomAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
        this.bottomAd.setAdListener(new SecondaryAdListener(this));
        this.bottomAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
    }

    public final void populateTopAdView(NativeAd ad) {
        // Unregistering first detaches the ad from any view it was bound to, so
        // registerViewForInteraction at the end can bind it to the freshly inflated container.
        ad.unregisterView();
        this.topAdLayout = this.findViewById(R.id.topNativeAdLayout);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflating with attachToRoot false uses the NativeAdLayout only for layout params; the
        // explicit addView on the next line does the attaching.
        this.topAdContainer = (LinearLayout)inflater.inflate(R.layout.native_ad_layout, this.topAdLayout, false);
        this.topAdLayout.addView(this.topAdContainer);
        LinearLayout adChoicesContainer = this.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, ad, this.topAdLayout);
        // Clearing the container before inserting at index 0 leaves exactly one AdOptionsView in
        // it.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        AdIconView adIcon = this.topAdContainer.findViewById(R.id.native_ad_icon);
        TextView title = this.topAdContainer.findViewById(R.id.native_ad_title);
        MediaView media = this.topAdContainer.findViewById(R.id.native_ad_media);
        TextView socialContext = this.topAdContainer.findViewById(R.id.native_ad_social_context);
        TextView body = this.topAdContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = this.topAdContainer.findViewById(R.id.native_ad_sponsored_label);
        Button callToAction = this.topAdContainer.findViewById(R.id.native_ad_call_to_action);
        title.setText(ad.getAdvertiserName());
        body.setText(ad.getAdBodyText());
        socialContext.setText(ad.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        callToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        callToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());
        // Only the title and call-to-action button are registered as clickable; media and icon are
        // passed separately as the views the ad renders its media and icon into.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(title);
        clickableViews.add(callToAction);
        ad.registerViewForInteraction(this.topAdContainer, media, adIcon, clickableViews);
    }

    /**
     * Same steps as populateTopAdView applied to the bottom layout, except that the ad choices
     * container is looked up inside the inflated bottom container rather than across the whole
     * activity.
     */
    public final void populateBottomAdView(NativeAd ad) {
        ad.unregisterView();
        this.bottomAdLayout = this.findViewById(R.id.bottomNativeAdLayout);
        LayoutInflater inflater = LayoutInflater.from(this);
        this.bottomAdContainer = (LinearLayout)inflater.inflate(R.layout.native_ad_layout, this.bottomAdLayout, false);
        this.bottomAdLayout.addView(this.bottomAdContainer);
        LinearLayout adChoicesContainer = this.bottomAdContainer.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, ad, this.bottomAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        AdIconView adIcon = this.bottomAdContainer.findViewById(R.id.native_ad_icon);
        TextView title = this.bottomAdContainer.findViewById(R.id.native_ad_title);
        MediaView media = this.bottomAdContainer.findViewById(R.id.native_ad_media);
        TextView socialContext = this.bottomAdContainer.findViewById(R.id.native_ad_social_context);
        TextView body = this.bottomAdContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = this.bottomAdContainer.findViewById(R.id.native_ad_sponsored_label);
        Button callToAction = this.bottomAdContainer.findViewById(R.id.native_ad_call_to_action);
        title.setText(ad.getAdvertiserName());
        body.setText(ad.getAdBodyText());
        socialContext.setText(ad.getAdSocialContext());
        callToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        callToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(title);
        clickableViews.add(callToAction);
        ad.registerViewForInteraction(this.bottomAdContainer, media, adIcon, clickableViews);
    }

    @Override
    public void onVideoPathReady(String path) {
        // The path is stored before the start task is posted so that the task can read it through
        // getVideoPath.
        this.videoPath = path;
        this.runOnUiThread(new VideoCreatingStartTask(this));
    }

    /**
     * The body is empty and super is not called, so the back key does nothing while this screen is
     * shown.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_video_created);
        // FLAG_KEEP_SCREEN_ON keeps the display awake while this window is visible during a long
        // encode.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.myApplication = MyApplication.getInstance();
        // Both ad loads are started before bindViews; their results arrive later through the
        // listeners, not inside onCreate.
        this.loadTopAd();
        this.loadBottomAd();
        this.bindViews();
        this.initColors();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public void onDestroy() {
        // Destroying both ads releases what the ad SDK holds for them before the activity itself
        // is torn down.
        this.topAd.destroy();
        this.bottomAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume pairs with the removal in onStop, so the listener is attached
        // again each time the screen returns to the foreground.
        this.myApplication.setVideoCreationListener(this);
    }

    public final void openVideoCreatedScreen(String path) {
        Intent intent = new Intent(this, VideoCreatedAct.class);
        // CLEAR_TOP removes any activities above an existing VideoCreatedAct in its task instead
        // of stacking another copy; the finished path travels as EXTRA_TEXT, and the progress bar
        // is handed to ActivityLauncher along with the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Intent.EXTRA_TEXT, path);
        ActivityLauncher.startActivity(this.progressBar, intent);
    }

    @Override
    public void onProgressChanged(float value) {
        // The null check skips updates until bindViews has run; runOnUiThread runs the updater at
        // once when called on the main thread and otherwise posts it there, since these callbacks
        // may come from a worker thread.
        if (this.progressBar != null) {
            this.runOnUiThread(new PreparingProgressUpdater(this, value));
        }

    }

    @Override
    public void onProgressFinished(float value) {
        // Completion uses a different updater, CreatingProgressUpdater, with the same null guard
        // and thread handling as onProgressChanged.
        if (this.progressBar != null) {
            this.runOnUiThread(new CreatingProgressUpdater(this, value));
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the listener stops callbacks from reaching a stopped activity; if
        // CreateVideoService is still running at this point, the screen also finishes itself.
        this.myApplication.setVideoCreationListener(null);
        if (MyApplication.isServiceRunning(this, CreateVideoService.class)) {
            this.finish();
        }

    }

    public final void bindViews() {
        this.progressBar = this.findViewById(R.id.circleProgressBar);
        this.statusText = this.findViewById(R.id.preview);
    }

    public final void initColors() {
        // Both theme colors are resolved once here and converted to HSV so other code can work
        // with hue, saturation and value without converting again.
        this.primaryColor = this.getResources().getColor(R.color.colorPrimary);
        this.accentColor = this.getResources().getColor(R.color.colorAccent);
        Color.colorToHSV(this.primaryColor, this.primaryHsv);
        Color.colorToHSV(this.accentColor, this.accentHsv);
    }

}
