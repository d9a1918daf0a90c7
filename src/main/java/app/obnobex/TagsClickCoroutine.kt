/*
 * Handles a tap on the tags filter. CLEAR nulls the stored tags, clears them in the first row when
 * that row is a Filter, and reloads the list. Any other action builds a tags screen on the main
 * thread from the parent router's component. The screen is seeded with the current tags and uses
 * the parent controller as its listener, then its router is pushed.
 */
package app.obnobex

import app.prinono.tickettags.PrinonoTicketTagsBuilderProvider
import app.prinono.tickettags.PrinonoTicketTagsPresenter
import app.tickets.Content
import obnobex.ObnoBexInteractor
import app.tickets.ListEntry
import app.tickets.SelectionAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickettags.PrinonoTicketTagsRouter

class TagsClickCoroutine(
    private val action: SelectionAction,
    private val interactor: ObnoBexInteractor,
) {
    suspend fun run() {
        if (action == SelectionAction.CLEAR) {
            interactor.tags = null
            val item = (interactor.ticketsState.value as Content).items[0] as ListEntry
            if (item is ListEntry.Filter) {
                interactor.updateFirstItem(item.copy(tags = null))
            }
            interactor.refreshAll()
        } else {
            withContext(Dispatchers.Main) {
                val parentRouter = interactor.router
                val tags = interactor.tags
                // Both casts throw unless the parent router's component and controller implement
                // these tag interfaces.
                val componentBuilder = parentRouter.component as PrinonoTicketTagsBuilderProvider
                val listener = parentRouter.controller as PrinonoTicketTagsPresenter.TicketTagsListener
                val component =
                    componentBuilder.getBuilder()
                        .tags(tags)
                        .listener(listener)
                        .build()
                val router = PrinonoTicketTagsRouter(component)
                router.controller.attachRouter(router)
                Navigation.pushRouter(router, true)
            }
        }
    }
}
