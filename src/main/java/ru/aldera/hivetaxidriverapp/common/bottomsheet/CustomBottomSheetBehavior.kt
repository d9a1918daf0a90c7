package ru.aldera.hivetaxidriverapp.common.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The bottom sheet behavior of BaseBottomSheet, which moves only between hidden and expanded; its
 * states and callback are reached through this class's own names.
 */
class CustomBottomSheetBehavior<V : View>(context: Context, attrs: AttributeSet?) :
    BottomSheetBehavior<V>(context, attrs) {

    init {
        isHideable = true
        skipCollapsed = true
    }

    abstract class SheetCallback : BottomSheetCallback()

    companion object {
        const val STATE_EXPANDED = BottomSheetBehavior.STATE_EXPANDED
        const val STATE_HIDDEN = BottomSheetBehavior.STATE_HIDDEN
    }
}
