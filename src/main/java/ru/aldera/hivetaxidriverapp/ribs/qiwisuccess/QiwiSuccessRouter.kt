/*
 * Builds the payment-success screen by inflating its binding and handing the stored digits and
 * phone to a QiwiSuccessView, with the view model cast to RouteListener. Both fields are lateinit
 * and must be assigned before createView, or it throws.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwisuccess

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.QiwiSuccessBinding
import app.route.RouteListener
import app.mvp.BaseController
import app.mvp.ComponentProvider
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class QiwiSuccessRouter(component: ComponentProvider<BaseController>) : BaseViewRouter(component) {
    lateinit var digits: String
    lateinit var phone: String

    override fun createView(container: ViewGroup): QiwiSuccessView {
        val binding = QiwiSuccessBinding.inflate(LayoutInflater.from(container.context), container)
        return QiwiSuccessView(
            digits, phone,
            binding,
            viewModel as RouteListener,
            container.context
        )
    }
    override fun canGoBack(): Boolean {
        // Removes this router through the shared Navigation and always returns true, so the back
        // press counts as handled.
        Navigation.instance.popRouter(this@QiwiSuccessRouter, true)
        return true
    }
}
