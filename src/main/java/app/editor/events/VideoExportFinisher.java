/*
 * Posted to the main thread by VideoMergeTask after a successful merge. It passes Utils.outputData
 * to TextAdd, resets Utils and dismisses the progress dialog. It then starts a media scan of the
 * output file and opens StatuVActivity with that file's path.
 */
package app.editor.events;

import android.content.Intent;
import android.media.MediaScannerConnection;

import com.brabefen.video_maker.all_act.StatuVActivity;
import com.brabefen.video_maker.all_act.TextAdd;

import app.util.Utils;

public class VideoExportFinisher implements Runnable
{
    public final VideoMergeTask mergeTask;

    public VideoExportFinisher(VideoMergeTask mergeTask)
    {
        this.mergeTask = mergeTask;
    }

    @Override
    public void run() {
        TextAdd.accessParseTimeOutput(this.mergeTask.textAdd, Utils.outputData);
        Utils.reset();
        this.mergeTask.progressDialog.dismiss();
        // The scan makes the new file visible to other apps; a null MIME type array lets the
        // scanner infer the type from the file extension.
        MediaScannerConnection.scanFile(this.mergeTask.textAdd, new String[]{this.mergeTask.outputFile.getAbsolutePath()}, null, new MediaScanListener(this));
        Intent intent = new Intent(this.mergeTask.textAdd, StatuVActivity.class);
        intent.putExtra("videopath", this.mergeTask.outputFile.getAbsolutePath());
        this.mergeTask.textAdd.startActivity(intent);
    }
}
