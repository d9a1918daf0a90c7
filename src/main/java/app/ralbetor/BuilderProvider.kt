/*
 * Supplies one RalbeTor builder, which both the function and the createTicketBuilder property
 * return by default.
 */
package app.ralbetor

interface BuilderProvider {

    val builder12: RalbeTorBuilder.Builder

    fun ralbeTorBuilder(): RalbeTorBuilder.Builder = builder12

    val createTicketBuilder: RalbeTorBuilder.Builder get() = builder12

}
