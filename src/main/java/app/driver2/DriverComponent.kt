package app.driver2

import app.callbacks.MainComponentBuilder
import app.mvp.ComponentProvider
import app.offer.di.OfferBuilderProvider
import app.readnews.ReadNewsBuilderProvider
import defaultdialog.DefaultDialogBuilderProvider

interface DriverComponent :
    ComponentProvider<DriverServiceInteractor>,
    MainComponentBuilder,
    ReadNewsBuilderProvider,
    DefaultDialogBuilderProvider,
    OfferBuilderProvider {

    /**
     * Builds the component that exposes DriverServiceInteractor and the listed builder providers.
     */
    interface Builder {

        fun build(): DriverComponent
    }
}
