/*
 * Builds the phone-selection screen: createView inflates the binding and passes the router's phone
 * list and amount to a QiwiPhoneView, with the view model cast to RouteListener as the click
 * target. phoneNumbers must be assigned before createView runs, or the lateinit access throws.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwiphone

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.PayQiwiPhoneBinding
import app.route.RouteListener
import app.mvp.BaseController
import app.mvp.ComponentProvider
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class QiwiPhoneRouter(component: ComponentProvider<BaseController>) : BaseViewRouter(component) {
    lateinit var phoneNumbers: List<String>
    private var amount: Long = 0

    override fun createView(container: ViewGroup): QiwiPhoneView {
        val binding = PayQiwiPhoneBinding.inflate(LayoutInflater.from(container.context), container)
        return QiwiPhoneView(
            phoneNumbers,
            amount,
            binding,
            viewModel as RouteListener,
            container.context
        )
    }
    override fun canGoBack(): Boolean {
        // Pops this router from the shared Navigation and always reports the back press as
        // handled.
        Navigation.instance.popRouter(this@QiwiPhoneRouter, true)
        return true
    }
}
