/*
 * Declares what a view calls on the ticket list: taps, refresh and paging triggers. It also
 * exposes list state, one-off events and text messages as flows.
 */
package app.obnobex

import app.mvp.InteractorContract as BasePresenter
import app.tickets.Content
import app.tickets.SelectionAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface ObnoBexPresenter : BasePresenter {
    fun getState(): StateFlow<Content>

    fun onBackClick()

    fun onFilterClick(field: Byte, action: SelectionAction)

    fun onCreateTicketClick()

    fun onRetryClick()

    fun onRefresh()

    fun getEvents(): Flow<Any>

    fun onMyTicketsClick()

    fun onScrolledToEnd()

    fun onTicketClick(id: Long)

    fun getMessages(): Flow<String>
}
