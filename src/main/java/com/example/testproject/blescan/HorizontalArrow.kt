package com.example.testproject.blescan

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Draws one fixed arrow with the field paint, whose stroke width is 10.
 */
class HorizontalArrow : View {
    private lateinit var paint: Paint
    private var dotRadius = 10.0f
    private var dotGap = 40.0f
    private var dotPosition = 0.0f
    private var dotSpeed = 0.0f
    private var lineWidth = 500.0f
    private var lineColor = Color.RED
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
        // Fixed points give a direction of atan2(1, 1) = π/4, so the tip sits down and to the
        // right of the start.
        drawArrow(canvas, 2f, 3f, 3f, 4f, this.paint)
    }

    /**
     * draw an arrowhead on a line with end at stopX,stopY
     *
     * @param startX  x of start of line
     * @param startY  y of start of line
     * @param stopX   x of tip of arrow
     * @param stopY   y of tip of arrow
     * @param paint
     */

    fun drawArrow(canvas: Canvas, startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint?) {
        // The direction of the shaft is used to place both arms.
        val radians = atan2(stopY - startY, stopX - startX)
        val arrowLength = 20.0
        // Each arm points 135° away from the shaft direction and is 20 px long.
        val arrowAngle = 0.75 * Math.PI
        // A null paint throws here because of !!.
        canvas.drawLine(startX, startY, stopX, stopY, paint!!) // line arrow is on
        // With the values from onDraw: π/4 + 0.75π = π, so this arm ends at (3 - 20, 4) = (-17,
        // 4).
        var arrowX = (stopX + arrowLength * cos(radians + arrowAngle)).toFloat()
        var arrowY = (stopY + arrowLength * sin(radians + arrowAngle)).toFloat()
        canvas.drawLine(stopX, stopY, arrowX, arrowY, paint) // upper arm
        // π/4 - 0.75π = -π/2, so this arm ends at (3, 4 - 20) = (3, -16).
        arrowX = (stopX + arrowLength * cos(radians - arrowAngle)).toFloat()
        arrowY = (stopY + arrowLength * sin(radians - arrowAngle)).toFloat()
        canvas.drawLine(stopX, stopY, arrowX, arrowY, paint) // lower arm
    }

}
