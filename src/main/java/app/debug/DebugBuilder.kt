package app.debug

import app.mvp.ComponentProvider

/**
 * The debug screen's component.
 */
interface DebugBuilder : ComponentProvider<DebugInteractor> {
    interface Builder {
        fun build(): DebugBuilder
    }
}
