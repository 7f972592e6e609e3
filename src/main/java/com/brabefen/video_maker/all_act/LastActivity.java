/*
 * Lists the videos saved under StorageHolder.outputDir, newest first, in a one-column grid built
 * from the MediaStore video table. onCreate first broadcasts a media-mounted intent for that
 * folder, then loads a banner and an interstitial, reads the videos and fills the list. Three
 * seconds later an AdShowRunnable posted on TextStyleAdapter's shared handler shows the
 * interstitial, reading the ad through the static accessor. When the screen is opened with
 * "EXTRA_FROM_VIDEO", back restarts First_page as the only activity in a new task.
 */
package com.brabefen.video_maker.all_act;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import app.editor.overlay.TextStyleAdapter;
import app.editor.overlay.VideoListAdapter;
import app.editor.events.AdShowRunnable;
import app.editor.model.VideoItem;
import app.editor.util.ActivityLauncher;
import app.editor.widget.GridSpacingDecoration;
import app.storage.StorageHolder;

import com.brabefen.video_maker.R;
import com.brabefen.video_maker.view.EmptyRecyclerView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class LastActivity extends AppCompatActivity {
    /**
     * Rebuilt on each loadVideos call and handed to the adapter.
     */
    public ArrayList<VideoItem> videoList;
    public VideoListAdapter videoAdapter;
    public Toolbar toolbar;
    /**
     * Set from the "EXTRA_FROM_VIDEO" extra; switches back into relaunching First_page.
     */
    public boolean fromVideo = false;
    public EmptyRecyclerView recyclerView;
    public InterstitialAd interstitialAd;

    // accessor used by the delayed ad runnable
    public static InterstitialAd getInterstitialAd(LastActivity activity) {
        return activity.interstitialAd;
    }

    public final void emptyHook() {
    }

    public final void findViews() {
        toolbar = findViewById(R.id.tool_bar);
        recyclerView = findViewById(R.id.transiton_recycler);
    }

    public final void loadVideos() {
        videoList = new ArrayList<>();
        // LIKE with % on both sides keeps rows whose path contains the output folder path, e.g.
        // "/sdcard/Out" matches "/sdcard/Out/v1.mp4"; rows arrive newest first by DATE_TAKEN.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DISPLAY_NAME},
                MediaStore.Video.Media.DATA + " like ?", new String[]{"%" + StorageHolder.outputDir.getAbsolutePath() + "%"}, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        // With no matching rows, videoList stays empty.
        if (cursor.moveToFirst()) {
            int durationIndex = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
            int dataIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            int titleIndex = cursor.getColumnIndex(MediaStore.Video.Media.TITLE);
            int dateTakenIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
            do {
                VideoItem videoItem = new VideoItem();
                videoItem.duration = cursor.getLong(durationIndex);
                videoItem.path = cursor.getString(dataIndex);
                videoItem.title = cursor.getString(titleIndex);
                videoItem.dateTaken = cursor.getLong(dateTakenIndex);
                // Rows whose file is gone from disk are skipped even though the index still lists
                // them.
                if (new File(videoItem.path).exists()) {
                    videoList.add(videoItem);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    public final void setupToolbar() {
        // Videos load here, so this must run before setupRecycler hands videoList to the adapter.
        loadVideos();
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public final void loadBannerAd() {
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        AdView adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }

    public final void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.loadAd();
        // The show is scheduled as soon as loading starts, not when loading finishes.
        showInterstitialDelayed();
    }

    public final void setupRecycler() {
        // One column, spaced by space_10 pixels through GridSpacingDecoration.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        recyclerView.setEmptyView(findViewById(R.id.empty_layout));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new GridSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.space_10)));
        videoAdapter = new VideoListAdapter(this, videoList);
        recyclerView.setAdapter(videoAdapter);
    }

    public void showInterstitialDelayed() {
        // A 3000 ms delay on the handler shared through TextStyleAdapter; the runnable gets this
        // activity so it can reach interstitialAd.
        TextStyleAdapter.handler.postDelayed(new AdShowRunnable(this), 3000);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen first; with fromVideo set, First_page then starts with
        // NEW_TASK and CLEAR_TASK, so every older activity in the task is dropped.
        super.onBackPressed();
        if (fromVideo) {
            Intent intent = new Intent(this, First_page.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ActivityLauncher.startActivity(toolbar, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Announces the output folder as mounted so newly written videos can be indexed before
            // the query; any exception is printed and ignored so the screen still builds.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(StorageHolder.outputDir)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        fromVideo = getIntent().hasExtra("EXTRA_FROM_VIDEO");
        // Reuses the activity_imageset layout, which provides the toolbar, list, empty view and
        // banner container looked up below.
        setContentView(R.layout.activity_imageset);
        loadBannerAd();
        loadInterstitialAd();
        // findViews, setupToolbar and setupRecycler must keep this order: the toolbar and list
        // must be found, and videoList loaded, before the adapter is built.
        findViews();
        setupToolbar();
        setupRecycler();
        emptyHook();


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
        // Releases the interstitial before the activity goes away.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Routes the up arrow through onBackPressed, so the fromVideo relaunch applies there
            // too.
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
