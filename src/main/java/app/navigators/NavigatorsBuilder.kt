package app.navigators

import app.mvp.ComponentProvider

/**
 * Component provider for NavigatorsPresenter; the Builder takes the selection callback, then
 * builds.
 */
interface NavigatorsBuilder : ComponentProvider<NavigatorsPresenter> {

    interface Builder {
        fun setCallback(callback: NavigatorsPresenter.Callback): NavigatorsBuilder.Builder
        fun callback(callback: NavigatorsPresenter.Callback): NavigatorsBuilder.Builder = setCallback(callback)

        fun build(): NavigatorsBuilder
    }


}
