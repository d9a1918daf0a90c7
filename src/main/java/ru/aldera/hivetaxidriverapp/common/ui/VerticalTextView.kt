/*
 * Draws text along a straight path in one of four directions instead of the usual text rendering.
 * The orientation comes from the view's styled attributes and defaults to 0. onMeasure stores the
 * text bounds in textBounds and sizes the view, swapping width and height for orientations 0 and
 * 1. onDraw centers the path with those same bounds, so it relies on a measure pass having run
 * first.
 */
package ru.aldera.hivetaxidriverapp.common.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.hivetaxi.driver.ostkovrov.R

class VerticalTextView : AppCompatTextView {
    private val textBounds = Rect()
    private val path by lazy { Path() }

    // 0: top to bottom, 1: bottom to top, 2: left to right, 3: right to left
    private var orientation = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Only the constructors that take attributes read the orientation; the one-argument
        // constructor keeps 0.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerticalTextView)
        orientation = typedArray.getInt(0, 0)
        typedArray.recycle()
        requestLayout()
        invalidate()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerticalTextView)
        orientation = typedArray.getInt(0, 0)
        typedArray.recycle()
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        paint.getTextBounds(text.toString(), 0, text.length, textBounds)
        when (orientation) {
            // vertical text: width and height of the text bounds are swapped
            0, 1 -> setMeasuredDimension(
                measureHeight(widthMeasureSpec),
                measureWidth(heightMeasureSpec)
            )
            2, 3 -> setMeasuredDimension(
                measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec)
            )
        }
    }

    /**
     * EXACTLY takes the parent's size, AT_MOST caps the content size at it, and any other mode
     * uses the content size. Example: text 100 px wide with 8 px padding on each side gives 116,
     * or 90 under AT_MOST 90.
     */
    private fun measureWidth(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        return when (specMode) {
            MeasureSpec.EXACTLY -> specSize
            MeasureSpec.AT_MOST -> Math.min(textBounds.width() + paddingLeft + paddingRight, specSize)
            else -> textBounds.width() + paddingLeft + paddingRight
        }
    }

    /**
     * Same rule using the text height and vertical padding; for orientations 0 and 1 its result
     * becomes the view's width.
     */
    private fun measureHeight(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        return when (specMode) {
            MeasureSpec.EXACTLY -> specSize
            MeasureSpec.AT_MOST -> Math.min(textBounds.height() + paddingTop + paddingBottom, specSize)
            else -> textBounds.height() + paddingTop + paddingBottom
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        path.reset()
        when (orientation) {
            0 -> {
                // The path runs downward, shifted left by half the text height, so the glyphs,
                // which stand toward larger x, straddle the center. Example: a 40x200 view with
                // 100x20 bounds gives a line at x=10 from y=50 to y=150.
                val startX = (width - textBounds.height()) shr 1
                val startY = (height - textBounds.width()) shr 1
                val endX = (width - textBounds.height()) shr 1
                val endY = (height + textBounds.width()) shr 1
                path.moveTo(startX.toFloat(), startY.toFloat())
                path.lineTo(endX.toFloat(), endY.toFloat())
            }
            1 -> {
                // The path runs upward at x=(width+text height)/2, and the glyphs stand toward
                // smaller x; the same example gives x=30 from y=150 to y=50.
                val startX = (width + textBounds.height()) shr 1
                val startY = (height + textBounds.width()) shr 1
                val endX = (width + textBounds.height()) shr 1
                val endY = (height - textBounds.width()) shr 1
                path.moveTo(startX.toFloat(), startY.toFloat())
                path.lineTo(endX.toFloat(), endY.toFloat())
            }
            2 -> {
                // The left-to-right baseline sits half the text height below the center, so the
                // text is centered above it.
                val startX = (width - textBounds.width()) shr 1
                val startY = (height + textBounds.height()) shr 1
                val endX = (width + textBounds.width()) shr 1
                val endY = (height + textBounds.height()) shr 1
                path.moveTo(startX.toFloat(), startY.toFloat())
                path.lineTo(endX.toFloat(), endY.toFloat())
            }
            3 -> {
                // The right-to-left path sits half the text height above the center, and the
                // glyphs hang below it upside down.
                val startX = (width + textBounds.width()) shr 1
                val startY = (height - textBounds.height()) shr 1
                val endX = (width - textBounds.width()) shr 1
                val endY = (height - textBounds.height()) shr 1
                path.moveTo(startX.toFloat(), startY.toFloat())
                path.lineTo(endX.toFloat(), endY.toFloat())
            }
        }
        // super.onDraw is never called, so the text color has to be copied onto the paint here.
        paint.color = currentTextColor
        canvas.drawTextOnPath(text.toString(), path, 0f, 0f, paint)
        canvas.restore()
    }

}
