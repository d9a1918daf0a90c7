/*
 * Every ticket field is nullable and defaults to null, so TicketModel() has nothing filled in.
 * isTicketCreating starts as false.
 */
package app.ticket

data class TicketModel(
    val originId: Long? = null,
    val origin: String? = null,
    val destinationId: Long? = null,
    val destination: String? = null,
    val date: String? = null,
    val time: String? = null,
    val tags: Tags? = null,
    val car: String? = null,
    val cost: String? = null,
    val comment: String? = null,
    val driverCost: String? = null,
    val isTicketCreating: Boolean = false
)
