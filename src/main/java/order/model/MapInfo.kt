package order.model

data class MapInfo(val standsList: List<Stand>) {

    // Instances never compare equal, not even to themselves.
    override fun equals(other: Any?): Boolean = false

    /**
     * Identity hash from Any, not derived from standsList.
     */
    override fun hashCode(): Int = super.hashCode()
}
