/*
 * Routes the order-work screen. It builds OrderWorkView from an inflated binding and the
 * component's controller, and pops itself from Navigation on goBack or a back press, always
 * reporting back as handled. It passes a route address to NavigatorLauncher using the current
 * view's context, and starts no navigation when there is no current view or context.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderwork

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.OrderWorkBinding
import app.mvp.BaseViewGroup
import app.navigation.NavigatorLauncher
import app.orderwork.OrderWorkView2
import app.orderwork.SessionBuilder
import app.driver.settings.RouteAddress
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class OrderWorkRouter(component: SessionBuilder) :
    BaseViewRouter(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup {

        val binding = OrderWorkBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup)

        // Throws ClassCastException if the component's controller is not an OrderWorkView2.
        return OrderWorkView(binding, controller as OrderWorkView2, parentViewGroup.context)
    }

    fun goBack() {
        Navigation.popRouter(this, true)
    }

    override fun canGoBack(): Boolean {
        goBack()
        return true
    }

    fun pickupRoutePoint(routeAddress: RouteAddress) {
        (currentView as OrderWorkView?)?.context?.let { context ->
            NavigatorLauncher.navigate(context, routeAddress)
        }
    }
}
