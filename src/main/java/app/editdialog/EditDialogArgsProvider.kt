package app.editdialog

import app.di2.b_2
import i.a

/**
 * Создаёт [EditDialogPresenter] из конфигурации, полученной от [argsProvider]
 */
class EditDialogArgsProvider(
    private val module: EditDialogModule,
    private val argsProvider: a<EditDialogConfig>
) : b_2<EditDialogPresenter> {

    /**
     * Each call builds a new presenter from the config argsProvider returns.
     */
    override fun get() = argsProvider.get().let(::EditDialogPresenter)

}
