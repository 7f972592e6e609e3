/*
 * Shows the images in the shared MyApplication selection as a two-column grid that the user can
 * reorder by dragging. The drag logic lives in ImageSetDragCallback, which reaches the adapter and
 * the application through the static accessors. onCreate sets isSwapMode, and each back or menu
 * exit clears it again. When the screen is started with "extra_from_preview" it returns RESULT_OK
 * to its caller; otherwise next opens EditingAct and back simply closes.
 */
package com.brabefen.video_maker.all_act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import app.editor.overlay.ImageSetAdapter;
import app.editor.events.ImageSetDragCallback;
import app.editor.util.ActivityLauncher;

import com.brabefen.video_maker.R;
import com.brabefen.video_maker.view.EmptyRecyclerView;
import com.example.foldergallery.MyApplication;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class ImageSetActivity extends AppCompatActivity {
    public ImageSetAdapter imageAdapter;
    public EmptyRecyclerView recyclerView;

    public Toolbar toolbar;
    /**
     * Built in the constructor with this activity, before onCreate has set app or imageAdapter, so
     * the callback must use them only after the screen is created.
     */
    public ItemTouchHelper.Callback dragCallback;
    /**
     * True when the intent carried "extra_from_preview"; decides whether leaving returns a result
     * or opens EditingAct.
     */
    public boolean fromPreview;
    public MyApplication app;


    public ImageSetActivity() {
        this.dragCallback = new ImageSetDragCallback(this);
        this.fromPreview = false;
    }

    // accessors used by the drag callback
    public static ImageSetAdapter getImageAdapter(ImageSetActivity activity) {
        return activity.imageAdapter;
    }

    public static MyApplication getApp(ImageSetActivity activity) {
        return activity.app;
    }

    public final void findViews() {
        recyclerView = findViewById(R.id.transiton_recycler);
        toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle("Swap Images");
    }

    /**
     * Always clears isSwapMode first. From preview it finishes with RESULT_OK; otherwise it opens
     * EditingAct without finishing here.
     */
    public final void handleBack() {
        app.isSwapMode = false;
        if (fromPreview) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        openEditing();
    }

    @Override
    public void onBackPressed() {
        // From preview, back returns RESULT_OK through handleBack; otherwise the screen closes
        // normally.
        if (fromPreview) {
            handleBack();
        } else {
            app.isSwapMode = false;
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_imageset);
        this.fromPreview = getIntent().hasExtra("extra_from_preview");
        this.app = MyApplication.getInstance();
        app.isSwapMode = true;
        // findViews must run before setupRecycler, which needs both the list and the toolbar.
        findViews();
        setupRecycler();

        loadBannerAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_soreimageplus, menu);
        // The shared menu resource also has a home entry, which this screen removes.
        menu.removeItem(R.id.menu_home);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public View onCreateView(View view, String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, str, context, attributeSet);
    }

    @Override
    public View onCreateView(String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(str, context, attributeSet);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // Outside preview the up arrow behaves like back; from preview it goes through
                // handleBack, as next does.
                if (!fromPreview) {
                    app.isSwapMode = false;
                    super.onBackPressed();
                    break;
                }
                handleBack();
                break;
            case R.id.menu_next:
                // From preview, next returns to the caller; otherwise it opens EditingAct.
                handleBack();
                break;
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
        super.onRestart();
        // Rebinds every item on return, so the grid shows the current state of the shared
        // selection.
        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }
    }

    public final void openEditing() {
        ActivityLauncher.startActivity(toolbar, new Intent(this, EditingAct.class));
    }

    public final void loadBannerAd() {
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        AdView adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }

    public final void setupRecycler() {
        // Two columns, vertical, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        imageAdapter = new ImageSetAdapter(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // empty_layout is handed to the list as its empty view.
        recyclerView.setEmptyView(findViewById(R.id.empty_layout));
        recyclerView.setAdapter(imageAdapter);


        // Attaches the drag callback, so touch drags on the grid are routed to it.
        new ItemTouchHelper(dragCallback).attachToRecyclerView(recyclerView);
        // The toolbar becomes the action bar here, which is what makes the up arrow deliver
        // android.R.id.home.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }




}
