/*
 * Spinner adapter over asset font paths. A choice is applied as a side effect of drawing rather
 * than through a selection listener. getView checks whether the requested row is the spinner's
 * selected row and differs from shownPosition. Only then does it push the typeface to the overlay
 * view, the dialog's sample and the matching entries in TextAdd.videoItems. Because shownPosition
 * starts at 0, choosing the first font right after opening applies nothing.
 */
package app.editor.overlay;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabefen.video_maker.all_act.TextAdd;

import java.util.ArrayList;

/**
 * The font spinner of the edit dialog: each row is written in its font, and the chosen font goes
 * to the overlay, the sample and every entry with the overlay's id.
 */
public class FontAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Paths inside the app's assets; each is loaded with Typeface.createFromAsset whenever its row
     * is drawn.
     */
    public final ArrayList<String> fonts;
    public final View view;
    public final TextView textView;
    /** The font the dialog opened with stays until another one is chosen. */
    public int shownPosition = 0;

    public FontAdapter(Context context, ArrayList<String> fonts, View view, TextView textView) {
        this.context = context;
        this.fonts = fonts;
        this.view = view;
        this.textView = textView;
    }

    @Override
    public int getCount() {
        return fonts.size();
    }

    @Override
    public Object getItem(int position) {
        return fonts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false));
        row.setText("Font " + (position + 1));
        row.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts.get(position)));
        return row;
    }

    /**
     * The spinner asks for the selected row's view each time a font is chosen; it also measures
     * other rows, which change nothing.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) getDropDownView(position, convertView, parent);
        // The shownPosition test keeps redraws of the font already shown from applying it again;
        // the selection test ignores rows drawn only for measuring.
        if (position != shownPosition && parent instanceof AdapterView && ((AdapterView<?>) parent).getSelectedItemPosition() == position) {
            shownPosition = position;
            Typeface typeface = row.getTypeface();
            ((TextView) view).setTypeface(typeface);
            textView.setTypeface(typeface);
            for (int i = 0; i < TextAdd.videoItems.size(); i++) {
                // Matching compares strings, String.valueOf(id) against the tag's toString(), and
                // every match is updated, not only the first.
                if (String.valueOf(TextAdd.videoItems.get(i).getId()).equals(view.getTag().toString())) {
                    TextAdd.videoItems.get(i).setTypeface(typeface);
                }
            }
        }
        return row;
    }
}
