/*
 * Exposes a builder for creating the ticket info screen's component.
 */
package app.ticketinfo

interface ComponentBuilderProvider {
    val ticketInfoBuilder: PrinonoTicketInfoComponent.Builder
}
