/*
 * Builds the filter editor's component. The builder collects the cash flag, template and callback;
 * build checks them and adds the app config. The constructor then feeds each value through a
 * Provider into the interactor factory.
 */
package v2

import app.common.AppConfig
import app.component.AppComponent
import app.editdialog.EditDialogComponent
import app.editdialog.EditDialogComponentImpl
import radar.NewsFilter.FilterSettings
import singlechoicedialog.SingleChoiceDialogBuilderHolder
import singlechoicedialog.SingleChoiceDialogComponentImpl
import javax.inject.Provider

/**
 * The template editor's component: one interactor for the template, the flag and the callback
 * given to the builder, plus the builders of its edit and single-choice dialogs.
 */
class FilterEditorComponentImpl private constructor(
    cashPaymentAllowed: Boolean,
    template: FilterSettings,
    callback: FilterEditorInteractor.Callback,
    config: AppConfig,
) : FilterEditorComponent {

    /**
     * Each Provider returns the same captured value every time. get is called once, so the
     * component holds one interactor.
     */
    override val component: FilterEditorInteractor = FilterEditorInteractorFactory(
        FilterEditorModule(),
        Provider { cashPaymentAllowed },
        Provider { template },
        Provider { callback },
        Provider { config },
    ).get()

    /**
     * A fresh edit dialog builder on every call.
     */
    override fun editDialogBuilder(): EditDialogComponent.EditDialogBuilder = EditDialogComponentImpl.Builder()

    /**
     * A getter, not a stored value: each access gives a new single-choice builder.
     */
    override val builder: SingleChoiceDialogBuilderHolder.Builder get() = SingleChoiceDialogComponentImpl.Builder()

    class Builder(private val app: AppComponent) : FilterEditorComponent.Builder {
        private var callback: FilterEditorInteractor.Callback? = null
        private var template: FilterSettings? = null
        // False unless setCashPaymentAllowed is called.
        private var cashPaymentAllowed = false

        override fun setListener(callback: FilterEditorInteractor.Callback): FilterEditorComponent.Builder {
            this.callback = callback
            return this
        }

        override fun setTemplate(template: FilterSettings): FilterEditorComponent.Builder {
            this.template = template
            return this
        }

        override fun setCashPaymentAllowed(allowed: Boolean): FilterEditorComponent.Builder {
            this.cashPaymentAllowed = allowed
            return this
        }

        // Template is checked before callback, so with both missing the error names template. The
        // app config is read at each build.
        override fun build(): FilterEditorComponent = FilterEditorComponentImpl(
            cashPaymentAllowed,
            checkNotNull(template) { "template must be set" },
            checkNotNull(callback) { "callback must be set" },
            app.getAppConfig(),
        )
    }
}
