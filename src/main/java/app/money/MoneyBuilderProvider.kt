package app.money

/** Home's name for the parent that hands out the wallet's builder. */
typealias MoneyBuilderProvider = app.ui.list.MoneyComponentProvider
