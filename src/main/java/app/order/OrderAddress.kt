/*
 * Pairs an optional label and address; the other fields stay fixed at false or null.
 */
package app.order

class OrderAddress(val label: String?, val address: String?) {
    val enabled: Boolean = false
    val stops: List<String>? = null
    val comment: String? = null
}
