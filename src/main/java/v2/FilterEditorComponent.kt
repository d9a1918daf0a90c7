package v2

import app.editdialog.EditDialogBuilderProvider
import filters.Filters.FilterSettings
import app.mvp.ComponentProvider
import singlechoicedialog.SingleChoiceBuilderProvider

interface FilterEditorComponent : ComponentProvider<FilterEditorInteractor>, EditDialogBuilderProvider, SingleChoiceBuilderProvider {
    interface Builder {
        fun setListener(callback: FilterEditorInteractor.Callback): Builder
        fun setTemplate(template: FilterSettings): Builder
        fun setCashPaymentAllowed(allowed: Boolean): Builder
        fun build(): FilterEditorComponent
    }
}
