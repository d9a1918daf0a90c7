package app.ticketinfo.model

/**
 * One ticket as the ticket info sheet shows it: texts already formatted; the phone only for a
 * client's ticket.
 */
data class TicketInfo(
    val date: String,
    val origin: String,
    val destination: String,
    val cost: String,
    val features: TicketTags,
    val comment: String?,
    val phone: String?
)
