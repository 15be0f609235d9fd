/*
 * Draws an animated dotted line along the vertical centre with radius 5 and gap 20 by default. Its
 * speed starts at 0, so the dots stay still until a speed is set, even though the view redraws
 * every frame. Radius, gap, colour, speed, width and the offset are exposed as Kotlin properties.
 * The radius, gap and colour setters write through to the shared Paint, and so do the matching
 * explicit setter functions. onDraw wraps the offset, draws the line and dots, then invalidates
 * itself.
 */
package com.example.testproject.blescan

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

class HorizontalDottedRedLineLtoR : View {
    private lateinit var paint: Paint
    /**
     * The JVM setter is renamed because the default setDotRadius(F) would clash with the explicit
     * setDotRadius function below, and the other renamed setters follow the same rule. Initial
     * values bypass custom setters, so paint is not touched before init runs.
     */
    @set:JvmName("assignDotRadius") var dotRadius = 5.0f
        set(value) { field = value; paint.strokeWidth = value }
    @set:JvmName("assignDotGap") var dotGap = 20.0f
        set(value) { field = value; paint.pathEffect = DashPathEffect(floatArrayOf(value, value), 0.0f) }
    private var dotPosition = 0.0f
    /**
     * Public alias for the private offset, read and written without wrapping; onDraw brings it
     * into range on the next frame.
     */
    var dotPostion: Float
        get() = dotPosition
        @JvmName("assignDotPostion") set(value) { dotPosition = value }
    @set:JvmName("assignDotSpeed") var dotSpeed = 0.0f
    @set:JvmName("assignLineWidth") var lineWidth = 500.0f
    @set:JvmName("assignLineColor") var lineColor = Color.RED
        set(value) { field = value; paint.color = value }
    private var rotation = 0

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private fun init() {
        //Init Paint
        paint = Paint()
        paint.style = Paint.Style.FILL
        paint.color = lineColor
        paint.strokeWidth = dotRadius
        paint.isAntiAlias = true
        paint.pathEffect = DashPathEffect(floatArrayOf(dotGap, dotGap), 0.0f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val p = Path()
        p.moveTo(0.0f, height / 2.0f)
        p.lineTo(lineWidth, height / 2.0f)
        canvas.drawPath(p, paint)

        //Draw dots
        dotPosition += dotSpeed
        // This keeps the dots repeating every dotGap, whatever the speed or its sign.
        dotPosition %= dotGap
        if (dotPosition < 0f) dotPosition += dotGap
        var x = dotPosition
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
        paint.color = lineColor
    }

    fun setDotPostion(dotposition: Float) {
        this.dotPosition = dotposition
    }

    /**
     * Takes an Int, so it overloads View.setRotation(Float) rather than overriding it; it only
     * stores the value.
     */
    fun setRotation(rotation: Int) {
        this.rotation = rotation
    }

    fun setLineWidth(lineWidth: Float) {
        this.lineWidth = lineWidth
    }

    fun setDotRadius(dotRadius: Float) {
        this.dotRadius = dotRadius
        paint.strokeWidth = dotRadius
    }

    fun setDotGap(dotGap: Float) {
        this.dotGap = dotGap
        paint.pathEffect = DashPathEffect(floatArrayOf(dotGap, dotGap), 0.0f)
    }

    fun setDotSpeed(dotSpeed: Float) {
        this.dotSpeed = dotSpeed
    }


}
