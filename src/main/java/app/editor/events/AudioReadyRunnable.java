/*
 * Runs on the UI thread after the theme music was copied or failed. It notifies the editor first
 * and then calls restart on its player.
 */
package app.editor.events;

import com.brabefen.video_maker.all_act.EditingAct;

public class AudioReadyRunnable implements Runnable {
    public final AudioCopyThread owner;

    public AudioReadyRunnable(AudioCopyThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        EditingAct.onMusicPrepared(owner.editingAct);
        EditingAct.getPlayer(owner.editingAct).restart();
    }
}
