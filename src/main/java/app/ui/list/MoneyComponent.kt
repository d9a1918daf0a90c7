package app.ui.list

/** The wallet screen's component, declared in AppComponent.kt under that name. */
typealias MoneyComponent = AppComponent
