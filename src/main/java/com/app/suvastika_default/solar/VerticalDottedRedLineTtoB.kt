/*
 * Draws a vertical line centred in the view, from the top down to lineHeight, with circles that
 * scroll along it. Each onDraw strokes a dashed path, moves the shared offset by dotSpeed and
 * wraps it into one dotGap, then places circles from that offset every dotGap and calls invalidate
 * to draw again. Both the property setters and the set* functions write through to the one Paint
 * that init builds.
 */
package com.app.suvastika_default.solar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

class VerticalDottedRedLineTtoB : View {
    private lateinit var paint: Paint
    /**
     * JvmName stops this generated setter from clashing with the explicit set* function that has
     * the same JVM signature.
     */
    @set:JvmName("assignDotRadius") var dotRadius = 10f
        set(value) { field = value; paint.strokeWidth = value }
    @set:JvmName("assignDotGap") var dotGap = 20f
        set(value) { field = value; paint.pathEffect = DashPathEffect(floatArrayOf(value, value), 0f) }
    @set:JvmName("assignLineHeight") var lineHeight = 500f
    @set:JvmName("assignLineColor") var lineColor: Int = Color.RED
        set(value) { field = value; paint.color = value }
    private var rotation: Int = 0
    private var dotPosition = 0f
    var dotPostion: Float
        get() = dotPosition
        @JvmName("assignDotPostion") set(value) { dotPosition = value }
    @set:JvmName("assignDotSpeed") var dotSpeed = 0f

    constructor(context: Context) : super(context) { init() }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { init() }

    private fun init() {
        paint = Paint().apply {
            style = Paint.Style.FILL
            color = lineColor
            strokeWidth = dotRadius
            isAntiAlias = true
            pathEffect = DashPathEffect(floatArrayOf(dotGap, dotGap), 0f) // Dotted effect
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val path = Path()
        path.moveTo(width / 2f, 0f)
        path.lineTo(width / 2f, lineHeight)
        canvas.drawPath(path, paint)

        dotPosition += dotSpeed
        // Wraps the offset into one gap. With gap 20, offset 18 and speed 5, 23 % 20 gives 3.
        // Since % keeps the sign of the dividend, a result such as -3 is raised to 17 by the next
        // step.
        dotPosition %= dotGap
        if (dotPosition < 0f){
            dotPosition += dotGap
        }

        // Draw dots along the line, shifted by the current animation offset
        var start = dotPosition
        while (start < lineHeight){
            canvas.drawCircle(width / 2f, start, dotRadius, paint)
            start += dotGap
        }
        // Adds a dot at the end of the line when the last step overshot it. With offset 3, gap 20
        // and height 500, dots fall at 3 through 483, then one more at 500.
        if (start > lineHeight){
            canvas.drawCircle(width / 2f, lineHeight, dotRadius, paint)
        }

        // Asking for a redraw from inside onDraw keeps the animation running on every frame.
        invalidate()
    }


    // Setters for customization
    fun setLineColor(color: Int) { lineColor = color; paint.color = color }
    fun setLineHeight(height: Float) { lineHeight = height }
    fun setRotation(rotation: Int) { this.rotation = rotation }
    fun setDotRadius(radius: Float) { dotRadius = radius; paint.strokeWidth = radius }
    fun setDotGap(gap: Float) { dotGap = gap; paint.pathEffect = DashPathEffect(floatArrayOf(gap, gap), 0f)
    }
    fun setDotPostion(dotposition: Float){
        dotPosition = dotposition
    }
    fun setDotSpeed(dotSpeed: Float) { this.dotSpeed = dotSpeed }
}
