// Stand-in for the gauge library's Range, which no registry here serves: one coloured band of a
// HalfGauge, from one value to another.
package com.dravitor.gruzer.gaugelibrary;

public class Range {
    private int color;
    private double from;
    private double to;

    public int getColor() { return color; }

    public void setColor(int color) { this.color = color; }

    public double getFrom() { return from; }

    public void setFrom(double from) { this.from = from; }

    public double getTo() { return to; }

    public void setTo(double to) { this.to = to; }
}
