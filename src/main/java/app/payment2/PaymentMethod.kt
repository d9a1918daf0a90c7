/*
 * Enumerates the payment methods, exactly two constants: QIWI and TINKOFF.
 */
package app.payment2

enum class PaymentMethod {
    QIWI,
    TINKOFF
}
