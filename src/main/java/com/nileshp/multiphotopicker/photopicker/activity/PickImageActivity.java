/*
 * Lets the user pick photos album by album and returns their file paths. On creation, ImageSorter
 * reads the media store in the background, then fills albumImages by folder and fills the album
 * grid. Tapping an album copies its list into images and switches from the grid to the image list;
 * tapping an image appends it to selected and to the strip in container. Done checks the minimum
 * count and sets the result, while Back steps from the images to the albums. The static accessors,
 * clearItems and sortBySize give the app.picker helper classes access to the fields.
 */
package com.nileshp.multiphotopicker.photopicker.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.ads.InterstitialAd;
import com.nileshp.multiphotopicker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.picker.activity.ActivityNameComparator;
import app.picker.activity.AdShowRunnable;
import app.picker.activity.ClearDialogListener;
import app.picker.activity.DismissHandler;
import app.picker.activity.DialogSizeComparator;
import app.picker.activity.RemoveItemClickListener;
import app.picker.activity.ScrollPostRunnable;
import app.picker.activity.SortAlbumTask;
import app.picker.activity.SortDialogListener;
import app.picker.activity.SorterDateComparator;
import app.picker.adapter.AlbumAdapter;
import app.picker.adapter.ImageAdapter;
import app.picker.listener.AlbumSelectListener;
import app.picker.listener.ImageSelectListener;
import app.picker.model.ImageItem;

/**
 * Picks photos: a grid of albums (the image folders), the images of the tapped album and a strip
 * of the selected ones. Done answers their paths under KEY_DATA_RESULT.
 */
public class PickImageActivity extends AppCompatActivity implements AlbumSelectListener, ImageSelectListener, View.OnClickListener {
    /**
     * These keys are read as intent extras in onCreate; if absent, the limits default to 60 and 3.
     */
    public static final String KEY_LIMIT_MAX_IMAGE = "KEY_LIMIT_MAX_IMAGE";
    public static final String KEY_LIMIT_MIN_IMAGE = "KEY_LIMIT_MIN_IMAGE";
    public static final String KEY_DATA_RESULT = "KEY_DATA_RESULT";

    // mode 0: name, 1: size, 2: date
    public static final String[] SORT_OPTIONS = {"Name", "Size", "Date"};

    /**
     * albums feeds the grid and images feeds the list through their adapters, so any change to
     * either needs the matching notify call.
     */
    public final ArrayList<ImageItem> albums = new ArrayList<>();
    public final ArrayList<ImageItem> images = new ArrayList<>();
    /**
     * Kept in tap order, which is also the order of the rows in container and of the returned
     * paths.
     */
    public final ArrayList<ImageItem> selected = new ArrayList<>();
    /** The images of each album, newest first, by folder path. */
    public final HashMap<String, ArrayList<ImageItem>> albumImages = new HashMap<>();

    public AlbumAdapter albumAdapter;
    public ImageAdapter imageAdapter;
    public GridView gridViewAlbum;
    public ListView listViewImage;
    public HorizontalScrollView scrollView;
    public LinearLayout container;
    public TextView txtTotalImage;

    public AlertDialog dialog;
    public ProgressDialog progressDialog;
    public SortDialogListener sortDialogListener;
    public InterstitialAd ad;
    public Handler handler;

    public int limitImageMax;
    public int limitImageMin;
    /**
     * An index into SORT_OPTIONS; it stays 0 until setMode changes it.
     */
    public int mode;

    // accessors used by the app.picker helpers
    public static InterstitialAd getAd(PickImageActivity activity) {
        return activity.ad;
    }

    public static ProgressDialog getProgressDialog(PickImageActivity activity) {
        return activity.progressDialog;
    }

    public static void setMode(PickImageActivity activity, int mode) {
        activity.mode = mode;
    }

    /**
     * Drops the whole selection, then orders the albums by the given mode.
     */
    public static void clearItems(PickImageActivity activity, int mode) {
        // The list, the strip's rows and the counter are reset together so they keep matching.
        activity.selected.clear();
        activity.container.removeAllViews();
        activity.updateSelection();
        // SortAlbumTask reorders the albums with the chosen mode; this method does not.
        new SortAlbumTask(activity, mode).execute();
    }

    public static void sortBySize(PickImageActivity activity) {
        // Sorts the image list in place, then notifies the adapter so the list on screen follows.
        Collections.sort(activity.images, new DialogSizeComparator(activity.sortDialogListener));
        activity.notifyImagesChanged();
    }

