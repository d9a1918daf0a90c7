/*
 * Serves as the lazy initializer for one of ConnectionStateView's animations, loading it from
 * resources with the owner view's context each time it is invoked.
 */
package ru.aldera.hivetaxidriverapp.common.views

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.hivetaxi.driver.ostkovrov.R

// Type 0 loads the enlarge animation, any other type the shrink animation
internal class ConnectionAnimationProvider(private val owner: ConnectionStateView, private val rawType: Int) : () -> Animation {
    override fun invoke(): Animation {
        return when (rawType) {
            0 -> AnimationUtils.loadAnimation(this.owner.context, R.anim.enlarge)

            else -> AnimationUtils.loadAnimation(this.owner.context, R.anim.shrink)

        }
    }
}
