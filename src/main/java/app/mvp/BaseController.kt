/*
 * Base class for controllers. It holds the router set through withRouter or its aliases, and a
 * main-thread coroutine scope that is created lazily. onAttach, start and init all forward to the
 * overridable onInit. A router must be attached before any router getter is read, because the
 * lateinit field throws until then. cancelScope tears the scope down only if it was ever created.
 */
package app.mvp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren

abstract class BaseController {
    private lateinit var attached: BaseRouter<*, *>

    open fun onInit() = Unit

    fun onAttach() = onInit()

    fun start() = onInit()

    fun init() = onInit()

    /**
     * SupervisorJob keeps one failing child from cancelling its siblings; the scope is built on
     * the first read of scope, coroutineScope or getScope().
     */
    private val lazyScope = lazy {
        CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    private val scopeHolder = lazyScope

    val scope: CoroutineScope
        get() = scopeHolder.value

    val coroutineScope: CoroutineScope
        get() = scope

    @JvmName("scope")
    fun getScope(): CoroutineScope {
        return scopeHolder.value
    }

    /**
     * The cast is unchecked, so asking for the wrong router subtype fails with ClassCastException
     * where the result is used, not here.
     */
    @Suppress("UNCHECKED_CAST")
    fun <R: BaseRouter<*, *>> getRouter22(): R {
        return attached as R
    }

    open fun getRouter(): BaseRouter<*, *> = attached

    fun <R: BaseRouter<*, *>> routerOf(): R = getRouter22()

    val currentRouter: BaseRouter<*, *>
        get() = attached

    val router2: BaseRouter<*, *>
        get() = attached

    fun withRouter(router: BaseRouter<*, *>): BaseController {
        this.attached = router
        return this
    }

    fun attachRouter(router: BaseRouter<*, *>): BaseController = withRouter(router)

    fun setRouter(router: BaseRouter<*, *>): BaseController = withRouter(router)

    fun bindRouter(router: BaseRouter<*, *>): BaseController = withRouter(router)
    fun of(router: BaseRouter<*, *>): BaseController = withRouter(router)

    open fun cancelScope() {
        // Only a scope that was actually created needs cancelling
        if (lazyScope.isInitialized()) {
            getScope().coroutineContext.cancelChildren()
            getScope().cancel()
        }
    }
}

/** The attached router, read as `router` by the controllers that don't declare their own. */
val BaseController.router: BaseRouter<*, *> get() = getRouter()
