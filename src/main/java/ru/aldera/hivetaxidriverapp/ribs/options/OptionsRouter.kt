/*
 * Builds the options screen for this router and handles back presses by popping the interactor's
 * router off the shared Navigation stack.
 */
package ru.aldera.hivetaxidriverapp.ribs.options

import android.view.LayoutInflater
import android.view.ViewGroup
import ribs.options.OptionsComponent
import ribs.options.OptionsInteractor
import ribs.options.OptionsInteractorContract
import app.mvp.router
import app.mvp.BaseViewGroup
import app.ui.binding.OptionsBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

internal class OptionsRouter(component: OptionsComponent) : BaseViewRouter(component) {
    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup {
        val binding = OptionsBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup)
        return OptionsView(binding, viewModel as OptionsInteractorContract, parentViewGroup.context)
    }

    /**
     * Pops the router held by the OptionsInteractor controller rather than this instance, passing
     * true. It always reports the back press as handled, and the cast throws if the controller is
     * another type.
     */
    override fun canGoBack(): Boolean {
        (controller as OptionsInteractor).router.let {
            Navigation.instance.popRouter(it as BaseViewRouter, true)
        }
        return true
    }
}
