/*
 * Runs a deferred sheet action chosen by code: 0 toggles the sheet, and any other value shows its
 * content if it is collapsed.
 */
package app.mvp

import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet

class BottomSheetActionRunnable(
    val sheet: BaseBottomSheet<*, *>,
    val action: Int
): Runnable {
    override fun run() {
        when (action) {
            0 -> sheet.toggleSheet()
            else -> BaseBottomSheet.showContentIfCollapsed(sheet)
        }
    }
}