    /**
     * The length of a file, or the summed lengths of the files under a folder (an album).
     */
    public static long getFileSize(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain file, which then counts by its own length. A folder's
        // size recurses through every level below it.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFileSize(child);
        }
        return size;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_activity_pick);
        limitImageMax = getIntent().getIntExtra(KEY_LIMIT_MAX_IMAGE, 60);
        limitImageMin = getIntent().getIntExtra(KEY_LIMIT_MIN_IMAGE, 3);

        // The handler is made before ImageSorter and the scroll posts that use it.
        handler = new DismissHandler(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        // Not cancellable, so the screen stays covered while albums load.
        progressDialog.setCancelable(false);
        sortDialogListener = new SortDialogListener(this);

        gridViewAlbum = findViewById(R.id.gridViewAlbum);
        listViewImage = findViewById(R.id.listViewImage);
        scrollView = findViewById(R.id.scrollView);
        container = findViewById(R.id.container);
        txtTotalImage = findViewById(R.id.txtTotalImage);
        findViewById(R.id.btnDone).setOnClickListener(this);

        albumAdapter = new AlbumAdapter(this, R.layout.picker_item_album, albums);
        albumAdapter.setListener(this);
        gridViewAlbum.setAdapter(albumAdapter);
        imageAdapter = new ImageAdapter(this, R.layout.picker_item_image, images);
        imageAdapter.setListener(this);
        listViewImage.setAdapter(imageAdapter);
        // With the default limit, this shows "0 / 60" before anything is picked.
        updateSelection();

        ad = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        ad.loadAd();
        // Loading starts last, after the adapters and the handler it relies on are in place.
        new ImageSorter().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pick_image, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_sort:
                dialog = new AlertDialog.Builder(this).setTitle("Sort images by")
                        .setSingleChoiceItems(SORT_OPTIONS, mode, sortDialogListener).show();
                break;
            case R.id.menu_clear:
                dialog = new AlertDialog.Builder(this).setTitle("Clear the selection, order albums by")
                        .setSingleChoiceItems(SORT_OPTIONS, mode, new ClearDialogListener(this)).show();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onAlbumSelected(ImageItem album) {
        images.clear();
        // Copies the album's list, so sorting images later leaves albumImages in date order.
        images.addAll(albumImages.get(album.getPath()));
        notifyImagesChanged();
        // The list is reused between albums, so it scrolls back to the top.
        listViewImage.setSelection(0);
        gridViewAlbum.setVisibility(View.GONE);
        listViewImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onImageSelected(int position) {
        // At the limit, the tap is refused before anything is added.
        if (selected.size() >= limitImageMax) {
            Toast.makeText(this, "You can pick up to " + limitImageMax + " photos", Toast.LENGTH_SHORT).show();
            return;
        }
        ImageItem item = images.get(position);
        // Nothing checks whether the item is already selected, so one photo tapped twice is added
        // twice.
        selected.add(item);
        View row = getLayoutInflater().inflate(R.layout.picker_item_selected, container, false);
        Glide.with(this).load(new File(item.getThumbPath())).placeholder(R.drawable.image_picker_placeholder)
                .into((ImageView) row.findViewById(R.id.imageItem));
        row.findViewById(R.id.btnDelete).setOnClickListener(new RemoveItemClickListener(this, row, item));
        container.addView(row);
        updateSelection();
        // Scrolls once the new row is laid out.
        scrollView.post(new ScrollPostRunnable(this, handler));
    }

    /** Done: answers the selected paths once there are enough of them. */
    @Override
    public void onClick(View view) {
        // With the default minimum of 3, two picked photos only bring a toast, and the activity
        // stays open.
        if (selected.size() < limitImageMin) {
            Toast.makeText(this, "Please pick at least " + limitImageMin + " photos", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (ImageItem item : selected) {
            // Only full paths are returned, in selection order.
            paths.add(item.getPath());
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(KEY_DATA_RESULT, paths);
        setResult(RESULT_OK, data);
        // The AdShowRunnable is posted before finish, so it runs on a later pass of the main loop.
        handler.post(new AdShowRunnable(this));
        finish();
    }

    @Override
    public void onBackPressed() {
        // From an album's images, Back returns to the albums.
        if (listViewImage.getVisibility() == View.VISIBLE) {
            listViewImage.setVisibility(View.GONE);
            gridViewAlbum.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    public void updateSelection() {
        // Five picked photos with the default limit show "5 / 60".
        txtTotalImage.setText(selected.size() + " / " + limitImageMax);
    }

    public void notifyAlbumsChanged() {
        albumAdapter.notifyDataSetChanged();
    }

    public void notifyImagesChanged() {
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the device's images from the media store, newest first, and groups them by folder into
     * albums ordered by name.
     */
    public class ImageSorter extends AsyncTask<Void, Void, ArrayList<ImageItem>> {

        @Override
        public void onPreExecute() {
            progressDialog.show();
        }

        @Override
        public ArrayList<ImageItem> doInBackground(Void... voids) {
            ArrayList<ImageItem> all = new ArrayList<>();
            // Only the file path column is read; each path serves as both the item's path and its
            // thumbnail path.
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // A null cursor leaves the list empty, which yields no albums.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    all.add(new ImageItem(new File(path).getName(), path, path));
                }
                cursor.close();
            }
            // Sorting before grouping keeps each album's images in date order, including its first
            // one.
            Collections.sort(all, new SorterDateComparator(this));

            ArrayList<ImageItem> found = new ArrayList<>();
            for (ImageItem image : all) {
                File folder = new File(image.getPath()).getParentFile();
                ArrayList<ImageItem> list = albumImages.get(folder.getPath());
                // The first image found in a folder creates that folder's album and becomes its
                // thumbnail.
                if (list == null) {
                    list = new ArrayList<>();
                    albumImages.put(folder.getPath(), list);
                    found.add(new ImageItem(folder.getName(), folder.getPath(), image.getPath()));
                }
                list.add(image);
            }
            // Albums are ordered by name, whatever the order of the images inside them.
            Collections.sort(found, new ActivityNameComparator(PickImageActivity.this));
            return found;
        }

        @Override
        public void onPostExecute(ArrayList<ImageItem> found) {
            // onPostExecute runs on the main thread, so the grid's list is filled here rather than
            // in doInBackground.
            albums.addAll(found);
            notifyAlbumsChanged();
            // Message 0 goes to the handler once the albums are showing.
            handler.sendEmptyMessage(0);
        }
    }
}
