package app.selribex

import app.item.Item
import app.mvp.InteractorContract
import kotlinx.coroutines.flow.Flow as d_2

/**
 * Contract for loading the prinono history list and marking tickets checked.
 */
interface SelriBexPresenter: InteractorContract {
    fun loadTickets()
    fun getTickets(): List<Item>
    fun observeTicketSelection(): d_2<Pair<Int, Boolean>>
    fun observeTicketIndex(): d_2<Pair<Int, Int>>
    fun setTicketChecked(checked: Boolean, ticketId: Long)
    fun observeEvents(): d_2<Any>
    fun release()
}
