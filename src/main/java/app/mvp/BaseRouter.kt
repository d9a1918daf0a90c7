package app.mvp

abstract class BaseRouter<I: BaseController, C: ComponentProvider<I>>(val component: C) {
    val controller: I
        get() = component.component
    open val priority: Byte
        get() = 0

    private var customTag: String? = null

    /**
     * Falls back to the class's simple name until setTag is called.
     */
    val tag: String
        get() = customTag ?: this::class.java.simpleName

    fun setTag(tag: String) {
        this.customTag = tag
    }

    /**
     * Overrides that skip super leave the controller's scope running.
     */
    open fun destroy() {
        controller.cancelScope()
    }
}
