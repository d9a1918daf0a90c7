/*
 * Routes to the bank-card payment screen. createView inflates PayCardBinding under the parent and
 * wraps it in a TinkoffView bound to the router's view model, which must be a TinkoffPresenter or
 * the cast fails.
 */
package ru.aldera.hivetaxidriverapp.ribs.tinkoff

import android.view.LayoutInflater
import android.view.ViewGroup
import app.mvp.BaseController
import app.mvp.BaseViewGroup
import app.mvp.ComponentProvider
import app.tinkoff.TinkoffPresenter
import app.ui.binding.PayCardBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class TinkoffRouter(component: ComponentProvider<BaseController>) : BaseViewRouter(component) {
    public override fun createView(parentViewGroup: ViewGroup): BaseViewGroup {
        val view = PayCardBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup)
        return TinkoffView(view, (viewModel as TinkoffPresenter), parentViewGroup.context)
    }

    override fun canGoBack(): Boolean {
        // Back asks Navigation to pop this router and then always returns true.
        Navigation.popRouter(this, true)
        return true
    }
}
