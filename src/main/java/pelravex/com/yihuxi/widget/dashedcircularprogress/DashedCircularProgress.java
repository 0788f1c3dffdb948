/*
 * Draws a full grey dashed ring, a blue dashed arc over it whose sweep is value/MAX of the circle,
 * and the rounded value as text in the centre. setValue stores the value and invalidates. onDraw
 * recomputes the circle from the current size and padding on every draw, so resizing needs no
 * extra call.
 */
package pelravex.com.yihuxi.widget.dashedcircularprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dashed ring that fills clockwise from the top with the value (0 to MAX, the cuff pressure in
 * mmHg) and shows the value in its middle.
 */
public class DashedCircularProgress extends View {
    /**
     * A value of MAX fills the whole ring.
     */
    public static final float MAX = 300f;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float value = 0;

    public DashedCircularProgress(Context context) {
        this(context, null);
    }

    public DashedCircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Dashes 2dp long with 3dp gaps. Both paints share the same effect and phase, so the blue
        // dashes fall exactly on the grey ones.
        DashPathEffect dashes = new DashPathEffect(new float[]{2 * density, 3 * density}, 0);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(12 * density);
        ringPaint.setColor(0xFFE0E0E0);
        ringPaint.setPathEffect(dashes);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(12 * density);
        progressPaint.setColor(0xFF2B8CEB);
        progressPaint.setPathEffect(dashes);
        textPaint.setColor(0xFF333333);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(32 * density);
    }

    /** Shows value (clamped to 0..MAX) and redraws. */
    public void setValue(float value) {
        // Example: 350 becomes 300 and −5 becomes 0, so the sweep stays within 0..360°.
        this.value = Math.max(0, Math.min(MAX, value));
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        // The circle fits the smaller side of the content area, minus one stroke width, so the
        // outer half of the stroke is not clipped.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        oval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // Starts at −90°, the top, and sweeps clockwise: value 150 gives 360 × 150 / 300 = 180°,
        // half the ring.
        canvas.drawArc(oval, -90, 360 * value / MAX, false, progressPaint);
        // ascent is negative, so subtracting half of descent + ascent moves the baseline down
        // until the digits are centred on cy.
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2;
        // Shows whole numbers only: 149.6 shows as 150.
        canvas.drawText(String.valueOf(Math.round(value)), cx, baseline, textPaint);
    }
}
