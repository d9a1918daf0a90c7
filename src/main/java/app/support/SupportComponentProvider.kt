/*
 * Gives access to a builder for creating a SupportComponent.
 */
package app.support

interface SupportComponentProvider {
    fun supportBuilder(): SupportComponent.SupportComponentBuilder
}
