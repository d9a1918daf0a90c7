/*
 * Holds a payment option's display name and image resource id, with value equality.
 */
package app.payment2

data class PaymentItemViewData(val name: String, val imageRes: Int)
