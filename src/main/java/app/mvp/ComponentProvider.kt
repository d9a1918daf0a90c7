/*
 * Exposes one controller; out lets a provider of a subtype serve as a provider of its supertype.
 */
package app.mvp

interface ComponentProvider<out I: BaseController> {
    val component: I
}
