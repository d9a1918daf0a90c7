package historydata

/** The history view's name for the period's figures. */
typealias HistoryDataState = app.history2.HistoryModel
