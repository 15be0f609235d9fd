/*
 * Draws a line down the horizontal centre from y 0 to lineHeight, with dots every dotGap that move
 * down by dotSpeed on each frame. One Paint, made in init with a dotGap on/off dash pattern,
 * serves both the line and the dots. The setters update that Paint alongside the fields, and
 * onDraw ends with invalidate so drawing repeats every frame.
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

class VerticalDottedLine : View {
    private lateinit var paint: Paint
    private var dotRadius = 10.0f
    private var dotGap = 40.0f
    private var dotPosition = 0.0f
    private var dotSpeed = 1.5f
    private var lineHeight = 500.0f
    private var lineColor = Color.RED

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private fun init() {
        // Init Paint
        paint = Paint().apply {
            style = Paint.Style.FILL
            color = lineColor
            strokeWidth = dotRadius
            isAntiAlias = true
            pathEffect = DashPathEffect(floatArrayOf(dotGap, dotGap), 0.0f)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Create a vertical line and draw it
        val path = Path().apply {
            moveTo(width / 2.0f, 0.0f)
            lineTo(width / 2.0f, lineHeight)
        }
        canvas.drawPath(path, paint)

        // Draw dots
        dotPosition += dotSpeed
        // Wrapping keeps the offset within one dotGap, whatever the speed or its sign.
        dotPosition %= dotGap
        // A negative remainder is shifted up into range: with gap 40 and speed -1.5 starting from
        // 0, the offset -1.5 becomes 38.5.
        if (dotPosition < 0f) dotPosition += dotGap

        var y = dotPosition
        // The loop stops at the first y that is not before lineHeight, and that overshoot decides
        // whether the end dot is drawn.
        while (y < lineHeight) {
            canvas.drawCircle(width / 2.0f, y, dotRadius, paint)
            y += dotGap
        }

        // Draw end of line
        if (y > lineHeight) canvas.drawCircle(width / 2.0f, lineHeight, dotRadius, paint)

        // Schedules the next frame; without it the dots would stop moving after one draw.
        invalidate()
    }

    fun setLineColor(lineColor: Int) {
        this.lineColor = lineColor
        paint.color = lineColor
    }

    fun setLineHeight(lineHeight: Float) {
        this.lineHeight = lineHeight
    }

    fun setDotRadius(dotRadius: Float) {
        this.dotRadius = dotRadius
        // The stroke width follows the radius, so changing the radius also changes the thickness
        // of the line.
        paint.strokeWidth = dotRadius
    }

    fun setDotGap(dotGap: Float) {
        this.dotGap = dotGap
        paint.pathEffect = DashPathEffect(floatArrayOf(dotGap, dotGap), 0.0f)
    }

    fun setDotPostion(dotposition: Float) {
        dotPosition = dotposition
    }

    fun setDotSpeed(dotSpeed: Float) {
        this.dotSpeed = dotSpeed
    }
}
