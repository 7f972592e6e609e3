/*
 * Spinner adapter over every Techniques constant in declaration order; a position, its item and
 * its row all refer to the same array index.
 */
package app.editor.overlay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;

/**
 * The animation spinner of the edit dialog: one row per Techniques, tagged with it.
 */
public class AnimationAdapter extends BaseAdapter {
    public final Context context;
    /**
     * values() returns the constants in enum order, so position n always means the nth constant.
     */
    public final Techniques[] techniques = Techniques.values();

    public AnimationAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return techniques.length;
    }

    @Override
    public Object getItem(int position) {
        return techniques[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; the platform's simple dropdown row is a single
        // TextView, which is why the cast holds.
        TextView row = (TextView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false));
        row.setText(techniques[position].name());
        // With the tag set, a listener can read the chosen Techniques from the row view alone.
        row.setTag(techniques[position]);
        return row;
    }
}
