/*
 * Glide target that places a loaded bitmap into the editor's preview image. Glide delivers
 * onResourceReady on the main thread, so the view can be set directly without switching threads.
 */
package app.editor.events;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import com.brabefen.video_maker.all_act.EditingAct;

public class ImageBitmapTarget extends SimpleTarget<Bitmap> {
    public final EditingAct editingAct;

    public ImageBitmapTarget(EditingAct editingAct) {
        this.editingAct = editingAct;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
        EditingAct.getPreviewImage(editingAct).setImageBitmap(resource);
    }
}
