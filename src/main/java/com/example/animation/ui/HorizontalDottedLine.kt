/*
 * Draws a line across the vertical centre from x 0 to lineWidth, with dots spaced dotGap apart
 * that slide along it by dotSpeed on every frame. init builds one Paint, with a dash pattern of
 * dotGap on and dotGap off, that is shared by the line and the dots. The setters keep that Paint
 * in step with the fields. Because onDraw ends with invalidate, drawing repeats continuously and
 * setter changes appear on the next frame.
 */
package com.example.animation.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

class HorizontalDottedLine : View {
    private lateinit var paint: Paint
    private var dotRadius = 10.0f //Initial radius of dot
    private var dotGap = 40.0f //Initial gap between two dots
    private var dotPosition = 0.0f //Init position of dot
    private var dotSpeed = 1.5f //Change to speed up the dot
    private var lineWidth = 500.0f //Length of line
    private var lineColor = Color.RED //Color of line is red

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private fun init() {
        //Init Paint
        this.paint = Paint()
        this.paint.style = Paint.Style.FILL
        this.paint.color = lineColor
        this.paint.strokeWidth = dotRadius
        this.paint.isAntiAlias = true
        this.paint.pathEffect = DashPathEffect(floatArrayOf(dotGap, dotGap), 0.0f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        //Create a horizontal line and draw it
        val p = Path()
        p.moveTo(0.0f, height / 2.0f)
        p.lineTo(lineWidth, height / 2.0f)
        canvas.drawPath(p, paint)

        //Draw dots
        dotPosition += dotSpeed
        // Wraps the offset into [0, dotGap). With gap 40, an offset of 39 plus speed 1.5 gives
        // 40.5, which becomes 0.5. A negative speed can leave -1, which the next line turns into
        // 39.
        dotPosition %= dotGap
        if (dotPosition < 0f) dotPosition += dotGap
        var x = dotPosition
        // Dots start at the offset and step by dotGap while they are still before lineWidth. With
        // offset 0.5 and width 500 they land at 0.5 through 480.5, and the loop exits with x at
        // 520.5, which triggers the end dot.
        while (x < lineWidth) {
            canvas.drawCircle(x, height / 2.0f, dotRadius, paint)
            x += dotGap
        }

        //Draw end of line
        if (x > lineWidth) canvas.drawCircle(lineWidth, height / 2.0f, dotRadius, paint)
        invalidate()
    }

    fun setLineColor(lineColor: Int) {
        this.lineColor = lineColor
        this.paint.color = lineColor
    }

    fun setLineWidth(lineWidth: Float) {
        this.lineWidth = lineWidth
    }

    fun setDotRadius(dotRadius: Float) {
        this.dotRadius = dotRadius
        this.paint.strokeWidth = dotRadius
    }

    fun setDotGap(dotGap: Float) {
        this.dotGap = dotGap
        // A DashPathEffect's intervals are fixed when it is built, so a new gap needs a new
        // effect.
        this.paint.pathEffect = DashPathEffect(floatArrayOf(dotGap, dotGap), 0.0f)
    }

    fun setDotPostion(dotposition: Float) {
        this.dotPosition = dotposition
    }

    fun setDotSpeed(dotSpeed: Float) {
        this.dotSpeed = dotSpeed
    }
}
