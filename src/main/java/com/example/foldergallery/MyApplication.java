/*
 * Holds the state that screens and services share through getInstance. onCreate sets the instance,
 * so it is valid once the application object exists. The photo selection and the frame paths are
 * kept together: clearAllSelection empties both, and minChangedPosition marks where the frames
 * stop matching the photos. isServiceRunning asks the activity manager whether a service class is
 * currently running.
 */
package com.example.foldergallery;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import app.creation.callback.VideoCreationListener;
import app.editor.model.AdDisplayCallback;
import app.editor.model.MusicData;
import app.storage.StorageHolder;
import app.theme.model.Theme;
import app.util.Utils;

import com.brabefen.video_maker.data.ImageData;

import java.util.ArrayList;

/**
 * App-wide state shared by the screens and the services: the selected photos, the frames made
 * from them, the theme, the music and the seconds per photo.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    /**
     * These static flags start false, and nothing in this class changes them.
     */
    public static boolean isEditing;
    public static boolean isStopped;
    public static boolean orderChanged;

    public boolean isSwapMode;
    public Theme currentTheme;
    /** Paths of the frames made so far, in slideshow order. */
    public final ArrayList<String> imageList = new ArrayList<>();
    /** The first photo position whose frames must be made again. */
    public int minChangedPosition = Integer.MAX_VALUE;

    public final ArrayList<ImageData> selectedImages = new ArrayList<>();
    public MusicData musicData;
    /**
     * Each photo lasts 2 seconds until setSeconds changes it.
     */
    public float seconds = 2.0f;
    public VideoCreationListener videoCreationListener;
    public AdDisplayCallback adDisplayCallback;

    public static MyApplication getInstance() {
        return instance;
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The match uses the full class name, and Integer.MAX_VALUE puts no cap on how many
        // running services are listed.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /** With storage granted, the app's folders can be made. */
    public void onPermissionsGranted() {
        // mkdirs leaves folders that already exist as they are, so calling this again only returns
        // false.
        StorageHolder.outputDir.mkdirs();
        Utils.workDir.mkdirs();
        Utils.tempDir.mkdirs();
    }

    public void addSelectedImage(ImageData imageData) {
        selectedImages.add(imageData);
    }

    public ArrayList<ImageData> getSelectedImages() {
        return selectedImages;
    }

    public void clearAllSelection() {
        // Frame paths belong to the photos they were made from, so both lists are emptied
        // together.
        selectedImages.clear();
        imageList.clear();
    }

    public void setAdDisplayCallback(AdDisplayCallback callback) {
        this.adDisplayCallback = callback;
    }

    public void setVideoCreationListener(VideoCreationListener listener) {
        this.videoCreationListener = listener;
    }

    public VideoCreationListener getVideoCreationListener() {
        return videoCreationListener;
    }

    public void setMusicData(MusicData musicData) {
        this.musicData = musicData;
    }

    public MusicData getMusicData() {
        return musicData;
    }

    public String getSelectedTheme() {
        return currentTheme.toString();
    }

    public void setSeconds(float seconds) {
        this.seconds = seconds;
    }

    public float getSeconds() {
        return seconds;
    }
}
