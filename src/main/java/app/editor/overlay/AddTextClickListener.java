/*
 * Adds a new animated text overlay. The given view is detached, tagged with a random id and
 * re-added to the host layout, and a linked preview copy is built for it. Two models with that id
 * are then recorded: one in TextAdd.videoItems for the overlay and one in TextAdd.clipItems for
 * the copy. The string tag is how the touch, color, text and range listeners later find their
 * model. Drag listeners are attached to both views before the preview dialog opens.
 */
package app.editor.overlay;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brabefen.video_maker.all_act.TextAdd;
import com.hanks.htextview.base.HTextView;

import app.editor.model.TextOverlayModel;

import java.util.Random;

public class AddTextClickListener implements View.OnClickListener {
    /**
     * Style index handed to addTextViewToPreview when building the preview copy.
     */
    public final int index;
    public final View overlayView;
    public final TextStyleAdapter host;

    public AddTextClickListener(TextStyleAdapter host, View overlayView, int index) {
        this.host = host;
        this.overlayView = overlayView;
        this.index = index;
    }

    public void onClick(View view) {
        View secondView;
        if (this.overlayView instanceof HTextView) {
            ((HTextView) this.overlayView).animateText("Enter Text Here");
        }
        // Random tag that links the overlay view to its model entries
        // Tags fall in 20 to 680 inclusive. Nothing here checks them against ids already in use.
        int id = new Random().nextInt(661) + 20;
        ((ViewGroup) this.overlayView.getParent()).removeView(this.overlayView);
        // The view was removed from its old parent just above, because a view that still has a
        // parent cannot be added to another one.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The tag is a String. Other listeners compare it with String.valueOf(getId()) or parse it
        // with Integer.parseInt.
        this.overlayView.setTag(String.valueOf(id));
        // The tag is set before this call so the preview copy is built with the same id.
        secondView = this.host.addTextViewToPreview(this.index, this.overlayView.getTag());
        this.host.layout.addView(this.overlayView, layoutParams);
        // The overlay's model starts at (5, 5) with a 0 to 1000 time range. The clip model below
        // starts at (25, 25).
        TextOverlayModel textOverlayModel = new TextOverlayModel();
        textOverlayModel.setId(id);
        textOverlayModel.setText("");
        textOverlayModel.setTextSize(26);
        textOverlayModel.setStartTime(0);
        textOverlayModel.setEndTime(1000);
        textOverlayModel.setX(5.0f);
        textOverlayModel.setY(5.0f);
        textOverlayModel.setTextColor(Color.BLACK);
        textOverlayModel.setBackgroundColor(0);
        textOverlayModel.setBold(false);
        // The view is cast to HTextView here, so it must be one, even though the animateText call
        // above checks the type first.
        textOverlayModel.setTypeface(((HTextView) this.overlayView).getTypeface());
        textOverlayModel.setAnimation("scale");
        TextAdd.videoItems.add(textOverlayModel);
        // Only the videoItems model is added before this refresh. The clipItems entry is added
        // after it.
        TextAdd.clipAdapter.notifyDataSetChanged();
        // Dragging the overlay writes its position into the videoItems entry.
        this.overlayView.setOnTouchListener(new TextTouchListener(this));
        TextOverlayModel clipItem = new TextOverlayModel();
        clipItem.setId(id);
        clipItem.setText("");
        clipItem.setTextSize(26);
        clipItem.setStartTime(0);
        clipItem.setEndTime(1000);
        clipItem.setX(25.0f);
        clipItem.setY(25.0f);
        clipItem.setTextColor(Color.BLACK);
        clipItem.setBackgroundColor(0);
        clipItem.setBold(false);
        clipItem.setTypeface(((HTextView) this.overlayView).getTypeface());
        clipItem.setAnimation("scale");
        TextAdd.clipItems.add(clipItem);
        // Dragging the preview copy writes its position into the clipItems entry instead.
        secondView.setOnTouchListener(new SecondaryTextTouchListener(this));
        TextStyleAdapter.showPreviewDialog(this.host.context, this.overlayView, this.host.videoView, this.host.layout);
    }
}
