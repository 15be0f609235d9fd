// Stand-in for the gauge library's HalfGauge, which no registry here serves: a half-circle gauge
// that draws its ranges, a needle at its value, and the value with the minimum and maximum.
package com.dravitor.gruzer.gaugelibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class HalfGauge extends View {
    private final List<Range> ranges = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private double minValue = 0;
    private double maxValue = 100;
    private double value = 0;
    private int needleColor = Color.BLACK;
    private int valueColor = Color.BLACK;
    private int minValueTextColor = Color.GRAY;
    private int maxValueTextColor = Color.GRAY;

    public HalfGauge(Context context, AttributeSet attrs) { super(context, attrs); }

    public void addRange(Range range) { ranges.add(range); invalidate(); }

    public List<Range> getRanges() { return ranges; }

    public double getMinValue() { return minValue; }

    public void setMinValue(double minValue) { this.minValue = minValue; invalidate(); }

    public double getMaxValue() { return maxValue; }

    public void setMaxValue(double maxValue) { this.maxValue = maxValue; invalidate(); }

    public double getValue() { return value; }

    public void setValue(double value) { this.value = value; invalidate(); }

    public int getNeedleColor() { return needleColor; }

    public void setNeedleColor(int needleColor) { this.needleColor = needleColor; invalidate(); }

    public int getValueColor() { return valueColor; }

    public void setValueColor(int valueColor) { this.valueColor = valueColor; invalidate(); }

    public int getMinValueTextColor() { return minValueTextColor; }

    public void setMinValueTextColor(int color) { this.minValueTextColor = color; invalidate(); }

    public int getMaxValueTextColor() { return maxValueTextColor; }

    public void setMaxValueTextColor(int color) { this.maxValueTextColor = color; invalidate(); }

    /** The angle, 180 (left) to 360 (right) degrees, of a value clamped to min..max. */
    private float angleOf(double v) {
        double span = maxValue - minValue;
        double f = span == 0 ? 0 : (Math.max(minValue, Math.min(maxValue, v)) - minValue) / span;
        return (float) (180 + 180 * f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() / 12f;
        oval.set(stroke, stroke, getWidth() - stroke, getWidth() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        for (Range r : ranges) {
            paint.setColor(r.getColor());
            float start = angleOf(r.getFrom());
            canvas.drawArc(oval, start, angleOf(r.getTo()) - start, false, paint);
        }
        double a = Math.toRadians(angleOf(value));
        float cx = oval.centerX(), cy = oval.centerY(), len = oval.width() / 2;
        paint.setColor(needleColor);
        paint.setStrokeWidth(stroke / 3);
        canvas.drawLine(cx, cy, cx + (float) (len * Math.cos(a)), cy + (float) (len * Math.sin(a)), paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(stroke);
        paint.setColor(valueColor);
        canvas.drawText(String.valueOf(Math.round(value)), cx - stroke, cy - stroke, paint);
        paint.setColor(minValueTextColor);
        canvas.drawText(String.valueOf(Math.round(minValue)), oval.left, cy + stroke, paint);
        paint.setColor(maxValueTextColor);
        canvas.drawText(String.valueOf(Math.round(maxValue)), oval.right - 2 * stroke, cy + stroke, paint);
    }
}
