/*
 * Routes the orders screen. It builds OrdersView from an inflated binding and the component's
 * controller, and pops itself on back. It reaches other screens through the router registered as
 * "MainRouter" in Navigation. For a chosen order id it either asks the main controller to open the
 * order, or builds a Quanetro or QuanetroHive child from the main component, initialises that
 * child's interactor and pushes it onto Navigation.
 */
package ru.aldera.hivetaxidriverapp.ribs.orders

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.OrdersBinding
import app.mvp.BaseViewGroup
import app.orders.OrdersComponent
import app.orders.OrdersContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.main.MainRouter
import ru.aldera.hivetaxidriverapp.ribs.quanetro.QuanetroRouter
import ru.aldera.hivetaxidriverapp.ribs.taximeterhive.QuanetroHiveRouter
import app.quanetro.QuanetroInteractor
import app.offer.ext.QuanetroHiveInteractor

class OrdersRouter(component: OrdersComponent) :
    BaseViewRouter(component) {

    override fun createView(parentViewGroup: ViewGroup): BaseViewGroup {

        // The binding is inflated with the parent's context and handed to OrdersView rather than
        // kept by the router.
        val binding = OrdersBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup)

        // The cast requires the component's controller to implement OrdersContract, otherwise it
        // throws ClassCastException.
        return OrdersView(
            binding,
            controller as OrdersContract,
            parentViewGroup.context
        )
    }

    override fun canGoBack(): Boolean {
        // Back is always consumed: the router removes itself and reports true, so callers never
        // fall through to their own back handling.
        Navigation.popRouter(this, true)
        return true
    }

    fun attachQuanetroHive(orderId: Long) {
        val navigation = Navigation

        // This is a hard cast, so if the lookup yields anything but a MainRouter it throws before
        // any child is built, whereas attachQuanetro skips silently in that case.
        val mainRouter = navigation.findRouter("MainRouter") as MainRouter

        val quanetroHiveRouter = QuanetroHiveRouter(
            mainRouter.component
                .quanetroHiveBuilder()
                .orderId(orderId)
                .build()
        )

        // The interactor is linked to its router through of and runs onInit before the push, so
        // initialisation happens before Navigation receives the router.
        val interactor = quanetroHiveRouter.controller as QuanetroHiveInteractor
        interactor.of(quanetroHiveRouter)
        interactor.onInit()

        navigation.pushRouter(quanetroHiveRouter, false)
    }

    fun notifyOrderSelected(orderId: Long) {

        // If the lookup does not yield a MainRouter, the selection is dropped without error.
        when (val router = Navigation.findRouter("MainRouter")) {
            is MainRouter -> {
                router.controller.openOrder(orderId)
            }
        }
    }

    fun attachQuanetro(orderId: Long) {
        val navigation = Navigation

        when (val router = navigation.findRouter("MainRouter")) {
            is MainRouter -> {
                val quanetroRouter = QuanetroRouter(
                    router.component
                        .quanetroBuilder()
                        .orderId(orderId)
                        .build()
                )

                // Same order as the hive path: link the interactor, initialise it, then push.
                val interactor = quanetroRouter.controller as QuanetroInteractor
                interactor.of(quanetroRouter)
                interactor.onInit()

                navigation.pushRouter(quanetroRouter, false)
            }
        }
    }

}
