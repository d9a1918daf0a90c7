package app.filter2

import v2.BuilderProvider
import app.mvp.ComponentProvider
import defaultdialog.DefaultDialogBuilderProvider

/**
 * Also provides the dialog builder that FilterPresenter uses for delete confirmation.
 */
interface FilterScreen : ComponentProvider<FilterPresenter>, BuilderProvider, DefaultDialogBuilderProvider {
    interface Builder {
        fun setListener(listener: FilterPresenter.FilterStateListener): Builder
        fun build(): FilterScreen
    }
}
