/*
 * Declares the font dialog's component, whose builder takes the callback before build().
 */
package app.fontdialog

import app.mvp.ComponentProvider

interface FontDialogComponent : ComponentProvider<FontDialogPresenter> {

    interface Builder {
        fun callback(callback: FontDialogPresenter.Callback): Builder
        fun build(): FontDialogComponent
    }
}
