// Stand-in for the SpeedView library's dial, which no registry here serves: a half dial with three
// coloured sections and a needle that moves to the speed it is given.
package com.github.anastr.speedviewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.anastr.speedviewlib.components.Section;

import java.util.ArrayList;
import java.util.List;

public class SpeedView extends View {
    private final List<Section> sections = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float minSpeed = 0f;
    private float maxSpeed = 100f;
    private float speed = 0f;
    private boolean tremble = true;
    private ValueAnimator animator;

    public SpeedView(Context context) { this(context, null); }

    public SpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sections.add(new Section(0f, .6f, Color.parseColor("#00C853")));
        sections.add(new Section(.6f, .87f, Color.parseColor("#FFD600")));
        sections.add(new Section(.87f, 1f, Color.parseColor("#D50000")));
    }

    public List<Section> getSections() { return sections; }

    public float getMinSpeed() { return minSpeed; }

    public void setMinSpeed(float minSpeed) { this.minSpeed = minSpeed; invalidate(); }

    public float getMaxSpeed() { return maxSpeed; }

    public void setMaxSpeed(float maxSpeed) { this.maxSpeed = maxSpeed; invalidate(); }

    public boolean isWithTremble() { return tremble; }

    public boolean getWithTremble() { return tremble; }

    public void setWithTremble(boolean withTremble) { this.tremble = withTremble; }

    /** The speed the needle stands at, or is moving to; kept within minSpeed..maxSpeed. */
    public float getSpeed() { return speed; }

    public void speedTo(float target, long moveDuration) {
        final float to = Math.max(minSpeed, Math.min(maxSpeed, target));
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(speed, to);
        animator.setDuration(moveDuration);
        animator.addUpdateListener(a -> { speed = (float) a.getAnimatedValue(); invalidate(); });
        speed = to;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() / 12f;
        oval.set(stroke, stroke, getWidth() - stroke, getWidth() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        for (Section s : sections) {
            paint.setColor(s.getColor());
            canvas.drawArc(oval, 180 + 180 * s.getStartOffset(), 180 * (s.getEndOffset() - s.getStartOffset()), false, paint);
        }
        float range = maxSpeed - minSpeed;
        double angle = Math.PI * (1 + (range == 0 ? 0 : (speed - minSpeed) / range));
        float cx = oval.centerX(), cy = oval.centerY(), r = oval.width() / 2;
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(stroke / 3);
        canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)), paint);
    }
}
