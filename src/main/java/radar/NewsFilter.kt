package radar

/**
 * The order filter ("radar"): up to seven templates, one of them selected, and whether filtering
 * is on. Each template limits the orders by minimum cost, radius (km) and payment type.
 */
data class NewsFilter(val filters: MutableList<FilterSettings>, val enabled: Boolean) {

    fun isEnabled() = enabled

    fun isActive() = enabled

    /** The selected template, or null when none is. */
    fun getSettings(): FilterSettings? = filters.firstOrNull { it.isSelected }

    /**
     * The editor names the three switches by the rows they sit in: costEnabled is the radius
     * switch, timeEnabled the minimum-cost switch, kmEnabled the payment-type switch.
     */
    data class FilterSettings(
        val id: Long,
        val name: String,
        val isSelected: Boolean,
        val timeEnabled: Boolean,
        val minimalCost: Int,
        val costEnabled: Boolean,
        val distance: Double,
        val kmEnabled: Boolean,
        val paymentType: String
    ) {
        val isMinCostEnabled get() = timeEnabled
        val hasCost get() = timeEnabled
        val minCost get() = minimalCost
        val cost get() = minimalCost
        val isRadiusEnabled get() = costEnabled
        val hasDistance get() = costEnabled
        val radius get() = distance
        val isPaymentTypeEnabled get() = kmEnabled
        val hasPaymentType get() = kmEnabled

        fun getRadiusKm() = distance
    }
}
