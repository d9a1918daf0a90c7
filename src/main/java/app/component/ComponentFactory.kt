package app.component

import android.content.Context

/**
 * Компонент приложения.
 */
interface ComponentFactory {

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
