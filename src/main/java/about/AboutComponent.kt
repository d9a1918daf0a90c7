package about

import app.mvp.ComponentProvider

/**
 * The about screen's component; its builder takes no parameters.
 */
interface AboutComponent : ComponentProvider<AboutInteractor> {

    interface Builder {
        fun build(): AboutComponent
    }
}
