/*
 * Hands out BaseBottomSheet's container behavior as a function, looked up anew on each call.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import ru.aldera.hivetaxidriverapp.common.bottomsheet.CustomBottomSheetBehavior

/**
 * Reads the behavior that BaseBottomSheet.onCreate set on the sheet container's layout params.
 */
internal class BottomSheetBehaviorFactory(
    private val sheet: BaseBottomSheet<*, *>
) : () -> CustomBottomSheetBehavior<ViewGroup> {
    /**
     * The generic type can't be checked at runtime. Layout params that are not coordinator params,
     * or a missing or different behavior, make the cast throw.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): CustomBottomSheetBehavior<ViewGroup> {
        return (sheet.container.layoutParams as CoordinatorLayout.LayoutParams).behavior
                as CustomBottomSheetBehavior<ViewGroup>
    }
}
