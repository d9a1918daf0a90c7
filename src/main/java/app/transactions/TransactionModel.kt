/*
 * Holds one transaction's display fields; the optional text fields default to null and isExpanded
 * defaults to false.
 */
package app.transactions

public data class TransactionModel(
    val id: Long,
    val money: String,
    val date: String,
    val details: String? = null,
    val address: String? = null,
    val comment: String? = null,
    val isExpanded: Boolean = false
)
