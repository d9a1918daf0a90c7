/*
 * Creates a new PrinonoTicketTagsPresenter on every get call, taking the possibly null tag list
 * and the listener from their providers. The module is only checked for null.
 */
package app.prinono.tickettags

import app.di2.InstanceProvider
import inject.Provider
import java.util.Objects

class PrinonoTicketTagsPresenterFactory(
    private val module: PrinonoTicketTagsModule,
    private val tagsProvider: Provider<List<String>?>,
    private val listenerProvider: Provider<PrinonoTicketTagsPresenter.TicketTagsListener>
) : InstanceProvider<PrinonoTicketTagsPresenter> {

    override fun get(): PrinonoTicketTagsPresenter {
        val tags = tagsProvider.get()
        val listener = listenerProvider.get()
        Objects.requireNonNull(module)
        return PrinonoTicketTagsPresenter(tags, listener)
    }
}
