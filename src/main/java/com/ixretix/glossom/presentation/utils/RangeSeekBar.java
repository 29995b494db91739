/*
 * Draws a strip of bitmaps with two draggable thumbs and darkens everything outside them.
 * Selections are stored as fractions from 0 to 1. They are turned into values of T only through
 * the bounds given to setRangeValues: normalize maps values in, and valueOf maps fractions out. A
 * touch picks the nearer thumb on down and moves it on move and up. Only the up event reports both
 * values to the listener.
 */
package com.ixretix.glossom.presentation.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.ixretix.glossom.R;

import java.util.ArrayList;

/**
 * A bar with two thumbs that select a range between its bounds, drawn over the video's thumbnails;
 * the listener hears the range when a thumb is let go.
 */
public class RangeSeekBar<T extends Number> extends View {

    /**
     * One bitmap serves as both thumbs, and its height sets the view's height.
     */
    private final Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.range_seek_left);
    private final Paint paint = new Paint();
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();
    private T absoluteMin;
    private T absoluteMax;
    /**
     * Fractions of the range. The touch code keeps normalizedMin no greater than normalizedMax.
     */
    private double normalizedMin = 0;
    private double normalizedMax = 1;
    /**
     * Chosen on ACTION_DOWN and kept for the move and up events of that same gesture.
     */
    private boolean draggingMin;
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(Context context) {
        super(context);
        setMinimumHeight(thumb.getHeight());
    }

    public void setRangeValues(T min, T max) {
        absoluteMin = min;
        absoluteMax = max;
        invalidate();
    }

    /**
     * Needs setRangeValues first, because normalize reads both bounds. The value is not clamped,
     * so one outside the bounds gives a fraction outside 0 to 1.
     */
    public void setSelectedMinValue(T value) {
        normalizedMin = normalize(value);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        normalizedMax = normalize(value);
        invalidate();
    }

    /**
     * The list is kept as given and drawn on the next invalidate, which updateViewWithImages
     * triggers.
     */
    public void setBitmaps(ArrayList<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }

    /** The thumbnails come through setBitmaps, so the bar needs nothing of the file itself. */
    public void setVideoLocation(String videoLocation) {
    }

    public void updateViewWithImages() {
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    private double normalize(T value) {
        double range = absoluteMax.doubleValue() - absoluteMin.doubleValue();
        // Equal bounds give 0 instead of a division by zero. Example: with bounds 0 and 10000, the
        // value 2500 gives 0.25.
        return range == 0 ? 0 : (value.doubleValue() - absoluteMin.doubleValue()) / range;
    }

    @SuppressWarnings("unchecked")
    private T valueOf(double normalized) {
        // Converts back by the type of the lower bound: Long is rounded, Double keeps the
        // fraction, and anything else becomes a rounded Integer. Example: 0.25 of the range 0 to
        // 10000 gives 2500.
        double value = absoluteMin.doubleValue() + normalized * (absoluteMax.doubleValue() - absoluteMin.doubleValue());
        if (absoluteMin instanceof Long) return (T) Long.valueOf(Math.round(value));
        if (absoluteMin instanceof Double) return (T) Double.valueOf(value);
        return (T) Integer.valueOf((int) Math.round(value));
    }

    private float screenX(double normalized) {
        // Thumb centers run from half a thumb in from the left edge to half a thumb in from the
        // right edge. Example: with width 500 and thumb 40, fraction 0 gives 20 and fraction 1
        // gives 480.
        return (float) (thumb.getWidth() / 2f + normalized * (getWidth() - thumb.getWidth()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the offered width, but always uses the thumb's height whatever the height spec
        // says.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), thumb.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bitmaps split the distance between the thumb centers equally. Integer division can
        // leave a few pixels uncovered before the right end. Example: width 500, thumb 40 and 4
        // bitmaps give 115 each, starting at 20, 135, 250 and 365.
        int width = bitmaps.isEmpty() ? 0 : (getWidth() - thumb.getWidth()) / bitmaps.size();
        for (int i = 0; i < bitmaps.size(); i++) {
            int left = thumb.getWidth() / 2 + i * width;
            canvas.drawBitmap(bitmaps.get(i), null, new Rect(left, 0, left + width, getHeight()), null);
        }
        // Translucent black covers the parts outside the selection, from each edge of the view to
        // the nearer thumb's center.
        paint.setColor(Color.argb(140, 0, 0, 0));
        canvas.drawRect(0, 0, screenX(normalizedMin), getHeight(), paint);
        canvas.drawRect(screenX(normalizedMax), 0, getWidth(), getHeight(), paint);
        // Each thumb is drawn centered on its position, so half of it lies over the darkened
        // strip.
        canvas.drawBitmap(thumb, screenX(normalizedMin) - thumb.getWidth() / 2f, 0, null);
        canvas.drawBitmap(thumb, screenX(normalizedMax) - thumb.getWidth() / 2f, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Ignores touches until bounds are set and the view is wider than the thumb. This also
        // keeps the division below from using a zero or negative width.
        if (absoluteMin == null || getWidth() <= thumb.getWidth()) return false;
        // Turns the touch x into a fraction clamped to 0..1. Example: with width 500 and thumb 40,
        // x 135 gives (135-20)/460 = 0.25.
        double normalized = Math.min(1, Math.max(0, (event.getX() - thumb.getWidth() / 2f) / (getWidth() - thumb.getWidth())));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is dragged. On a tie, including both thumbs sitting at the same
                // spot, the max thumb is dragged.
                draggingMin = Math.abs(normalized - normalizedMin) < Math.abs(normalized - normalizedMax);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Each thumb stops at the other one, so the min never passes the max.
                if (draggingMin) normalizedMin = Math.min(normalized, normalizedMax);
                else normalizedMax = Math.max(normalized, normalizedMin);
                invalidate();
                // Moves only redraw. The listener hears the values once, when the finger lifts.
                if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
                    listener.onRangeSeekBarValuesChanged(this, valueOf(normalizedMin), valueOf(normalizedMax));
                }
                return true;
            default:
                // Other actions, such as cancel, are not handled, and the thumbs stay where they
                // last were.
                return false;
        }
    }

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }
}
