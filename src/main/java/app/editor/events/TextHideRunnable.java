/*
 * Hides each child of TextAdd's progress layout whose tag matches the id of videoItems at index,
 * skipping untagged children. TextSyncRunnable posts it once recording playback passes that item's
 * end time.
 */
package app.editor.events;

import android.view.View;

import com.brabefen.video_maker.all_act.TextAdd;

public class TextHideRunnable implements Runnable{
    public final int index;
    public final TextSyncRunnable parent;

    public TextHideRunnable(TextSyncRunnable parent, int index) {
        this.parent = parent;
        this.index = index;
    }

    @Override
    public void run() {
        int i;
        int childCount = TextAdd.progressLayout.getChildCount();
        for (i = 0; i < childCount; i++) {
            try {
                // Tag and id are compared as strings, so a tag of Integer 7 or "7" both match id
                // 7. An exception for one child, such as an index no longer in videoItems, is
                // printed and the loop continues.
                if (null != TextAdd.progressLayout.getChildAt(i).getTag() && TextAdd.progressLayout.getChildAt(i).getTag().toString().equals(String.valueOf(TextAdd.videoItems.get(index).getId()))) {
                    TextAdd.progressLayout.getChildAt(i).setVisibility(View.INVISIBLE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
