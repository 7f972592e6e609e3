/*
 * A thread that clears Glide's disk cache; clearDiskCache does blocking file work and Glide
 * requires it to run off the main thread.
 */
package app.editor.events;

import com.brabefen.video_maker.all_act.EditingAct;
import com.bumptech.glide.Glide;

public class DiskCacheClearThread extends Thread{
     public final EditingAct editingAct;

     public DiskCacheClearThread(EditingAct editingAct) {
         this.editingAct = editingAct;
     }

     @Override
     public void run() {

         // Runs on its own thread, passing the activity as a Context.
         Glide.get(editingAct).clearDiskCache();

     }
 }
