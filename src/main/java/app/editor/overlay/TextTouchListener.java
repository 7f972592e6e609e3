package app.editor.overlay;

import android.view.MotionEvent;
import android.view.View;

import com.brabefen.video_maker.all_act.TextAdd;

/**
 * Drag handler for the main text overlay. The offset between the view and the finger is stored on
 * down, the view tracks the finger on move, and on up the final position is saved to the matching
 * videoItems models.
 */
public class TextTouchListener implements View.OnTouchListener {
    public final AddTextClickListener owner;

    public TextTouchListener(AddTextClickListener owner) {
        this.owner = owner;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The offset is kept on the shared host. A view at y 80 with the finger at raw 500
                // stores -420.
                this.owner.host.lastX = view.getX() - motionEvent.getRawX();
                this.owner.host.lastY = view.getY() - motionEvent.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // With the finger at 560, the view moves to 560 + (-420) = 140. Duration 0 applies
                // the move at once.
                view.animate().x(motionEvent.getRawX() + this.owner.host.lastX).y(motionEvent.getRawY() + this.owner.host.lastY).setDuration(0).start();
                break;
            }
            case MotionEvent.ACTION_UP: {
                for (int i = 0; i < TextAdd.videoItems.size(); i++) {
                    // The tag is parsed as an int, and every model with that id is updated.
                    if (TextAdd.videoItems.get(i).getId() == Integer.parseInt(view.getTag().toString())) {
                        TextAdd.videoItems.get(i).setX(view.getX());
                        TextAdd.videoItems.get(i).setY(view.getY());
                    }
                }
                break;
            }
        }
        // Returning true for every action, down included, makes this view receive the move and up
        // events that follow.
        return true;
    }
}
