/*
 * Fixes the one folder on external storage where finished videos and SongAct's trimmed MP3 files
 * are written.
 */
package app.storage;

import android.os.Environment;

import java.io.File;

public class StorageHolder {
    /** The made videos, listed by My videos. */
    public static final File outputDir = new File(Environment.getExternalStorageDirectory(), "VideoMaker");
}
