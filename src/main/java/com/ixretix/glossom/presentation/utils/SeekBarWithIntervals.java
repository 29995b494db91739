/*
 * Labels a SeekBar's positions with text. setIntervals makes one step per label, and onDraw writes
 * each label centered above its step, spread evenly across the width inside the padding.
 */
package com.ixretix.glossom.presentation.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * A SeekBar with one step for each interval, whose names are written above the steps.
 */
public class SeekBarWithIntervals extends SeekBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> intervals = new ArrayList<>();

    public SeekBarWithIntervals(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses 11 scaled pixels, so the label size follows the user's font scale.
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 11);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIntervals(List<String> intervals) {
        this.intervals = intervals;
        // With n labels the max is n-1, so the positions 0..n-1 match the labels one to one.
        setMax(intervals.size() - 1);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Fewer than two labels draws nothing, since the spacing divides by the count minus one.
        // Example: 3 labels on a 300-pixel track sit at 0, 150 and 300 past the left padding.
        for (int i = 0; i < intervals.size() && intervals.size() > 1; i++) {
            float x = getPaddingLeft() + width * i / (float) (intervals.size() - 1);
            // The baseline is placed at the font's ascent, so the top of the text touches the top
            // of the view.
            canvas.drawText(intervals.get(i), x, -paint.ascent(), paint);
        }
    }
}
