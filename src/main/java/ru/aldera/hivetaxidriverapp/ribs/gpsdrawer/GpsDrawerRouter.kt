/*
 * Creates the GPS drawer view from a generic component provider, casting the view model to
 * GpsDrawerContract.
 */
package ru.aldera.hivetaxidriverapp.ribs.gpsdrawer

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.GpsDriverBinding
import gpsdrawer.GpsDrawerContract
import app.mvp.BaseController
import app.mvp.BaseViewGroup
import app.mvp.ComponentProvider
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter

class GpsDrawerRouter(component: ComponentProvider<BaseController>) : BaseViewRouter(component) {

    override fun createView(parent: ViewGroup): BaseViewGroup {
        return GpsDrawerView(
            GpsDriverBinding.inflate(LayoutInflater.from(parent.context), parent),
            viewModel as GpsDrawerContract, parent.context
        )
    }

    /**
     * Returns false, so this router does not claim the back press.
     */
    override fun canGoBack() = false
}
