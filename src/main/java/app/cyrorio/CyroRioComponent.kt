/*
 * Component contract exposing the presenter and three builder providers, created through its
 * nested Builder.
 */
package app.cyrorio

import app.mvp.ComponentProvider

interface CyroRioComponent : ComponentProvider<CyroRioPresenter>, app.cyrorio.tariffs.CyroRioBuilderProvider, app.calroren.CyroRioBuilderProvider, briberen.BribeRenBuilderProvider {
    interface Builder {
        fun build(): CyroRioComponent
    }
}
