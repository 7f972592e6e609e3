/*
 * A plain holder for the chosen music, filled and read elsewhere.
 */
package app.editor.model;

/** The slideshow's music: a file, its name and its length in milliseconds. */
public class MusicData {
    public String path;
    public String name;
    public int duration;
}
