package app.editor.events;

import com.brabefen.video_maker.all_act.TextAdd;

/**
 * All three callbacks are empty, so their events cause nothing here.
 */
public class TextCallbackAdapter implements b.i.a.f{
    public final TextAdd textAdd;

    public TextCallbackAdapter(TextAdd textAdd) {
        this.textAdd = textAdd;
    }

    @Override
    public void a() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void b() {

    }
}
