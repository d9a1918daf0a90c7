package app.obnobex

import obnobex.ObnoBexComponent

/**
 * Hands out the ticket board's builder (Home's component).
 */
interface ObnoBexBuilderProvider {
    fun obnoBexBuilder(): ObnoBexComponent.Builder
}

typealias ObnoBexComponentProvider = ObnoBexBuilderProvider
