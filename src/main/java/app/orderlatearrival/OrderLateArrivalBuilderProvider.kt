package app.orderlatearrival

import latearrival.OrderLateArrivalComponent

/**
 * Supplies the builder from which the late-arrival screen's component is built.
 */
interface OrderLateArrivalBuilderProvider {
    fun orderLateArrivalBuilder(): OrderLateArrivalComponent.Builder

    val lateArrivalBuilder: OrderLateArrivalComponent.Builder get() = orderLateArrivalBuilder()
}
