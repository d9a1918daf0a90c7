/*
 * Declares the supplier interface that hands out the driver component builder.
 */
package app.driver.component

interface ComponentBuilderProvider {

    fun getBuilder(): DriverComponent.DriverComponentBuilder
}
