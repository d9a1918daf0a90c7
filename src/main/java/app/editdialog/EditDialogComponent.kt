package app.editdialog

import app.mvp.ComponentProvider

/**
 * Компонент диалога ввода, предоставляющий [EditDialogPresenter]
 */
interface EditDialogComponent : ComponentProvider<EditDialogPresenter> {

    /**
     * Сборка [EditDialogComponent] с конфигурацией
     */
    interface EditDialogBuilder {
        /**
         * Returns the builder so the config can be set and then build() chained.
         */
        fun config(config: EditDialogConfig): EditDialogBuilder
        fun build(): EditDialogComponent
    }

}
