/*
 * Lists seven animated text styles as previews, and builds and edits the text overlays placed on a
 * video. Binding a row creates a styled HTextView for its position and attaches
 * AddTextClickListener, while addTextViewToPreview makes the same style as a tagged view inside
 * TextAdd.progressLayout. showPreviewDialog opens the editor for one overlay: it loads the video
 * item whose id equals the overlay's tag and wires the font, color, size, animation and time-range
 * controls, which write back to that item through the same id match. Static fields hold state
 * shared with those listeners, such as the running animation, the handler and the autoPlay flag.
 */
package app.editor.overlay;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import com.brabefen.video_maker.R;
import com.brabefen.video_maker.all_act.TextAdd;
import com.daimajia.androidanimations.library.YoYo;
import com.hanks.htextview.base.HTextView;
import com.hanks.htextview.evaporate.EvaporateTextView;
import com.hanks.htextview.fade.FadeTextView;
import com.hanks.htextview.fall.FallTextView;
import com.hanks.htextview.line.LineTextView;
import com.hanks.htextview.rainbow.RainbowTextView;
import com.hanks.htextview.scale.ScaleTextView;
import com.hanks.htextview.typer.TyperTextView;
import com.jaygoo.widget.RangeSeekBar;

import java.util.ArrayList;

public class TextStyleAdapter extends RecyclerView.Adapter<TextStyleAdapter.TextStyleViewHolder> {

    /**
     * context builds views and loads font assets, layout bounds the width of list previews, and
     * videoView is handed out through getVideoView.
     */
    public final Context context;
    public final RelativeLayout layout;
    public final VideoView videoView;

    /**
     * Being static, these are shared by every adapter instance and by each dialog that
     * showPreviewDialog opens.
     */
    public static final Handler handler = new Handler();
    /**
     * Filled by showPreviewDialog from the matched item; if no item matches, it keeps the value
     * left by the last dialog.
     */
    public static int fontSize;
    public static boolean autoPlay = true;
    public static Runnable pendingRunnable = new PlaybackTicker();
    public static int previewDurationMs = 4000;
    /**
     * Animation started by the last animation pick; AnimationSelectListener stops it before
     * starting another.
     */
    public static YoYo.YoYoString currentAnimation;

    public float lastX, lastY;

    /**
     * Static accessors give listeners that hold an adapter its layout, context and video view.
     */
    public static RelativeLayout getLayout(TextStyleAdapter adapter) {
        return adapter.layout;
    }

    /**
     * Holds the row's container, into which onBindViewHolder puts a fresh style preview on each
     * bind.
     */
    public static class TextStyleViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout container;

