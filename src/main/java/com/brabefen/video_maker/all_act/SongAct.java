/*
 * Lets the user pick a device song from MediaStore, load it, trim it and save the part as the
 * slideshow's music. open starts two threads, one that prepares a MediaPlayer and one that decodes
 * the song into an AudioFile for WaveformView; the user can cancel through keepGoing and the
 * progress dialog. Once loadSong has run, the start and end markers, the scroll offset and the
 * zoom are all kept as waveform positions, and updateDisplay turns them into marker and playhead
 * placement. The many static accessors are how the separate listener, runnable and thread classes
 * read and change this state. onSaveClick hands the selected frames to TrimThread, and
 * onTrimComplete stores the result in MyApplication and returns RESULT_OK.
 */
package com.brabefen.video_maker.all_act;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.audio.decoder.AudioFile;
import app.editor.events.AudioExtractThread;
import app.editor.events.FinishOnClickListener;
import app.editor.events.MediaLoaderThread;
import app.editor.events.PreviewClickListener;
import app.editor.events.RangeLabelUpdater;
import app.editor.events.RangeTextWatcher;
import app.editor.events.ResetPositionClickListener;
import app.editor.events.ResetRangeClickListener;
import app.editor.events.SeekBackwardClickListener;
import app.editor.events.SeekForwardClickListener;
import app.editor.events.SelectionClickListener;
import app.editor.events.SetEndClickListener;
import app.editor.events.SetStartClickListener;
import app.editor.events.ShowSongViewTask;
import app.editor.events.ShowTrimViewTask;
import app.editor.events.SongActRunnable;
import app.editor.events.SongCancelListener;
import app.editor.events.SongCompletionListener;
import app.editor.events.SongProgressListener;
import app.editor.events.ZoomInClickListener;
import app.editor.events.TrimThread;
import app.editor.model.MusicData;
import app.storage.StorageHolder;
import app.util.Utils;

import com.brabefen.video_maker.R;
import com.brabefen.video_maker.view.WaveformView;
import com.example.foldergallery.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Chooses and trims the slideshow's music. The device's songs are listed; the chosen one is read
 * with its waveform and prepared for playing; the part between the start and end markers is saved
 * as an MP3 that becomes MyApplication's music. Marker positions are WaveformView positions.
 */
