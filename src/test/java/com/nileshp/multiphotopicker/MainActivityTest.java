/*
 * Checks the round trip from MainActivity's pick button to the photo picker and back. Three photos
 * are written and the media provider is registered, and the intent the button starts must name
 * PickImageActivity. The picker is then driven with PickImageActivityTest's helpers, and its
 * result is handed back to MainActivity by hand, because Robolectric does not pass results between
 * activities on its own.
 */
package com.nileshp.multiphotopicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.nileshp.multiphotopicker.photopicker.activity.PickImageActivity;
import com.nileshp.multiphotopicker.photopicker.activity.PickImageActivityTest;

import mediastore.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Test
    public void buttonOpensThePickerAndShowsHowManyPathsCameBack() throws Exception {
        for (int i = 1; i <= 3; i++) {
            PickImageActivityTest.photo("DCIM/Camera/" + i + ".jpg", 32, i);
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnPick).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PickImageActivity.class.getName(), request.intent.getComponent().getClassName());

        PickImageActivity picker = PickImageActivityTest.open(request.intent);
        // Album 0 is Camera, the only album, and rows 0, 1 and 2 are its three photos, so picking
        // all of them should read "3 photos picked" once the result is delivered.
        PickImageActivityTest.pick(picker, 0, 0, 1, 2);
        picker.findViewById(R.id.btnDone).performClick();
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("3 photos picked", main.txtResult.getText().toString());
    }
}
