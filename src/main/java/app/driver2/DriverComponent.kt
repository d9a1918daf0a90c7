/*
 * Dependency component for the driver service. It supplies the DriverServiceInteractor, aggregates
 * several builder providers, and its Builder produces the component.
 */
package app.driver2

import app.callbacks.MainComponentBuilder
import app.mvp.ComponentProvider
import defaultdialog.DefaultDialogBuilderProvider

interface DriverComponent :
    ComponentProvider<DriverServiceInteractor>,
    MainComponentBuilder,
    app.readnews.BuilderProvider,
    DefaultDialogBuilderProvider,
    app.offer.di.BuilderProvider {

    interface Builder {

        fun build(): DriverComponent
    }
}
