package app.transactions

/**
 * Data class: equality and copy() cover every field, isExpanded included.
 */
public data class TransactionModel(
    val id: Long,
    val money: String,
    val date: String,
    val detailsText: String?,
    val address: String?,
    val comment: String?,
    val isExpanded: Boolean
)
