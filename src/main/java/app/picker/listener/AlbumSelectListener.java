/*
 * Callback that receives the ImageItem standing for the album the user picked.
 */
package app.picker.listener;

import app.picker.model.ImageItem;

public interface AlbumSelectListener {
    void onAlbumSelected(ImageItem album);
}
