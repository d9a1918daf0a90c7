/*
 * Factory whose every get() reads the current config from argsProvider and wraps it in a new
 * EditDialogPresenter.
 */
package app.editdialog

import dagger.internal.Factory
import javax.inject.Provider

/**
 * Создаёт [EditDialogPresenter] из конфигурации, полученной от [argsProvider]
 */
class EditDialogArgsProvider(
    private val module: EditDialogModule,
    private val argsProvider: Provider<EditDialogConfig>
) : Factory<EditDialogPresenter> {

    override fun get() = argsProvider.get().let(::EditDialogPresenter)

}
