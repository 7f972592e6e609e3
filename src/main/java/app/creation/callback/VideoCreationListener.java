/*
 * Callbacks for making a video: its output path, changes in progress, and the end of the work.
 */
package app.creation.callback;

/** Progress of a video being made; the calls may come from a worker thread. */
public interface VideoCreationListener {
    void onVideoPathReady(String path);

    void onProgressChanged(float progress);

    void onProgressFinished(float progress);
}
