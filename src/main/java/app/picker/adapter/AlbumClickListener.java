/*
 * Click handler for one album row that reports its album to the adapter's listener, reading the
 * listener at click time and doing nothing if none is set.
 */
package app.picker.adapter;

import android.view.View;

import app.picker.model.ImageItem;

public class AlbumClickListener implements View.OnClickListener {

    public final ImageItem image;

    public final AlbumAdapter owner;

    public AlbumClickListener(AlbumAdapter owner, ImageItem image) {
        this.owner = owner;
        this.image = image;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.listener != null) {
            this.owner.listener.onAlbumSelected(this.image);
        }
    }
}
