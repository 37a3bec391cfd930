/*
 * Fills a triangle spanning the view's measured size, with its apex pointing the way direction
 * says. onDraw builds a fresh fill paint on each pass and dispatches on direction: 0 up, 1 down, 2
 * left, 3 right. Direction and colour come from XML attributes, with white as the default colour,
 * and updateDirection changes the direction later.
 */
package com.evrerel.universalapp.smarthome.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.evrerel.universalapp.R

open class TriangleView : View{

    /**
     * 0 leaves the paint's own default colour in place, since onDraw only assigns non-zero values.
     */
    var backGroundColor:Int =0
    var direction:Int=0
    lateinit var path: Path
    /**
     * Assigned first in onDraw, so the draw methods below must only run from there.
     */
    lateinit var paint: Paint


    constructor(context: Context):super(context){
        initFromAttributes(context,null)
    }

    constructor(context: Context,attributeSet: AttributeSet) : super(context,attributeSet) {
        initFromAttributes(context, attributeSet)
    }

    /**
     * postInvalidate schedules the redraw and may be called off the UI thread.
     */
    fun updateDirection(direction:Int){
        this.direction = direction;
        postInvalidate()
    }

    fun initFromAttributes(context: Context,attributeSet: AttributeSet?){
        var typedArray = context.obtainStyledAttributes(attributeSet,R.styleable.TriangleView)
        direction = typedArray.getInteger(R.styleable.TriangleView_direction,0)
        backGroundColor = typedArray.getColor(R.styleable.TriangleView_triagnle_background_color,Color.WHITE)
        typedArray.recycle()
    }

    /**
     * For a 100x50 view the vertices are (0,0), (50,50) and (100,0), so the apex sits at the
     * bottom centre.
     */
    fun drawDownTriangle(canvas: Canvas?) {
        path = Path()
        path.moveTo(0f, 0f)
        path.lineTo(measuredWidth / 2f, measuredHeight.toFloat())
        path.lineTo(measuredWidth.toFloat(), 0f)
        path.close()

        canvas?.drawPath(path, paint)
    }

    fun drawLeftTriangle(canvas: Canvas?) {
        path = Path()
        // Apex at the left middle, base along the right edge.
        path.moveTo(0f, measuredHeight / 2f)
        path.lineTo(measuredWidth.toFloat(), measuredHeight.toFloat())
        path.lineTo(measuredWidth.toFloat(), 0f)
        path.close()

        canvas?.drawPath(path, paint)
    }

    fun drawRightTriangle(canvas: Canvas?) {
        path = Path()
        path.moveTo(0f, 0f)
        path.lineTo(measuredWidth.toFloat(), measuredHeight / 2f)
        path.lineTo(0f, measuredHeight.toFloat())
        path.close()

        canvas?.drawPath(path, paint)
    }

    fun drawUpTriangle(canvas: Canvas?) {
        path = Path()
        path.moveTo(0f, measuredHeight.toFloat())
        path.lineTo(measuredWidth / 2f, 0f)
        path.lineTo(measuredWidth.toFloat(), measuredHeight.toFloat())
        path.close()

        canvas?.drawPath(path, paint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        paint = Paint()
        paint.style = Paint.Style.FILL

        if(backGroundColor!=0){
            paint.color = backGroundColor;
        }
        // Any other direction value draws nothing.
        when(direction){
            0-> drawUpTriangle(canvas)
            1-> drawDownTriangle(canvas)
            2-> drawLeftTriangle(canvas)
            3-> drawRightTriangle(canvas)
        }
    }
}
