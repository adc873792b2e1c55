/*
 * Shows a navigation map on top of the engine's VSMNavigationView: it draws the current position,
 * route lines and route markers, and looks up an address for a map point on a background thread.
 * Position data arrives two ways. Matched position batches from onLocationChanged go through
 * applyLocationBatch into an ArrayLocationProvider. The SDK location listener calls applyPosition,
 * which updates the LocationSmoother's latest sample and recenters the map in move modes 1 and 2.
 * Routes go from setRouteResult to setRouteRenderData, then to drawRouteWaypoints, whose markers
 * and polylines are kept in two maps by id so they can be replaced or cleared by tag. init must
 * run first, since it builds the engine holder, smoother, sensor handles and geocoding thread;
 * cleanUpResources tears them down, and view levels here are the engine's levels minus 6.
 */
package app.map.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Point
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity

import com.google.gson.GsonBuilder
import com.skt.tmap.engine.navigation.MapViewInterface
import com.skt.tmap.engine.navigation.SDKManager
import com.skt.tmap.engine.navigation.data.AlternativeRouteInfo
import com.skt.tmap.engine.navigation.data.MapMatchPositionDrawingData
import com.skt.tmap.engine.navigation.data.RGData
import com.skt.tmap.engine.navigation.data.RouteRenderData
import com.skt.tmap.engine.navigation.data.SDIInfo
import com.skt.tmap.engine.navigation.location.TmapLocationListener
import com.skt.tmap.engine.navigation.route.RouteResult
import com.skt.tmap.engine.navigation.route.data.MapPoint
import com.skt.tmap.navirenderer.location.ArrayLocationProvider
import com.skt.tmap.navirenderer.location.MatchedLocation
import com.skt.tmap.navirenderer.route.RouteLineData
import com.skt.tmap.vsm.coordinates.VSMCoordinates
import com.skt.tmap.vsm.data.VSMMapPoint
import com.skt.tmap.vsm.map.MapEngine
import com.skt.tmap.vsm.map.VSMNavigationView
import com.skt.tmap.vsm.map.marker.MarkerImage
import com.skt.tmap.vsm.map.marker.VSMMarkerPoint
import com.skt.tmap.vsm.map.marker.VSMMarkerPolyline

import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap

import res.DrawableRes

import settings.AddressDisplayType
import settings.FontSize

import tracking.LocationSmoother

import util.AddressFormatter
import app.util.ThemeProvider

import geocoding.AddressResponse

/**
 * Implements MapViewInterface so navigation code can drive the map, and SensorEventListener so the
 * rotation sensor can feed a heading when icon type 3 is active.
 */
class NaviMapView(context: FragmentActivity) : VSMNavigationView(context), MapViewInterface, SensorEventListener {
    /**
     * Engine wrapper used for every view level read and write. It stays null until init runs, and
     * while it is null getViewLevel returns 0 and both setViewLevel overloads return false.
     */
    private var mapEngineHolder: MapEngineHolder? = null
    private var sensorManager: SensorManager? = null
    private var rotationSensor: Sensor? = null
    /**
     * Scratch buffers reused on every sensor event: a 4x4 rotation matrix built from the rotation
     * vector, and the three orientation angles derived from it.
     */
    private val rotationMatrix = FloatArray(16)
    private val orientationAngles = FloatArray(3)
    /**
     * Set back to 0 by setNormalState; applyPosition checks it together with centerInitialized
     * before the first recenter.
     */
    var posState: Int = 0
        private set
    /**
     * The last known view level: MapViewInfoForwarder seeds it when the map has loaded and
     * reports the change from it on every view level update.
     */
    @JvmField
    var lastViewLevel: Int = 0
    /**
     * Selects the weak-signal variant of the type 4 position icon; setWeakSignal redraws only when
     * the value actually changes.
     */
    private var weakSignal = false
    /**
     * Position icon type: updateLocationIcon draws types 1 to 4 and hides the icon for any other
     * value; type 3 also switches the smoother to sensor heading.
     */
    private var iconType = 0
    /**
     * Becomes true after the first recenter in move mode 1 or 2 and never goes back to false.
     */
    private var centerInitialized = false
    var mapTouchListener: MapTouchListener? = null
    var mapViewInfoChangedListener: MapEngine.OnMapViewInfoChangeListener? = null
    var hitObjectListener: MapEngine.OnHitObjectListener? = null
    var hitCalloutPopupListener: MapEngine.OnHitCalloutPopupListener? = null
    /**
     * Wall-clock time of the previous onLocationChanged batch. It is 0 until the first batch
     * arrives, and applyLocationBatch then estimates the duration from the sample intervals
     * instead.
     */
    private var lastLocationTime: Long = 0
    private var locationSmoother: LocationSmoother? = null
    /**
     * Markers and polylines are kept by id so putMarker can replace an existing one and
     * clearRouteMarkers can remove them by tag. The concurrent maps allow entries to be removed
     * while clearRouteMarkers iterates their keys.
     */
    private val markerMap = ConcurrentHashMap<String, VSMMarkerPoint>()
    private val polylineMap = ConcurrentHashMap<String, VSMMarkerPolyline>()
    /**
     * Receives arrays of MatchedLocation with an animation duration. Both the smoother's output
     * and applyLocationBatch write into it, and init attaches it to the engine's location manager.
     */
    @JvmField
    val locationProvider = ArrayLocationProvider<MatchedLocation>()
    private val viewInfoListener = MapViewInfoForwarder(this)
    private val gestureListener = MapTouchForwarder(this)
    @JvmField
    val routeTouchListener = HitObjectForwarder(this)
    @JvmField
    val markerTouchListener = HitCalloutPopupForwarder(this)
    /**
     * Registered with SDKManager in init and resumeLocationTracking and removed in
     * stopLocationTracking; every update goes to applyPosition.
     */
    private val locationListener = TmapLocationListener { location, rgData, status, curRoadCode, rgLinkID, unused ->
        applyPosition(location, rgData, status, curRoadCode, rgLinkID, unused)
    }
    /**
     * Debounce state for address lookups: latestPoint is the newest point reported, requestedPoint
     * is the last one sent to the worker, and pendingRequest is true when a new request may be
     * sent right away.
     */
    private var latestPoint: MapPoint? = null
    private var requestedPoint: MapPoint? = null
    private var pendingRequest = false
    /**
     * resultHandler runs on the thread that called startGeocodingThread; geocodingHandler runs on
     * the reverse_geocoding worker thread.
     */
    private var resultHandler: Handler? = null
    private var geocodingThread: HandlerThread? = null
    private var geocodingHandler: Handler? = null
    /**
     * Codes 100 to 102 are handled by resultHandler in handlePointMessage; 1000 is handled by the
     * worker in handleReverseGeocodeMessage.
     */
    private val msgPointChanged = 100
    private val msgAddressResult = 101
    private val msgDebounce = 102
    private val msgReverseGeocode = 1000
    /**
     * Read on the worker thread for each lookup to choose between the online HTTPS lookup and the
     * offline one.
     */
    var useOnlineAddress = true
    /**
     * True when the stored address display type is ROAD; it is passed to AddressFormatter when
     * online results are formatted.
     */
    private var roadAddressDisplay = true

