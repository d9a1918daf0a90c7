/*
 * Adapts any no-argument lambda into a dialog positive-button listener that runs it.
 */
package app.offer.di

import defaultdialog.DefaultDialogInteractor

class InvokeAction(private val action: () -> Unit) : DefaultDialogInteractor.PositiveButtonListener {

    override fun onPositiveButtonClick() {
        action()
    }
}
