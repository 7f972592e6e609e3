/*
 * Passes a click on its view to the First_page activity's back handling, so the view acts like the
 * system back key.
 */
package app.editor.events;

import android.view.View;

import com.brabefen.video_maker.all_act.First_page;

public class BackClickListener implements View.OnClickListener {
    public final First_page firstPage;

    public BackClickListener(First_page firstPage) {
        this.firstPage = firstPage;
    }

    @Override
    public void onClick(View view) {
        firstPage.onBackPressed();
    }
}
