package order.model

class PositionedOrderItem(val position: Int,
                          val size: Int,
                          val item: OrderItem) {

    // Instances never compare equal, not even to themselves.
    override fun equals(other: Any?): Boolean = false

    /**
     * Identity hash from Any, ignoring position, size and item.
     */
    override fun hashCode(): Int = super.hashCode()
}
