// Stand-in for the Section of the SpeedView library, which no registry here serves: one coloured
// arc of the dial, from startOffset to endOffset of its sweep.
package com.github.anastr.speedviewlib.components;

public class Section {
    private final float startOffset;
    private final float endOffset;
    private int color;

    public Section(float startOffset, float endOffset, int color) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.color = color;
    }

    public float getStartOffset() { return startOffset; }

    public float getEndOffset() { return endOffset; }

    public int getColor() { return color; }

    public void setColor(int color) { this.color = color; }
}
