package order.model

data class StandInfo(val queue: String,
                     val total: String) {

    // Instances never compare equal, not even to themselves.
    override fun equals(other: Any?): Boolean = false

    /**
     * Identity hash from Any, not derived from queue or total.
     */
    override fun hashCode(): Int = super.hashCode()
}
