/*
 * Creates the late-arrival sheet view from an inflated binding and the component's view model, and
 * lets callers close it. A back press pops the router through Navigation, while dismissSheet only
 * asks the current view to toggle its sheet.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderlatearrival

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import app.ui.binding.LateArrivalBinding
import latearrival.OrderLateArrivalComponent
import latearrival.OrderLateArrivalViewModel
import app.mvp.BaseViewGroup
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

@StabilityInferred(parameters = 0)
class OrderLateArrivalRouter(
   component : OrderLateArrivalComponent
) : BaseViewRouter(
   component
) {

   override fun createView(parentViewGroup: ViewGroup): BaseViewGroup {
      val binding = LateArrivalBinding.inflate(
         LayoutInflater.from(parentViewGroup.context),
          parentViewGroup
      )

      return OrderLateArrivalView(
         binding,
         viewModel as OrderLateArrivalViewModel,
         parentViewGroup.context
      )
   }

   /**
    * Back press closes this router.
    */
   override fun canGoBack(): Boolean {
      Navigation.instance.popRouter(this, true)
      return true
   }

   fun dismissSheet() {
      // Nullable cast: when no view has been created, the toggle is skipped.
      val view = currentView as OrderLateArrivalView?
      view?.toggleSheet()
   }
}
