/*
 * Builds the dimming layer behind a bottom sheet: a clickable, initially transparent, semi-black
 * FrameLayout whose taps go to a BottomSheetClickListener given the sheet and this layer.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout
import app.mvp.BottomSheetClickListener

internal class BottomSheetScrimFactory(
    private val context: Context,
    private val sheet: BaseBottomSheet<*, *>
) : () -> FrameLayout {
    override fun invoke(): FrameLayout {
        val frameLayout = FrameLayout(context)
        frameLayout.isFocusable = true
        frameLayout.isClickable = true
        // The layer starts fully transparent, but it is still clickable at zero alpha, so it
        // intercepts taps.
        frameLayout.alpha = 0.0f
        frameLayout.isSoundEffectsEnabled = false
        frameLayout.background = ColorDrawable(Color.parseColor("#99000000"))
        frameLayout.setOnClickListener(BottomSheetClickListener(sheet, frameLayout))
        // The sheet's optional animated view is hosted inside the scrim but hidden. If there is
        // none, the scrim stays empty.
        sheet.animatedView?.let {
            it.visibility = View.GONE
            frameLayout.addView(it)
        }
        return frameLayout
    }
}
