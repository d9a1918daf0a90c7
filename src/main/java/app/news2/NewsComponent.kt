/*
 * Declares a component that provides the news interactor and is created through its nested
 * builder.
 */
package app.news2

import app.mvp.ComponentProvider

// provider of interactor
interface NewsComponent : ComponentProvider<NewsInteractor> {
    interface NewsComponentBuilder {
        fun build(): NewsComponent
    }
}
