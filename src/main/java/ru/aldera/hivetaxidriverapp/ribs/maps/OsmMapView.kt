/*
 * All drawing goes into the overlays list of one osmdroid MapView, and each call adds on top of
 * what is there. Three markers carry state between calls. myLocationMarker is created by the first
 * fix and then slid; pauseMap recentres on it and fitCameraToRoute includes it. clientMarker is
 * placed by moveCameraTo and removed by resumeMap, and orderMarkers maps an order id to its marker
 * so it can be taken off again. isZoomTimerActive is set by touches and cleared by pauseMap in
 * navigation mode, and it decides whether a fix also moves the camera.
 */
package ru.aldera.hivetaxidriverapp.ribs.maps

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.content.res.AppCompatResources
import androidx.collection.LongSparseArray
import androidx.core.content.ContextCompat
import app.map.MapFirstLayoutListener
import app.map.models.AddressMarkerModel
import app.map.models.RouteModel
import com.google.android.gms.maps.model.LatLng
import com.hivetaxi.driver.ostkovrov.R
import geo.GeoPoint2
import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.tileprovider.tilesource.XYTileSource
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polygon
import org.osmdroid.views.overlay.Polyline
import org.osmdroid.views.overlay.gestures.RotationGestureOverlay

/**
 * The OSM (osmdroid) map, built by MapViewBuilder for "OSM" and "Yandex". It does what
 * GoogleMapView does under the same calls: the location marker sliding to each fix, the route,
 * numbered address markers, stands, free-order markers and the client's position. Tiles come
 * from config.osmTileUrl when set, else from the standard OSM tiles.
 */
