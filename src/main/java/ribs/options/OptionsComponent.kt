/*
 * Component that provides OptionsInteractor through ComponentProvider and is created by its nested
 * Builder.
 */
package ribs.options

import app.mvp.ComponentProvider

interface OptionsComponent : ComponentProvider<OptionsInteractor> {
    interface Builder {
        fun build(): OptionsComponent
    }
}
