/*
 * Wraps one AMap map view and one AMap location client for a screen. getMapView inflates and
 * configures the map once and caches it. It also starts a background timer that switches the map
 * from continuous to on-demand rendering once touches stop, using the shared touch timestamp.
 * startLocation and stopLocation manage a single reusable location client, which toSelfLocation
 * reads for the last fix, while searchNearBy runs an asynchronous POI query. The host has to
 * forward its lifecycle calls, and onDestroy tears down the map, the timer and the location client
 * together.
 */
package com.aldatro.ppsd.map

import android.app.Activity
import android.content.Context
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.CustomMapStyleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.poisearch.PoiSearch
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.R
import com.aldatro.ppsd.utils.PreferenceHelper
import java.util.Timer
import java.util.TimerTask

class MapApiTool {

    /**
     * Cached after the first getMapView call, so the map is configured and the timer is started
     * only once until onDestroy clears it.
     */
    private var aMapView: TextureMapView? = null
    var aMap: AMap? = null
        private set

    /**
     * Written by the touch listener and updateRenderMode on the UI thread, and read and
     * overwritten by the Timer thread.
     */
    private var mapTouchTimeMillis = 0L
    /**
     * Used as the timer period and as half the idle threshold, so rendering drops 4000 to 6000 ms
     * after the last touch.
     */
    private val mTimeBetween = 2000
    private var mTimer: Timer? = null
    private var mLocationClient: AMapLocationClient? = null

    private val mZoomLevel = 12f

    /**
     * Read only when getDefaultOption builds options, so set it before calling startLocation.
     */
    var isOnceLocation = false

    /**
     * Reuses an existing client, but reapplies a fresh 1000 ms option and replaces the listener on
     * every call.
     */
    fun startLocation(ctx: Context, listener: AMapLocationListener) {
        if (null == mLocationClient) {
            mLocationClient = AMapLocationClient(ctx)
        }
        mLocationClient?.setLocationOption(getDefaultOption(1000))
        mLocationClient?.setLocationListener(listener)
        mLocationClient?.startLocation()
    }

    /**
     * Nulling the client makes the next startLocation create a new one, and makes toSelfLocation
     * fall back to the saved preference.
     */
    fun stopLocation() {
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()
        mLocationClient = null
    }

    fun searchNearBy(
        ctx: Context,
        lat: Double,
        lon: Double,
        keyWord: String,
        cityCode: String,
        poiSearchListener: PoiSearch.OnPoiSearchListener
    ) {
        val bound = PoiSearch.SearchBound(LatLonPoint(lat, lon), 1000, true)
        // With no keyword, the query is empty and the 1000 m bound below turns it into a pure
        // nearby search. With a keyword and a city code, the city is added but not enforced,
        // because of setCityLimit(false).
        val query = if (cityCode.isNotEmpty()) {
            if (keyWord.isNotEmpty())
                PoiSearch.Query(keyWord, "", cityCode)
            else
                PoiSearch.Query(keyWord, "")
        } else {
            PoiSearch.Query(keyWord, "")
        }
        // Only the first page of 10 results is requested, nearest first.
        query.setPageSize(10)
        query.setPageNum(1)
        query.isDistanceSort = true
        query.setCityLimit(false)

        val poiSearch = PoiSearch(ctx, query)
        poiSearch.setOnPoiSearchListener(poiSearchListener)
        if (keyWord.isEmpty()) {
            poiSearch.bound = bound
        }
        // Results arrive asynchronously on poiSearchListener.
        poiSearch.searchPOIAsyn()
    }


    /**
     * default location client options
     */
    fun getDefaultOption(interval: Long): AMapLocationClientOption {
        val mOption = AMapLocationClientOption()
        mOption.apply {
            locationMode =
                AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            isGpsFirst = false
            httpTimeOut = 30000//设置网络请求超时时间
            this.interval = interval//设置定位间隔(单位:毫秒)
            isNeedAddress = true//设置是否返回地址信息
            if (this@MapApiTool.isOnceLocation) {
                isOnceLocation = true//设置是否只定位一次
            }
        }

        // This static setter changes the protocol for every location client in the process, not
        // only this option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP)//设置定位协议

        with(mOption) {
            isSensorEnable = false//是否开启设备传感器，即方向角度
            isWifiScan = true
            isLocationCacheEnable = false//是否开启定位缓存策略
            geoLanguage = AMapLocationClientOption.GeoLanguage.DEFAULT//GeoLanguage.DEFAULT自动匹配中文和英文；GeoLanguage.ZH仅中文；GeoLanguage.ENGLISH仅英文。
        }
        return mOption
    }


    /**
     * Later calls return the cached map view without restyling it or starting another timer.
     */
    fun getMapView(activity: Activity?, bundle: Bundle?): View {
        aMapView?.let {
            return it
        }
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.map_view, null)

