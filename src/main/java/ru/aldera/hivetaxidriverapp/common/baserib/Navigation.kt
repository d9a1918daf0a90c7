/*
 * Holds one process-wide stack of routers, the ViewGroup their views attach to, and the current
 * activity. View routers put views into the container, while component routers (priority 1) have
 * none. Pushing calls startView on the highest priority-2 router and stopView on the new one, and
 * popping reverses this. setContainer and hideAll attach and detach the stack's views without
 * changing the stack, while clearStack and destroyAll empty it.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import app.mvp.BaseRouter
import java.util.concurrent.CopyOnWriteArrayList
import ru.aldera.hivetaxidriverapp.App

@SuppressLint("StaticFieldLeak")
object Navigation {
    /**
     * The stack is ordered oldest first, so the top is the last index. The for-in loops iterate a
     * copy-on-write snapshot, so they see a stable list even if it changes meanwhile.
     */
    private val routerStack: CopyOnWriteArrayList<BaseRouter<*, *>> =
        CopyOnWriteArrayList<BaseRouter<*, *>>()
    /**
     * The activity is held statically and set back to null only by clearStack, which is why the
     * StaticFieldLeak lint warning is suppressed.
     */
    private var activity: AppCompatActivity? = null
    private var currentContainer: ViewGroup? = null

    @JvmStatic
    val instance: Navigation
        get() = this

    /**
     * Throws NullPointerException when App.instance is null.
     */
    val appContext: Context
        get() = App.instance!!.applicationContext
    val currentActivity: AppCompatActivity?
        get() = activity

    @JvmName("appContext")
    fun getAppContext(): Context = appContext

    @JvmName("currentActivity")
    fun getCurrentActivity(): AppCompatActivity? = activity

    /**
     * With skipOnExists, a router whose tag is already anywhere in the stack is not pushed. A view
     * router is attached only if a container is set; otherwise it is just stacked and attached
     * later by setContainer.
     */
    fun pushRouter(router: BaseRouter<*, *>, skipOnExists: Boolean) {
        if (skipOnExists && this.hasRouter(router.tag)) return

        if (router is BaseViewRouter) {
            currentContainer?.let { container ->
                for (i in routerStack.indices.reversed()) {
                    val router = routerStack[i]
                    if (router.priority == BaseViewRouterPriority) {
                        (router as BaseViewRouter).startView()
                        break
                    }
                }
                router.attachView(container)
                router.stopView()
            }
        }

        routerStack.add(router)
    }

    /**
     * Reattaches every view router in stack order without animation, so the newest is attached
     * last. Only that router gets stopView, matching the state that pushRouter leaves.
     */
    fun setContainer(container: ViewGroup) {
        currentContainer = container

        var lastViewRouter: BaseViewRouter? = null
        for (router in routerStack) {
            if (router is BaseViewRouter) {
                router.attachView(container, animate = false)
                lastViewRouter = router
            }
        }
        lastViewRouter?.stopView()
    }

    /**
     * Detaches all view routers from the top down, calling startView on the topmost one first. The
     * routers stay in the stack, so a later setContainer can reattach them.
     */
    fun hideAll() {
        var isTop = false
        for (i in routerStack.indices.reversed()) {
            val router = routerStack[i]
            if (router is BaseViewRouter) {
                if (!isTop) {
                    isTop = true
                    router.startView()
                }
                router.detachView(true)
            }
        }
        currentContainer?.removeAllViews()
        currentContainer = null
    }

    /**
     * Pops view routers above the first router tagged tag, removing components met on the way, and
     * returns true on reaching it. Example: [A, X comp, B, C] with "A" pops C and B, removes X,
     * and returns true. An absent tag, or one held by a non-view router, returns false and removes
     * nothing.
     */
    fun popUntil(tag: String): Boolean {
        val targetRouter = routerStack.find { it.tag == tag }
        if (targetRouter is BaseViewRouter) {
            for (i in routerStack.indices.reversed()) {
                // Returns false if earlier removals shrank the stack below index i.
                if (i >= routerStack.size) return false
                val router = routerStack[i]
                if (router is BaseViewRouter) {
                    if (router.tag == tag) return true
                    popRouter(router, false)
                } else if (router.priority == CustomComponentPriority) {
                    removeComponent(router)
                }
            }
        }
        return false
    }

    /**
     * clearStack removes view routers and components. Routers with any other priority remain, and
     * they are destroyed here before the list is emptied.
     */
    fun destroyAll() {
        clearStack()

        for (router in routerStack) {
            router.destroy()
        }
        routerStack.clear()
    }

    /**
     * Also drops the container and the activity reference.
     */
    fun clearStack() {
        for (i in routerStack.indices.reversed()) {
            val router = routerStack[i]
            if (router is BaseViewRouter) {
                router.startView()
                router.detachView(true)
                router.destroy()
                routerStack.removeAt(i)
            } else if (router.priority == CustomComponentPriority) {
                router.destroy()
                routerStack.removeAt(i)
            }
        }
        currentContainer?.removeAllViews()

        currentContainer = null
        activity = null
    }

    fun findRouter(tag: String): BaseRouter<*, *>? = routerStack.find { it.tag == tag }

    fun hasRouter(tag: String): Boolean = findRouter(tag) != null

    /**
     * True only if the highest view router carries the tag. Components above it are ignored, and a
     * stack with no view routers gives false.
     */
    fun isTop(tag: String): Boolean {
        for (i in routerStack.indices.reversed()) {
            val router = routerStack[i]
            if (router is BaseViewRouter) {
                return router.tag == tag
            }
        }
        return false
    }

    // Walks view routers from the top and stops at the first one that handles back
    fun handleBack() {
        for (i in routerStack.indices.reversed()) {
            val router = routerStack[i]
            if (router is BaseViewRouter && router.canGoBack()) {
                return
            }
        }
    }

    /**
     * Only non-view routers are accepted. destroy runs before removal, so a router that is not in
     * the stack is still destroyed.
     */
    fun removeComponent(router: BaseRouter<*, *>) {
        if (router is BaseViewRouter)
            throw IllegalArgumentException("For BaseViewRouter must be use removeViewComponent() function")

        router.destroy()
        routerStack.remove(router)
    }

    /**
     * Does nothing when the tag is absent. Throws IllegalArgumentException when the tag belongs to
     * a view router.
     */
    fun removeComponentByTag(tag: String) {
        findRouter(tag)?.let { removeComponent(it) }
    }

    /**
     * Absent tags and tags of non-view routers are ignored.
     */
    fun popRouterByTag(tag: String) {
        val router = findRouter(tag)
        if (router is BaseViewRouter) popRouter(router, true)
    }

    /**
     * Tears the router down (startView, detach, removal from the container if one is set,
     * destroy), then scans from the top. The first entry with its tag is removed, and the first
     * view router below it gets stopView. Example: popping B from [A, B] removes B and calls
     * A.stopView.
     */
    fun popRouter(router: BaseViewRouter, removeFromContainer: Boolean) {
        router.startView()
        var isCut = false
        router.detachView(false)

        currentContainer?.let {
            router.removeViewByTag(it, removeFromContainer)
        }

        router.destroy()

        for (i in routerStack.indices.reversed()) {
            val r = routerStack[i]
            if (!isCut || r !is BaseViewRouter) {
                if (r.tag == router.tag) {
                    routerStack.removeAt(i)
                    isCut = true
                }
            } else {
                r.stopView()
                break
            }
        }
    }

    /**
     * Inserts a view router just before the lowest existing view router, so it never becomes the
     * top. Example: [X comp, A, B] becomes [X, R, A, B]. Only when no view router exists is it
     * appended and given stopView.
     */
    fun insertRouter(router: BaseViewRouter) {
        val viewRouters = routerStack.filterIsInstance<BaseViewRouter>()
        currentContainer?.let { router.attachView(it, true) }
        if (viewRouters.isEmpty()) {
            router.stopView()
            routerStack.add(router)
        } else {
            routerStack.add(routerStack.indexOf(viewRouters.first()), router)
        }
    }

    /**
     * push, pushRouterWithBackStack, popRouterFromBackStack and closeRib only forward to
     * pushRouter or popRouter.
     */
    fun push(router: BaseRouter<*, *>, skipOnExists: Boolean) = pushRouter(router, skipOnExists)

    fun pushRouterWithBackStack(router: BaseRouter<*, *>, skipOnExists: Boolean) = pushRouter(router, skipOnExists)

    fun popRouterFromBackStack(router: BaseViewRouter, removeFromContainer: Boolean) = popRouter(router, removeFromContainer)

    fun closeRib(router: BaseViewRouter, removeFromContainer: Boolean) = popRouter(router, removeFromContainer)

    /**
     * Pops a view router or removes a component, whichever holds the tag.
     */
    fun removeRouter(tag: String) {
        when (val router = findRouter(tag)) {
            null -> return
            is BaseViewRouter -> popRouter(router, true)
            else -> removeComponent(router)
        }
    }

    /**
     * Uses the application context, so it works even when no activity is set.
     */
    fun showToast(@StringRes message: Int, duration: Int) {
        Toast.makeText(appContext, message, duration).show()
    }

    fun setCurrentActivity(activity: AppCompatActivity) {
        this.activity = activity
    }

    /**
     * Compared with router.priority to tell components from view routers. clearStack, popUntil and
     * pushRouter leave routers with any other priority untouched.
     */
    private const val CustomComponentPriority: Byte = 1
    private const val BaseViewRouterPriority: Byte = 2
}
