/*
 * Timeline-layout counterpart of TextHideRunnable that makes invisible each child whose tag, as a
 * string, equals the id of videoItems at index. TextSyncTask posts it each tick once the preview's
 * position reaches that item's end time.
 */
package app.editor.events;

import android.view.View;

import com.brabefen.video_maker.all_act.TextAdd;

public class TextHideTask implements Runnable{
    public final int index;
    public final TextSyncTask owner;

    public TextHideTask(TextSyncTask owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        // hide the textViews after their time duration
        int childCnt = TextAdd.getTimelineLayout(owner.textAdd).getChildCount();
        for (int i = 0; i < childCnt; i++) {
            try {
                // Untagged children are skipped. An exception, such as an index no longer in
                // videoItems, is printed and the loop goes on to the next child.
                if (null != TextAdd.getTimelineLayout(owner.textAdd).getChildAt(i).getTag() && TextAdd.getTimelineLayout(owner.textAdd).getChildAt(i).getTag().toString().equals(String.valueOf(TextAdd.videoItems.get(index).getId()))) {
                    TextAdd.getTimelineLayout(owner.textAdd).getChildAt(i).setVisibility(View.INVISIBLE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
