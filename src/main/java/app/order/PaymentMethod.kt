package app.order

/**
 * How a history order was paid: cash, card, or another method (partner).
 */
enum class PaymentMethod {
    CASH,
    CARD,
    PARTNER
}
