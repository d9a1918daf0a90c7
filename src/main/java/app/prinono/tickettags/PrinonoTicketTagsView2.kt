/*
 * Lists the tag screen's operations: toggling a tag, closing, finishing, and observing the current
 * tags.
 */
package app.prinono.tickettags

import app.mvp.InteractorContract
import app.tags.ClickType
import app.tags.Tags
import kotlinx.coroutines.flow.StateFlow

interface PrinonoTicketTagsView2: InteractorContract {

    fun onTagToggled(tag: ClickType)

    fun close()

    fun onDone()

    fun getTagsState(): StateFlow<Tags>
}
