/*
 * Lets one object, held in b, stand in for a dozen callback interfaces from CameraX, constraint
 * layout, input handling, the datatransport runtime, Firebase, Play services tasks and the app's
 * own views, so a single instance can be handed to any of them. Each override casts b to the type
 * its target needs, passes along the callback's own arguments to a static helper or method on that
 * type, and returns the target's result. Interface methods with several possible targets branch on
 * the integer a, while the others ignore it. Both fields are fixed at construction, so each
 * instance always takes the same branch. Pairing a with a b of the wrong type throws
 * ClassCastException when the callback fires.
 */
package androidx.camera.camera2.internal.compat.workaround

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.arch.core.util.Function
import androidx.camera.core.CameraX
import androidx.camera.core.impl.CameraRepository
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.core.internal.YuvToJpegProcessor
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider

import java.util.concurrent.CountDownLatch

import app.location.FusedLocationProvider

import lornera.LorneRaView2

import binding.HomeBinding

import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.ribs.about.AboutView
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatView
import ru.aldera.hivetaxidriverapp.ribs.pritarex.PritaRexView
import ru.aldera.hivetaxidriverapp.ribs.freerideoptions.CyroRioOptionsView
import ru.aldera.hivetaxidriverapp.ribs.history.HistoryView
import ru.aldera.hivetaxidriverapp.ribs.historyorders.HistoryOrdersView
import ru.aldera.hivetaxidriverapp.ribs.selribex.SelriBexView
import ru.aldera.hivetaxidriverapp.ribs.home.HomeView
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.navigators.NavigatorsView
import ru.aldera.hivetaxidriverapp.utils.UpdateManager

/**
 * Shared callback implementation: [a] selects which action runs and [b] is the object it acts on.
 */
