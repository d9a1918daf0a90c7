/*
 * Lists the ways a transaction list can be filtered: all, replenishments or withdrawals.
 */
package app.transactions

public enum class TransactionFilter {

    ALL,
    REPLENISHMENTS,
    WITHDRAWALS
}
