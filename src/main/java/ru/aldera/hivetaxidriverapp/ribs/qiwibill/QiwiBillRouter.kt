/*
 * Builds the QIWI payment view from the phone data set on this router, and pops the router on
 * back.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwibill

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.PayQiwiMoneyBinding
import app.callback.MessageCallback
import app.mvp.BaseController
import app.mvp.BaseViewGroup
import app.mvp.ComponentProvider
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class QiwiBillRouter(component: ComponentProvider<BaseController>) : BaseViewRouter(component) {

    /**
     * Both lateinit values must be assigned before createView runs, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var phone: String
    lateinit var phones: List<String>

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup {
        val binding = PayQiwiMoneyBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup)
        // This cast fails unless the view model implements MessageCallback.
        return QiwiBillView(phone, phones, binding, viewModel as MessageCallback, parentViewGroup.context)
    }

    override fun canGoBack(): Boolean {
        Navigation.popRouter(this, true)
        return true
    }
}
