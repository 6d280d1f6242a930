/*
 * Parses stroke and median JSON into Paths in the 100-unit box and draws them scaled and centred
 * in the padded area. The float progress is shared state: restart sets it to the stroke count,
 * sets it to 0 in trace mode, or animates it from 0 to the count. onDraw inks every whole stroke
 * below the integer part of progress, plus a fraction of the next stroke's length. Setters for
 * strokes, auto draw and trace mode call restart, while medians, character and median display only
 * redraw. In trace mode, touches are mapped back into box units by inverting onDraw's transform.
 */
package com.gb.android.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a character stroke by stroke. Strokes are a JSON array of SVG paths ("M x y L x y ..."),
 * medians a JSON array of point lists ([[x, y], ...] per stroke), both in a 100 x 100 box with y
 * downwards. With auto draw the strokes are written one after another, else shown at once; in
 * trace mode the strokes are a grey guide the user writes over with a finger.
 */
public class StrokeOrderView extends View {

    /**
     * scale() divides the smaller padded side by this, so a 300 x 200 view without padding gets
     * scale 2.
     */
    private static final float BOX = 100f;
    /**
     * Per stroke: 5 strokes animate over 4000 ms, 800 ms each at the linear rate.
     */
    private static final long STROKE_DURATION = 800L;
    private static final long LOOP_DELAY = 1000L;

    private final List<Path> strokes = new ArrayList<>();
    private final List<Path> medians = new ArrayList<>();
    private final Path tracePath = new Path();
    /**
     * Widths are in box units because onDraw scales the canvas: a width of 8 at scale 3 is 24
     * pixels.
     */
    private final Paint guidePaint = newPaint(Color.LTGRAY, 8f);
    private final Paint strokePaint = newPaint(Color.BLACK, 8f);
    private final Paint medianPaint = newPaint(Color.RED, 1f);
    private final Paint tracePaint = newPaint(Color.BLACK, 8f);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One shared instance, so removeCallbacks in stopAnimation can cancel a restart that loop
     * posted.
     */
    private final Runnable restartRunnable = this::restart;

    private boolean autoDraw;
    private boolean traceMode;
    private boolean showMedian;
    private boolean loop;
    private String character = "";
    /** Strokes written so far; the fraction is the part of the next one. */
    private float progress;
    private ValueAnimator animator;

    public StrokeOrderView(Context context) {
        this(context, null);
    }

    public StrokeOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.LTGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private static Paint newPaint(int color, float width) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    /** Sets the strokes and starts drawing them; "" clears them. */
    public StrokeOrderView setStrokes(String strokes) {
        this.strokes.clear();
        tracePath.reset();
        // parse returns nothing for null, empty or invalid JSON, which leaves no strokes; medians
        // are untouched.
        for (String path : parse(strokes)) {
            this.strokes.add(parsePath(path));
        }
        restart();
        return this;
    }

