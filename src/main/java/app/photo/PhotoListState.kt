package app.photo

class PhotoListState(val items: List<PhotoItem>) {
    override fun toString(): String = "State(itemsList=$items)"

    // Never equal to anything, itself included
    override fun equals(other: Any?): Boolean = false

    /**
     * Identity hash from Any, consistent with equals never matching.
     */
    override fun hashCode(): Int = super.hashCode()
}
