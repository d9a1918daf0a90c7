/*
 * Stands component exposing its StandsInteractor, created through a builder with no settings.
 */
package app.stands

import app.mvp.ComponentProvider

interface StandsComponent : ComponentProvider<StandsInteractor> {

    interface StandsBuilder {
        fun build(): StandsComponent
    }
}