        aMapView = view?.findViewById(R.id.map_view)
        // Must run before the map object is read or styled.
        aMapView?.onCreate(bundle)

        aMap = aMapView?.map


        // The style files are expected at MapStyle/style.data and MapStyle/style_extra.data under
        // the app's external files directory.
        val stylePath = "${activity?.getExternalFilesDir("")?.absolutePath}/MapStyle"

        aMap?.setCustomMapStyle(
            CustomMapStyleOptions()
                .setEnable(true)
                .setStyleDataPath("$stylePath/style.data")
                .setStyleExtraPath("$stylePath/style_extra.data")
        )
        aMap?.uiSettings?.apply {
            setLogoBottomMargin(40)
            setLogoLeftMargin(10)
            isMyLocationButtonEnabled = false
            isRotateGesturesEnabled = false
            isZoomControlsEnabled = false
            isScrollGesturesEnabled = true
        }

        aMap?.isMyLocationEnabled = false
        aMap?.moveCamera(CameraUpdateFactory.zoomTo(mZoomLevel))

        // Down switches to continuous rendering. Each move refreshes the timestamp, so a long drag
        // is not cut off by the timer.
        aMap?.setOnMapTouchListener { event ->
            if (event!!.action == MotionEvent.ACTION_DOWN) {
                updateRenderMode(true)
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                mapTouchTimeMillis = System.currentTimeMillis()
            }
        }
        // Runs on its own thread, first after 2000 ms and then every 2000 ms.
        mTimer = Timer()
        val mTimerTask = object : TimerTask() {
            override fun run() {
                // Example: last touch at 10000 and check at 14000 gives 4000 >= 4000, so the map
                // goes to dirty rendering.
                if (System.currentTimeMillis() - mapTouchTimeMillis >= mTimeBetween * 2) {
                    // Doubling the current time makes the difference negative, so the timer stays
                    // quiet until the next touch resets the stamp.
                    mapTouchTimeMillis = System.currentTimeMillis() * 2
                    updateRenderMode(false)
                }
            }
        }
        mTimer!!.scheduleAtFixedRate(mTimerTask, mTimeBetween.toLong(), mTimeBetween.toLong())
        return view
    }

    //RENDER_CONTINUOUSLY	  连续渲染,也就是渲染模式用连续绘制模式
    //RENDER_WHEN_DIRTY	      非连续渲染，也就是脏渲染，手动调用请求重新渲染
    fun updateRenderMode(isRenderContinuously: Boolean) {
        // Only switching on refreshes the stamp, which gives the timer a fresh 4000 ms window.
        if (isRenderContinuously)
            mapTouchTimeMillis = System.currentTimeMillis()

        aMapView?.map?.setRenderMode(if (isRenderContinuously) GLSurfaceView.RENDERMODE_CONTINUOUSLY else GLSurfaceView.RENDERMODE_WHEN_DIRTY)
    }


    /**
     * Forces continuous rendering so the camera animation is drawn. The position comes from the
     * running client's last fix, or else from a preference string. The result is null if neither
     * yields one.
     */
    fun toSelfLocation(needAnimate: Boolean = true): LatLng? {

        updateRenderMode(true)

        var currentLocation: LatLng? = null

        if (null != mLocationClient) {
            val location = mLocationClient?.lastKnownLocation
            currentLocation = location?.run {
                LatLng(latitude, longitude)
            }
        } else {

            PreferenceHelper.readString(
                AppManager.currentActivity(),
                "SP_Location_Info",
                null
            )?.apply {
                val lat = split("|||").first().toDouble()
                val lon = split("|||").last().toDouble()
                currentLocation = LatLng(lat, lon)
            }
        }
        if (needAnimate) {
            currentLocation?.let {
                aMap?.animateCamera(CameraUpdateFactory.newLatLng(LatLng(it.latitude, it.longitude)))
            }
        }
        return currentLocation
    }


    fun animateToLocation(latLng: LatLng) {
        aMap?.animateCamera(CameraUpdateFactory.newLatLng(latLng))
    }

    fun animateToLocationZoom(latLng: LatLng, zoom: Float) {
        aMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
    }


    fun onResume() {
        aMapView?.onResume()
    }

    fun onPause() {
        // Drops to on-demand rendering before the view pauses.
        updateRenderMode(false)
        aMapView?.onPause()
    }

    fun onSaveInstanceState(bundle: Bundle?) {
        aMapView?.onSaveInstanceState(bundle)
    }

    fun onDestroy() {
        aMapView?.onDestroy()
        // Clearing the view makes the next getMapView inflate and configure a new map.
        aMapView = null
        mTimer?.cancel()
        mTimer = null
        stopLocation()
    }

    /**
     * Intentionally does nothing.
     */
    fun onLowMemory() {
    }
}
