/*
 * Each click calls MainActivity.startPicker with the activity given at construction; the clicked
 * view itself is ignored.
 */
package app.main;

import android.view.View;

import com.nileshp.multiphotopicker.MainActivity;

public class MainClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.startPicker(this.activity);
    }
}
