package app.editor.events;

import android.content.Context;

import com.brabefen.video_maker.all_act.EditingAct;

public class CachePrefetchThread extends Thread{
     public final EditingAct editingAct;

     public CachePrefetchThread(EditingAct editingAct) {
         this.editingAct = editingAct;
     }

     @Override
     public void run() {

         // Runs on its own thread, passing the activity as a Context.
         b.b.a.k.a((Context) editingAct).a();

     }
 }
