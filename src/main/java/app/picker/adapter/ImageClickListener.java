/*
 * Click handler for an image row that passes the stored position to the adapter's listener, if one
 * is set when the click happens.
 */
package app.picker.adapter;

import android.view.View;

public class ImageClickListener implements View.OnClickListener {

    public final ImageAdapter adapter;
    public final int position;

    public ImageClickListener(ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onImageSelected(position);
        }
    }
}
