package v2

import app.editdialog.EditDialogBuilderProvider
import radar.NewsFilter.FilterSettings
import app.mvp.ComponentProvider
import singlechoicedialog.SingleChoiceBuilderProvider

/**
 * Supplies the filter editor interactor and also serves as the provider of edit-dialog and
 * single-choice builders for child screens. Its Builder takes a listener, a template and a
 * cash-payment flag before build(); the short-named methods only delegate to those setters.
 */
interface FilterEditorComponent : ComponentProvider<FilterEditorInteractor>, EditDialogBuilderProvider, SingleChoiceBuilderProvider {
    interface Builder {
        fun setListener(callback: FilterEditorInteractor.Callback): Builder
        fun setTemplate(template: FilterSettings): Builder
        fun setCashPaymentAllowed(allowed: Boolean): Builder
        fun cashPaymentAllowed(allowed: Boolean): Builder = setCashPaymentAllowed(allowed)
        fun settings(template: FilterSettings): Builder = setTemplate(template)
        fun callback(callback: FilterEditorInteractor.Callback): Builder = setListener(callback)
        fun build(): FilterEditorComponent
    }
}
