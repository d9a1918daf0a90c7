/*
 * A builder captures the AppComponent, and each build makes a component whose SettingsPresenter
 * comes once from DriverComponentFactory. The factory gets providers reading the driver settings,
 * session store, driver state, config, GPS database, location controller and API provider from
 * that app. The component also hands out the builders of the screens settings opens. The font
 * dialog and navigators builders receive the driver settings, the sound settings builder receives
 * the whole app, and the two dialog builders take nothing.
 */
package app.di

import app.component.AppComponent
import app.fontdialog.FontDialogComponent
import app.fontdialog.FontDialogComponentImpl
import app.navigators.NavigatorsBuilder
import app.navigators.NavigatorsComponentImpl
import defaultdialog.DefaultDialogComponent
import defaultdialog.DefaultDialogComponentImpl
import javax.inject.Provider
import singlechoicedialog.SingleChoiceDialogBuilderHolder
import singlechoicedialog.SingleChoiceDialogComponentImpl
import soundsettings.SoundSettingsComponent
import soundsettings.SoundSettingsComponentImpl

/**
 * The settings screen's component: one presenter per component, on the app's stores, location
 * controller and socket; it also hands out the builders of the screens settings opens.
 */
class SettingsComponentImpl private constructor(private val app: AppComponent) : DriverComponent {

    /**
     * Each provider lambda calls into app when asked for its value, not when the lambda is made.
     */
    override val component: SettingsPresenter = DriverComponentFactory(
        StabilityMarker(),
        Provider { app.getDriverSettings() },
        Provider { app.getSessionStore() },
        Provider { app.getDriverState() },
        Provider { app.getAppConfig() },
        Provider { app.getGpsDatabase() },
        Provider { app.getLocationController() },
        Provider { app.getApiProvider() }
    ).get()

    override fun argsHolder(): FontDialogComponent.Builder = FontDialogComponentImpl.Builder(app.getDriverSettings())

    override fun getBuilder9(): DefaultDialogComponent.Builder = DefaultDialogComponentImpl.Builder()

    /**
     * A getter rather than a stored value, so every read returns a new builder.
     */
    override val builder: SingleChoiceDialogBuilderHolder.Builder
        get() = SingleChoiceDialogComponentImpl.Builder()

    /**
     * Gets the whole app rather than single stores.
     */
    override fun soundSettingsBuilder(): SoundSettingsComponent.SoundSettingsBuilder = SoundSettingsComponentImpl.Builder(app)

    override fun createBuilder(): NavigatorsBuilder.Builder = NavigatorsComponentImpl.Builder(app.getDriverSettings())

    class Builder(private val app: AppComponent) : DriverComponent.Builder {
        // Every build makes a new component, and so a new presenter.
        override fun build(): DriverComponent = SettingsComponentImpl(app)
    }
}
