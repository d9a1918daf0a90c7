package app.about

import about.AboutComponent

/**
 * Implemented by parents that open the about screen.
 */
interface AboutBuilderProvider {
    fun aboutBuilder(): AboutComponent.Builder
}
