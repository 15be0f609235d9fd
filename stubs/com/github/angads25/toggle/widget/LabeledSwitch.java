// Stand-in for the toggle library's LabeledSwitch, which no registry here serves: a rounded track,
// green with "ON" when on and grey with "OFF" when off.
package com.github.angads25.toggle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.angads25.toggle.model.ToggleableView;

public class LabeledSwitch extends ToggleableView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public LabeledSwitch(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        rect.set(0, 0, getWidth(), h);
        paint.setColor(isOn ? Color.parseColor("#388E3C") : Color.parseColor("#9E9E9E"));
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        float knob = isOn ? getWidth() - h / 2 : h / 2;
        canvas.drawCircle(knob, h / 2, h / 2 - 4, paint);
        paint.setTextSize(h / 3);
        canvas.drawText(isOn ? "ON" : "OFF", isOn ? h / 3 : h, h * 0.6f, paint);
    }
}
