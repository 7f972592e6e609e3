/*
 * Completion callback for the media scan that VideoExportFinisher starts on the exported video; it
 * logs the scanned path under the TextAdd tag.
 */
package app.editor.events;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener
{
    public final VideoExportFinisher exportTask;

    public MediaScanListener(VideoExportFinisher exportTask)
    {
        this.exportTask = exportTask;
    }

    @Override
    public void onScanCompleted(String path, Uri uri)
    {
        Log.i("TextAdd", "Scanned " + path);
    }
}
