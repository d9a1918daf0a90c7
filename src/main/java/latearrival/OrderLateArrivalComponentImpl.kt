package latearrival

/**
 * The late-arrival screen's component: one view model for the order id.
 */
class OrderLateArrivalComponentImpl private constructor(orderId: Long) : OrderLateArrivalComponent {

    override val component: OrderLateArrivalViewModel = OrderLateArrivalViewModel(orderId)

    class Builder : OrderLateArrivalComponent.Builder {
        private var orderId = 0L

        override fun setOrderId(orderId: Long): OrderLateArrivalComponent.Builder = apply { this.orderId = orderId }

        override fun build(): OrderLateArrivalComponent = OrderLateArrivalComponentImpl(orderId)
    }
}