    init {
        // Runs init once per construction. Calling init again stops the old smoother and replaces
        // it, and startGeocodingThread returns early if its thread is still alive.
        init(context)
    }

    fun init(context: Context) {
        setShowTrafficInfo(context.getSharedPreferences("user.settings.info", Context.MODE_PRIVATE).getBoolean("feature.trafficInfoDisplayAlways", true))
        setShowAccidentInfo(context.getSharedPreferences("user.settings.info", Context.MODE_PRIVATE).getBoolean("feature.trafficInfoDisplayAlways", true))
        setShowTrafficInfoOnRouteLine(true)
        // The holder must exist before the setViewLevel call further down, because setViewLevel
        // returns false without it.
        this.mapEngineHolder = MapEngineHolder(this.mapEngine())
        // posList is null here, so applyLocationBatch seeds the provider with the SDK's current
        // position and a duration of 0.
        applyLocationBatch(null, this.lastLocationTime, this.locationProvider)
        // Stops a smoother left over from an earlier init call so that two smoothers never feed
        // the same provider.
        val oldSmoother = this.locationSmoother
        if (oldSmoother != null) {
            oldSmoother.stop()
        }

        // The new smoother pushes each array of interpolated locations, with its animation
        // duration, into the shared provider.
        this.locationSmoother = LocationSmoother(object : LocationSmoother.Listener {
            override fun onLocations(locations: Array<MatchedLocation>, animationDuration: Int) {
                locationProvider.setLocationData(locations, animationDuration)
            }
        })
        this.locationManager.setLocationProvider(this.locationProvider)
        this.setNaviMoveMode(0, false)
        this.setNaviViewMode(1, false)
        this.setPositionIconType(1)
        this.setBackgroundColor(Color.TRANSPARENT)
        val manager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        this.sensorManager = manager
        // Asks for the default sensor of one type and falls back to a second type; rotationSensor
        // can still be null if the device has neither.
        this.rotationSensor = manager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        if (this.rotationSensor == null) {
            this.rotationSensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR)
        }

        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).getDefaultDisplay()
        val metrics = DisplayMetrics()
        // The display density is passed to the engine's view settings so that map content scales
        // with the screen.
        display.getMetrics(metrics)
        val viewSettings = this.getViewSetting()
        viewSettings.setDensityDpi(metrics.densityDpi)
        this.applyFontSizeSettings()
        this.setMapInfoChangeListener(this.viewInfoListener)
        this.setOnGestureListener(this.gestureListener)
        // Draws the icon for the current iconType before setPositionIconType(1) below is the only
        // other caller in init order; at this point the type is already 1.
        this.updateLocationIcon()
        this.setCustomTheme(context)
        this.setMapStyle(ThemeProvider.isNightMode(context))
        // The default level 10 becomes engine level 16 through the +6 offset in setViewLevel.
        this.setViewLevel(this.getDefaultViewLevel(), false)
        this.setFPS(60)
        // This call sets the final view mode to 3, replacing the mode 1 set earlier in init.
        this.setNaviViewMode(3)
        this.setTiltAngle(0.0f, false)
        this.setRotationAngle(0.0f, false)
        val prefs = this.getContext().getSharedPreferences("user.settings.info", Context.MODE_PRIVATE)
        val roadType = AddressDisplayType.ROAD
        // A missing or null preference falls back to ROAD. AddressDisplayType.valueOf throws if
        // the stored name matches no constant.
        val typeName = prefs.getString("feature.addressDisplayType", roadType.toString()) ?: roadType.toString()

        this.roadAddressDisplay = AddressDisplayType.valueOf(typeName) == roadType
        // The geocoding thread is started before the location listener is added, so resultHandler
        // and geocodingHandler already exist when updates begin.
        this.startGeocodingThread()
        SDKManager.getInstance().addLocationListener(this.locationListener)
    }

    override fun getMaxZoomLevel(): Int {
        return 12
    }

    override fun getMinZoomLevel(): Int {
        return 0
    }

    override fun getName(): String {
        return "VsmSdkMapView"
    }

    fun getVSMMapview(): MapEngine {
        return this.mMapEngine
    }

    fun getPositionIconType(): Int {
        return this.iconType
    }

    // The engine's view levels are offset by 6 from the levels exposed here.
    override fun getViewLevel(): Int {
        // The result is clamped at 0. For example, engine level 16 reads as 10, and engine level 4
        // reads as 0 rather than -2.
        val holder = this.mapEngineHolder
        return if (holder != null) Math.max(holder.mapEngine.getViewLevel() - 6, 0) else 0
    }

    fun setAddressChangeListener(listener: AddressChangeListener?) {
    }

    override fun setAlternativeRoute(onOff: Boolean, info: AlternativeRouteInfo?) {
    }

    // Wraps the listener so that view level updates report this view's level.
    override fun setMapInfoChangeListener(listener: MapEngine.OnMapViewInfoChangeListener?) {
        // A null listener leaves the wrapper null, so super receives null and the previous
        // listener is cleared.
        var wrapper: MapEngine.OnMapViewInfoChangeListener? = null
        if (listener != null) {
            wrapper = object : MapEngine.OnMapViewInfoChangeListener {
                override fun OnCameraAnimationBegan() {
                    listener.OnCameraAnimationBegan()
                }

                override fun OnCameraAnimationEnded() {
                    listener.OnCameraAnimationEnded()
                }

                override fun OnMapLoadComplete() {
                    listener.OnMapLoadComplete()
                }

                override fun OnUpdateMyPosition(point: VSMMapPoint?) {
                    listener.OnUpdateMyPosition(point)
                }

                override fun OnUpdateRotationAngle(angle: Float) {
                    listener.OnUpdateRotationAngle(angle)
                }

                override fun OnUpdateTiltAngle(angle: Float) {
                    listener.OnUpdateTiltAngle(angle)
                }

                override fun OnUpdateViewLevel(level: Int) {
                    // The engine's level argument is ignored and the offset level is reported
                    // instead; for example, engine level 16 is reported as 10.
                    listener.OnUpdateViewLevel(this@NaviMapView.getViewLevel())
                }

                override fun OnUserGestureBegan() {
                    listener.OnUserGestureBegan()
                }

                override fun OnUserGestureEnded(ended: Boolean) {
                    listener.OnUserGestureEnded(ended)
                }
            }
        }

        super.setMapInfoChangeListener(wrapper)
    }

    fun setMapStyle(isDark: Boolean) {
        // Picks one of two engine style names from the flag; setNightMode and applyPosition both
        // route through here.
        this.setMapStyle(if (isDark) "TMAP:NIGHT" else "TMAP:DEFAULT")
    }

    override fun setNightMode(isNightMode: Boolean) {
        this.setMapStyle(isNightMode)
    }

    fun setNormalState(resetClicking: Boolean) {
        // The track mode is reset only when resetClicking is false. Icon type 1 also unregisters
        // the rotation sensor and turns off sensor heading on the smoother.
        if (!resetClicking) {
            this.setTrackMode(0)
        }

        this.setPositionIconType(1)
        this.posState = 0
    }

    fun setObjectTheme(isNightMode: Boolean) {
        val theme: Int
        if (isNightMode) {
            // Theme ids match those created in setCustomTheme: 3 is day, 4 is night, 5 is
            // navigation day and 6 is navigation night. The navigation variants are used in move
            // modes 1 and 2; for example, night mode in move mode 2 gives 6.
            theme = if (this.naviMoveMode != 1 && this.getNaviMoveMode() != 2) 4 else 6
        } else {
            theme = if (this.naviMoveMode != 1 && this.getNaviMoveMode() != 2) 3 else 5
        }

        this.setObjectTheme(theme)
    }

    // Icon type 3 follows the device heading from the rotation sensor.
    fun setPositionIconType(type: Int) {
        if (3 == type) {
            val smoother = this.locationSmoother
            // The smoother is restarted only when its heading source actually flips, so repeated
            // calls with the same type do not restart it.
            if (smoother != null && !smoother.useSensorHeading) {
                smoother.stop()
                smoother.useSensorHeading = true
                smoother.start()
            }
            // The sensor listener is registered only for type 3; every other type unregisters it
            // below, and onSensorChanged then stops updating the heading.
            sensorManager?.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_UI)
        } else {
            sensorManager?.unregisterListener(this)
            val smoother = this.locationSmoother
            if (smoother != null && smoother.useSensorHeading) {
                smoother.stop()
                smoother.useSensorHeading = false
                smoother.start()
            }
        }

        // The type is stored before the icon is redrawn, because updateLocationIcon picks the
        // bitmap from iconType.
        this.iconType = type
        this.updateLocationIcon()
        this.updateScreenCenter()
    }

    override fun setRouteRenderData(
        routeId: Int,
        autoFocus: Boolean,
        lineData: Array<RouteRenderData?>,
        result: RouteResult,
        animate: Boolean,
        callout: Boolean
    ) {
        // routeId must index into lineData; otherwise the whole call does nothing.
        if (routeId < lineData.size) {
            val buffers = arrayOfNulls<ByteBuffer>(lineData.size)
            val count = lineData.size
            for (index in 0 until count) {
                // Every entry must be non-null, since the buffer of each one is read with a
                // non-null assertion.
                buffers[index] = lineData[index]!!.getBuffer()
            }
            this.setDrawRouteData(buffers, autoFocus)
            if (animate) {
                this.selectRouteLine(0)
            } else {
                this.selectRouteLine(routeId)
                this.applySelectRouteLine(routeId)
            }

            this.setCurrentRGSDI(null)
            this.setShowRoute(true, 166)
            this.drawRouteWaypoints(routeId, lineData, result)
        }
    }

    override fun setRouteResult(
        routeId: Int,
        autoFocus: Boolean,
        result: RouteResult,
        animate: Boolean,
        callout: Boolean
    ) {
        // extractRenderData returns null when the result has no route infos, and then nothing is
        // drawn.
        val renderData = extractRenderData(result)
        if (renderData != null) {
            this.setRouteRenderData(routeId, autoFocus, renderData, result, animate, callout)
        }

    }

    override fun setTilt(angle: Int) {
        // Tilt requests are ignored in move mode 0.
        if (this.naviMoveMode != 0) {
            this.setTiltAngle(angle.toFloat(), true)
        }

    }

    override fun setViewLevel(level: Int, zoomRatio: Int, useAnim: Boolean): Boolean {
        val holder = this.mapEngineHolder
        // Adds the 6-level offset; for example, level 10 asks the engine for level 16 with the
        // given zoom ratio.
        return if (holder != null) holder.mapEngine.setViewLevel(level + 6, zoomRatio, useAnim) else false
    }

    override fun setViewLevel(level: Int, useAnim: Boolean): Boolean {
        val holder = this.mapEngineHolder
        return if (holder != null) holder.mapEngine.setViewLevel(level + 6, useAnim) else false
    }

    fun setWeakSignal(weak: Boolean) {
        // Only a real change redraws the icon, which matters only for icon type 4.
        if (this.weakSignal != weak) {
            this.weakSignal = weak
            this.updateLocationIcon()
        }
    }

    override fun setZoomLevel(level: Double) {
        if (this.naviMoveMode != 0) {
            val ctx = this.getContext()
            // Applied only outside move mode 0 and when the scale-map preference, true by default,
            // is on.
            if (ctx.getSharedPreferences("user.settings.info", Context.MODE_PRIVATE).getBoolean("feature.useScaleMap", true)) {
                val wholeLevel = level.toInt()
                // The fraction becomes a per-mille zoom ratio; for example, 10.25 gives level 10
                // with ratio 250.
                this.setViewLevel(wholeLevel, ((level - wholeLevel) * 1000).toInt(), true)
            }
        }

    }

    override fun updatePosition(latitude: Double, longitude: Double, speed: Int, heading: Int) {
    }

    override fun updateSDI(sdiInfo: Array<SDIInfo>) {
    }

    // A segment index of 99 marks the goal segment.
    fun addSegmentMarkers(
        startPoint: VSMMapPoint?,
        endPoint: VSMMapPoint,
        resourceId: Int,
        markerTag: String,
        segmentIndex: Int,
        zIndex: Float
    ) {
        // When startPoint is null, the marker goes at endPoint and neither the end-point marker
        // nor a dotted line is drawn.
        val longitude: Double
        val latitude: Double
        if (startPoint != null) {
            // For the goal, a separate end-point marker is placed at endPoint only when it differs
            // from startPoint.
            if (segmentIndex == 99 && endPoint != startPoint) {
                this.addWaypointMarker(
                    DrawableRes.ICON_END_POINT,
                    "END_POINT_ON_ROUTE",
                    endPoint.getLongitude(),
                    endPoint.getLatitude(),
                    550.0f
                )
            }

            val lineIcon = DrawableRes.ICON_DOTTED_LINE
            // The dotted line joins endPoint to startPoint and is skipped when the two are equal
            // or when segmentIndex is 0.
            if (endPoint != null && endPoint != startPoint && segmentIndex != 0) {
                val priority: Int
                val lineId: String
                if (segmentIndex != 99) {
                    // For example, segmentIndex 2 gives "WAYPOINT1_DOTTED_LINE" with priority 554,
                    // while the goal line uses priority 551.
                    lineId = String.format("WAYPOINT%d", segmentIndex - 1) + "_DOTTED_LINE"
                    priority = segmentIndex + 553 - 1
                } else {
                    lineId = "GOAL_DOTTED_LINE"
                    priority = 551
                }

                val bitmap = BitmapFactory.decodeResource(this.getResources(), lineIcon)
                val polyline = (VSMMarkerPolyline.Builder(lineId).visible(true).lineWidth(3.0f)
                    .icon(MarkerImage.fromBitmap(bitmap)).showPriority(priority.toFloat()).add(endPoint).add(startPoint)
                    .renderOrder(2) as VSMMarkerPolyline.Builder).create()
                this.getMarkerManager().addMarker(polyline)
                // The line is recorded by id so clearRouteMarkers can later remove it by its
                // "_DOTTED_LINE" suffix.
                this.polylineMap.put(lineId, polyline)
            }

            longitude = startPoint.getLongitude()
            latitude = startPoint.getLatitude()
        } else {
            longitude = endPoint.getLongitude()
            latitude = endPoint.getLatitude()
        }

        // The main marker goes at startPoint when it is given, and at endPoint otherwise.
        this.addWaypointMarker(resourceId, markerTag, longitude, latitude, zIndex)
    }

    fun addWaypointMarker(
        resourceId: Int,
        markerTag: String,
        longitude: Double,
        latitude: Double,
        zIndex: Float
    ) {
        val bitmap = BitmapFactory.decodeResource(this.getResources(), resourceId)
        val marker = VSMMarkerPoint(markerTag)
        marker.setIcon(MarkerImage.fromBitmap(bitmap))
        marker.setShowPriority(zIndex)
        val position = VSMMapPoint(longitude, latitude)
        marker.setPosition(position)
        // The goal icon is anchored near its bottom edge at 0.9 so its tip sits on the point;
        // every other marker is centered.
        if (TextUtils.equals(markerTag, "GOAL_ON_ROUTE")) {
            marker.setIconAnchor(0.5f, 0.9f)
        } else {
            marker.setIconAnchor(0.5f, 0.5f)
        }

        val id = marker.getId()
        // Stored under the marker's own id, so a later marker with the same id replaces this one.
        this.putMarker(id, marker)
    }

    // Replaces any marker with the same id; icons are sized from their pixel size at 1.25x.
    fun putMarker(id: String, markerItem: VSMMarkerPoint) {
        // An existing entry with the same id is removed from both the map and the marker manager
        // before the new one is added.
        if (markerMap.containsKey(id)) {
            markerMap.remove(id)
            this.getMarkerManager().removeMarker(id)
        }
        val bitmap = markerItem.getIcon().mBitmap
        // A missing or recycled bitmap skips sizing, but the marker is still added.
        if (bitmap != null && !bitmap.isRecycled()) {
            // Converts pixels to a density-independent size and then enlarges by 1.25. For
            // example, a 96 px icon at 320 dpi gives 96 / 2 = 48, and 48 × 1.25 = 60.
            val width = (bitmap.getWidth() / (this.getContext().getResources().getDisplayMetrics().densityDpi / 160.0f)).toInt() * 1.25f
            markerItem.setIconSize(
                width,
                (bitmap.getHeight() / (this.getContext().getResources().getDisplayMetrics().densityDpi / 160.0f)).toInt() * 1.25f
            )
            markerItem.setBlockLabelScale(false)
            markerItem.setBlockIconScale(true)
        }
        this.getMarkerManager().addMarker(markerItem)
        markerMap.put(id, markerItem)
    }

    override fun cleanUpResources() {
        // Order of teardown: pause and base cleanup, stop tracking, the rotation sensor and the
        // provider, drop the smoother, then stop the geocoding worker and clear queued messages.
        this.onPause()
        super.cleanUpResources()
        this.stopLocationTracking()
        sensorManager?.unregisterListener(this)
        this.locationManager.setLocationProvider(null)
        this.locationSmoother = null
        val thread = this.geocodingThread
        if (thread != null) {
            // quit stops the worker's looper after the message it is handling, and join waits for
            // that lookup to return before the thread reference is dropped.
            thread.quit()

            try {
                this.geocodingThread!!.join()
            } catch (e: Exception) {
                // interrupted while waiting for the thread; nothing to do
            }

            this.geocodingThread = null
        }

        val handler = this.resultHandler
        if (handler != null) {
            // Removes queued point, result and debounce messages so handlePointMessage does not
            // send new lookups after cleanup.
            handler.removeCallbacksAndMessages(null)
        }

    }

    override fun clearRouteRenderData(resetClicking: Boolean) {
        // The drawn route, the route markers and the current SDI are all reset; resetClicking is
        // passed through to keep the goal markers.
        this.drawRouteCancel(false)
        this.clearRouteMarkers(resetClicking)
        this.setCurrentRGSDI(null)
    }

    // Removes route markers; with resetClicking the goal markers are kept.
    fun clearRouteMarkers(resetClicking: Boolean) {
        // With resetClicking true, "START_ON_ROUTE" and "WAYPOINT0_ON_ROUTE" are removed, while
        // "END_POINT_ON_ROUTE" and "GOAL_ON_ROUTE" stay. Markers without "_ON_ROUTE" are never
        // touched.
        for (markerId in this.markerMap.keys) {
            if (markerId.contains("_ON_ROUTE") && (!resetClicking || !TextUtils.equals(markerId, "END_POINT_ON_ROUTE") && !TextUtils.equals(markerId, "GOAL_ON_ROUTE"))) {
                this.markerMap.remove(markerId)
                this.getMarkerManager().removeMarker(markerId)
            }
        }

        // Dotted lines follow the same rule, and "GOAL_DOTTED_LINE" is the one kept when
        // resetClicking is true.
        for (lineId in this.polylineMap.keys) {
            if (lineId.contains("_DOTTED_LINE") && (!resetClicking || !TextUtils.equals(lineId, "GOAL_DOTTED_LINE"))) {
                this.polylineMap.remove(lineId)
                this.getMarkerManager().removeMarker(lineId)
            }
        }

    }

    fun getAddressChangeListener(): AddressChangeListener? {
        return null
    }

    fun getDefaultViewLevel(): Int {
        return 10
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun onLocationChanged(posList: Array<MapMatchPositionDrawingData>?) {
        // The duration for this batch comes from the previous timestamp, and only then is the
        // timestamp updated for the next batch.
        applyLocationBatch(posList, this.lastLocationTime, this.locationProvider)
        this.lastLocationTime = System.currentTimeMillis()
    }

    override fun onSensorChanged(event: SensorEvent?) {
        // A null event throws at the non-null assertion. The rotation vector is turned into a
        // matrix and then into orientation angles.
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event!!.values)
        SensorManager.getOrientation(rotationMatrix, orientationAngles)
        // The azimuth comes in radians in the range -π to π, so the heading stored on the smoother
        // ranges from -180 to 180 degrees.
        val azimuth = Math.toDegrees(orientationAngles[0].toDouble())
        val smoother = this.locationSmoother
        if (smoother != null) {
            smoother.heading = azimuth.toFloat()
        }

    }

    fun resumeLocationTracking() {
        val smoother = this.locationSmoother
        // Restarts the smoother only if it is stopped, then reattaches the provider and the SDK
        // listener that stopLocationTracking removed.
        if (smoother != null && !smoother.isRunning) {
            smoother.start()
        }

        this.locationManager.setLocationProvider(this.locationProvider)
        SDKManager.getInstance().addLocationListener(this.locationListener)
    }

    private fun setCustomTheme(context: Context) {
        // Creates theme ids 3 to 6, using 1 as the second argument for the day themes and 2 for
        // the night themes, and fills each from a JSON asset. A missing asset makes the asset open
        // call throw.
        this.createObjectTheme(3, 1)
        this.updateObjectTheme(3, readAssetText("theme_day.json", context))
        this.createObjectTheme(4, 2)
        this.updateObjectTheme(4, readAssetText("theme_night.json", context))
        this.createObjectTheme(5, 1)
        this.updateObjectTheme(5, readAssetText("theme_navi_day.json", context))
        this.createObjectTheme(6, 2)
        this.updateObjectTheme(6, readAssetText("theme_navi_night.json", context))
    }

    private fun applyPosition(pos: Location?, rgData: RGData?, status: Int, curRoadCode: Int, rgLinkID: Int, unused: Boolean) {
        // A null location skips smoothing and recentering, but the map style is still refreshed at
        // the end.
        if (pos != null) {
            val smoother = this.locationSmoother
            if (smoother != null && !smoother.isRunning) {
                smoother.start()
            }

            val activeSmoother = this.locationSmoother
            if (activeSmoother != null) {
                // The sample is built from the SDK's current position rather than from pos, and
                // nothing is recorded when that position is null.
                val currentPosition = SDKManager.getInstance().getCurrentPosition()
                // Holding the smoother's lock keeps lastSample and lastTime consistent with each
                // other while they are replaced.
                synchronized(activeSmoother) {
                    if (currentPosition != null) {
                        val now = System.currentTimeMillis()
                        val rawLocation = MatchedLocation(currentPosition.getLongitude(), currentPosition.getLatitude(), currentPosition.getBearing(), currentPosition.getAccuracy())
                        val lastSample = activeSmoother.lastSample
                        // The new sample starts from where the previous sample's animation is at
                        // this moment; the very first sample starts from the raw position.
                        val smoothed = if (lastSample != null) lastSample.interpolate(System.currentTimeMillis()) else rawLocation
                        val sample = LocationSmoother.Sample()
                        sample.smoothed = smoothed
                        sample.raw = rawLocation
                        // The duration is the time since the previous sample, or 1000 ms for the
                        // first one; for example, a sample 800 ms after the last gets 800.
                        sample.duration = if (activeSmoother.lastTime != 0L) now - activeSmoother.lastTime else 1000L
                        sample.time = now
                        activeSmoother.lastSample = sample
                        activeSmoother.lastTime = now
                    }
                }
            }

            // Only move modes 1 and 2 follow the position with the map center.
            if (this.getNaviMoveMode() == 1 || this.getNaviMoveMode() == 2) {
                val longitude = pos.longitude
                val latitude = pos.latitude
                if (!this.centerInitialized && this.posState == 0) {
                    this.setMapCenter(longitude, latitude, true)
                }

                this.setMapCenter(longitude, latitude, true)
                if (!this.centerInitialized) {
                    this.centerInitialized = true
                }
            }
        }

        // The style is re-read from the current night-mode state on every location update.
        this.setMapStyle(ThemeProvider.isNightMode(this.getContext()))
    }

    fun updateLocationIcon() {
        val options = BitmapFactory.Options()
        options.inScaled = false
        // Types 1 to 3 are drawn at size 74 and type 4 at 114 with an optional weak-signal bitmap;
        // any other type hides the icon.
        var iconSize = 74.0f
        val bitmap: Bitmap?

        when (this.iconType) {
            1 -> {
                bitmap = BitmapFactory.decodeResource(this.getResources(), DrawableRes.ICON_POSITION_1)
            }
            2 -> {
                bitmap = BitmapFactory.decodeResource(this.getResources(), DrawableRes.ICON_POSITION_2)
            }
            3 -> {
                bitmap = BitmapFactory.decodeResource(this.getResources(), DrawableRes.ICON_POSITION_3)
            }
            4 -> {
                bitmap = BitmapFactory.decodeResource(this.getResources(), if (this.weakSignal) DrawableRes.ICON_POSITION_4_WEAK else DrawableRes.ICON_POSITION_4)
                iconSize = 114.0f
            }
            else -> {
                bitmap = null
            }
        }

        val locationComp = this.getLocationManager().getLocationComponent()
        if (bitmap == null) {
            locationComp.setIconVisible(false)
        } else {
            val iconImage = MarkerImage.fromBitmap(bitmap)
            // The same decoded bitmap is passed as both icon images.
            locationComp.setIcon(iconImage, MarkerImage.fromBitmap(bitmap))
            locationComp.setIconSize(iconSize, iconSize)
            locationComp.setIconVisible(true)
        }
    }

    // Shifts the screen center down for icon type 4 outside view mode 1.
    fun adjustScreenCenter() {
        val center = Point(this.getMeasuredWidth() / 2, this.getMeasuredHeight() / 2)
        if (this.iconType == 4 && this.getNaviViewMode() != 1) {
            // Only icon type 4 outside view mode 1 is affected; for example, a measured height of
            // 1000 moves the center from y 500 to y 725.
            center.y = (center.y * 1.45f).toInt()
        }
        this.setScreenCenter(center)
    }

    fun applyFontSizeSettings() {
        val prefs = this.getContext().getSharedPreferences("user.settings.info", Context.MODE_PRIVATE)
        val normal = FontSize.NORMAL
        // The same stored name is used to look up both FontSize and IconScale, so both enums must
        // have a constant with that name, or valueOf throws.
        val sizeName = prefs.getString("feature.mapFontSize", normal.toString()) ?: normal.toString()
        val fontSize = FontSize.valueOf(sizeName)
        val iconScale = ThemeProvider.IconScale.valueOf(fontSize.toString())
        val viewSettings = this.getViewSetting()
        val percent = 100.0f
        // Both scales are stored as percentages and divided by 100; for example, 120 becomes 1.2.
        viewSettings.setPOICaptionScale(fontSize.captionScale() / percent)
        this.getViewSetting().setPOIIconScale(iconScale.getScale() / percent)

    }

    // Draws start, waypoint and goal markers for the selected route.
    fun drawRouteWaypoints(
        routeIndex: Int,
        lineData: Array<RouteRenderData?>?,
        result: RouteResult
    ) {
        // Returns silently when the data is missing, routeIndex is out of range, or decoding
        // yields no route line or waypoints.
        if (lineData != null) {
            if (lineData.size > routeIndex) {
                val renderData = lineData[routeIndex]
                if (renderData != null) {
                    val routeLine = RouteLineData.decodeByteBuffer(renderData.getBuffer()) ?: return
                    val waypoints = routeLine.waypoints ?: return
                    // Every route marker and dotted line is cleared before the new set is drawn.
                    this.clearRouteMarkers(false)
                    val count = waypoints.size

                    for (index in 0 until count) {
                        var point = waypoints.get(index)
                        if (index == 0) {
                            this.addWaypointMarker(
                                DrawableRes.ICON_START,
                                "START_ON_ROUTE",
                                point.getLongitude(),
                                point.getLatitude(),
                                600.0f
                            )
                        } else {
                            val markerPoint: VSMMapPoint
                            val iconRes: Int
                            val tag: String
                            val segmentIndex: Int
                            val priority: Float
                            // For the last waypoint, the goal icon goes at the destination from
                            // the route option, the end-point marker goes at the route line's last
                            // point, and a dotted line joins them when they differ.
                            if (index == waypoints.size - 1) {
                                val destination = result.getRouteOption().getDestination().getMapPoint()
                                markerPoint = VSMMapPoint(destination.longitude, destination.latitude)
                                point = routeLine.lastPoint
                                iconRes = DrawableRes.ICON_GOAL
                                tag = "GOAL_ON_ROUTE"
                                segmentIndex = 99
                                priority = 140.0f
                            } else {
                                // Intermediate waypoints use icons 1 to 5, and later ones reuse
                                // the start icon. For example, index 3 gives tag
                                // "WAYPOINT2_ON_ROUTE", segment 3 and priority 143.
                                val waypointIndex = index - 1
                                if (waypointIndex == 0) {
                                    iconRes = DrawableRes.ICON_WAYPOINT_1
                                } else if (waypointIndex == 1) {
                                    iconRes = DrawableRes.ICON_WAYPOINT_2
                                } else if (waypointIndex == 2) {
                                    iconRes = DrawableRes.ICON_WAYPOINT_3
                                } else if (waypointIndex == 3) {
                                    iconRes = DrawableRes.ICON_WAYPOINT_4
                                } else if (waypointIndex == 4) {
                                    iconRes = DrawableRes.ICON_WAYPOINT_5
                                } else {
                                    iconRes = DrawableRes.ICON_START
                                }

                                tag = String.format("WAYPOINT%d", waypointIndex) + "_ON_ROUTE"
                                segmentIndex = waypointIndex + 1
                                priority = (waypointIndex + 141).toFloat()
                                // Both points are the same here, so addSegmentMarkers draws no
                                // dotted line for intermediate waypoints.
                                markerPoint = point
                            }

                            this.addSegmentMarkers(markerPoint, point, iconRes, tag, segmentIndex, priority)
                        }
                    }
                }
            }
        }
    }

    // Address lookups run on a background thread; results come back to the main handler.
    fun startGeocodingThread() {
        val thread = this.geocodingThread
        // Does nothing while a previous worker thread is still alive.
        if (thread != null && thread.isAlive) {
            return
        }
        // latestPoint starts at (0, 0) and pendingRequest starts true, so the first distinct point
        // is sent to the worker immediately.
        this.latestPoint = MapPoint(0.0, 0.0)
        this.pendingRequest = true
        // A Handler built without a looper binds to the calling thread's looper, so this must be
        // called from a thread that has one.
        this.resultHandler = Handler(Handler.Callback { msg -> handlePointMessage(msg) })
        val newThread = HandlerThread("reverse_geocoding")
        this.geocodingThread = newThread
        newThread.start()
        // getLooper blocks until the started thread has prepared its looper, so geocodingHandler
        // is ready once this returns.
        val looper = this.geocodingThread!!.getLooper()
        this.geocodingHandler = Handler(looper, Handler.Callback { msg -> handleReverseGeocodeMessage(msg) })
    }

    // Requests a lookup for the latest point, at most one at a time with a one second pause after each result.
    private fun handlePointMessage(msg: Message): Boolean {
        val what = msg.what
        val point: MapPoint?
        if (what == msgPointChanged) {
            // Repeated points, compared with equals, are ignored. A new point is sent only when no
            // lookup is in flight; otherwise it waits as latestPoint.
            point = msg.obj as MapPoint
            if (point == this.latestPoint) {
                return true
            }
            this.latestPoint = point
            if (!this.pendingRequest) {
                return true
            }
            this.pendingRequest = false
        } else {
            if (what == this.msgAddressResult) {
                // When a result arrives, the next request is allowed only after a one-second
                // delay.
                this.resultHandler!!.sendEmptyMessageDelayed(this.msgDebounce, 1000L)
                return true
            }
            if (what != this.msgDebounce) {
                return false
            }
            // If nothing new came in during the pause, pendingRequest stays true so the next point
            // change is sent at once. For example, if points B and C arrive while A is being
            // looked up, only C is requested, one second after A's result.
            this.pendingRequest = true
            if (this.latestPoint == this.requestedPoint) {
                return true
            }
            this.pendingRequest = false
            point = this.latestPoint
        }
        this.requestedPoint = point
        // Hands the point to the worker thread; only one lookup is outstanding at a time.
        this.geocodingHandler!!.obtainMessage(this.msgReverseGeocode, this.requestedPoint).sendToTarget()
        return true
    }

    private fun handleReverseGeocodeMessage(msg: Message): Boolean {
        if (msg.what == msgReverseGeocode) {
            // Runs on the worker thread, so the network or offline lookup does not block the
            // thread that owns resultHandler.
            val point = msg.obj as MapPoint
            var address: String?

            if (this.useOnlineAddress) {
                address = ""
                try {
                    // The online response is parsed as JSON into AddressResponse with Gson, and
                    // any exception is printed and leaves the address empty.
                    val json = VSMCoordinates.getAddressOnlineHttps(point.longitude, point.latitude)
                    val response = if (json == null)
                        null
                    else
                        GsonBuilder().create().fromJson(json, AddressResponse::class.java)

                    if (response != null) {
                        response.prepare()
                        address = AddressFormatter.format(response, roadAddressDisplay)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                address = VSMCoordinates.getAddressOffline(point.longitude, point.latitude)
            }

            // A null address becomes an empty string. The trim removes characters at or below a
            // space, and the text is posted back as the result message.
            val text = if (address != null) address else ""
            val handler = resultHandler
            if (handler != null) {
                val result = handler.obtainMessage(this.msgAddressResult, text.trim { it <= ' ' })
                if (result != null) {
                    result.sendToTarget()
                }
            }

            return true
        } else {
            return false
        }
    }

    fun stopLocationTracking() {
        // The provider stays attached to the location manager, but it gets no smoother output and
        // no listener updates until resumeLocationTracking.
        SDKManager.getInstance().removeLocationListener(this.locationListener)
        val smoother = this.locationSmoother
        if (smoother != null) {
            smoother.stop()
        }

        this.locationManager.setLocationProvider(this.locationProvider)
    }

    interface AddressChangeListener

    /**
     * Touch callbacks for map gestures, with view coordinates for plain touches and raw motion
     * events for the rest.
     */
    interface MapTouchListener {
        fun onMapMoved(oldLevel: Int, newLevel: Int)

        fun onDoubleTap(event: MotionEvent): Boolean

        fun onDown(event: MotionEvent)

        fun onFling(start: MotionEvent, end: MotionEvent, velocityX: Float, velocityY: Float)

        fun onLongPress(event: MotionEvent)

        fun onSingleTap(event: MotionEvent)
    }

    companion object {
        @JvmStatic
        fun readAssetText(fileName: String?, context: Context): String {
            // fileName must not be null. The whole asset is read as UTF-8 text, and use closes the
            // reader.
            val stream = context.getAssets().open(fileName!!)
            return stream.bufferedReader(Charsets.UTF_8).use { it.readText() }
        }

        // Feeds matched positions to the provider; without usable data the current SDK position is used.
        @JvmStatic
        fun applyLocationBatch(
            posList: Array<MapMatchPositionDrawingData>?,
            lastTime: Long,
            provider: ArrayLocationProvider<MatchedLocation>?
        ) {
            var duration = 0
            val locations: Array<MatchedLocation?>
            val first = if (posList != null && posList.isNotEmpty()) posList[0] else null
            // A batch is used only when it is non-empty and its first entry has a nonzero latitude
            // or longitude; otherwise the current SDK position is used.
            if (posList != null && first != null && (first.latitude != 0.0 || first.longitude != 0.0)) {
                locations = arrayOfNulls(posList.size)
                // For the first batch the duration is the interval times the count, for example
                // 200 ms × 5 = 1000; later batches use the time since the previous one.
                var elapsed = if (lastTime == 0L) {
                    first.intervalMilliseconds * posList.size
                } else {
                    (System.currentTimeMillis() - lastTime).toInt()
                }
                // Every location in the batch takes the tvasId of the first entry.
                val tvasId = posList[0].tvasId
                // Gaps over 2000 ms are cut to 1000, so a 3500 ms gap animates over one second.
                if (elapsed > 2000) {
                    elapsed = 1000
                }
                for (index in posList.indices) {
                    val data = posList[index]
                    locations[index] = MatchedLocation(data.longitude, data.latitude, data.angle, data.accuracy, data.index, tvasId)
                }
                duration = elapsed
            } else {
                // The fallback is a single location with index and tvasId set to -1, sent with
                // duration 0.
                val currentPosition = SDKManager.getInstance().getCurrentPosition()
                locations = arrayOf(
                    MatchedLocation(
                        currentPosition.getLongitude(),
                        currentPosition.getLatitude(),
                        currentPosition.getBearing(),
                        currentPosition.getAccuracy(),
                        -1,
                        -1
                    )
                )
            }
            if (provider != null) {
                provider.setLocationData(locations, duration)
            }
        }

        @JvmStatic
        fun extractRenderData(result: RouteResult?): Array<RouteRenderData?>? {
            // A null result or empty route infos gives null; entries copied from the route infos
            // may themselves be null.
            val routeInfos = result?.routeInfos
            if (routeInfos != null && routeInfos.isNotEmpty()) {
                val renderData = arrayOfNulls<RouteRenderData>(routeInfos.size)
                val count = routeInfos.size
                for (index in 0 until count) {
                    renderData[index] = routeInfos.get(index).renderData
                }
                return renderData
            }

            return null
        }
    }
}
