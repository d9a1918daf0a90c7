package app.mvp

/**
 * BaseRouter reads component as its controller.
 */
interface ComponentProvider<I: BaseController> {
    val component: I
}
