/*
 * Shows a GPS or network error icon that pulses while visible and explains itself in a toast when
 * tapped. show picks the icon from the state byte (0 for GPS, anything else for network) and
 * starts the enlarge animation. The two animation listeners then keep starting each other while
 * animating is true. hide clears the flag and the state, stops the animation and removes the view.
 */
package ru.aldera.hivetaxidriverapp.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import com.hivetaxi.driver.ostkovrov.R

/**
 * Used to show no GPS or network error.
 */
class ConnectionStateView : AppCompatImageView {
    /**
     * initAnimations reads both properties during construction, so both animations are loaded
     * then, not on the first show.
     */
    private val enlargeAnimation: Animation by lazy(ConnectionAnimationProvider(this, 0))
    private val shrinkAnimation: Animation by lazy(ConnectionAnimationProvider(this, 1))

    /**
     * -1 means nothing is shown; hide resets it so that the next show with any state goes through.
     */
    private var state: Byte = -1
    private var animating = false

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initAnimations()
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    ) {
        initAnimations()
    }

    private fun initAnimations() {
        enlargeAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                //do nothing
            }

            override fun onAnimationEnd(animation: Animation) {
                if (animating)
                    startAnimation(shrinkAnimation)
            }

            override fun onAnimationRepeat(animation: Animation) {
                // do nothing
            }
        })
        shrinkAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // do nothing
            }

            override fun onAnimationEnd(animation: Animation) {
                if (animating)
                    startAnimation(enlargeAnimation)
            }

            override fun onAnimationRepeat(animation: Animation) {
                //do nothing
            }
        })
        setOnClickListener {
            Toast.makeText(
                context,
                (if (state.toInt() == 0) R.string.message_gps_not_available else R.string.message_network_not_available),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    fun hide() {
        if (visibility == View.GONE) return
        state = -1
        // The flag drops before clearAnimation, so a later end callback does not restart the other
        // animation.
        animating = false
        clearAnimation()
        visibility = View.GONE
    }

    fun show(state: Byte) {
        // A call is ignored while the view is already visible, even with a different state, and
        // also when the state matches the last one.
        if (visibility == View.VISIBLE || this.state == state) return
        this.state = state
        setImageResource(if (state.toInt() == 0) R.drawable.fg_ic_gps_error else R.drawable.ic_fail_connection)
        visibility = View.VISIBLE
        animating = true
        clearAnimation()
        startAnimation(enlargeAnimation)
    }

}
