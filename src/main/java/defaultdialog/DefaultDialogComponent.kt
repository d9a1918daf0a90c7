/*
 * Declares the dialog component providing a DefaultDialogInteractor and its builder, which takes a
 * SearchFilter model; setArgs just forwards to setModel.
 */
package defaultdialog

import app.filter.SearchFilter
import app.mvp.ComponentProvider

interface DefaultDialogComponent : ComponentProvider<@JvmSuppressWildcards DefaultDialogInteractor> {

    interface Builder {

        fun setModel(model: SearchFilter): Builder
        fun setArgs(model: SearchFilter): Builder = setModel(model)

        fun build(): DefaultDialogComponent

    }

}
