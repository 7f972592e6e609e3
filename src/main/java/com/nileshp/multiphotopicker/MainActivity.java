/*
 * Launches PickImageActivity for a result and reports how many photo paths the picker returned.
 * The pick button's click goes to a MainClickListener that is given this activity.
 */
package com.nileshp.multiphotopicker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.nileshp.multiphotopicker.photopicker.activity.PickImageActivity;

import java.util.ArrayList;

import app.main.MainClickListener;

/**
 * The picker module's own start: a button that opens the picker, and how many paths came back.
 */
public class MainActivity extends AppCompatActivity {
    public static final int PICKER_REQUEST_CODE = 1001;

    public TextView txtResult;

    public static void startPicker(MainActivity activity) {
        // PICKER_REQUEST_CODE lets onActivityResult tell this result apart from others.
        activity.startActivityForResult(new Intent(activity, PickImageActivity.class), PICKER_REQUEST_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_activity_main);
        txtResult = findViewById(R.id.txtResult);
        findViewById(R.id.btnPick).setOnClickListener(new MainClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the text as it was.
        if (requestCode == PICKER_REQUEST_CODE && resultCode == RESULT_OK) {
            ArrayList<String> paths = data.getStringArrayListExtra(PickImageActivity.KEY_DATA_RESULT);
            // Three returned paths show as "3 photos picked".
            txtResult.setText(paths.size() + " photos picked");
        }
    }
}
