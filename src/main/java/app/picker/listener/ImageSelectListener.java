/*
 * Callback that receives the list position of the image the user picked.
 */
package app.picker.listener;

public interface ImageSelectListener {
    void onImageSelected(int position);
}
