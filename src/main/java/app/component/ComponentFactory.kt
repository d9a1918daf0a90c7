package app.component

import android.content.Context
import app.callbacks.MainComponentBuilder

/**
 * Компонент приложения.
 */
interface ComponentFactory : MainComponentBuilder {

    /**
     * Сборка [ComponentFactory] с контекстом.
     */
    interface ComponentBuilder {
        /**
         * Returns the builder so the call can be chained with build().
         */
        fun setContext(context: Context): ComponentBuilder
        fun build(): ComponentFactory
    }

}
