package app.tickets

class Content(val items: List<ListEntry>) {

    override fun toString() = "Content(items=$items)"

    // Never equal to anything, itself included
    override fun equals(other: Any?) = false

    /**
     * Keeps the identity hash, which agrees with equals never reporting a match.
     */
    override fun hashCode() = super.hashCode()
}
