/*
 * Hosts a Google MapView inside a CommonMapView and draws on it an own-location marker, a client
 * marker, numbered address markers, a two-layer route line, stand polygons and free-order markers.
 * The GoogleMap arrives asynchronously in onMapReady, and until then googleMap is null, so every
 * drawing or camera method does nothing. Map taps, marker taps, camera gestures and info-window
 * taps come back through MapEventListener into the companion handlers and the shared selectedTag
 * and isZoomTimerActive state. In navigation mode, applyCameraPosition slides the location marker
 * and follows it with the camera unless a user gesture has set isZoomTimerActive, which pauseMap
 * clears again. The embedded MapView's lifecycle is driven from window attach and detach.
 */
package ru.aldera.hivetaxidriverapp.ribs.maps

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.appcompat.content.res.AppCompatResources
import androidx.collection.LongSparseArray
import androidx.core.content.ContextCompat

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions

import com.hivetaxi.driver.ostkovrov.R

import app.formatting.UiUtils
import app.map.models.AddressMarkerModel
import app.map.models.RouteModel
import app.ui.binding.MapGoogleBinding
import geo.GeoPoint2

/**
 * Passes no attribute set and style 0 to CommonMapView, so this view is only created in code, with
 * a config and optional callbacks.
 */
@SuppressLint("ViewConstructor")
class GoogleMapView(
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
), OnMapReadyCallback, View.OnClickListener {
    /**
     * Inflated with this view as parent, so the map view, pin image and control cards become its
     * children.
     */
    private val binding = MapGoogleBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Free-order markers keyed by order id. addMarker fills it, and setUpdateInterval takes a
     * marker off the map.
     */
    private val orderMarkers = LongSparseArray<Marker>()
    /**
     * Null until onMapReady, so any map operation before that is skipped through googleMap?.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Created by the first applyCameraPosition after the map is ready and moved on later calls. It
     * is also the target of pauseMap and part of the route bounds.
     */
    private var myLocationMarker: Marker? = null
    private var clientMarker: Marker? = null
    /**
     * Tag of the last tapped free-order marker, used to reopen its info window after a map tap.
     */
    private var selectedTag: FreeOrderMarkerTag? = null
    /**
     * Keeps onAttachedToWindow from running the MapView create/start/resume sequence more than
     * once.
     */
    private var mapInitialized = false

    init {
        // The style card listens from the start. The location and route cards get listeners only
        // in onMapReady, and only when the config enables them.
        binding.styleCard.setOnClickListener(this)
        // Delivers the map to onMapReady when it is ready.
        binding.mapView.getMapAsync(this)
    }

    /**
     * Stored in Marker.tag to tell free-order markers from other markers. Its orderId is what an
     * info-window tap reports.
     */
    internal data class FreeOrderMarkerTag(
        val orderId: Long
    )

    companion object {
        /**
         * Taps on other markers leave the previous selection in place. The info window is opened
         * here because MapEventListener consumes the tap, which stops the SDK's default marker
         * handling.
         */
        fun handleMarkerClick(mapView: GoogleMapView, marker: Marker) = with(mapView) {
            (marker.tag as? FreeOrderMarkerTag)?.let {
                selectedTag = it
            }
            marker.showInfoWindow()
        }

        fun handleMapClick(mapView: GoogleMapView, latLng: LatLng) = with(mapView) {
            // A map tap closes the open info window by default, so the selected order's window is
            // shown again when it is not already showing. An id with no entry gives null, and
            // nothing happens.
            selectedTag?.let {
                val window = orderMarkers.get(it.orderId)
                if (window != null && !window.isInfoWindowShown)
                    window.showInfoWindow()
            }
        }
    }

    /**
     * Works only once the map is ready. The first call places the location marker, and later calls
     * animate it to the new point and, in navigation mode, steer the camera.
     */
    override fun applyCameraPosition(locationPoint: GeoPoint2) {
        googleMap?.let { googleMap ->
            val point = LatLng(locationPoint.latitude, locationPoint.longitude)
            // A non-zero accuracy value is stored as the inherited zoomLevel. Null or 0 keeps the
            // previous value.
            val zoom = locationPoint.accuracy?.toFloat()
            if (zoom != null && zoom != 0f) {
                zoomLevel = zoom
            }
            if (myLocationMarker == null) {
                try {
                    // The location marker draws above the client marker (1007) and the order
                    // markers (1006). Flat keeps it lying on the map surface so it turns with the
                    // map.
                    myLocationMarker = googleMap.addMarker(
                        MarkerOptions()
                            .icon(createMarkerIcon(navigationIconRes))
                            .anchor(0.5f, 0.5f)
                            .zIndex(1008f)
                            .position(point)
                            .flat(true)
                    )
                } catch (e: NullPointerException) {
                    // If adding fails, myLocationMarker stays null and the next call tries to
                    // create it again.
                    e.printStackTrace()
                }
            } else {
                // A missing bearing counts as 0 for both the marker slide and the camera.
                val bearing = locationPoint.bearing ?: 0f
                myLocationMarker?.let { myLocationMarker ->
                    val bearingStored = bearing
                    try {
                        val handler = Handler(Looper.getMainLooper())
                        val start = SystemClock.uptimeMillis()
                        val proj = googleMap.projection
                        // Converting to screen coordinates and back gives the start point as the
                        // current projection resolves the marker position.
                        val startLatLng = proj.fromScreenLocation(
                            proj.toScreenLocation(myLocationMarker.position)
                        )
                        val interpolator = LinearInterpolator()
                        // The slide is posted to the main looper with the recorded start time,
                        // both endpoints, the marker, the bearing and the handler itself.
                        handler.post(
                            MarkerSlideAnimation(
                                start,
                                interpolator,
                                point,
                                startLatLng,
                                myLocationMarker,
                                bearingStored,
                                handler
                            )
                        )
                        config?.let { config ->
                            if (config.isNavigationMode == true && !isZoomTimerActive) {
                                // Zoom comes from the bearing. 45 gives 12.8 - 3.6 = 9.2, 75 gives
                                // 12.2 and 120 gives 15.2. Anything at or below 30, or exactly 60
                                // or 90, gives 18.2. This local value shadows the inherited
                                // zoomLevel and is not stored.
                                val zoomLevel = when {
                                    bearing > 30f && bearing < 60f -> 12.8f - 3.6f
                                    bearing > 60f && bearing < 90f -> 15.8f - 3.6f
                                    bearing > 90f -> 18.8f - 3.6f
                                    else -> 18.2f
                                }
                                val newCameraPosition = CameraPosition.Builder()
                                    .target(point)
                                    .zoom(zoomLevel)
                                    .bearing(bearingStored)
                                    .build()
                                // The camera takes the same bearing the marker slides to, so the
                                // direction of travel points up the screen.
                                googleMap.animateCamera(
                                    CameraUpdateFactory.newCameraPosition(newCameraPosition)
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // Failures in the slide setup or the camera move are only printed and are
                        // not passed on.
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun applyMapData(routeModel: RouteModel) {
        // Stored so fitCameraToRoute can include the route in its bounds.
        mapData = routeModel
        // Map padding on every side equals the width of the outer route line.
        resources.getDimensionPixelSize(sevenSdpDimen).let { padding ->
            googleMap?.setPadding(padding, padding, padding, padding)
        }
        // The route is drawn twice from one options object. First comes a wide white line at
        // zIndex 1005, then the same points, narrower, in the route colour at 1006, which leaves a
        // white edge around the coloured line.
        val polylineOptions = PolylineOptions().apply {
            addAll(routeModel.points)
            width(resources.getDimension(sevenSdpDimen))
            color(Color.WHITE)
            zIndex(1005f)
        }
        googleMap?.addPolyline(polylineOptions)
        polylineOptions.apply {
            width(resources.getDimension(threeSdpDimen))
            color(ContextCompat.getColor(context, routeModel.lineColor))
            zIndex(1006f)
        }
        googleMap?.addPolyline(polylineOptions)
    }

    /**
     * Numbers the markers from 1; the first is blue and the rest use the other colour. An empty
     * list adds nothing and makes fitCameraToRoute fall back to pauseMap.
     */
    override fun showMapItems(list: List<AddressMarkerModel>) {
        // mapItems also feeds fitCameraToRoute's bounds.
        mapItems = list
        list.forEachIndexed { index, item ->
            val bgColor = if (index == 0) ContextCompat.getColor(context, blueBgColorRes) else ContextCompat.getColor(context, goodBgColorRes)
            val bitmap = createTextMarkerBitmap("${index + 1}", bgColor)
            val markerOptions = MarkerOptions()
                .position(item.latLng)
                .title(item.addressName)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
            // Before the map is ready no markers are added, though mapItems still holds the list.
            googleMap?.addMarker(markerOptions)
        }
    }

    override fun drawPolygons(
        coordinates: List<List<List<Double>>>,
        standName: String,
        standQueue: String,
        isPrivate: Boolean
    ) {
        // Only the first ring of coordinates is used. Each pair is read longitude first, latitude
        // second.
        val points = coordinates[0]
        val mPoints = mutableListOf<LatLng>()
        // xSum collects latitudes and ySum collects longitudes.
        var xSum = 0.0
        var ySum = 0.0
        points.forEach { coords ->
            xSum += coords[1]
            ySum += coords[0]
            mPoints.add(LatLng(coords[1], coords[0]))
        }
        val totalSize = points.size
        // The badge sits at the mean of the vertices. A square with corners at latitudes 0 and 2
        // and longitudes 0 and 2 gives (1, 1). A ring that repeats its first vertex at the end
        // counts that vertex twice, and an empty ring makes both means NaN.
        val markerPosition = LatLng(xSum / totalSize, ySum / totalSize)
        val bitmap: Bitmap = createCountBadgeBitmap(isPrivate, standQueue)
        // zIndex 5 keeps the stand badge below the other markers added by this view.
        val marketToAdd = MarkerOptions()
            .position(markerPosition)
            .title(standName)
            .zIndex(5f)
            .anchor(0.5f, 0.5f)
            .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
        googleMap?.addMarker(marketToAdd)
        // Private stands get their own fill and stroke colours, and all others use the default
        // pair.
        val fillColor = if (isPrivate)
            R.color.fill_color_private else
                R.color.fill_color_def
        val strokeColor = if (isPrivate) R.color.stroke_color_private else R.color.stroke_color_def
        val polygonOptions = PolygonOptions()
            .fillColor(ContextCompat.getColor(context, fillColor))
            .strokeColor(ContextCompat.getColor(context, strokeColor))
            .strokeWidth(resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._3sdp).toFloat())
            .addAll(mPoints)
        googleMap?.addPolygon(polygonOptions)
    }

    override fun fitCameraToRoute() {
        // With no address markers there is nothing to fit, so it falls back to pauseMap. Past this
        // check the builder always holds at least one point, so build() has bounds to return.
        if (mapItems.isNullOrEmpty()) {
            pauseMap()
            return
        }
        // The bounds cover the location marker, every route point and every address marker.
        val boundsBuilder = LatLngBounds.builder()
        myLocationMarker?.let {
            boundsBuilder.include(
                LatLng(it.position.latitude, it.position.longitude)
            )
        }
        mapData?.let { routeModel ->
            routeModel.points.forEach { boundsBuilder.include(it) }
        }
        mapItems?.forEach { boundsBuilder.include(it.latLng) }
        googleMap?.let { googleMap ->
            val mapWidth = if (width > 0) width else {
                resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._150sdp)
            }
            val mapHeight = if (height > 0) height else {
                resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._150sdp)
            }
            try {
                // The 21sdp padding keeps edge points away from the border of the map.
                val padding = resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._21sdp)
                val cu = CameraUpdateFactory
                    .newLatLngBounds(
                    boundsBuilder.build(),
                    mapWidth,
                    mapHeight,
                    padding
                )
                googleMap.animateCamera(cu)
            } catch (e: Exception) {
                // Errors here are printed, and the camera stays where it was.
                e.printStackTrace()
            }
        }
    }

    @SuppressLint("PotentialBehaviorOverride")
    override fun addMarker(latLng: LatLng, title: String, orderId: Long) {
        // One marker an order: a second add replaces the first.
        setUpdateInterval(orderId)
        try {
            val bitmap = createCircleBitmap()
            val markerToAdd = MarkerOptions()
                .position(latLng)
                .title(title)
                .anchor(0.5f, 0.5f)
                .zIndex(1006F)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
            // Without a ready map, nothing is added or recorded.
            googleMap?.let { googleMap ->
                val marker = googleMap.addMarker(markerToAdd)
                // The tag lets MapEventListener recognise this as a free-order marker and read its
                // order id.
                marker?.tag = FreeOrderMarkerTag(orderId)
                orderMarkers.append(orderId, marker)
                // The info-window click listener is set again on each add with a new
                // MapEventListener, replacing the previous listener.
                googleMap.setOnInfoWindowClickListener(MapEventListener(this))
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * Centres on the point at zoom 15, with bearing and tilt reset to 0.
     */
    override fun moveToLocation(latLng: LatLng) {
        googleMap?.let { googleMap ->
            val cameraPosition = CameraPosition.Builder()
                .target(latLng)
                .zoom(15F)
                .build()
            googleMap.animateCamera(
                CameraUpdateFactory.newCameraPosition(cameraPosition)
            )
        }
    }

    /**
     * Removes the client marker, so the next moveCameraTo creates a new one.
     */
    override fun resumeMap() {
        clientMarker?.let { marker ->
            marker.hideInfoWindow()
            marker.remove()
        }
        clientMarker = null
    }

    /**
     * In navigation mode this only clears isZoomTimerActive, which lets the next
     * applyCameraPosition steer the camera again. Otherwise it centres on the location marker at
     * zoom 15, or does nothing if that marker does not exist yet.
     */
    override fun pauseMap() {
        googleMap?.let { googleMap ->
            config?.let { config ->
                if (config.isNavigationMode == true) {
                    isZoomTimerActive = false
                    return
                }
            }
            myLocationMarker?.let {
                val cameraPosition = CameraPosition.fromLatLngZoom(
                    it.position,
                    15f
                )
                googleMap.animateCamera(
                    CameraUpdateFactory.newCameraPosition(cameraPosition)
                )
            }
        }
    }

    /**
     * Hides and removes this order's marker, if there is one. Its entry stays in orderMarkers
     * until addMarker appends a new one for the same id.
     */
    override fun setUpdateInterval(orderId: Long) {
        orderMarkers[orderId]?.let { marker ->
            marker.hideInfoWindow()
            marker.remove()
        }
    }

    /**
     * Moves the client marker to the point, creating it on first use. The camera itself is not
     * moved.
     */
    override fun moveCameraTo(latLng: LatLng) {
        clientMarker?.let {
            it.position = latLng
        } ?: addClientMarker(latLng)
    }

    /**
     * The client marker sits at 1007, under the location marker and over the order markers. It
     * stays null if the map is not ready.
     */
    private fun addClientMarker(latLng: LatLng) {
        try {
            val markerToAdd = MarkerOptions()
                .position(latLng)
                .anchor(0.5f, 0.5f)
                .zIndex(1007F)
                .icon(createMarkerIcon(clientPositionIconRes))
            clientMarker = googleMap?.addMarker(markerToAdd)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * Rasterises the drawable at its intrinsic size. setBounds must come before draw, or nothing
     * is painted. Returns null when the resource cannot be loaded.
     */
    private fun createMarkerIcon(resId: Int): BitmapDescriptor? {
        return AppCompatResources.getDrawable(context, resId)?.run {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            val bitmap = Bitmap.createBitmap(
                intrinsicWidth,
                intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            draw(Canvas(bitmap))
            BitmapDescriptorFactory.fromBitmap(bitmap)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The MapView's lifecycle is driven by hand here: create, start and resume in that order,
        // once.
        if (!mapInitialized) {
            try {
                binding.mapView.onCreate(null)
                binding.mapView.onStart()
                binding.mapView.onResume()
                mapInitialized = true
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
    }

    override fun onClick(view: View?) {
        // The my-location card recentres or resumes following, the route card fits the route, and
        // the style card cycles the map style.
        when(view?.id){
            R.id.cv_map_google_my_location -> pauseMap()
            R.id.cv_map_google_route_zoom -> fitCameraToRoute()
            R.id.cv_map_google_style -> {
                val map = googleMap ?: return
                // Cycles the map style 0 -> 1 -> 2 -> 0
                val nextStyle = if (savedMapStyle == 2) 0 else savedMapStyle + 1
                // Saved first because applyMapStyle reads savedMapStyle rather than taking
                // nextStyle.
                saveMapStyle(nextStyle)
                applyMapStyle(map)
                showMapStyleToast(nextStyle)
            }
        }
    }

    /**
     * Pause, stop and destroy reverse the attach sequence and run before super. The style toast is
     * cancelled last.
     */
    override fun onDetachedFromWindow() {
        try {
            binding.mapView.apply {
                onPause()
                onStop()
                onDestroy()
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        super.onDetachedFromWindow()
        cancelToast()
    }

    @SuppressLint("PotentialBehaviorOverride")
    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.uiSettings.isCompassEnabled = false
        // Zoom is limited to 5..18 before any camera move.
        googleMap.setMinZoomPreference(5f)
        googleMap.setMaxZoomPreference(18f)
        // Each listener type gets its own MapEventListener, and all of them forward into this
        // view.
        googleMap.setOnMapClickListener(MapEventListener(this))
        googleMap.setOnMarkerClickListener(MapEventListener(this))
        config?.let { config ->
            if (config.isGeoCodingEnabled == true) {
                // With geocoding on, the centre pin is shown, and each time the camera stops its
                // target goes to pinPositionCallback.
                binding.mapPinImage.visibility = VISIBLE
                googleMap.setOnCameraIdleListener(
                    CameraIdleListener(this, googleMap)
                )
            }
            if (config.isNavigationMode == true) {
                googleMap.uiSettings.isZoomControlsEnabled = false
                googleMap.uiSettings.isMyLocationButtonEnabled = true
                googleMap.uiSettings.isRotateGesturesEnabled = true
                googleMap.uiSettings.isMapToolbarEnabled = false
                googleMap.uiSettings.isZoomGesturesEnabled = true
                googleMap.isBuildingsEnabled = true
                googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
                // Navigation mode also reports camera moves, so user gestures can suspend camera
                // following.
                googleMap.setOnCameraMoveStartedListener(MapEventListener(this))
            }
            if (config.isEnabledLocateMeButton) {
                binding.myLocationCard.visibility = VISIBLE
                binding.myLocationCard.setOnClickListener(this)
            }
            if (config.isEnabledZoomToRouteButton) {
                binding.routeZoomCard.visibility = VISIBLE
                binding.routeZoomCard.setOnClickListener(this)
            }
            // Set after the navigation block, so config.isRotateCamera overrides the rotate
            // setting chosen there.
            googleMap.uiSettings.isRotateGesturesEnabled = config.isRotateCamera
            // The starting camera is moved without animation, at zoom 15.
            config.cameraPosition?.let { geoPoint ->
                googleMap.moveCamera(
                    CameraUpdateFactory
                        .newLatLngZoom(
                            LatLng(geoPoint.latitude, geoPoint.longitude),
                            15F
                        )
                )
            }
        }
        applyMapStyle(googleMap)
        // googleMap is assigned only after setup, so earlier calls stay no-ops. The ready callback
        // fires last, so its handler can draw at once.
        this.googleMap = googleMap
        mapReadyCallback?.onMapReady()
    }

    private fun applyMapStyle(googleMap: GoogleMap) {
        // Style 1 is the default style, and 2 is always night. Any other value follows the theme:
        // the default style on a light theme, night on a dark one.
        val isLightTheme = UiUtils.isLightTheme(context)
        when (savedMapStyle) {
            1 -> {
                googleMap.setMapStyle(null)
            }
            2 -> {
                val styleOptions = MapStyleOptions.loadRawResourceStyle(context, R.raw.mapstyle_night)
                googleMap.setMapStyle(styleOptions)
            }
            else -> {
                val styleOptions = MapStyleOptions.loadRawResourceStyle(context, R.raw.mapstyle_night)
                googleMap.setMapStyle(if (isLightTheme) null else styleOptions)
            }
        }

        // The pin is tinted whenever the night style is shown
        val imageView = binding.mapPinImage
        // Example: style 0 on a dark theme shows night and tints the pin, while style 1 never
        // tints it.
        if (savedMapStyle == 2 || (savedMapStyle == 0 && !isLightTheme)) {
            imageView.setColorFilter(
                ContextCompat.getColor(
                    imageView.context,
                    R.color.color_text_primary_dark_theme
                )
            )
        } else {
            imageView.clearColorFilter()
        }
    }

}
