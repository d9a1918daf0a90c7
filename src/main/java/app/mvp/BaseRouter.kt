/*
 * Links a controller to the component that provides it; controller, interactor and their function
 * forms all read component.component on every access, and destroy cancels that controller's scope.
 */
package app.mvp

abstract class BaseRouter<I: BaseController, C: ComponentProvider<I>>(val component: C) {
    val controller: I
        get() = component.component
    val interactor: I
        get() = controller

    @JvmName("componentFn")
    fun getComponent(): C = component
    fun component(): C = component
    @JvmName("controllerFn")
    fun getController(): I = controller
    fun interactor(): I = controller
    open val priority: Byte
        get() = 0

    private var customTag: String? = null

    /**
     * Falls back to the runtime class's simple name until a tag is set, e.g. a subclass ChatRouter
     * reports "ChatRouter".
     */
    var tag: String
        get() = customTag ?: this::class.java.simpleName
        set(tag) {
            this.customTag = tag
        }

    open fun destroy() {
        controller.cancelScope()
    }
}
