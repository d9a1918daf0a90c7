/*
 * Builds the order details screen and treats back as closing it, by popping this router off the
 * shared Navigation stack.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderdetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import app.mvp.BaseViewGroup
import app.orderdetails.OrderDetailsBuilder
import app.orderdetails.OrderDetailsContract
import app.ui.binding.OrderDetailsBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

@StabilityInferred(parameters = 0)
internal class OrderDetailsRouter(
    component: OrderDetailsBuilder
) : BaseViewRouter(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup {
        val binding = OrderDetailsBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup)
        // The view model is cast to OrderDetailsContract, and any other type throws
        // ClassCastException.
        return OrderDetailsView(binding, viewModel as OrderDetailsContract, parentViewGroup.context)
    }

    /**
     * Always returns true, so the back press is reported as handled after the pop.
     */
    override fun canGoBack(): Boolean {
        Navigation.instance.popRouter(this, true)
        return true
    }
}
