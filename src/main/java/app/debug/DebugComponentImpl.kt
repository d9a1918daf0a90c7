/*
 * Each build makes a new component with its own new DebugInteractor.
 */
package app.debug

/**
 * One interactor per debug screen.
 */
class DebugComponentImpl private constructor() : DebugBuilder {

    override val component: DebugInteractor = DebugInteractor()

    class Builder : DebugBuilder.Builder {
        override fun build(): DebugBuilder = DebugComponentImpl()
    }
}
