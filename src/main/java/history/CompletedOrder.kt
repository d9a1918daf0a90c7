package history

/** The orders list's name for one row of a period's orders. */
typealias CompletedOrder = historyorderslist.HistoryOrderItem
