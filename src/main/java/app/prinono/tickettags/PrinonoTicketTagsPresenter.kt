/*
 * Lets the user toggle three ticket tags and returns the chosen set to a listener. The incoming
 * strings seed a Tags state flow, and observers read it through getTagsState. onTagToggled flips
 * one flag per click. onDone turns the flags back into strings, notifies the listener and then
 * calls the router, while close pops the router without notifying anyone.
 */
package app.prinono.tickettags

import app.collections.toReadOnlyList
import app.mvp.BaseController
import app.mvp.router
import app.tags.ClickType
import app.tags.Tags
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickettags.PrinonoTicketTagsRouter

class PrinonoTicketTagsPresenter(
    tags: List<String>?,
    private val listener: TicketTagsListener
): BaseController(), PrinonoTicketTagsView2 {

    /**
     * Tags are matched by exact string, so a null list or unknown strings leave a flag false; for
     * example, listOf("Cargo") sets only isCargo.
     */
    private val tagsState = MutableStateFlow(
        Tags(
            isPassenger = tags?.contains("Passenger") ?: false,
            isCargo = tags?.contains("Cargo") ?: false,
            isPackage = tags?.contains("Package") ?: false
        )
    )

    /**
     * Each click replaces the flow value with a copy, so collectors see the change; clicking the
     * same tag twice restores the original state.
     */
    override fun onTagToggled(tag: ClickType) {
        val current = tagsState.value
        when (tag) {
            ClickType.PASSENGER_CLICK -> tagsState.value = current.copy(isPassenger = !current.isPassenger)
            ClickType.CARGO_CLICK -> tagsState.value = current.copy(isCargo = !current.isCargo)
            ClickType.PACKAGE_CLICK -> tagsState.value = current.copy(isPackage = !current.isPackage)
        }
    }

    override fun close() {
        // The router must be a PrinonoTicketTagsRouter, or the cast throws ClassCastException.
        val router = router as PrinonoTicketTagsRouter
        Navigation.popRouter(router, true)
    }

    override fun onDone() {
        val tags = mutableListOf<String>()
        val currentTags = tagsState.value
        if (currentTags.isPassenger) {
            tags += "Passenger"
        }
        if (currentTags.isCargo) {
            tags += "Cargo"
        }
        if (currentTags.isPackage) {
            tags += "Package"
        }
        // An empty selection is sent as null, not as an empty list, and the order is always
        // Passenger, Cargo, Package, whatever order the clicks came in.
        listener.onTagsSelected(if (tags.isEmpty()) null else tags.toReadOnlyList())
        (router as PrinonoTicketTagsRouter).canGoBack()
    }

    override fun getTagsState(): StateFlow<Tags> {
        return tagsState
    }

    interface TicketTagsListener {

        fun onTagsSelected(tags: List<String>?)
    }
}
