/*
 * Returns a new, empty CoordinatorLayout for the given context on every call, with no layout
 * params or children set.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

import android.content.Context
import androidx.coordinatorlayout.widget.CoordinatorLayout

internal class CoordinatorLayoutFactory(
    private val context: Context
) : () -> CoordinatorLayout {
    override fun invoke(): CoordinatorLayout {
        return CoordinatorLayout(context)
    }
}
