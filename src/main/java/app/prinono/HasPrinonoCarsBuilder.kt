package app.prinono

/**
 * Exposes the builder used to create a PrinonoCarsComponent.
 */
interface HasPrinonoCarsBuilder
{
    fun builder(): PrinonoCarsComponent.Builder
}