class b_2(
    @JvmField val b: Any,
    @JvmField val a: Int
) : CallbackToFutureAdapter.Resolver<Any?>,
    Function<Any?, Any?>,
    Interpolator,
    InputConnectionCompat.OnCommitContentListener,
    SynchronizationGuard.CriticalSection<Any?>,
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>,
    OnSuccessListener<Any?>,
    Toolbar.LeftButtonListener,
    Toolbar.RightButtonListener,
    OnApplyWindowInsetsListener,
    UpdateManager.UpdateListener {

    /**
     * Codes 0 to 4 each pick a target, and any other value, including codes used by the other
     * methods, lands on the YuvToJpegProcessor branch. The completer is handed on so the target
     * can finish the future later, and the returned value is what the futures adapter uses as the
     * future's description label.
     */
    override fun attachCompleter(
        completer: CallbackToFutureAdapter.Completer<Any?>
    ): Any? {
        return when (a) {
            0 -> {
                WaitForRepeatingRequestStart.a(
                    b as WaitForRepeatingRequestStart,
                    completer
                )
            }
            1 -> {
                CameraRepository.a(
                    b as CameraRepository,
                    completer
                )
            }
            2 -> {
                DeferrableSurface.b(
                    b as DeferrableSurface,
                    completer
                )
            }
            3 -> {
                LiveDataObservable.d(
                    b as LiveDataObservable,
                    completer
                )
            }
            4 -> {
                // Only the ListenableFuture part of this cast is checked at runtime; the Any type
                // argument is erased, so a future of any element type passes.
                Futures.a(
                    b as ListenableFuture<Any>,
                    completer
                )
            }
            else -> {
                YuvToJpegProcessor.a(
                    b as YuvToJpegProcessor,
                    completer
                )
            }
        }
    }

    /**
     * Ignores a. b must be a Context and the input a CameraX, so a null or different input throws
     * at the cast before ProcessCameraProvider.d runs.
     */
    override fun apply(input: Any?): Any? {
        return ProcessCameraProvider.d(b as Context, input as CameraX)
    }

    /**
     * Ignores a. The same String from b goes with every progress value, so one instance always
     * hands Transition.f the same key.
     */
    override fun getInterpolation(value: Float): Float {
        return Transition.f(b as String, value)
    }

    /**
     * Runs as the body of a SynchronizationGuard critical section and returns its result to the
     * guard's caller. Codes 9, 10 and 11 choose the metrics load, the event cleanup or the
     * Uploader call, and every other value runs the WorkInitializer helper.
     */
    override fun execute(): Any? {
        return when (a) {
            9 -> {
                (b as ClientHealthMetricsStore).loadClientMetrics()
            }
            10 -> {
                (b as EventStore).cleanUp()
            }
            11 -> {
                Uploader.i(b as Uploader)
            }
            else -> {
                WorkInitializer.a(b as WorkInitializer)
            }
        }
    }

    /**
     * Ignores a. Receives the provider once the deferred dependency becomes available and passes
     * it with b to the Crashlytics proxy helper.
     */
    override fun handle(provider: Provider<Any?>) {
        CrashlyticsNativeComponentDeferredProxy.a(
            b as CrashlyticsNativeComponentDeferredProxy,
            provider
        )
    }

    /**
     * Ignores a. b must be a View, and the Boolean returned tells the input connection whether the
     * committed content was accepted.
     */
    override fun onCommitContent(
        inputContentInfo: InputContentInfoCompat,
        flags: Int,
        opts: Bundle?
    ): Boolean = InputConnectionCompat.a(
        b as View,
        inputContentInfo,
        flags,
        opts
    )

    /**
     * Code 14 hands the finished task to the session reporting helper, and any other value treats
     * b as a CountDownLatch and passes the task to Utils.c.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (a) {
            14 -> {
                SessionReportingCoordinator.a(
                    b as SessionReportingCoordinator,
                    task
                )
            }
            else -> {
                Utils.c(b as CountDownLatch, task)
            }
        }
    }

    /**
     * Ignores a. The task result is cast to Location, so a null or non-Location result throws
     * before anything reaches deliverLocation.
     */
    override fun onSuccess(result: Any?) {
        FusedLocationProvider.deliverLocation(
            b as FusedLocationProvider,
            result as Location
        )
    }

    override fun onApplyWindowInsets(
        view: View,
        insetsCompat: WindowInsetsCompat
    ): WindowInsetsCompat {
        val activity = b as MainActivity

        // The update is skipped only when the activity is both changing configuration and already
        // destroyed; in every other state it runs.
        if (!activity.isChangingConfigurations() || !activity.isDestroyed()) {
            // A bottom IME inset greater than zero means the keyboard is shown.
            val insets =
                insetsCompat.getInsets(WindowInsetsCompat.Type.ime()).bottom

            // A bottom IME inset of 0 stores false, while any positive value, for example 300,
            // stores true.
            MainActivity.getLoadingState(activity).setValue(
                insets > 0
            )
        }
        // The insets go back unchanged, so this listener only observes the IME state and consumes
        // nothing.
        return insetsCompat
    }

    /**
     * Codes 17 to 26 map to a view's back, refresh, retry or drawer action, and any other value,
     * including codes 0 to 16, falls to NavigatorsView.onBackClicked.
     */
    override fun onClick() {
        when (a) {
            17 -> {
                AboutView.onToolbarBack(b as AboutView)
            }
            18 -> {
                ChatView.onBackClick(b as ChatView)
            }
            19 -> {
                PritaRexView.onBackClicked(b as PritaRexView)
            }
            20 -> {
                CyroRioOptionsView.onToolbarBackClick(b as CyroRioOptionsView)
            }
            21 -> {
                HistoryView.refreshData(b as HistoryView)
            }
            22 -> {
                HistoryOrdersView.onRetryClick(b as HistoryOrdersView)
            }
            23 -> {
                (b as LorneRaView2).onBackClicked()
            }
            24 -> {
                SelriBexView.onBackClick(b as SelriBexView)
            }
            // Gravity.START opens the drawer from the left edge in left-to-right layouts and from
            // the right edge in right-to-left ones.
            25 -> {
                (b as HomeBinding).drawerLayout.openDrawer(Gravity.START)
            }
            26 -> {
                HomeView.onNavigationIconClick(b as HomeView)
            }
            else -> {
                NavigatorsView.onBackClicked(b as NavigatorsView)
            }
        }
    }
}
