/*
 * Declares the start screen's component, which exposes its StartContract, and its builder.
 */
package start

import app.mvp.ComponentProvider

interface StartComponent : ComponentProvider<StartContract> {

    interface Builder {
        fun build(): StartComponent
    }
}
