/*
 * Declares the orders component, which exposes its OrdersInteractor and can also supply builders
 * for the filter screen, stands, dialog and child components.
 */
package app.orders

import app.child.ChildBuilderProvider
import app.filter2.FilterScreenBuilderProvider
import app.mvp.ComponentProvider
import app.stands.StandsBuilderProvider
import dialog.ComponentBuilderProvider

interface OrdersComponent :
    ComponentProvider<OrdersInteractor>,
    FilterScreenBuilderProvider,
    StandsBuilderProvider,
    ComponentBuilderProvider,
    ChildBuilderProvider {

    interface OrdersBuilder {
        fun withCount(order_count: Int): OrdersBuilder
        /**
         * tabId and mode both forward to withCount, so all three set the same value through one
         * setter.
         */
        fun tabId(tabId: Int): OrdersBuilder = withCount(tabId)
        fun mode(mode: Int): OrdersBuilder = withCount(mode)
        fun build(): OrdersComponent
    }
}
