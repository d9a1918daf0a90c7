/*
 * Besides MainInteractor, the component inherits the driver, default dialog and inspection builder
 * providers. It adds one builder getter for each further screen reached from the main screen, and
 * Builder.build makes the component.
 */
package app.callbacks

import app.chat.ChatComponent
import dialog.OrderInfoComponent
import app.driver.DriverComponentFactory
import app.mvp.ComponentProvider
import app.offer.ext.ExtendedOfferComponent
import app.orders.OrdersComponent
import app.orderwork.SessionBuilder
import app.pritarex.PritaRexComponent
import app.quanetro.QuanetroComponent
import app.readnews.ReadNewsComponent
import defaultdialog.DefaultDialogBuilderProvider
import inspection.InspectionComponentBuilderProvider

/**
 * The main screen's component: MainInteractor and the builders of the screens that MainRouter and
 * MainInteractor open (builder() is Home's, orderInfoBuilder() the order info sheet's).
 */
interface MainComponent :
    ComponentProvider<MainInteractor>,
    DriverComponentFactory,
    DefaultDialogBuilderProvider,
    InspectionComponentBuilderProvider {

    fun ordersBuilder(): OrdersComponent.OrdersBuilder
    fun orderInfoBuilder(): OrderInfoComponent.Builder
    fun pritaRexBuilder(): PritaRexComponent.Builder
    fun readNewsBuilder(): ReadNewsComponent.Builder
    fun chatBuilder(): ChatComponent.ChatComponentBuilder
    /**
     * This gives an ExtendedOfferComponent builder, while quanetroBuilder below gives the
     * QuanetroComponent one; the names alone do not tell them apart.
     */
    fun quanetroHiveBuilder(): ExtendedOfferComponent.Builder
    fun quanetroBuilder(): QuanetroComponent.Builder
    fun orderWorkBuilder(): SessionBuilder.Builder

    interface Builder {
        fun build(): MainComponent
    }
}
