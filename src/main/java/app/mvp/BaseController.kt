package app.mvp

import app.coroutine.n0_2

import kotlinx.coroutines.CoroutineScope

abstract class BaseController {
    private lateinit var router: BaseRouter<*, *>

    open fun onInit() = Unit

    private val lazyScope = lazy {
        CoroutineScope(n0_2.a() + c0.f.d())
    }

    /**
     * scope shares lazyScope, so the first getScope call creates the scope.
     */
    private val scope = lazyScope

    fun getScope(): CoroutineScope {
        return scope.value
    }

    /**
     * Unchecked cast: a wrong R fails at the call site, and calling before withRouter throws
     * UninitializedPropertyAccessException.
     */
    @Suppress("UNCHECKED_CAST")
    fun <R: BaseRouter<*, *>> getRouter22(): R {
        return router as R
    }

    fun withRouter(router: BaseRouter<*, *>): BaseController {
        this.router = router
        return this
    }

    open fun cancelScope() {
        // Only a scope that was actually created needs cancelling
        if (lazyScope.isInitialized()) {
            c0.f.j(getScope().coroutineContext)
            c0.f.g(getScope())
        }
    }
}
