/*
 * Contract the dialog screen uses: text getters that may return null, plus dismiss and
 * button-click callbacks.
 */
package defaultdialog

import app.mvp.InteractorContract

interface DefaultDialogView : InteractorContract {

    fun onDismiss()

    fun onPositiveButtonClick()

    fun onNegativeButtonClick()

    fun getTitle() : String?

    fun getMessage() : String?

    fun getPositiveButtonText() : String?

    fun getNegativeButtonText() : String?

}
