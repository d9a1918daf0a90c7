/*
 * Defines the ticket tags component and its fluent builder. Tags may be null, which the presenter
 * reads as no tag selected. tags, listener and callback are aliases for withTags and withListener,
 * and each returns the builder for chaining before build.
 */
package app.prinono.tickettags

import app.mvp.ComponentProvider

interface PrinonoTicketTagsContract: ComponentProvider<PrinonoTicketTagsPresenter> {

    interface PrinonoTicketTagsBuilder {

        fun withTags(tags: List<String>?): PrinonoTicketTagsBuilder

        fun withListener(listener: PrinonoTicketTagsPresenter.TicketTagsListener): PrinonoTicketTagsBuilder

        fun build(): PrinonoTicketTagsContract

        fun tags(tags: List<String>?) = withTags(tags)

        fun listener(listener: PrinonoTicketTagsPresenter.TicketTagsListener) = withListener(listener)

        fun callback(listener: PrinonoTicketTagsPresenter.TicketTagsListener) = withListener(listener)
    }
}
