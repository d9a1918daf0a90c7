package taximetermenudi

import app.mvp.InteractorContract

/**
 * What the taximeter menu reads from its presenter: the order, the component that builds the
 * screens it opens (address editor, order details), and the way back.
 */
interface QuanetroMenuContract : InteractorContract {
    val orderId: Long
    val component: QuanetroMenuComponent
    fun goBack()
}
