/*
 * Response handler type for loading the FFmpeg binary. It keeps a TextAdd reference, but load
 * start, finish, success and failure are neither shown to the user nor acted on.
 */
package app.editor.events;

import com.brabefen.video_maker.all_act.TextAdd;
import com.github.hiteshsondhi88.libffmpeg.FFmpegLoadBinaryResponseHandler;

/**
 * All four callbacks are empty, so their events cause nothing here.
 */
public class TextCallbackAdapter implements FFmpegLoadBinaryResponseHandler {
    public final TextAdd textAdd;

    public TextCallbackAdapter(TextAdd textAdd) {
        this.textAdd = textAdd;
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }
}
