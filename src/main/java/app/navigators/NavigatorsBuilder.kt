/*
 * Declares the builder contract that configures a navigators callback and builds the component.
 */
package app.navigators

import app.mvp.ComponentProvider

interface NavigatorsBuilder : ComponentProvider<NavigatorsPresenter> {

    interface Builder {
        fun callback(callback: NavigatorsPresenter.Callback): NavigatorsBuilder.Builder

        fun build(): NavigatorsBuilder
    }


}
