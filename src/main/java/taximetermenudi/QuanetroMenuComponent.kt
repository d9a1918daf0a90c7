package taximetermenudi

import app.mvp.ComponentProvider
import app.orderdetails.BuilderProvider
import briberen.BribeRenBuilderProvider

/**
 * The taximeter menu's component for one order; it hands out the address editor's and the order
 * details' builders.
 */
interface QuanetroMenuComponent : ComponentProvider<QuanetroMenuPresenter>, BribeRenBuilderProvider, BuilderProvider {
    interface Builder {
        fun withOrderId(orderId: Long): Builder
        fun build(): QuanetroMenuComponent
    }
}
