/*
 * Routes the navigator apps screen: it inflates its binding into a NavigatorsView over the
 * router's view model, which must be a NavigatorsView2 or the cast throws, and treats back as
 * popping itself from navigation.
 */
package ru.aldera.hivetaxidriverapp.ribs.navigators

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.NavigatorAppsBinding
import app.mvp.BaseViewGroup
import app.navigators.NavigatorsBuilder
import app.navigators.NavigatorsView2
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class NavigatorsRouter(component: NavigatorsBuilder) : BaseViewRouter(component) {

    override fun createView(parentView: ViewGroup): BaseViewGroup {
        val binding = NavigatorAppsBinding.inflate(LayoutInflater.from(parentView.context), parentView)
        val viewModel = this.viewModel as NavigatorsView2
        return NavigatorsView(binding, viewModel, parentView.context)
    }

    override fun canGoBack(): Boolean {
        Navigation.popRouter(this, true)
        // Returning true reports the back press as handled.
        return true
    }
}
