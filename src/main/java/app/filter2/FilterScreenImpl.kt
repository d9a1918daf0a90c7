/*
 * Assembles the filter templates screen. The builder collects a required listener. The constructor
 * makes the presenter once from DriverSettings, AppConfig and that listener. The editor's builder
 * shares the same AppComponent.
 */
package app.filter2

import app.component.AppComponent
import defaultdialog.DefaultDialogComponent
import defaultdialog.DefaultDialogComponentImpl
import v2.FilterEditorComponent
import v2.FilterEditorComponentImpl
import javax.inject.Provider

/**
 * The filter templates screen's component: one presenter reporting to the listener given to the
 * builder, plus the builders of the template editor and the delete confirmation.
 */
class FilterScreenImpl private constructor(
    private val app: AppComponent,
    listener: FilterPresenter.FilterStateListener,
) : FilterScreen {

    /**
     * This is evaluated once per FilterScreenImpl, in the constructor, with the listener captured
     * inside its Provider.
     */
    override val component: FilterPresenter = FilterPresenterFactory(
        FilterModule(),
        Provider { app.getDriverSettings() },
        Provider { app.getAppConfig() },
        Provider { listener },
    ).get()

    override fun builder(): FilterEditorComponent.Builder = FilterEditorComponentImpl.Builder(app)

    /**
     * The delete confirmation's builder needs nothing from the app component.
     */
    override fun getBuilder9(): DefaultDialogComponent.Builder = DefaultDialogComponentImpl.Builder()

    class Builder(private val app: AppComponent) : FilterScreen.Builder {
        private var listener: FilterPresenter.FilterStateListener? = null

        override fun setListener(listener: FilterPresenter.FilterStateListener): FilterScreen.Builder {
            this.listener = listener
            return this
        }

        // setListener must be called first; otherwise checkNotNull throws IllegalStateException
        // with this message.
        override fun build(): FilterScreen =
            FilterScreenImpl(app, checkNotNull(listener) { "listener must be set" })
    }
}
