/*
 * Wires an edit dialog's presenter from a config. The builder must receive config() before
 * build(), and each component creates its presenter once, in its constructor.
 */
package app.editdialog

import javax.inject.Provider

/**
 * One presenter per dialog, made by EditDialogArgsProvider from the config given to the builder.
 */
class EditDialogComponentImpl private constructor(config: EditDialogConfig) : EditDialogComponent {

    /**
     * The Provider hands back the same config object each time it is asked.
     */
    override val component: EditDialogPresenter =
        EditDialogArgsProvider(EditDialogModule(), Provider { config }).get()

    class Builder : EditDialogComponent.EditDialogBuilder {
        private var config: EditDialogConfig? = null

        override fun config(config: EditDialogConfig): EditDialogComponent.EditDialogBuilder {
            this.config = config
            return this
        }

        override fun build(): EditDialogComponent {
            // Calling build() without config() makes checkNotNull throw IllegalStateException with
            // this message, so null is never passed on.
            return EditDialogComponentImpl(checkNotNull(config) { "EditDialogConfig must be set" })
        }
    }
}
