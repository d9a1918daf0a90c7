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

    data class FilterSettings(
        val id: Long,
        val name: String,
        val isSelected: Boolean,
        val isMinCostEnabled: Boolean,
        val minCost: Int,
        val isRadiusEnabled: Boolean,
        val radius: Double,
        val isPaymentTypeEnabled: Boolean,
        val paymentType: String
    ) {
        fun getRadiusKm() = radius
    }
}
