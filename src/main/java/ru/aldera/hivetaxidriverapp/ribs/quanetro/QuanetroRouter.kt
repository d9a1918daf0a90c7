/*
 * QuanetroRouter builds its screen by inflating a ViewTaximeterBinding and passing it to
 * QuanetroView. A back press always pops this router and reports the press as handled.
 * navigateAway calls popUntil with this router's tag before popping the router itself.
 */
package ru.aldera.hivetaxidriverapp.ribs.quanetro

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import app.ui.binding.ViewTaximeterBinding
import app.mvp.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import app.quanetro.QuanetroComponent
import app.quanetro.QuanetroView2

@StabilityInferred(parameters = 0)
class QuanetroRouter(component: QuanetroComponent) : BaseViewRouter(component) {

    val navigation get() = Navigation

    override fun createView(viewGroup: ViewGroup): BaseViewGroup {
        val binding = ViewTaximeterBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup)
        // The cast throws ClassCastException if the component's view model does not implement
        // QuanetroView2.
        return QuanetroView(binding, viewModel as QuanetroView2, viewGroup.context)
    }

    override fun canGoBack(): Boolean {
        Navigation.popRouter(this, true)
        return true
    }

    fun navigateAway() {
        Navigation.popUntil(tag)
        Navigation.popRouter(this, true)
    }
}