    public StrokeOrderView setMedians(String medians) {
        this.medians.clear();
        try {
            JSONArray array = medians == null || medians.isEmpty() ? new JSONArray() : new JSONArray(medians);
            for (int i = 0; i < array.length(); i++) {
                JSONArray points = array.getJSONArray(i);
                Path path = new Path();
                for (int j = 0; j < points.length(); j++) {
                    // A point with fewer than two numbers throws JSONException and drops every
                    // median, not only this one.
                    JSONArray point = points.getJSONArray(j);
                    float x = (float) point.getDouble(0);
                    float y = (float) point.getDouble(1);
                    if (j == 0) {
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
                this.medians.add(path);
            }
        } catch (JSONException e) {
            this.medians.clear();
        }
        invalidate();
        return this;
    }

    private static List<String> parse(String json) {
        List<String> list = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            list.clear();
        }
        return list;
    }

    /** An SVG path of M and L commands. */
    private static Path parsePath(String svg) {
        Path path = new Path();
        // Splits "M 10 20 L 30,40" into M, 10, 20, L, 30, 40; trim keeps an empty first token out.
        String[] tokens = svg.trim().split("[\\s,]+");
        // Pairs after a move become lineTo: "M 10 20 30 40" moves to (10, 20) and lines to (30,
        // 40).
        boolean move = true;
        for (int i = 0; i < tokens.length; i++) {
            String token = tokens[i];
            if (token.equals("M") || token.equals("L")) {
                move = token.equals("M");
            } else if (i + 1 < tokens.length) {
                float x = Float.parseFloat(token);
                float y = Float.parseFloat(tokens[++i]);
                if (move) {
                    path.moveTo(x, y);
                    move = false;
                } else {
                    path.lineTo(x, y);
                }
            }
        }
        return path;
    }

    public boolean isAutoDraw() {
        return autoDraw;
    }

    public void setAutoDraw(boolean autoDraw) {
        this.autoDraw = autoDraw;
        // Turning auto draw off shows every stroke finished at once.
        restart();
    }

    public void setTraceMode(boolean traceMode) {
        this.traceMode = traceMode;
        tracePath.reset();
        restart();
    }

    public boolean isShowMedian() {
        return showMedian;
    }

    public void setShowMedian(boolean showMedian) {
        this.showMedian = showMedian;
        invalidate();
    }

    public void setLoop(boolean loop) {
        // Read only when an animation ends; turning it off does not remove a restart already
        // posted.
        this.loop = loop;
    }

    public String getCharacter() {
        return character;
    }

    /** A character shown faintly behind the strokes; "" shows none. */
    public void setCharacter(String character) {
        this.character = character == null ? "" : character;
        invalidate();
    }

    /** Removes the strokes, medians and tracing. */
    public void clear() {
        stopAnimation();
        strokes.clear();
        medians.clear();
        tracePath.reset();
        progress = 0;
        invalidate();
    }

    /** Stops writing where it is. */
    public void stopAnimation() {
        removeCallbacks(restartRunnable);
        if (animator != null) {
            // Listeners go first because cancel also fires onAnimationEnd, which with loop on
            // would post a new restart.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    private void restart() {
        stopAnimation();
        if (!autoDraw || traceMode || strokes.isEmpty()) {
            // Without animation, 5 strokes with auto draw off give progress 5, so all are black;
            // trace mode gives 0, showing only the grey guide.
            progress = traceMode ? 0 : strokes.size();
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(0, strokes.size());
        animator.setDuration(STROKE_DURATION * strokes.size());
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (loop) {
                    // Until then progress stays at the stroke count, so the finished character
                    // shows during the delay.
                    postDelayed(restartRunnable, LOOP_DELAY);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!traceMode) {
            return super.onTouchEvent(event);
        }
        float scale = scale();
        // Inverts onDraw's transform: with scale 2 and offsetX 50, x 150 maps to (150 - 50) / 2 =
        // 50, the box centre.
        float x = (event.getX() - offsetX(scale)) / scale;
        float y = (event.getY() - offsetY(scale)) / scale;
        // Each ACTION_DOWN starts a new subpath, so earlier lines stay.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            tracePath.moveTo(x, y);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            tracePath.lineTo(x, y);
        }
        invalidate();
        return true;
    }

    private float scale() {
        // With padding larger than the view the result is 0 or less, and onDraw then draws
        // nothing.
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / BOX;
    }

    private float offsetX(float scale) {
        // A 300 wide view at scale 2 gets (300 - 200) / 2 = 50, plus the left padding.
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - BOX * scale) / 2;
    }

    private float offsetY(float scale) {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - BOX * scale) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float scale = scale();
        if (scale <= 0) {
            return;
        }
        // Layers go bottom to top: character, grey guide, black strokes, partial stroke, medians,
        // trace.
        canvas.save();
        canvas.translate(offsetX(scale), offsetY(scale));
        canvas.scale(scale, scale);
        if (!character.isEmpty()) {
            textPaint.setTextSize(BOX * 0.8f);
            // ascent is negative, so this baseline centres the glyph vertically on the box middle.
            canvas.drawText(character, BOX / 2, BOX / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
        for (Path stroke : strokes) {
            canvas.drawPath(stroke, guidePaint);
        }
        int done = (int) progress;
        for (int i = 0; i < strokes.size() && i < done; i++) {
            canvas.drawPath(strokes.get(i), strokePaint);
        }
        // progress > done skips an empty segment at whole values; done < size stops the loop once
        // progress equals the count.
        if (done < strokes.size() && progress > done) {
            PathMeasure measure = new PathMeasure(strokes.get(done), false);
            Path part = new Path();
            // Progress 2.25 draws the first quarter of stroke 2's length; PathMeasure covers only
            // the stroke's first contour.
            measure.getSegment(0, measure.getLength() * (progress - done), part, true);
            canvas.drawPath(part, strokePaint);
        }
        if (showMedian) {
            for (Path median : medians) {
                canvas.drawPath(median, medianPaint);
            }
        }
        canvas.drawPath(tracePath, tracePaint);
        canvas.restore();
    }
}
