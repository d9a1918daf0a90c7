/*
 * Hosts a map inside a bottom sheet and draws the order route on it. onCreate builds a
 * CommonMapView for the selected map provider and registers this sheet as its ready callback.
 * onMapReady then subscribes to the route and location flows before asking the view model for the
 * route. Each route emission draws the waypoints and polyline as colored routes, places stop
 * markers and fits the camera after a short delay, while each location emission moves the camera.
 * Collapsing the sheet calls goBack on the view model.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderroute

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import app.ui.binding.OrderRouteBinding
import com.hivetaxi.driver.ostkovrov.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.map.models.AddressMarkerModel
import app.map.models.RouteModel
import app.orderroute.OrderRouteView as OrderRouteViewModel
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet
import ru.aldera.hivetaxidriverapp.ribs.maps.CommonMapView

@SuppressLint("ViewConstructor")
@StabilityInferred(parameters = 0)
class OrderRouteView(
   binding : OrderRouteBinding,
   viewModel : OrderRouteViewModel,
   context : Context
) : BaseBottomSheet<OrderRouteBinding, OrderRouteViewModel>(
   binding,
   viewModel,
   context
), CommonMapView.MapReadyCallback {

   /**
    * Set in onCreate; the safe calls in onMapReady skip all drawing while it is null.
    */
   private var mapView : CommonMapView? = null

   override fun onMapReady() {
      observe(viewModel.routeFlow) {
         it?.let {
            routePath ->
            mapView?.apply {
               // Waypoints and polyline are checked separately, so either, both or neither is
               // drawn.
               if (routePath.waypoints != null) {
                  applyMapData(RouteModel(routePath.waypoints, R.color.button_primary))
               }

               if (routePath.polyline != null) {
                  applyMapData(RouteModel(routePath.polyline, R.color.bg_blak))
               }

               // Stops without a position are skipped; empty addresses get a placeholder text
               showMapItems(
                  routePath.labeledStops?.mapNotNull { stop ->
                     AddressMarkerModel(
                        stop.first.let { address ->
                           if (address.isNullOrEmpty()) {
                              // Qualified so that the sheet's context is used inside the mapView
                              // apply block.
                              this@OrderRouteView.context.getString(R.string.navi_null_adress_value)
                           } else {
                              address
                           }
                        },
                        stop.second ?: return@mapNotNull null
                     )
                  }.orEmpty()
               )

               // Launched in the sheet's scope on every route emission; the camera fit runs 300 ms
               // after drawing.
               this@OrderRouteView.scope.launch {
                  delay(300)
                  fitCameraToRoute()
               }
            }
         }
      }

      observe(viewModel.locationFlow) {
         it?.let { geoPoint -> mapView?.applyCameraPosition(geoPoint) }
      }
      // Requested after both flows are observed, so the drawing code is already subscribed when
      // the route arrives.
      viewModel.requestRoute()
   }

   override fun onCreate() {
      super.onCreate()
      val mapName = viewModel.selectedMapName
      val mapViewBuilder = CommonMapView.MapViewBuilder(mapName)
      // OSM and Yandex both set the tile URL, and Yandex also enables the custom title; any other
      // name keeps the builder defaults.
      when (mapName) {
         "OSM" -> {
            mapViewBuilder.setOsmTileUrl(viewModel.tilesUrl)
         }

         "Yandex" -> {
            mapViewBuilder.setOsmTileUrl(viewModel.tilesUrl)
            mapViewBuilder.enableCustomTitle()
         }
      }
      // The camera start position is set only when a current location is known.
      viewModel.currentLocation?.let {
         mapViewBuilder.setCameraPosition(it)
      }
      mapViewBuilder.disableRotateCamera()
      mapViewBuilder.setMapReadyCallback(this)
      mapViewBuilder.enableZoomToRouteButton()
      mapView = mapViewBuilder.build(context)
      findViewById<FrameLayout>(R.id.map_container).addView(
         mapView,
         FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
         )
      )
   }

   override fun onCollapsed() {
      viewModel.goBack()
   }

   override val topOffset: Int get() {
      return if(resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
         resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._47sdp)
      } else {
         resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._40sdp)
      }
   }
}
