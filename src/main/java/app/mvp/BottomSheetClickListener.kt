/*
 * Handles a tap on the sheet. A sheet that is not hidden toggles at once. A hidden sheet is first
 * marked as laid out, then toggled after the overlay fades to transparent over 190 ms.
 */
package app.mvp

import android.view.View
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior

import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet

class BottomSheetClickListener(
    val sheet: BaseBottomSheet<*, *>,
    val overlay: FrameLayout
): View.OnClickListener {
    override fun onClick(view: View) {
        if (BaseBottomSheet.behaviorOf(sheet).state != BottomSheetBehavior.STATE_HIDDEN) {
            sheet.toggleSheet()
            return
        }

        // Hidden sheet: fade the overlay out first, then toggle
        BaseBottomSheet.markLaidOut(sheet)
        // The toggle sits in withEndAction, so it runs only once the fade finishes.
        overlay
            .animate()
            .alpha(0f)
            .setDuration(190L)
            .withEndAction(BottomSheetActionRunnable(sheet, action = 0))
            .start()
    }
}
