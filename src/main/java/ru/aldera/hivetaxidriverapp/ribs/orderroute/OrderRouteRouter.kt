/*
 * Creates the route sheet view from an inflated binding and the component's view model, and
 * handles back navigation. A back press toggles the sheet when a view exists and otherwise pops
 * the router; dismissSheet pops the router without touching the view.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderroute

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import app.ui.binding.OrderRouteBinding
import app.mvp.BaseViewGroup
import app.orderroute.OrderRouteComponent
import app.orderroute.OrderRouteView as OrderRouteViewModel
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

@StabilityInferred(parameters = 0)
class OrderRouteRouter(
   component : OrderRouteComponent
) : BaseViewRouter(component) {

   override fun createView(parentViewGroup: ViewGroup): BaseViewGroup {
      val binding = OrderRouteBinding.inflate(
         LayoutInflater.from(parentViewGroup.context),
         parentViewGroup
      )
      return OrderRouteView(
          binding,
          viewModel as OrderRouteViewModel,
          parentViewGroup.context
      )
   }

   fun dismissSheet() {
      Navigation.instance.popRouter(this, true)
   }

   override fun canGoBack(): Boolean {
      // With no current view there is no sheet to toggle, so the router is popped directly; both
      // branches report true.
      val view = currentView as OrderRouteView?
      if (view == null) {
         dismissSheet()
      } else {
         view.toggleSheet()
      }
      return true
   }
}
