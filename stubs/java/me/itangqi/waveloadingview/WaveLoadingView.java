// Stand-in for WaveLoadingView (me.itangqi.waveloadingview): a circle filled from the bottom to
// the progress value (0..100) with a title in its centre.
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveLoadingView extends View {

    private int progressValue = 50;
    private String centerTitle;
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint water = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * density);
        border.setColor(0xFF29B6F6);
        water.setColor(0xFF81D4FA);
        text.setColor(0xFF212121);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(18 * density);
    }

    public int getProgressValue() {
        return progressValue;
    }

    /** Fill level, 0..100. */
    public void setProgressValue(int progress) {
        progressValue = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public String getCenterTitle() {
        return centerTitle;
    }

    public void setCenterTitle(String title) {
        centerTitle = title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) - border.getStrokeWidth();
        if (r <= 0) {
            return;
        }
        clip.reset();
        clip.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        // The fill here is a still, flat rectangle clipped to the circle, whereas the library
        // draws moving waves, so no animation runs in this stub.
        float top = cy + r - 2 * r * progressValue / 100f;
        canvas.drawRect(cx - r, top, cx + r, cy + r, water);
        canvas.restore();
        canvas.drawCircle(cx, cy, r, border);
        if (centerTitle != null) {
            canvas.drawText(centerTitle, cx, cy - (text.descent() + text.ascent()) / 2, text);
        }
    }
}
