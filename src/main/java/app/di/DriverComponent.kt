/*
 * Combines a provider of SettingsPresenter with the font, default and single-choice dialog, sound
 * and navigator builder contracts; the nested Builder produces the combined component.
 */
package app.di

import app.fontdialog.FontDialogComponentBuilder
import app.mvp.ComponentProvider
import app.navigators.NavigatorsBuilderProvider
import defaultdialog.DefaultDialogBuilderProvider
import singlechoicedialog.SingleChoiceBuilderProvider
import soundsettings.SoundComponentProvider

interface DriverComponent : ComponentProvider<SettingsPresenter>,
    FontDialogComponentBuilder,
    DefaultDialogBuilderProvider,
    SingleChoiceBuilderProvider,
    SoundComponentProvider,
    NavigatorsBuilderProvider {
    interface Builder {
        fun build(): DriverComponent
    }
}
