package app.orders2

/**
 * Payment kinds shown by an order row's icon; codes 1..3 as OrdersInteractor builds them (0, hidden,
 * has none).
 */
enum class Program {
    CASH,
    CARD,
    PAY_BY_PARTNER;

    companion object {
        fun of(code: Int): Program? = entries.getOrNull(code - 1)
    }
}
