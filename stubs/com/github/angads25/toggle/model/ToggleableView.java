// Stand-in for the toggle library's base view, which no registry here serves: a view that is on
// or off, flips on a click and tells its listener.
package com.github.angads25.toggle.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.angads25.toggle.interfaces.OnToggledListener;

public class ToggleableView extends View {
    protected boolean isOn;
    protected OnToggledListener onToggledListener;

    public ToggleableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isOn() { return isOn; }

    /** Sets the state without telling the listener, as the code does when it shows a device's setting. */
    public void setOn(boolean on) { isOn = on; invalidate(); }

    public void setOnToggledListener(OnToggledListener listener) { onToggledListener = listener; }

    @Override
    public boolean performClick() {
        setOn(!isOn);
        if (onToggledListener != null) onToggledListener.onSwitched(this, isOn);
        return super.performClick();
    }
}
