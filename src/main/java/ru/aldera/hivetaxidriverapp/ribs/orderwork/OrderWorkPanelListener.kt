/*
 * Reacts to the sliding panel settling: COLLAPSED shows the collapsed panel view, EXPANDED hides
 * it, and both states disable panel touch, while other states and slide progress are ignored. Both
 * branches require collapsedPanelView and slidingPanel on OrderWorkView to be non-null, otherwise
 * the !! throws NullPointerException.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderwork

import android.view.View
import com.sothree.slidinguppanel.SlidingUpPanelLayout

class OrderWorkPanelListener internal constructor(
    private val outerView: OrderWorkView
) : SlidingUpPanelLayout.PanelSlideListener {

    override fun onPanelStateChanged(
        panel: View,
        previousState: SlidingUpPanelLayout.PanelState,
        newState: SlidingUpPanelLayout.PanelState
    ) {
        when (newState) {
            SlidingUpPanelLayout.PanelState.COLLAPSED -> {
                outerView.collapsedPanelView!!.visibility = View.VISIBLE
                outerView.slidingPanel!!.setTouchEnabled(false)
            }

            SlidingUpPanelLayout.PanelState.EXPANDED -> {
                outerView.collapsedPanelView!!.visibility = View.GONE
                outerView.slidingPanel!!.setTouchEnabled(false)
            }

            else -> {}
        }
    }

    override fun onPanelSlide(panel: View, slideOffset: Float) {
        // NOP
    }

}
