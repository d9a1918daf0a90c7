package app.ticketinfo.model

/**
 * What a ticket carries: passengers, cargo, a package; any combination.
 */
data class TicketTags(val hasPassenger: Boolean, val hasCargo: Boolean, val hasPackage: Boolean)
