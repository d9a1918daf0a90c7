package app.tinkoff

import app.mvp.InteractorContract

/**
 * The card payment screen's view model: the toolbar's back and the offer link.
 */
interface TinkoffPresenter : InteractorContract {
    fun onBackClicked()
    fun onOfertaClicked()
}
