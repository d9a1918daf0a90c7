/*
 * Builds the text-size dialog's presenter. The builder holds DriverSettings from its constructor
 * and a required callback. build() creates a component whose presenter is made once.
 */
package app.fontdialog

import app.driver.settings.DriverSettings

/**
 * One presenter per dialog, made from the app's DriverSettings and the callback given to the
 * builder.
 */
class FontDialogComponentImpl private constructor(
    driverSettings: DriverSettings,
    callback: FontDialogPresenter.Callback
) : FontDialogComponent {

    /**
     * The presenter gets the same DriverSettings instance the builder was constructed with.
     */
    override val component: FontDialogPresenter = FontDialogPresenter(driverSettings, callback)

    class Builder(private val driverSettings: DriverSettings) : FontDialogComponent.Builder {
        private var callback: FontDialogPresenter.Callback? = null

        override fun callback(callback: FontDialogPresenter.Callback): FontDialogComponent.Builder {
            this.callback = callback
            return this
        }

        override fun build(): FontDialogComponent {
            // Without a prior callback() call, build() throws IllegalStateException with this
            // message.
            return FontDialogComponentImpl(driverSettings, checkNotNull(callback) { "Callback must be set" })
        }
    }
}
