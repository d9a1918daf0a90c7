/*
 * Declares an API that is both a component provider and a builder provider, with a nested builder
 * that takes a nullable id.
 */
package app.selribex

import app.mvp.ComponentProvider
import app.ticketinfo.ComponentBuilderProvider

interface SelriBexApi: ComponentProvider<SelriBexInteractor>, ComponentBuilderProvider {
    interface Builder {
        fun setUserId(userId: Long?): Builder
        fun build(): SelriBexApi

        fun selectedTicketId(ticketId: Long?) = setUserId(ticketId)
    }
}