@SuppressLint("ViewConstructor")
class OsmMapView(
    context: Context,
    config: CommonMapView.MapViewConfig,
    mapReadyCallback: CommonMapView.MapReadyCallback?,
    pinPositionCallback: CommonMapView.PinPositionCallback?,
    freeOrderCallback: CommonMapView.FreeOrderCallback?
) : CommonMapView(
    context,
    null,
    0,
    config,
    mapReadyCallback,
    pinPositionCallback,
    freeOrderCallback
) {
    /**
     * The osmdroid view fills this layout; overlays added later are drawn on top of earlier ones.
     */
    val map = MapView(context)
    /**
     * Maps an order id to its free-order marker, so addMarker and setUpdateInterval can find that
     * marker and take it off the map.
     */
    private val orderMarkers = LongSparseArray<Marker>()
    /**
     * Created by the first fix and only moved afterwards.
     */
    private var myLocationMarker: Marker? = null
    /**
     * Stays null until moveCameraTo places the client's position; resumeMap removes the marker and
     * sets this back to null.
     */
    private var clientMarker: Marker? = null

    companion object {
        /** A touch on the map pauses camera following, as a gesture on the Google map does. */
        @JvmStatic
        fun onMapTouch(mapView: OsmMapView, view: View) {
            // While this flag is true, applyCameraPosition still slides the marker but stops
            // moving the camera; pauseMap in navigation mode clears it.
            mapView.isZoomTimerActive = true
            mapView.startZoomTimer()
        }
    }

    init {
        // osmdroid sends this value as the User-Agent of its tile requests, and tile servers such
        // as the standard OSM ones expect an identifying value there.
        Configuration.getInstance().userAgentValue = context.packageName
        // The custom source serves zoom 5 to 18 as 256-pixel PNG tiles, the same range as the zoom
        // limits set below.
        map.setTileSource(
            config.osmTileUrl?.let { XYTileSource("HiveOsm", 5, 18, 256, ".png", arrayOf(it)) }
                ?: TileSourceFactory.MAPNIK
        )
        map.setMultiTouchControls(true)
        map.zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
        map.minZoomLevel = 5.0
        map.maxZoomLevel = 18.0
        addView(map, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        if (config.isGeoCodingEnabled == true) {
            map.addMapListener(MapScrollListener(this))
        }
        if (config.isNavigationMode == true) {
            val touchListener = MapTouchListener(this)
            // The touch reaches the listener first; returning false then lets the map handle the
            // same touch as a pan or zoom.
            map.setOnTouchListener { _, event ->
                touchListener(event)
                false
            }
        }
        if (config.isRotateCamera) {
            map.overlays.add(RotationGestureOverlay(map).apply { isEnabled = true })
        }
        // With a start position the map opens centred on it at zoom 15; without one it keeps
        // osmdroid's default view.
        config.cameraPosition?.let { geoPoint ->
            map.controller.setZoom(15.0)
            map.controller.setCenter(GeoPoint(geoPoint.latitude, geoPoint.longitude))
        }
        // mapReadyCallback is not called here. It goes to a listener registered for the map's
        // first layout.
        map.addOnFirstLayoutListener(MapFirstLayoutListener(this, mapReadyCallback))
    }

    override fun applyCameraPosition(cameraPosition: GeoPoint2) {
        val point = GeoPoint(cameraPosition.latitude, cameraPosition.longitude)
        // The zoom travels in the point's accuracy field: accuracy 16 sets zoomLevel to 16f, while
        // null or 0 keeps the current zoom.
        val zoom = cameraPosition.accuracy?.toFloat()
        if (zoom != null && zoom != 0f) {
            zoomLevel = zoom
        }
        val marker = myLocationMarker
        // The first fix only places the marker; there is nothing to slide from yet, and the camera
        // is not moved.
        if (marker == null) {
            myLocationMarker = Marker(map).apply {
                icon = AppCompatResources.getDrawable(context, navigationIconRes)
                setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
                isFlat = true
                position = point
                map.overlays.add(this)
            }
            map.invalidate()
        } else {
            // The slide runs on the main looper from the marker's current position to the new
            // point, timed from now; a fix without a bearing passes 0.
            val bearing = cameraPosition.bearing ?: 0f
            val handler = Handler(Looper.getMainLooper())
            handler.post(
                OsmMarkerSlideAnimation(
                    SystemClock.uptimeMillis(),
                    LinearInterpolator(),
                    point,
                    marker.position,
                    marker,
                    bearing,
                    handler,
                    this
                )
            )
            // In navigation mode the camera follows each fix at zoom 17, unless a touch has paused
            // following.
            if (config?.isNavigationMode == true && !isZoomTimerActive) {
                map.controller.animateTo(point, 17.0, null)
            }
        }
    }

    override fun applyMapData(mapData: RouteModel) {
        this.mapData = mapData
        // Each call adds two more lines over the same points, and earlier lines stay. The white
        // line is 7sdp wide and the route colour is drawn on top at 3sdp, so the route shows a
        // white edge.
        val points = mapData.points.map { GeoPoint(it.latitude, it.longitude) }
        map.overlays.add(Polyline(map).apply {
            setPoints(points)
            outlinePaint.color = Color.WHITE
            outlinePaint.strokeWidth = resources.getDimension(sevenSdpDimen)
        })
        map.overlays.add(Polyline(map).apply {
            setPoints(points)
            outlinePaint.color = ContextCompat.getColor(context, mapData.lineColor)
            outlinePaint.strokeWidth = resources.getDimension(threeSdpDimen)
        })
        map.invalidate()
    }

    override fun showMapItems(items: List<AddressMarkerModel>) {
        // Stored for fitCameraToRoute. Labels count from 1: item 0 gets the blue background and
        // the others the second colour, so the third item reads "3".
        mapItems = items
        items.forEachIndexed { index, item ->
            val bgColor = ContextCompat.getColor(context, if (index == 0) blueBgColorRes else goodBgColorRes)
            map.overlays.add(Marker(map).apply {
                position = GeoPoint(item.latLng.latitude, item.latLng.longitude)
                title = item.addressName
                setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
                icon = BitmapDrawable(resources, createTextMarkerBitmap("${index + 1}", bgColor))
            })
        }
        map.invalidate()
    }

    override fun drawPolygons(polygons: List<List<List<Double>>>, strokeColor: String, fillColor: String, isFilled: Boolean) {
        // As on the Google map: the first ring, points as [longitude, latitude], the stand's name
        // and queue on a badge at the mean of the vertices.
        val points = polygons[0].map { GeoPoint(it[1], it[0]) }
        // A ring (55,37),(55,38),(56,38),(56,37) gives the centre (55.5,37.5); a ring that repeats
        // its first point at the end counts that point twice. At least one ring with points is
        // expected.
        val center = GeoPoint(points.sumOf { it.latitude } / points.size, points.sumOf { it.longitude } / points.size)
        map.overlays.add(Polygon(map).apply {
            this.points = points
            fillPaint.color = ContextCompat.getColor(context, if (isFilled) R.color.fill_color_private else R.color.fill_color_def)
            outlinePaint.color = ContextCompat.getColor(context, if (isFilled) R.color.stroke_color_private else R.color.stroke_color_def)
            outlinePaint.strokeWidth = resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._3sdp).toFloat()
        })
        // isFilled chooses the private colours and the badge's look, fillColor goes to the badge,
        // and strokeColor becomes the marker's title.
        map.overlays.add(Marker(map).apply {
            position = center
            title = strokeColor
            setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
            icon = BitmapDrawable(resources, createCountBadgeBitmap(isFilled, fillColor))
        })
        map.invalidate()
    }

    override fun fitCameraToRoute() {
        val items = mapItems
        // With no address markers there is nothing to fit, so pauseMap runs instead: it resumes
        // following in navigation mode, and otherwise recentres on the location.
        if (items.isNullOrEmpty()) {
            pauseMap()
            return
        }
        // The box covers the location marker, every route point and every address marker.
        val points = ArrayList<GeoPoint>()
        myLocationMarker?.let { points.add(it.position) }
        mapData?.points?.forEach { points.add(GeoPoint(it.latitude, it.longitude)) }
        items.forEach { points.add(GeoPoint(it.latLng.latitude, it.latLng.longitude)) }
        // If building or applying the box throws, the error is printed and the camera stays where
        // it was.
        try {
            // The padding, 21sdp converted to pixels, keeps the markers at the edge inside the
            // view.
            val padding = resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._21sdp)
            map.zoomToBoundingBox(BoundingBox.fromGeoPoints(points), true, padding)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun addMarker(position: LatLng, title: String, idMarker: Long) {
        // One marker an order: a second add replaces the first.
        setUpdateInterval(idMarker)
        val marker = Marker(map).apply {
            this.position = GeoPoint(position.latitude, position.longitude)
            this.title = title
            setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
            icon = BitmapDrawable(resources, createCircleBitmap())
            // The first tap opens the order's info window, a tap on an open one picks the order.
            setOnMarkerClickListener { clicked, _ ->
                if (clicked.isInfoWindowShown) {
                    freeOrderCallback?.onFreeOrderClick(idMarker)
                } else {
                    clicked.showInfoWindow()
                }
                // Returning true consumes the tap, so osmdroid's own marker click handling does
                // not run.
                true
            }
        }
        // put overwrites the entry of an id that is already present.
        orderMarkers.put(idMarker, marker)
        map.overlays.add(marker)
        map.invalidate()
    }

    override fun moveToLocation(latLng: LatLng) {
        // Animates to the point at a fixed zoom of 15, whatever the current zoom is.
        map.controller.animateTo(GeoPoint(latLng.latitude, latLng.longitude), 15.0, null)
    }

    override fun resumeMap() {
        // Only the client marker is affected: its info window is closed before it leaves the
        // overlays, then the map is redrawn.
        clientMarker?.let { marker ->
            marker.closeInfoWindow()
            map.overlays.remove(marker)
            map.invalidate()
        }
        clientMarker = null
    }

    override fun pauseMap() {
        // In navigation mode this turns following back on, so the next fix moves the camera to
        // zoom 17. Otherwise it recentres once on the location at zoom 15, and it does nothing
        // before the first fix.
        if (config?.isNavigationMode == true) {
            isZoomTimerActive = false
            return
        }
        myLocationMarker?.let { map.controller.animateTo(it.position, 15.0, null) }
    }

    override fun setUpdateInterval(interval: Long) {
        // The value is looked up as an order id in orderMarkers, and that marker, if any, is
        // closed and taken off the map. Its entry stays in the array until addMarker overwrites
        // it.
        orderMarkers[interval]?.let { marker ->
            marker.closeInfoWindow()
            map.overlays.remove(marker)
            map.invalidate()
        }
    }

    override fun moveCameraTo(position: LatLng) {
        val point = GeoPoint(position.latitude, position.longitude)
        // The first call creates the client marker and later calls only move it; the camera is not
        // moved here.
        clientMarker?.let {
            it.position = point
            map.invalidate()
        } ?: run {
            clientMarker = Marker(map).apply {
                this.position = point
                setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
                icon = AppCompatResources.getDrawable(context, clientPositionIconRes)
                map.overlays.add(this)
            }
            map.invalidate()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // osmdroid's MapView expects onResume and onPause calls in pairs; here they follow attach
        // to and detach from the window.
        map.onResume()
    }

    override fun onDetachedFromWindow() {
        map.onPause()
        super.onDetachedFromWindow()
        cancelToast()
    }
}
