/*
 * Exposes one entry point that returns the builder yielding a DriverComponent.
 */
package app.driver

interface DriverComponentFactory {
    fun builder(): DriverComponent.DriverComponentBuilder
}
