package app.completed

/** The click dispatcher's name for one row of a period's orders. */
typealias CompletedOrder = historyorderslist.HistoryOrderItem
