package app.di

import app.clicks.ClicksComponentProvider
import app.mvp.ComponentProvider
import app.navigators.NavigatorsBuilderProvider
import defaultdialog.DefaultDialogBuilderProvider
import singlechoicedialog.SingleChoiceBuilderProvider
import soundsettings.SoundComponentProvider
import app.misc.MiscBuilderProvider

/**
 * Combines the provider interfaces so one component exposes all of them, plus SettingsPresenter
 * through ComponentProvider.
 */
interface DriverComponent : ComponentProvider<SettingsPresenter>,
    ClicksComponentProvider,
    MiscBuilderProvider,
    DefaultDialogBuilderProvider,
    SingleChoiceBuilderProvider,
    SoundComponentProvider,
    NavigatorsBuilderProvider {
    interface Builder {
        fun build(): DriverComponent
    }
}
