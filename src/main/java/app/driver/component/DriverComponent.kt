/*
 * Declares the driver component, a provider of DriverLabel, and its builder.
 */
package app.driver.component

import app.mvp.ComponentProvider

interface DriverComponent : ComponentProvider<DriverLabel> {

    /**
     * Конструктор компонента.
     */
    interface DriverComponentBuilder {
        fun build(): DriverComponent
    }
}
