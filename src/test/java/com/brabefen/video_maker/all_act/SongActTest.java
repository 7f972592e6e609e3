/*
 * Tests SongAct, which picks a song from the Music folder, lets the user set start and end markers
 * on a waveform, and saves that part as the app's music. Test songs are real sine-tone MP3 files
 * generated with ffmpeg, with matching lengths registered on the shadow media player. The helpers
 * open the activity, tap the first song and wait for it to load, then edit the time fields with
 * focus. The tests check saving, how markers follow the fields and the zoom, clamped seeks, and
 * the error dialogs that close the screen.
 */
package com.brabefen.video_maker.all_act;

import static app.audio.decoder.AudioFileTest.ffmpeg;
import static app.audio.decoder.AudioFileTest.probe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.editor.model.MusicData;

import com.brabefen.video_maker.R;
import com.example.foldergallery.MyApplication;

import mediastore.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SongActTest {
    /**
     * Songs are written to the Music folder on external storage, where the media store finds them.
     */
    private File music;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        music = new File(Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
    }

    /**
     * Makes a 440 Hz tone lasting seconds, encoded at 128 kbit/s, and gives the shadow player the
     * same length in milliseconds.
     */
    private File song(String name, int seconds) throws Exception {
        File file = new File(music, name);
        ffmpeg(file, "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-b:a", "128k");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        return file;
    }

    /**
     * Up to 200 rounds of idling the main looper and sleeping 50 ms give the background decoding
     * about ten seconds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Advances the main looper's clock by ms, so delayed updates and playback progress run.
     */
    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens SongAct, taps the first song and waits until it is read and its player prepared. */
    private SongAct loadFirstSong() throws InterruptedException {
        SongAct activity = Robolectric.buildActivity(SongAct.class).setup().get();
        ((ListView) activity.findViewById(R.id.song_list)).getChildAt(0).performClick();
        // A positive endPos shows the waveform is read, since the end marker starts at its
        // maximum.
        waitFor(() -> activity.audioFile != null && activity.player != null && activity.endPos > 0);
        return activity;
    }

    /**
     * Focus comes first because only text in the focused field is applied to the markers.
     */
    private static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
    }

    @Test
    public void choosesASongAndSavesTwoSecondsOfItAsTheMusic() throws Exception {
        song("alpha.mp3", 6);
        song("beta.mp3", 4);
        SongAct activity = loadFirstSong();
        assertEquals(2, ((ListView) activity.findViewById(R.id.song_list)).getCount());
        // The whole song is selected at first.
        assertEquals(activity.waveView.maxPos(), activity.endPos);
        // Start 1.5 s and end 3.5 s select two seconds, so both the stored duration (within 60 ms)
        // and the written file's probed length (within 0.06 s) must be about 2.
        type(activity.startText, "1.5");
        type(activity.endText, "3.5");
        activity.findViewById(R.id.save).performClick();
        waitFor(activity::isFinishing);

        MusicData data = MyApplication.getInstance().getMusicData();
        assertEquals("alpha", data.name);
        assertEquals(2000, data.duration, 60);
        assertEquals(2.0, probe(new File(data.path)), 0.06);
    }

    @Test
    public void timeFieldsAndZoomKeepTheMarkersInStep() throws Exception {
        song("alpha.mp3", 6);
        SongAct activity = loadFirstSong();
        type(activity.startText, "2");
        // secondsToPosition maps 2 s to the waveform position that startPos must then equal.
        int start = activity.waveView.secondsToPosition(2);
        assertEquals(start, activity.startPos);
        // Text set in the field that has no focus is not applied.
        activity.endText.setText("1");
        assertEquals(activity.waveView.maxPos(), activity.endPos);
        // The end is kept from going before the start.
        type(activity.endText, "1");
        assertEquals(start, activity.endPos);
        type(activity.endText, "4");
        // Idling lets the markers update the field that is not being typed in.
        idle(200);
        // The field being typed in is left alone; the other shows its marker.
        assertEquals("4", activity.endText.getText().toString());
        assertEquals(2.0, Double.parseDouble(activity.startText.getText().toString()), 0.03);

        int end = activity.endPos;
        activity.findViewById(R.id.zoom_in).performClick();
        // Zooming in doubles both marker positions, and zooming out halves them back to the same
        // values.
        assertEquals(2 * start, activity.startPos);
        assertEquals(2 * end, activity.endPos);
        activity.findViewById(R.id.zoom_out).performClick();
        assertEquals(start, activity.startPos);
        assertEquals(end, activity.endPos);
    }

    @Test
    public void seeksStayInTheSelectionAndFindTheMarkersBeforePlaying() throws Exception {
        song("alpha.mp3", 6);
        SongAct activity = loadFirstSong();
        type(activity.startText, "2");
        type(activity.endText, "4");
        // The markers are converted to milliseconds so the player's position can be compared after
        // each seek.
        int startMs = activity.waveView.positionToMillisecs(activity.startPos);
        int endMs = activity.waveView.positionToMillisecs(activity.endPos);
        activity.playButton.performClick();
        idle(1000);
        // Seek back stops at the start marker and seek forward at the end marker; reaching the end
        // marker then stops playback.
        activity.findViewById(R.id.seek_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(startMs, activity.player.getCurrentPosition());
        activity.findViewById(R.id.seek_forward).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(endMs, activity.player.getCurrentPosition());
        idle(100);
        assertFalse(activity.playing);

        // Not playing, zoomed in: +5 s scrolls to the end marker.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.zoom_in).performClick();
        }
        activity.findViewById(R.id.seek_back).performClick();
        idle(200);
        assertFalse(activity.waveView.isTrimVisible());
        activity.findViewById(R.id.seek_forward).performClick();
        idle(200);
        assertTrue(activity.waveView.isTrimVisible());
    }

    /**
     * Waits for the alert, checks its text, confirms it and expects the activity to close.
     * ShadowDialog.reset clears it, so the next call cannot find this dialog again.
     */
    private void assertErrorCloses(SongAct activity, String message) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        ShadowDialog.reset();
    }

    @Test
    public void refusedFilesAndFailuresShowTheirMessageAndClose() throws Exception {
        // Each pair holds a file name and the message its refusal must show.
        String[][] refused = {{"song.ogg", "Unsupported file type: ogg"}, {"song", "The file name has no extension."}};
        for (String[] c : refused) {
            SongAct activity = Robolectric.buildActivity(SongAct.class).setup().get();
            MusicData data = new MusicData();
            data.path = new File(music, c[0]).getPath();
            // The file exists and the shadow player knows it, so the refusal comes from the name
            // alone.
            new File(data.path).createNewFile();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(data.path), new ShadowMediaPlayer.MediaInfo(1000, 0));
            activity.open(data);
            assertErrorCloses(activity, c[1]);
        }

        // The song is gone by the time its part is written.
        File alpha = song("alpha.mp3", 2);
        SongAct activity = loadFirstSong();
        // Deleting the song after it has loaded makes only the save step fail.
        alpha.delete();
        activity.findViewById(R.id.save).performClick();
        assertErrorCloses(activity, "The file could not be saved.");

        song("alpha.mp3", 2);
        // Registering an IOException for the path makes preparing the player fail, which must show
        // the read error.
        ShadowMediaPlayer.addException(DataSource.toDataSource(alpha.getPath()), new IOException());
        activity = Robolectric.buildActivity(SongAct.class).setup().get();
        ((ListView) activity.findViewById(R.id.song_list)).getChildAt(0).performClick();
        assertErrorCloses(activity, "The file could not be read.");
    }
}
