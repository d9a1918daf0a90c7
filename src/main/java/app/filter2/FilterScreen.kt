/*
 * Component for the filter screen that exposes its FilterPresenter and the builders for the editor
 * and the default dialog; Builder takes the state listener before build().
 */
package app.filter2

import v2.FilterEditorBuilderProvider
import app.mvp.ComponentProvider
import defaultdialog.DefaultDialogBuilderProvider

interface FilterScreen : ComponentProvider<FilterPresenter>, FilterEditorBuilderProvider, DefaultDialogBuilderProvider {
    interface Builder {
        fun setListener(listener: FilterPresenter.FilterStateListener): Builder
        fun build(): FilterScreen
    }
}
