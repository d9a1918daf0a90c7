/*
 * Entries of a ticket list keyed by a Long. A filter row always uses key -1, and each ticket uses
 * its own id.
 */
package app.tickets

sealed class ListEntry(val key: Long) {

    data class Filter(
        val origin: String? = null,
        val destination: String? = null,
        val date: String? = null,
        val time: String? = null,
        val tags: Tags? = null
    ) : ListEntry(-1) {
        /**
         * True only when every field is null, as for Filter().
         */
        fun isEmpty() = origin == null && destination == null && date == null && time == null && tags == null
    }

    data class Ticket(
        val id: Long,
        val clientId: Long,
        val origin: String,
        val destination: String,
        val time: String,
        val cost: String,
        val tags: Tags
        ) : ListEntry(id)
}
