/*
 * Acts as the app's start screen. When CreateVideoService or ImageCreatorService is running it
 * hands straight over to VideoCreating; otherwise it shows a banner and a native ad, asks for
 * permissions through PermissionHelper and listens on three buttons. The image button clears the
 * shared MyApplication selection and opens a multi-image picker, and the paths it returns become
 * ImageData entries in that selection before ImageSetActivity opens. The videos button opens
 * LastActivity, and the gallery button lets the user pick one video whose file path is passed to
 * TextAdd. The ad objects live in fields so the ad listener can draw the loaded native ad and
 * onDestroy can release both.
 */
package com.brabefen.video_maker.all_act;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.editor.events.BackClickListener;
import app.editor.events.FirstPageAdListener;
import app.editor.util.ActivityLauncher;
import app.editor.util.PermissionHelper;

import com.brabefen.video_maker.R;
import com.brabefen.video_maker.data.ImageData;
import com.brabefen.video_maker.service.CreateVideoService;
import com.brabefen.video_maker.service.ImageCreatorService;
import com.example.foldergallery.MyApplication;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.nileshp.multiphotopicker.photopicker.activity.PickImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class First_page extends AppCompatActivity implements View.OnClickListener {
    /**
     * Paths from the image picker's last successful result; replaced on each pick.
     */
    public ArrayList<String> selectedImagePaths;
    /**
     * Request code for the image picker; onActivityResult tells it apart from REQUEST_PICK_VIDEO.
     */
    private static final int request_img = 1001;

    /**
     * Shared application object; each picked image is added to its selection.
     */
    public MyApplication app = MyApplication.getInstance();
    private static final int REQUEST_PICK_VIDEO = 111;

    public AdView bannerAdView;
    public PermissionHelper permissionHelper;
    /**
     * The last view passed to onClick; openLastActivity uses it as the view to launch from.
     */
    public View clickedView;
    /**
     * Id of the last button whose action went ahead in onClick; setupBannerAd switches on it to
     * replay that action.
     */
    public int pendingClickId;
    public LinearLayout bannerContainer;
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout nativeAdContainer;

    public Animation clickAnimation;

    /**
     * These two ids serve both as onClick cases and as values of pendingClickId.
     */
    private static final int PICK_IMAGES_BUTTON = R.id.btnCameraCapture;
    private static final int MY_VIDEOS_BUTTON = R.id.btnGalleryImport;

    // accessors used by the ad listener
    public static NativeAd getNativeAd(First_page page) {
        return page.nativeAd;
    }

    public static void displayNativeAd(First_page page, NativeAd ad) {
        page.showNativeAd(ad);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The result code is already checked, so this only narrows by request code.
            if (resultCode == RESULT_OK && requestCode == request_img) {
                // The picker returns the chosen file paths in its extras under "KEY_DATA_RESULT".
                selectedImagePaths = data.getExtras().getStringArrayList("KEY_DATA_RESULT");
                // A missing or empty list leaves the selection untouched and opens nothing.
                if (selectedImagePaths != null && !selectedImagePaths.isEmpty()) {
                    for (int i = 0; i < selectedImagePaths.size(); i++) {
                        ImageData imageData = new ImageData();
                        imageData.imageUrl = selectedImagePaths.get(i);
                        // folderName is the name of the directory holding the image, e.g.
                        // "/sdcard/DCIM/Camera/a.jpg" gives "Camera"; each image counts as one
                        // item of its folder.
                        imageData.folderName = new File(selectedImagePaths.get(i)).getParentFile().getName();
                        imageData.folderCount = 1;
                        app.addSelectedImage(imageData);
                    }
                    // Starts only after every path has been added, so the next screen sees the
                    // full selection.
                    startActivity(new Intent(this, ImageSetActivity.class));

                }
            }
            if (resultCode == RESULT_OK && requestCode == REQUEST_PICK_VIDEO) {
                // If the resolver cannot map the URI to a file path the result is null, and no
                // screen opens.
                String videoPath = getPathFromUri(data.getData());
                if (videoPath != null) {
                    Intent intent = new Intent(this, TextAdd.class);
                    intent.putExtra("video_path", videoPath);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Reads the _data column, which image and video rows share, so this also resolves video URIs.
     * Returns null when the resolver gives no cursor, no row or no such column.
     */
    public String getPathFromUri(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // Reads only the first row; a negative index means the column is absent, and
            // moveToFirst is then not called.
            String path = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
            cursor.close();
            return path;
        }
        return null;
    }

    public final void openLastActivity(View view) {
        ActivityLauncher.startActivity(view, new Intent(this, LastActivity.class));
    }

    public final void showNativeAd(final NativeAd nativeAd) {
        // Detaches the ad from any views it was registered on before, so it can be bound to the
        // newly inflated layout.
        nativeAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without attaching and then added explicitly; each call adds one more copy into
        // native_ad_container.
        nativeAdContainer = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdContainer);

        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        // Cleared before the options view goes in at index 0, so repeated calls leave a single
        // options view here.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = nativeAdContainer.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdContainer.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdContainer.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdContainer.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdContainer.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button are passed as clickable views.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Binds the ad to its container, media view and icon view so the library fills the media
        // and icon and handles clicks on the listed views.
        nativeAd.registerViewForInteraction(nativeAdContainer, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    public final void setupClickListeners() {
        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.scaleup);
        // All three buttons share this activity's onClick, which switches on the view id.
        findViewById(PICK_IMAGES_BUTTON).setOnClickListener(this);
        findViewById(MY_VIDEOS_BUTTON).setOnClickListener(this);

        findViewById(R.id.btnVideoFromGallery).setOnClickListener(this);
    }

    public final void checkPermissions() {
        // permissionHelper is created here and read by onClick and onRequestPermissionsResult, so
        // this must run before any button click or permission result.
        permissionHelper = new PermissionHelper(this);
        if (permissionHelper.isPermissionRequired()) {
            permissionHelper.requestPermissions();
        }else {
            // With nothing left to request, the application is told at once that permissions are
            // granted.
            MyApplication.getInstance().onPermissionsGranted();
        }
    }

    public final boolean isServiceRunning() {
        // True if either video-building service is running; onCreate uses this to skip the whole
        // screen.
        return MyApplication.isServiceRunning(this, CreateVideoService.class) || MyApplication.isServiceRunning(this, ImageCreatorService.class);
    }

    public final void setupBannerAd() {
        bannerContainer = findViewById(R.id.banner_container);
        bannerAdView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(bannerAdView);
        bannerAdView.loadAd();
        // The native ad loads alongside the banner, and its listener draws it when it arrives.
        loadNativeAd();
        // resume the action of a button clicked earlier
        switch (pendingClickId) {
            case PICK_IMAGES_BUTTON:
                Intent intent = new Intent(this, PickImageActivity.class);
                // Same picker limits as in onClick: at least 3 and at most 60 images.
                intent.putExtra("KEY_LIMIT_MAX_IMAGE", 60);
                intent.putExtra("KEY_LIMIT_MIN_IMAGE", 3);
                startActivityForResult(intent, request_img);
                break;
            case MY_VIDEOS_BUTTON:
                openLastActivity(clickedView);
                break;
        }
    }

    public final void loadNativeAd() {
        nativeAd = new NativeAd(this, "YOUR_NATIVE_PLACEMENT_ID");
        // The listener is given this activity so it can reach the ad and showNativeAd.
        nativeAd.setAdListener(new FirstPageAdListener(this));
        // Loads with every media cache flag, so the ad's media is fetched together with it.
        nativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Stored before the switch so openLastActivity, whether now or when replayed, has a view
        // to launch from.
        clickedView = view;
        switch (view.getId()) {
            case PICK_IMAGES_BUTTON:
                // While permissions are still missing, a tap only re-requests them; the user must
                // tap again after granting.
                if (permissionHelper.isPermissionRequired()) {
                    permissionHelper.requestPermissions();
                } else {
                    // Resets the shared editing state and empties the previous selection, so the
                    // picker result starts from an empty selection.
                    MyApplication.isEditing = false;
                    MyApplication.getInstance().setAdDisplayCallback(null);
                    MyApplication.getInstance().clearAllSelection();
                    pendingClickId = PICK_IMAGES_BUTTON;
                    Intent intent = new Intent(this, PickImageActivity.class);
                    intent.putExtra("KEY_LIMIT_MAX_IMAGE", 60);
                    intent.putExtra("KEY_LIMIT_MIN_IMAGE", 3);
                    startActivityForResult(intent, request_img);
                }
                break;
            case MY_VIDEOS_BUTTON:
                if (permissionHelper.isPermissionRequired()) {
                    permissionHelper.requestPermissions();
                } else {
                    pendingClickId = MY_VIDEOS_BUTTON;
                    openLastActivity(clickedView);
                }
                break;
            case R.id.btnVideoFromGallery:
                // Picks from the external video table, and the chooser lets the user choose the
                // app that handles the pick; this path does not check permissions.
                Intent pickVideo = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                pickVideo.setType("video/*");
                startActivityForResult(Intent.createChooser(pickVideo, "Select Video"), REQUEST_PICK_VIDEO);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A running build sends the user to VideoCreating with no transition animation and closes
        // this screen, so none of the setup below runs.
        if (isServiceRunning()) {
            startActivity(new Intent(this, VideoCreating.class));
            overridePendingTransition(0, 0);
            finish();
        } else {
            setContentView(R.layout.first_layout);
            // Order matters: checkPermissions creates permissionHelper before setupClickListeners
            // attaches the listeners that read it.
            setupBannerAd();
            checkPermissions();
            setupClickListeners();
            findViewById(R.id.btnBackHome).setOnClickListener(new BackClickListener(this));
        }
    }

    @Override
    public View onCreateView(String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(str, context, attributeSet);
    }

    @Override
    public View onCreateView(View view, String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, str, context, attributeSet);
    }

    @Override
    public void onDestroy() {
        // Each ad object is null when onCreate took the service-running branch, hence the checks.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rechecks through the helper instead of reading grantResults, and tells the application
        // only when nothing is still required.
        if (!permissionHelper.isPermissionRequired()) {
            MyApplication.getInstance().onPermissionsGranted();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
