/*
 * One made video, shown in a row by VideoListAdapter; dateTaken is kept but not read there.
 */
package app.editor.model;

/**
 * A made video as the media store lists it.
 */
public class VideoItem {
    /** Length in ms. */
    public long duration;
    public String path;
    public String title;
    public long dateTaken;
}
