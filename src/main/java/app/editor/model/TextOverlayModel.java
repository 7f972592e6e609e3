/*
 * A mutable bean for one text overlay. Every field has a getter and a setter except bold and
 * shadow, which can only be set. Other classes find an entry by comparing String.valueOf(getId())
 * with an overlay view's tag, so the id must stay equal to that tag's number. Times are in
 * milliseconds.
 */
package app.editor.model;

import android.graphics.Typeface;

/**
 * One text put on the video: its id (the overlay view's tag), look, place and time range in ms.
 */
public class TextOverlayModel {
    /**
     * Several entries with the same id are all updated by tag-matching code such as FontAdapter.
     */
    private int id;
    private String text;
    private int textSize;
    /**
     * Shown by ClipListAdapter through Utils.formatTime; nothing here keeps the start before the
     * end.
     */
    private int startTime;
    private int endTime;
    private float x;
    private float y;
    private int textColor;
    private int backgroundColor;
    private int shadowColor;
    private boolean bold;
    private boolean shadow;
    /**
     * Starts null; FontAdapter sets it on every entry whose id matches the overlay being edited.
     */
    private Typeface typeface;
    /** A Techniques once one is chosen in the edit dialog. */
    private Object animation;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Object getAnimation() {
        return animation;
    }

    public void setAnimation(Object animation) {
        this.animation = animation;
    }
}
