/*
 * Draws five stars as paths. Each star is painted grey first, then a gold copy is clipped to its
 * filled fraction, so a mark of 2.5 fills two stars and half of the third. setStarMark clamps the
 * mark and redraws. onMeasure asks for a 16dp square per star. When canScroll is true, a touch
 * rounds its position up to a whole star. The one Paint and one Path are reused for every star on
 * every draw.
 */
package com.bribeza.cars.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars filled up to the mark (0 to 5, fractions fill part of a star). When scrolling
 * is allowed, a touch sets the mark.
 */
public class StarBar extends View {
    private static final int STAR_COUNT = 5;
    /**
     * Held within 0..STAR_COUNT by setStarMark, which every change goes through.
     */
    private float starMark = 0;
    /**
     * When false, touches go to View's default handling and the mark changes only through
     * setStarMark.
     */
    private boolean canScroll = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setStarMark(float mark) {
        // Clamping keeps onDraw inside the row. For example, 7 becomes 5 and -1 becomes 0.
        starMark = Math.max(0, Math.min(STAR_COUNT, mark));
        // Redrawing is needed because onDraw reads starMark directly.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 16dp per star means, for example, 32px on a density-2 screen, so the row asks for 160px
        // of width plus padding.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        // resolveSize uses the parent's exact size when one is given and caps the request at an
        // AT_MOST limit.
        int w = resolveSize(size * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each star gets an equal share of the inner width. The star size is the smaller of that
        // share and the inner height, so stars stay square and fit both ways.
        float cell = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / STAR_COUNT;
        float size = Math.min(cell, getHeight() - getPaddingTop() - getPaddingBottom());
        // Any extra height is split evenly above and below, which centers the row vertically.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            // Each star is centered in its cell when the cell is wider than the star.
            float left = getPaddingLeft() + i * cell + (cell - size) / 2;
            buildStar(left + size / 2, top + size / 2, size / 2);
            paint.setColor(Color.parseColor("#dddddd"));
            canvas.drawPath(star, paint);
            // For a mark of 2.5, stars 0 and 1 get fill 1, star 2 gets 0.5, and stars 3 and 4 get
            // 0, so they stay grey.
            float fill = Math.max(0, Math.min(1, starMark - i));
            if (fill > 0) {
                // save and restore keep this clip from narrowing the drawing of the next star.
                canvas.save();
                // The clip starts at the star's left edge and is size*fill wide, so a partial star
                // fills from left to right.
                canvas.clipRect(left, top, left + size * fill, top + size);
                paint.setColor(Color.parseColor("#ffb400"));
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float cx, float cy, float r) {
        // The shared Path must be reset, or each star would be added to the previous outlines.
        star.reset();
        // Ten points alternate between the outer radius r and the inner radius 0.4r, 36 degrees
        // apart. The start at -90 degrees makes the first tip point straight up.
        for (int k = 0; k < 10; k++) {
            float radius = k % 2 == 0 ? r : r * 0.4f;
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (k == 0) star.moveTo(x, y);
            else star.lineTo(x, y);
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With scrolling off, the event goes to View's default handling and the mark stays as it
        // is.
        if (!canScroll) return super.onTouchEvent(event);
        // Touches left of the first star give a value of 0 or less, and touches past the last star
        // give more than 5. setStarMark clamps both cases.
        float cell = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / STAR_COUNT;
        // Each touched star counts whole, e.g. a touch inside the third star gives 3.
        setStarMark((float) Math.ceil((event.getX() - getPaddingLeft()) / cell));
        // Returning true claims the whole gesture, so later move events keep updating the mark
        // while dragging.
        return true;
    }
}
