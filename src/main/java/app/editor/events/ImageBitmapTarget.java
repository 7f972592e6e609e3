package app.editor.events;

import android.graphics.Bitmap;

import com.brabefen.video_maker.all_act.EditingAct;

public class ImageBitmapTarget extends b.b.a.h.b.g<Bitmap> {
    public final EditingAct editingAct;

    public ImageBitmapTarget(EditingAct editingAct) {
        this.editingAct = editingAct;
    }

    /**
     * Puts the delivered bitmap into the preview image; the transition argument is unused.
     */
    @Override
    public void a(Bitmap resource, b.b.a.h.a.c transition) {
        EditingAct.getPreviewImage(editingAct).setImageBitmap(resource);
    }
}
