/*
 * Wraps a bottom sheet's bound root view in a full-width, content-high FrameLayout with a rounded
 * background, then lays a horizontally centred drag pin over it. Each call builds new views around
 * the same sheet.binding.root.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.hivetaxi.driver.ostkovrov.R
import com.intuit.sdp.R as SdpR
import kotlin.math.roundToInt

internal class BottomSheetContentFactory(
    private val context: Context,
    private val sheet: BaseBottomSheet<*, *>
) : () -> FrameLayout {
    override fun invoke(): FrameLayout {
        val frameLayout = FrameLayout(context)
        frameLayout.layoutParams = CoordinatorLayout.LayoutParams(
            MATCH_PARENT,
            WRAP_CONTENT
        )
        // FrameLayout.addView throws if the root already has a parent, so the root can only be
        // wrapped again after it is detached.
        frameLayout.addView(sheet.binding.root)
        frameLayout.background =
            ContextCompat.getDrawable(context, R.drawable.bg_cornered_dialog)
        // The sizes come from sdp dimension resources, which scale with screen width, and are
        // rounded to whole pixels because layout params take ints.
        val pinSize = sheet.resources.getDimension(SdpR.dimen._28sdp).roundToInt()
        val pinHeight = sheet.resources.getDimension(SdpR.dimen._5sdp).roundToInt()
        val pinTopMargin = sheet.resources.getDimension(SdpR.dimen._6sdp).roundToInt()
        val pinBottomMargin = sheet.resources.getDimension(SdpR.dimen._13sdp).roundToInt()

        val dragPinView = View(context)
        dragPinView.background =
            ContextCompat.getDrawable(context, R.drawable.bottom_sheet_drag_pin)
        val dragPinParams = FrameLayout.LayoutParams(pinSize, pinHeight)
        dragPinParams.setMargins(0, pinTopMargin, 0, pinBottomMargin)
        dragPinParams.gravity = Gravity.CENTER_HORIZONTAL
        // The pin is added after the root, so it is drawn above the content. With no vertical
        // gravity set, FrameLayout places it at the top, offset by the top margin.
        frameLayout.addView(dragPinView, dragPinParams)
        return frameLayout
    }
}
