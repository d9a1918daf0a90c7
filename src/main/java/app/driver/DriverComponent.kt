/*
 * Gathers eighteen builder and component provider interfaces, plus
 * ComponentProvider<HomeInteractor>, into one type, so a single implementing object can hand out
 * every child builder. Three of them share the simple name BuilderProvider and are told apart only
 * by their package, so they must stay fully qualified.
 */
package app.driver

import app.mvp.ComponentProvider
import app.pritarex.BuilderProvider
import calls.CallsBuilderProvider
import app.orders.OrdersBuilderProvider
import app.ui.list.MoneyComponentProvider
import app.stands.StandsBuilderProvider
import app.news2.NewsComponentProvider
import app.debug.DebugBuilderProvider
import app.support.SupportComponentProvider
import app.driver.component.ComponentBuilderProvider
import inspection.InspectionComponentBuilderProvider
import app.chat.ChatComponentProvider
import app.dialogs.DialogComponentProvider
import app.obnobex.ObnoBexComponentProvider

/**
 * Компонент для формирования цепочки зависимостей в едином виде
 */
interface DriverComponent : ComponentProvider<HomeInteractor>, CallsBuilderProvider,
    BuilderProvider, app.cyrorio.BuilderProvider, app.returntrip.BuilderProvider,
    OrdersBuilderProvider, ChatComponentProvider, ribs.options.BuilderProvider,
    MoneyComponentProvider, StandsBuilderProvider, ride.di.ComponentProvider,
    DialogComponentProvider, NewsComponentProvider, DebugBuilderProvider,
    SupportComponentProvider, ComponentBuilderProvider, ObnoBexComponentProvider,
    InspectionComponentBuilderProvider {
    /**
     * It has no setter methods, so build() is the only step and needs no earlier configuration.
     */
    interface DriverComponentBuilder {
        fun build(): DriverComponent
    }
}
