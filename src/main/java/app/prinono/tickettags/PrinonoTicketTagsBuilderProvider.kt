/*
 * Supplies the builder used to configure the ticket tags component.
 */
package app.prinono.tickettags

interface PrinonoTicketTagsBuilderProvider {

    fun getBuilder(): PrinonoTicketTagsContract.PrinonoTicketTagsBuilder
}
