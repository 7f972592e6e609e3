/*
 * Drag handler for the preview copy of a text overlay. On down it stores the offset between the
 * view and the finger, on move the view follows the finger, and on up the final position goes into
 * the matching clipItems models.
 */
package app.editor.overlay;

import android.view.MotionEvent;
import android.view.View;

import com.brabefen.video_maker.all_act.TextAdd;

public class SecondaryTextTouchListener implements View.OnTouchListener {
    public final AddTextClickListener owner;

    public SecondaryTextTouchListener(AddTextClickListener owner) {
        this.owner = owner;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // lastX and lastY live on the shared host, so a drag needs this down event to set
                // them first. A view at x 100 with the finger at raw 300 stores -200.
                this.owner.host.lastX = view.getX() - motionEvent.getRawX();
                this.owner.host.lastY = view.getY() - motionEvent.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // With the finger now at 350, the view goes to 350 + (-200) = 150. Duration 0
                // makes the move immediate.
                view.animate().x(motionEvent.getRawX() + this.owner.host.lastX).y(motionEvent.getRawY() + this.owner.host.lastY).setDuration(0).start();
                break;
            }
            case MotionEvent.ACTION_UP: {
                for (int i = 0; i < TextAdd.clipItems.size(); i++) {
                    // The tag is parsed as an int, so a non-numeric tag throws
                    // NumberFormatException.
                    if (TextAdd.clipItems.get(i).getId() == Integer.parseInt(view.getTag().toString())) {
                        TextAdd.clipItems.get(i).setX(view.getX());
                        TextAdd.clipItems.get(i).setY(view.getY());
                    }
                }
                break;
            }
        }
        // Returning true for every action, down included, keeps the rest of the gesture coming to
        // this view.
        return true;
    }
}
