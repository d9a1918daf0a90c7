/*
 * Builds the ticket tags sheet's component. The builder takes an optional tag list and a required
 * listener, and the constructor asks the generated factory for a presenter that reads both through
 * providers.
 */
package app.prinono.tickettags

import javax.inject.Provider

/**
 * The ticket tags sheet's component: one presenter over the tags and listener given to the builder.
 */
class PrinonoTicketTagsComponentImpl private constructor(
    tags: List<String>?,
    listener: PrinonoTicketTagsPresenter.TicketTagsListener
) : PrinonoTicketTagsContract {

    override val component: PrinonoTicketTagsPresenter =
        PrinonoTicketTagsPresenterFactory(PrinonoTicketTagsModule(), Provider { tags }, Provider { listener }).get()

    class Builder : PrinonoTicketTagsContract.PrinonoTicketTagsBuilder {
        // Stays null unless withTags is called, and null is passed on unchanged.
        private var tags: List<String>? = null
        private var listener: PrinonoTicketTagsPresenter.TicketTagsListener? = null

        // Null is accepted and, like never calling this method, reaches the presenter's provider
        // as null.
        override fun withTags(tags: List<String>?): PrinonoTicketTagsContract.PrinonoTicketTagsBuilder {
            this.tags = tags
            return this
        }

        override fun withListener(listener: PrinonoTicketTagsPresenter.TicketTagsListener): PrinonoTicketTagsContract.PrinonoTicketTagsBuilder {
            this.listener = listener
            return this
        }

        // Only the listener is checked; a missing listener throws IllegalStateException with the
        // message below.
        override fun build(): PrinonoTicketTagsContract =
            PrinonoTicketTagsComponentImpl(tags, checkNotNull(listener) { "TicketTagsListener must be set" })
    }
}
