/*
 * Fills the view with a background color and draws a bar of another color from the left edge,
 * whose width in pixels is held in progress. animateTo and setTimer start a ProgressAnimation. On
 * each frame it converts a percent that falls linearly to zero into pixels of the current width
 * and passes that to setProgress. onDraw then paints both rectangles.
 */
package ru.aldera.hivetaxidriverapp.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import com.hivetaxi.driver.ostkovrov.R
import timber.log.Timber

/**
 * View allows to draw progress background. Progress is changed by [animateTo].
 */
class ProgressBackground : View {
    private val paint = Paint()

    /**
     * This is the default color, and it is also restored when reading the attributes fails.
     */
    private var backgroundColor = -0x1000000

    private var progressColor = -0xff0100

    /**
     * Width of the progress bar in pixels, not a percent.
     */
    private var progress = 0f

    /**
     * Allows to directly set progress
     *
     * @param progress progress to set
     */
    private fun setProgress(progress: Float) {
        this.progress = progress
        requestLayout()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Indexes 0 and 1 of the ProgressBackground styleable hold the two colors; the typed array
        // is recycled in finally even when reading throws.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.ProgressBackground, defStyleAttr, 0
        )
        try {
            backgroundColor = typedArray.getColor(0, -0x1000000)
            progressColor = typedArray.getColor(1, -0xff0100)
        } catch (e: Exception) {
            Timber.tag("ProgressBackground")
            Timber.e(e, "Some error occurs on attributes obtaining. Please check layout and define attributes correctly.")
            backgroundColor = -0x1000000
            progressColor = -0xff0100
        } finally {
            typedArray.recycle()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val width = width.toFloat()
        val height = height.toFloat()
        canvas?.let { canvas ->
            paint.color = backgroundColor
            canvas.drawRect(0f, 0f, width, height, paint)
            paint.color = progressColor
            canvas.drawRect(0f, 0f, progress, height, paint)
        }
    }

    /**
     * Animates the progress from the given value down to zero.
     *
     * @param progressFrom progress to start from, in percent
     * @param duration   progress change duration in milliseconds
     */
    fun animateTo(progressFrom: Int, duration: Long) {
        // A negative duration starts nothing; zero is accepted.
        if (duration < 0L) return
        val animation =
            ProgressAnimation(
                progressFrom
            )
        animation.duration = duration
        startAnimation(animation)
    }

    /** The offer's countdown: the same as [animateTo]. */
    fun setTimer(progressFrom: Int, duration: Long) = animateTo(progressFrom, duration)

    private inner class ProgressAnimation internal constructor(internal val startProgress: Int) :
        Animation() {
        private val endProgress: Int = 0

        // Example: start 80, view width 200 and interpolatedTime 0.25 give progress 60, and then
        // 200 / 100 * 60 = 120 pixels.
        override fun applyTransformation(interpolatedTime: Float, transformation: Transformation?) {
            val progress =
                (endProgress - startProgress) * interpolatedTime + startProgress
            // The width is read on every frame, so resizing the view during the animation changes
            // the pixel value.
            setProgress(this@ProgressBackground.width.toFloat() / 100 * progress)
        }
    }
}
