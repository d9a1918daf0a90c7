/*
 * Dependency component that provides a SupportInteractor, with a builder to create it.
 */
package app.support

import app.mvp.ComponentProvider

interface SupportComponent : ComponentProvider<SupportInteractor> {

    interface SupportComponentBuilder {
        fun build(): SupportComponent
    }
}