public class SongAct extends AppCompatActivity {
    /**
     * The song being edited. audioFile stays null until its decoding has finished, and
     * updateDisplay and onSaveClick do nothing while it is null.
     */
    public File songFile;
    public String songTitle;
    public AudioFile audioFile;
    public MediaPlayer player;
    /** Whether the player can play a part of the file given by its bytes (PlaybackTiming). */
    public boolean canSeekAccurately;
    /**
     * True between play starting the player and onPlaybackFinished; it drives the playhead and the
     * play button's label.
     */
    public boolean playing;
    public ProgressDialog progressDialog;
    public final Handler uiHandler = new Handler();
    /**
     * Cleared by onDestroy and, according to isKeepGoing, by cancelling the load, so that loader
     * work can stop early.
     */
    public boolean keepGoing;
    /**
     * Reset by open, and read and written through the accessors by the load's progress reporting.
     */
    public long lastProgressTime;
    /**
     * The selection's start and end as waveform positions, with 0 ≤ startPos ≤ endPos ≤ maxPos as
     * kept by updateRangeViews.
     */
    public int startPos;
    public int endPos;
    /** The positions the start and end fields show; -1 before the first showing. */
    public int shownStartPos;
    public int shownEndPos;
    /**
     * offset is the waveform position shown at the left edge; offsetGoal is where updateDisplay
     * should scroll next, and it is clamped there.
     */
    public int offset;
    public int offsetGoal;
    /**
     * The waveform's zoom step, read from waveView by refreshRange and used only to enable the
     * zoom buttons.
     */
    public int zoomLevel;
    /**
     * The song times in ms where the current playing began and where it must stop.
     */
    public int playStartMs;
    public int playEndMs;
    /** The song time of the player's 0 ms: the start of the part given to the player, or 0. */
    public int playStartOffset;
    /** Where playing goes on from, in ms; -1 for the start marker. */
    public int playPositionMs = -1;
    /**
     * Whether each marker is shown, kept in step with its alpha by setStartMarkerVisible and
     * setEndMarkerVisible.
     */
    public boolean startVisible;
    public boolean endVisible;
    public SongAdapter songAdapter;
    public View trimPanel;
    public WaveformView waveView;
    public ImageView startMarker;
    public ImageView endMarker;
    public EditText startText;
    public EditText endText;
    public Button playButton;
    public Button zoomInButton;
    public Button zoomOutButton;
    /**
     * tickRunnable is first posted 100 ms after creation; displayRunnable redraws the screen and
     * is posted every 50 ms while playing, or once after focusOn. onDestroy removes both.
     */
    public final RangeLabelUpdater tickRunnable = new RangeLabelUpdater(this);
    public final SongActRunnable displayRunnable = new SongActRunnable(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song);
        trimPanel = findViewById(R.id.trim_panel);
        waveView = findViewById(R.id.waveform);
        startMarker = findViewById(R.id.start_marker);
        endMarker = findViewById(R.id.end_marker);
        startText = findViewById(R.id.start_text);
        endText = findViewById(R.id.end_text);
        playButton = findViewById(R.id.play);
        zoomInButton = findViewById(R.id.zoom_in);
        zoomOutButton = findViewById(R.id.zoom_out);
        // A single watcher listens to both time fields.
        RangeTextWatcher watcher = new RangeTextWatcher(this);
        startText.addTextChangedListener(watcher);
        endText.addTextChangedListener(watcher);
        playButton.setOnClickListener(new PreviewClickListener(this));
        findViewById(R.id.seek_back).setOnClickListener(new SeekBackwardClickListener(this));
        findViewById(R.id.seek_forward).setOnClickListener(new SeekForwardClickListener(this));
        findViewById(R.id.reset_position).setOnClickListener(new ResetPositionClickListener(this));
        findViewById(R.id.set_start).setOnClickListener(new SetStartClickListener(this));
        findViewById(R.id.set_end).setOnClickListener(new SetEndClickListener(this));
        zoomInButton.setOnClickListener(new ZoomInClickListener(this));
        zoomOutButton.setOnClickListener(new ResetRangeClickListener(this));
        songAdapter = new SongAdapter(this, loadSongs());
        ((ListView) findViewById(R.id.song_list)).setAdapter(songAdapter);
        uiHandler.postDelayed(tickRunnable, 100);
    }

    public final ArrayList<MusicData> loadSongs() {
        ArrayList<MusicData> songs = new ArrayList<>();
        // The projection's order fixes the column indexes read below: 0 for the path, 1 for the
        // title and 2 for the duration. Rows come back sorted by title.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION},
                null, null, MediaStore.Audio.Media.TITLE + " ASC");
        // A null cursor leaves the list empty, so the screen just shows no songs.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MusicData song = new MusicData();
                song.path = cursor.getString(0);
                song.name = cursor.getString(1);
                // MediaStore gives the duration in ms, the unit Utils.formatTime expects in the
                // list rows.
                song.duration = cursor.getInt(2);
                songs.add(song);
            }
            cursor.close();
        }
        return songs;
    }

    /** Reads the song and prepares its player, each on its own thread, behind a cancelable dialog. */
    public final void open(MusicData song) {
        // Releasing the old player first means that no earlier song keeps playing. Setting
        // audioFile to null blanks the display until the new decoding ends, and keepGoing is set
        // again so that this load is not treated as cancelled.
        releasePlayer();
        songFile = new File(song.path);
        songTitle = song.name;
        audioFile = null;
        lastProgressTime = System.currentTimeMillis();
        keepGoing = true;
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(R.string.song_loading);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new SongCancelListener(this));
        progressDialog.show();
        // The player's preparation and the decoding run in parallel, and the decoding reports its
        // progress through SongProgressListener.
        new MediaLoaderThread(this).start();
        new AudioExtractThread(this, new SongProgressListener(this)).start();
    }

    public final void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        playing = false;
    }

    /** Shows the markers, the waveform at the offset and, while playing, follows the player. */
    public final void updateDisplay() {
        // Until a song has been decoded there are no positions to draw.
        if (audioFile == null) {
            return;
        }
        int width = waveView.visibleWidth();
        if (playing) {
            // The player's time plus playStartOffset gives the song time; for example, if the
            // player was given bytes from 30 000 ms and reports 2 000, the song is at 32 000.
            playPositionMs = player.getCurrentPosition() + playStartOffset;
            // Reaching the end marker stops playing, as the completion listener would at the end
            // of the data.
            if (playPositionMs >= playEndMs) {
                onPlaybackFinished(this);
                return;
            }
            int pos = waveView.millisecsToPosition(playPositionMs);
            // An off-screen playhead re-centres the view; for example, with a width of 800, an
            // offset of 1000 and the playhead at 2500, the new goal becomes 2100.
            if (pos < offset || pos > offset + width) {
                offsetGoal = pos - width / 2;
            }
            waveView.setPlayback(pos);
            // While playing, the display redraws itself every 50 ms, and a single pending redraw
            // is kept.
            uiHandler.removeCallbacks(displayRunnable);
            uiHandler.postDelayed(displayRunnable, 50);
        } else {
            waveView.setPlayback(-1);
        }
        // Clamps the goal so the view never runs past either end of the waveform; for example,
        // with maxPos 3000, a width of 800 and a goal of 2900, the offset becomes 2200. A song
        // narrower than the view gives a negative limit, and the offset becomes 0.
        offset = Math.max(0, Math.min(offsetGoal, waveView.maxPos() - width));
        waveView.setParameters(startPos, endPos, offset);
        // The markers' x positions on screen; a marker is visible when its x lies in 0..width.
        int startX = startPos - offset;
        int endX = endPos - offset;
        // Showing a marker is posted as a task, while hiding it happens at once through its alpha.
        if (startX >= 0 && startX <= width) {
            if (!startVisible) {
                uiHandler.post(new ShowSongViewTask(this));
            }
        } else if (startVisible) {
            setStartMarkerVisible(this, false);
        }
        if (endX >= 0 && endX <= width) {
            if (!endVisible) {
                uiHandler.post(new ShowTrimViewTask(this));
            }
        } else if (endVisible) {
            setEndMarkerVisible(this, false);
        }
        // Subtracting half the marker's width centres its image on its position.
        startMarker.setTranslationX(startX - startMarker.getWidth() / 2f);
        endMarker.setTranslationX(endX - endMarker.getWidth() / 2f);
        playButton.setText(playing ? R.string.song_pause : R.string.song_play);
    }

    /** Scrolls to the marker, then shows it a moment later. */
    public void focusOn(View marker) {
        // Centres the view on the marker; the redraw 100 ms later scrolls there.
        offsetGoal = (marker == startMarker ? startPos : endPos) - waveView.visibleWidth() / 2;
        uiHandler.removeCallbacks(displayRunnable);
        uiHandler.postDelayed(displayRunnable, 100);
    }

    /** Plays from the paused place when it lies in the selection, else from the start marker. */
    public final void play() {
        // Calling play while playing stops it instead, so the one button both plays and pauses.
        if (playing) {
            onPlaybackFinished(this);
            return;
        }
        // Nothing can play while the song is still loading and no player exists.
        if (player == null) {
            return;
        }
        int startMs = waveView.positionToMillisecs(startPos);
        playEndMs = waveView.positionToMillisecs(endPos);
        // For example, with a selection of 10 000–40 000 ms, a pause at 25 000 ms plays on from 25
        // 000; a pause at 50 000 ms, or -1, starts again at 10 000.
        playStartMs = playPositionMs >= startMs && playPositionMs < playEndMs ? playPositionMs : startMs;
        playStartOffset = 0;
        // The data source becomes the byte range from the frame holding playStartMs to the end
        // marker's frame. The player's 0 ms then equals playStartMs, which is why playStartOffset
        // is set to it.
        if (canSeekAccurately) {
            // The player gets the bytes from the first frame to play on, so it starts there exactly.
            try (FileInputStream in = new FileInputStream(songFile)) {
                int startByte = audioFile.getFrameOffset(waveView.positionToFrame(waveView.millisecsToPosition(playStartMs)));
                int endByte = audioFile.getFrameOffset(waveView.positionToFrame(endPos));
                player.reset();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setDataSource(in.getFD(), startByte, endByte - startByte);
                player.prepare();
                playStartOffset = playStartMs;
            } catch (Exception e) {
                // A failure shows the error dialog, whose button closes the screen, and the
                // playing does not start.
                showErrorDialog(this, "ReadError", getText(R.string.read_error), e);
                return;
            }
        }
        player.setOnCompletionListener(new SongCompletionListener(this));
        playing = true;
        // When the player holds the whole file, its time is song time, so it seeks straight to
        // playStartMs.
        if (playStartOffset == 0) {
            player.seekTo(playStartMs);
        }
        player.start();
        updateDisplay();
    }

    /** Writes the selection's whole frames to a new file in the app's folder (TrimThread). */
    public void onSaveClick(View view) {
        if (audioFile == null) {
            return;
        }
        onPlaybackFinished(this);
        // The duration comes from the whole frames that are saved; for example, 500 frames at 1152
        // samples each and 44 100 Hz give 576 000 000 / 44 100 = 13 061 ms. The 1000L keeps the
        // product from overflowing int.
        int startFrame = waveView.positionToFrame(startPos);
        int endFrame = waveView.positionToFrame(endPos);
        int duration = (int) ((endFrame - startFrame) * 1000L * audioFile.getSamplesPerFrame() / audioFile.getSampleRate());
        StorageHolder.outputDir.mkdirs();
        // The current time in ms in the file name keeps each save from overwriting an earlier one.
        String path = new File(StorageHolder.outputDir, "music_" + System.currentTimeMillis() + ".mp3").getAbsolutePath();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getText(R.string.song_saving));
        // The save cannot be cancelled; the dialog stays up until TrimThread reports back.
        progressDialog.setCancelable(false);
        progressDialog.show();
        new TrimThread(this, path, startFrame, endFrame, duration, songTitle).start();
    }

    @Override
    public void onDestroy() {
        // keepGoing is cleared first, so that load work still running sees the screen as gone
        // before the player is released.
        keepGoing = false;
        uiHandler.removeCallbacks(tickRunnable);
        uiHandler.removeCallbacks(displayRunnable);
        releasePlayer();
        super.onDestroy();
    }

    public static AudioFile getAudioFile(SongAct activity) { return activity.audioFile; }

    public static void setAudioFile(SongAct activity, AudioFile audioFile) { activity.audioFile = audioFile; }

    public static File getSongFile(SongAct activity) { return activity.songFile; }

    public static ProgressDialog getProgressDialog(SongAct activity) { return activity.progressDialog; }

    public static Handler getUiHandler(SongAct activity) { return activity.uiHandler; }

    /** False when the loading was cancelled. */
    public static boolean isKeepGoing(SongAct activity) { return activity.keepGoing; }

    public static void setKeepGoing(SongAct activity, boolean keepGoing) { activity.keepGoing = keepGoing; }

    public static long getLastProgressTime(SongAct activity) { return activity.lastProgressTime; }

    public static void setLastProgressTime(SongAct activity, long time) { activity.lastProgressTime = time; }

    public static void setCanSeekAccurately(SongAct activity, boolean canSeekAccurately) { activity.canSeekAccurately = canSeekAccurately; }

    public static void setMediaPlayer(SongAct activity, MediaPlayer player) { activity.player = player; }

    public static MediaPlayer getPlayer(SongAct activity) { return activity.player; }

    /** Whether the selection is playing. */
    public static boolean isPlaying(SongAct activity) { return activity.playing; }

    /** The player's ms bounds of this playing. */
    public static int getMinPosition(SongAct activity) { return activity.playStartMs - activity.playStartOffset; }

    public static int getMaxPosition(SongAct activity) { return activity.playEndMs - activity.playStartOffset; }

    public static int getPlayStartOffset(SongAct activity) { return activity.playStartOffset; }

    /** The start marker. */
    public static ImageView getStartMarker(SongAct activity) { return activity.startMarker; }

    /** The end marker. */
    public static ImageView getEndMarker(SongAct activity) { return activity.endMarker; }

    public static void setStartMarkerVisible(SongAct activity, boolean visible) {
        activity.startVisible = visible;
        // Alpha 0 hides the marker but keeps it in the layout, so the translation set in
        // updateDisplay stays valid.
        activity.startMarker.setAlpha(visible ? 255 : 0);
    }

    public static void setEndMarkerVisible(SongAct activity, boolean visible) {
        activity.endVisible = visible;
        activity.endMarker.setAlpha(visible ? 255 : 0);
    }

    public static WaveformView getWaveView(SongAct activity) { return activity.waveView; }

    // The start marker's position, and the position its time field shows. The end marker likewise.
    public static void setStartPos(SongAct activity, int pos) { activity.startPos = pos; }

    public static void setEndPos(SongAct activity, int pos) { activity.endPos = pos; }

    public static int getStartPos(SongAct activity) { return activity.startPos; }

    public static int getEndPos(SongAct activity) { return activity.endPos; }

    public static void setShownStartPos(SongAct activity, int pos) { activity.shownStartPos = pos; }

    public static void setShownEndPos(SongAct activity, int pos) { activity.shownEndPos = pos; }

    public static int getShownStartPos(SongAct activity) { return activity.shownStartPos; }

    public static int getShownEndPos(SongAct activity) { return activity.shownEndPos; }

    public static EditText getStartView(SongAct activity) { return activity.startText; }

    public static EditText getEndView(SongAct activity) { return activity.endText; }

    /** A position as seconds, the form the time fields are typed in. */
    public static String formatTime(SongAct activity, int pos) {
        // Locale.US writes a dot; for example, 12 340 ms is shown as 12.34.
        return String.format(Locale.US, "%.2f", activity.waveView.positionToMillisecs(pos) / 1000.0);
    }

    public static Runnable getTickRunnable(SongAct activity) { return activity.tickRunnable; }

    /** Moves the playing place to the position; -1 forgets it. */
    public static void setCurrentPosition(SongAct activity, int pos) {
        // A negative position clears the resume point, so that the next play starts at the start
        // marker.
        activity.playPositionMs = pos < 0 ? -1 : activity.waveView.positionToMillisecs(pos);
        if (activity.playing && pos >= 0) {
            // A seek while playing is converted to player time; for example, with an offset of 10
            // 000 ms, a target of 25 000 ms seeks the player to 15 000.
            activity.player.seekTo(activity.playPositionMs - activity.playStartOffset);
        }
    }

    /** Shows the trim panel once a song is chosen. */
    public static void setSelectionMode(SongAct activity, boolean selected) {
        activity.trimPanel.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    public static void setZoom(SongAct activity, int zoomLevel) { activity.zoomLevel = zoomLevel; }

    public static void setOffset(SongAct activity, int offset) { activity.offset = offset; }

    /** The offset the display scrolls to. */
    public static void setOffsetGoal(SongAct activity, int offset) { activity.offsetGoal = offset; }

    public static int getOffset(SongAct activity) { return activity.offset; }

    public static void refreshRange(SongAct activity) {
        // Reads the zoom step back from the waveform after it has changed there, then updates
        // which zoom buttons work.
        activity.zoomLevel = activity.waveView.getZoomLevel();
        updateZoomButtons(activity);
    }

    /** Enables the zoom buttons that can act at this zoom level. */
    public static void updateZoomButtons(SongAct activity) {
        // Zoom in stops at WaveformView.MAX_ZOOM, and the other button stops at level 0.
        activity.zoomInButton.setEnabled(activity.zoomLevel < WaveformView.MAX_ZOOM);
        activity.zoomOutButton.setEnabled(activity.zoomLevel > 0);
    }

    /** Keeps the markers on the song, the end not before the start, then shows them. */
    public static void updateRangeViews(SongAct activity) {
        int max = activity.waveView.maxPos();
        // For example, with maxPos 3000, a start of 3200 and an end of 100 become 3000 and 3000.
        activity.startPos = Math.max(0, Math.min(activity.startPos, max));
        activity.endPos = Math.max(activity.startPos, Math.min(activity.endPos, max));
        activity.updateDisplay();
    }

    public static void refreshDisplay(SongAct activity) { activity.updateDisplay(); }

    public static void onPlaybackFinished(SongAct activity) {
        // The player is paused only when it is actually playing, so this can also be called when
        // nothing plays, for example from onSaveClick; it then only redraws.
        if (activity.player != null && activity.player.isPlaying()) {
            activity.player.pause();
        }
        activity.playing = false;
        activity.updateDisplay();
    }

    public static void playPreview(SongAct activity) { activity.play(); }

    /** After a good load: the whole song is selected at zoom level 0. */
    public static void loadSong(SongAct activity) {
        activity.waveView.setSoundFile(activity.audioFile);
        // -1 marks the time fields as not yet shown, so that the next update writes both of them.
        activity.shownStartPos = -1;
        activity.shownEndPos = -1;
        activity.offset = 0;
        activity.offsetGoal = 0;
        activity.zoomLevel = 0;
        activity.playPositionMs = -1;
        activity.startPos = 0;
        // The whole song starts out selected, from position 0 to the waveform's last position.
        activity.endPos = activity.waveView.maxPos();
        updateZoomButtons(activity);
        updateRangeViews(activity);
    }

    /** The saved part becomes the slideshow's music; the editor plays it on return. */
    public static void onTrimComplete(SongAct activity, CharSequence label, String path, File file, int duration) {
        MusicData music = new MusicData();
        music.path = path;
        music.name = String.valueOf(label);
        music.duration = duration;
        // A new MusicData object each time, so that EditingAct's reference check sees a change and
        // reloads its player.
        MyApplication.getInstance().setMusicData(music);
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    /** Logs the error under its name and shows the message; the dialog's button closes the screen. */
    public static void showErrorDialog(SongAct activity, String title, CharSequence message, Exception e) {
        // The title becomes the log message, with the exception's stack trace added.
        Log.e("SongAct", title, e);
        new AlertDialog.Builder(activity).setTitle(R.string.song_error_title).setMessage(message)
                .setPositiveButton(android.R.string.ok, new FinishOnClickListener(activity)).setCancelable(false).show();
    }

    /** The song list; a tap selects a song (SelectionClickListener), which is then read. */
    public static class SongAdapter extends ArrayAdapter<MusicData> {
        public final SongAct activity;
        /**
         * Row highlights keyed by list position; positions never set read as false.
         */
        public final SparseBooleanArray selections = new SparseBooleanArray();

        public SongAdapter(SongAct activity, ArrayList<MusicData> songs) {
            super(activity, R.layout.item_song, songs);
            this.activity = activity;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list gives one and inflates a new row otherwise.
            View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.item_song, parent, false);
            MusicData song = getItem(position);
            ((TextView) row.findViewById(R.id.song_title)).setText(song.name);
            ((TextView) row.findViewById(R.id.song_duration)).setText(Utils.formatTime(song.duration));
            // Selected rows get the highlight color, and every other row 0, the transparent color.
            row.setBackgroundColor(selections.get(position) ? 0xffbbdefb : 0);
            // A new listener is made on every bind and carries the row's current position.
            row.setOnClickListener(new SelectionClickListener(this, position));
            return row;
        }

        public void select(int position) {
            // Selecting a row opens its song, which releases any earlier player and starts a new
            // load.
            activity.open(getItem(position));
        }
    }
}
