/*
 * An empty class that declares no members, fields or state.
 */
package app.prinono.tickettags

class PrinonoTicketTagsModule
