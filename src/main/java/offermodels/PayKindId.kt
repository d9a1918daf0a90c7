package offermodels

/**
 * Payment kinds shown by an order's payment icon (orders list rows, the offer card); codes 1..3
 * as the interactors build them, 0 (hidden or unknown) has none.
 */
enum class PayKindId {
    CASH,
    CARD,
    PARTNER_BONUSES;

    companion object {
        fun of(code: Int): PayKindId? = entries.getOrNull(code - 1)
    }
}
