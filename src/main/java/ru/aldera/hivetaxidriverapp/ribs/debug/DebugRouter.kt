/*
 * Attaches the crash-list debug screen: createView wraps the inflated binding in a DebugView
 * driven by the controller, and a back press pops this router through Navigation.
 */
package ru.aldera.hivetaxidriverapp.ribs.debug

import android.view.LayoutInflater
import android.view.ViewGroup
import app.debug.DebugBuilder
import app.debug.DebugListener2
import app.mvp.BaseViewGroup
import app.ui.binding.DebugBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class DebugRouter(component: DebugBuilder) : BaseViewRouter(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup {
        val binding = DebugBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup)
        // Here the controller, not the view model, must be a DebugListener2, or the cast throws.
        return DebugView(binding, controller as DebugListener2, parentViewGroup.context)
    }

    override fun canGoBack(): Boolean {
        Navigation.popRouter(this, true)
        return true
    }
}