        public TextStyleViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.text_container);
        }

        public static LinearLayout getContainer(TextStyleViewHolder holder) {
            return holder.container;
        }
    }

    public TextStyleAdapter(Context context, RelativeLayout layout, VideoView videoView) {
        this.context = context;
        this.layout = layout;
        this.videoView = videoView;
    }


    @Override
    public void onBindViewHolder(TextStyleViewHolder holder, int position) {
        // A recycled holder still holds the preview from its previous position; clearing it first
        // keeps one preview per row instead of stacking them.
        TextStyleViewHolder.getContainer(holder).removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        View view = createTextView(position);
        TextStyleViewHolder.getContainer(holder).addView(view, layoutParams);
        // The listener is set on the container and replaced on each bind, so it always carries the
        // current preview and position.
        TextStyleViewHolder.getContainer(holder).setOnClickListener(new AddTextClickListener(this, view, position));

    }

    @Override
    public int getItemCount() {
        // Fixed at 7 to match the cases of createTextView, so bound positions 0 to 6 never reach
        // its default that returns null.
        return 7;
    }

    @Override
    public TextStyleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row to the parent itself.
        return new TextStyleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text_style, parent, false));
    }

    /**
     * Returns a new animated preview for one of the seven styles, or null for any other position.
     * Each uses font0 with 26 sp green text and starts animating "Enter Text Here" at once; line,
     * fade, typer and rainbow also tune their own effect. Order: 0 line, 1 fade, 2 typer, 3
     * rainbow, 4 scale, 5 evaporate, 6 fall.
     */
    public View createTextView(int position) {
        HTextView textView;
        switch (position) {
            case 0:
                textView = new LineTextView(this.context);
                textView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/font0.ttf"));
                textView.setTextSize(26);
                ((LineTextView) textView).setAnimationDuration(2000.0f);
                textView.setTextColor(Color.GREEN);
                ((LineTextView) textView).setLineColor(Color.BLACK);
                ((LineTextView) textView).setLineWidth(15.0f);
                textView.animateText("Enter Text Here");
                break;
            case 1:
                textView = new FadeTextView(this.context);
                textView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/font0.ttf"));
                textView.setTextSize(26);
                ((FadeTextView) textView).setAnimationDuration(2000);
                textView.setTextColor(Color.GREEN);
                textView.animateText("Enter Text Here");
                break;
            case 2:
                textView = new TyperTextView(this.context);
                textView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/font0.ttf"));
                textView.setTextSize(26);
                ((TyperTextView) textView).setTyperSpeed(80);
                ((TyperTextView) textView).setCharIncrease(3);
                textView.setTextColor(Color.GREEN);
                textView.animateText("Enter Text Here");
                break;
            case 3:
                textView = new RainbowTextView(this.context);
                textView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/font0.ttf"));
                textView.setTextSize(26);
                ((RainbowTextView) textView).setColorSpeed(6.0f);
                textView.setTextColor(Color.GREEN);
                textView.animateText("Enter Text Here");
                break;
            case 4:
                textView = new ScaleTextView(this.context);
                textView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/font0.ttf"));
                textView.setTextSize(26);
                textView.setTextColor(Color.GREEN);
                textView.animateText("Enter Text Here");
                break;
            case 5:
                textView = new EvaporateTextView(this.context);
                textView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/font0.ttf"));
                textView.setTextSize(26);
                textView.setTextColor(Color.GREEN);
                textView.animateText("Enter Text Here");
                break;
            case 6:
                textView = new FallTextView(this.context);
                textView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/font0.ttf"));
                textView.setTextSize(26);
                textView.setTextColor(Color.GREEN);
                textView.animateText("Enter Text Here");
                break;
            default:
                return null;
        }

        // Caps width at the editor layout's width as measured at this moment, so long text wraps
        // instead of running past it.
        textView.setMaxWidth(layout.getWidth());
        return textView;
    }

    /**
     * Builds the same styles as createTextView, but attaches the result to TextAdd.progressLayout.
     * tag goes on the new view, and its toString() must equal a video item id so the edit listeners
     * can find the item.
     */
    public View addTextViewToPreview(int position, Object tag) {
        // WRAP_CONTENT with no position rules, so the view starts at the top-left of
        // progressLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        HTextView textView;
        switch (position) {
            case 0:
                textView = new LineTextView(this.context);
                textView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/font0.ttf"));
                textView.setTextSize(26);
                ((LineTextView) textView).setAnimationDuration(2000.0f);
                textView.setTextColor(Color.GREEN);
                ((LineTextView) textView).setLineColor(Color.BLACK);
                ((LineTextView) textView).setLineWidth(15.0f);
                textView.animateText("Enter Text Here");
                break;
            case 1:
                textView = new FadeTextView(this.context);
                textView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/font0.ttf"));
                textView.setTextSize(26);
                ((FadeTextView) textView).setAnimationDuration(2000);
                textView.setTextColor(Color.GREEN);
                textView.animateText("Enter Text Here");
                break;
            case 2:
                textView = new TyperTextView(this.context);
                textView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/font0.ttf"));
                textView.setTextSize(26);
                ((TyperTextView) textView).setTyperSpeed(80);
                ((TyperTextView) textView).setCharIncrease(3);
                textView.setTextColor(Color.GREEN);
                textView.animateText("Enter Text Here");
                break;
            case 3:
                textView = new RainbowTextView(this.context);
                textView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/font0.ttf"));
                textView.setTextSize(26);
                ((RainbowTextView) textView).setColorSpeed(6.0f);
                textView.setTextColor(Color.GREEN);
                textView.animateText("Enter Text Here");
                break;
            case 4:
                textView = new ScaleTextView(this.context);
                textView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/font0.ttf"));
                textView.setTextSize(26);
                textView.setTextColor(Color.GREEN);
                textView.animateText("Enter Text Here");
                break;
            case 5:
                textView = new EvaporateTextView(this.context);
                textView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/font0.ttf"));
                textView.setTextSize(26);
                textView.setTextColor(Color.GREEN);
                textView.animateText("Enter Text Here");
                break;
            case 6:
                textView = new FallTextView(this.context);
                textView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/font0.ttf"));
                textView.setTextSize(26);
                textView.setTextColor(Color.GREEN);
                textView.animateText("Enter Text Here");
                break;
            default:
                return null;
        }

        // The width limit comes from progressLayout here, the parent that receives the view.
        textView.setMaxWidth(TextAdd.progressLayout.getWidth());
        textView.setTag(tag);
        // Adding it to the shared static layout puts the view on the video preview, not in this
        // list.
        TextAdd.progressLayout.addView(textView, layoutParams);
        return textView;
    }

    /**
     * Opens the editing dialog for one overlay view. Values start at defaults (text "Preview", no
     * typeface, colors 0, times 0) and are replaced by those of the video item whose id equals the
     * view's numeric tag; a tag that is not an integer makes parseInt throw NumberFormatException.
     */
    public static void showPreviewDialog(Context context, View view, VideoView videoView, RelativeLayout layout) {
        Typeface typeface = null;
        int color = 0;
        int bgColor = 0;
        int shadowColor = 0;
        String text = "Preview";
        int startMs = 0;
        int endMs = 0;

        int i = 0;
        // The scan runs to the end, so if ids repeat the last match wins; with no match the
        // defaults stay.
        while (i < TextAdd.videoItems.size()) {
            if (TextAdd.videoItems.get(i).getId() == Integer.parseInt(view.getTag().toString())) {
                startMs = TextAdd.videoItems.get(i).getStartTime();
                endMs = TextAdd.videoItems.get(i).getEndTime();
                text = TextAdd.videoItems.get(i).getText();
                // fontSize is the static field, not a local, and it also sets the starting value
                // of the size bar below.
                fontSize = TextAdd.videoItems.get(i).getTextSize();
                typeface = TextAdd.videoItems.get(i).getTypeface();
                color = TextAdd.videoItems.get(i).getTextColor();
                bgColor = TextAdd.videoItems.get(i).getBackgroundColor();
                shadowColor = TextAdd.videoItems.get(i).getShadowColor();
            }
            i++;
        }


        final Dialog popup = new Dialog(context);
        popup.setContentView(R.layout.preview_popup2);


        TextView textsStyle = popup.findViewById(R.id.textMaker);
        textsStyle.setText(text);


        // Each stored value is applied only if set: a null typeface or a 0 color leaves the sample
        // with the layout's own style, so a chosen fully transparent color, which is 0, is treated
        // as unset.
        if (typeface != null) {
            textsStyle.setTypeface(typeface);
        }
        if (color != 0) {
            textsStyle.setTextColor(color);
        }

        if (bgColor != 0) {
            textsStyle.setBackgroundColor(bgColor);
        }
        if (shadowColor != 0) {
            // Same shadow as ShadowColorPickListener draws: radius 16, no offset.
            textsStyle.setShadowLayer(16.0f, 0.0f, 0.0f, shadowColor);
        }

        RangeSeekBar seekBar = popup.findViewById(R.id.rangeSeekBar);
        // The range spans the whole video; the stored start and end are placed on it only when the
        // item's end is nonzero, e.g. 2000 to 5000 for an overlay shown from 2 s to 5 s.
        seekBar.setRange(0f, videoView.getDuration());
        if (endMs != 0) {
            seekBar.setValue(startMs, endMs);
        }
        seekBar.setOnRangeChangedListener(new RangeSeekListener(videoView, view));
        EditText textEdit = popup.findViewById(R.id.text_edit);
        ImageView textOK = popup.findViewById(R.id.textOK);
        // The edit box is prefilled unless the item's text is the literal string "null"; the
        // sample above shows the text either way.
        if (!text.equals("null")) {
            textEdit.setText(text);
        }
        textOK.setOnClickListener(new TextEditClickListener(textEdit, view, textsStyle));

        // Builds 21 asset paths, fonts/font0.ttf through fonts/font20.ttf, for the font spinner.
        ArrayList<String> fonts = new ArrayList<>();
        for (int fontNumber = 0; fontNumber < 21; fontNumber++) {
            fonts.add("fonts/font" + fontNumber + ".ttf");
        }

        Spinner spinner = popup.findViewById(R.id.fonts);
        spinner.setAdapter(new FontAdapter(context, fonts, view, textsStyle));
        // The three color buttons share the overlay view and sample, and each starts from the
        // item's stored color loaded above.
        popup.findViewById(R.id.fontColor).setOnClickListener(new FontColorButtonListener(context, view, textsStyle, color));
        popup.findViewById(R.id.bgColor).setOnClickListener(new BackgroundColorButtonListener(context, view, textsStyle, bgColor));
        popup.findViewById(R.id.shadowColor).setOnClickListener(new ShadowColorButtonListener(context, view, textsStyle, shadowColor));
        RangeSeekBar fontSizeSeekBar = popup.findViewById(R.id.fontSizeSeek);
        // The size bar starts at the item's stored text size.
        fontSizeSeekBar.setValue(fontSize);
        fontSizeSeekBar.setOnRangeChangedListener(new TextSizeChangeListener(view, textsStyle));
        Spinner animationSpinner = popup.findViewById(R.id.animationStyle);
        animationSpinner.setAdapter(new AnimationAdapter(context));
        // A spinner reports its initial row as selected once laid out, so the first animation
        // plays on the sample when the dialog appears and is also written to the item.
        animationSpinner.setOnItemSelectedListener(new AnimationSelectListener(textsStyle, view));

        popup.findViewById(R.id.play).setOnClickListener(new PreviewPlayClickListener(popup, context, view, videoView, layout));

        // Polling to the range end runs while this dialog is open; DialogDismissRefresher ends it.
        autoPlay = true;
        popup.show();
        popup.setOnDismissListener(new DialogDismissRefresher());
    }

    public static Context getContext(TextStyleAdapter adapter) {
        return adapter.context;
    }

    public static VideoView getVideoView(TextStyleAdapter adapter) {
        return adapter.videoView;
    }
}
