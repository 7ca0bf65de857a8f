/*
 * Shows a full-screen map of events, partners, notes and people, and reloads markers for the
 * visible region whenever the camera stops moving. Below zoom 8, getRadarCityData replaces every
 * marker with one summary per city. At zoom 8 or more, getRadarData requests items for the
 * selected tab and diffs them against mMarkerList, so markers that are still in view stay where
 * they are. mMarkerList records what is on the map: the user's own marker, added by addSelfView,
 * sits at index 0 with no attached object, and other markers carry their data item. Location
 * permission is requested on start, and the first fix centres the camera on the user or on
 * coordinates passed in the intent.
 */
package com.aldatro.ppsd.ui.activity.home

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.home.RadarInfo
import com.aldatro.ppsd.bean.home.RadarMapData
import com.aldatro.ppsd.database.model.PointLog
import com.aldatro.ppsd.databinding.ActivityHomeMapBinding
import com.aldatro.ppsd.http.GlideApp
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.map.CoordinateConvert
import com.aldatro.ppsd.map.MapApiTool
import com.aldatro.ppsd.ui.activity.search.SearchActivity
import com.aldatro.ppsd.ui.adapter.user.HomeMapTabAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.item.decoration.HorizontalSpaceItemDecoration
import com.aldatro.ppsd.view.popup.MapMateView
import com.aldatro.ppsd.view.popup.MapSettingView
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.leaf.library.StatusBarUtil
import com.lihang.ShadowLayout
import com.luck.picture.lib.utils.DensityUtil
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.android.ActivityEvent

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

import pub.devrel.easypermissions.EasyPermissions

//地图模式
class HomeMapActivity : BaseActivity() {
    companion object {

    }

    /**
     * Inflated in onCreate before any other member touches a view; every later method reaches its
     * views through it.
     */
    lateinit var binding: ActivityHomeMapBinding

    /**
     * Owns the map view, the aMap instance and the location client; aMap can be null, which is why
     * most map calls here go through safe calls.
     */
    var mMapApiTool = MapApiTool()
    /**
     * Holds the tab strip and the selected display index that getRadarData sends as displayType.
     */
    var mHomeMapTabAdapter = HomeMapTabAdapter()
    /**
     * Every marker currently on the map, kept so the next load can diff or remove them. Index 0
     * holds the user's own marker when it exists and carries no object; radar and city markers
     * carry the data item they were built from.
     */
    val mMarkerList = mutableListOf<Marker>()
    /**
     * True once the self marker has been requested, so later calls move it instead of adding a
     * second one; addSelfView resets it when mMarkerList is empty.
     */
    var isAddSelfView = false
    /**
     * True while the map shows city markers from getRadarCityData; getRadarData checks it to wipe
     * everything instead of diffing, because city markers share no keys with radar items.
     */
    var isCurrentCityData = false
    //跳转定位
    var jumpLat = 0.0
    /**
     * Target read from the intent; a jumpLat of 0.0 means none was given. addSelfView uses it once
     * on the first real fix and then resets both values to 0.0.
     */
    var jumpLng = 0.0

    /**
     * Order matters: the map view is created and the jump target read before initView and initData
     * run, because these register map listeners and can reach addSelfView, which reads jumpLat.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)  //设置透明状态栏
        StatusBarUtil.setDarkMode(this)  //设置状态栏文字颜色为白色
        Constant.uploadPoint(PointLog(1002))

        // The saved bundle goes to the map so it can restore its own state; onSaveInstanceState
        // forwards the matching save.
        val mapView = mMapApiTool.getMapView(this, savedInstanceState)
        // Index 0 places the map beneath the container's other children, so the buttons drawn over
        // it stay visible and receive touches first.
        binding.container.addView(mapView, 0)
        jumpLat = intent.getDoubleExtra("latitude", 0.0)
        jumpLng = intent.getDoubleExtra("longitude", 0.0)

        initView()
        initData()
    }

    //初始化数据
    fun initData() {
        //定位权限是否已经授予
        if (!EasyPermissions.hasPermissions(AppManager.currentActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            // The request flow runs 500 ms later through the back button's message queue rather
            // than inside onCreate, and initData returns without starting location.
            binding.btnBack.postDelayed({
                // The preference is keyed by the permission name and defaults to true. The
                // launcher writes false after any answer, so true means the app has never asked
                // and the system prompt is launched directly.
                if (PreferenceHelper.readBoolean(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        true
                    )
                ) {
                    Constant.showPermissionTip(PermissionTipView.Type.Location, handler, this)
                    requestLocationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                } else {
                    // After an earlier answer, the app's own dialog comes first. Its callback gets
                    // a boolean, and only true leads on to a request or to the settings page.
                    Constant.showPermissionDialog(PermissionTipView.Type.Location, this) {
                        // Clearing isFirstRequest lets onResume start location when the user comes
                        // back, for example from the settings page, with the permission now
                        // granted.
                        isFirstRequest = false
                        if (it) {
                            // If the system may still show its prompt, the tip and the request are
                            // repeated. If it would no longer show it, the user is sent to the
                            // app's settings page instead.
                            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                Constant.showPermissionTip(PermissionTipView.Type.Location, handler, this)
                                requestLocationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                            } else {
                                PhoneUtils.goAppSetting(this)
                            }
                        }
                    }
                }
            }, 500)

            return
        }

        startLocation()
    }

    /**
     * Asks for a single fix by setting isOnceLocation to true. The callback hands the fix to
     * addSelfView as a first fix, which moves the camera and places or moves the self marker.
     */
    fun startLocation() {
        mMapApiTool.isOnceLocation = true
        mMapApiTool.startLocation(this) {
            addSelfView(true, LatLng(it.latitude, it.longitude))
        }
    }

    @SuppressLint("CheckResult")
    fun initView() {
        // Posted so it runs after layout, when layoutParams is set. It pushes the top bar below
        // the transparent status bar by the status bar height plus 17 dp.
        binding.layTop.post {
            val params = binding.layTop.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = DensityUtil.getStatusBarHeight() + dpToPx(17)
            binding.layTop.layoutParams = params
        }

        binding.btnBack.setOnClickListener {
            finish()
        }
        binding.btnSetting.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                XPopup.Builder(this@HomeMapActivity)
                    .isDestroyOnDismiss(true)
                    .asCustom(MapSettingView(this@HomeMapActivity))
                    .show()
            }
        })
        binding.btnJumpSelf.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                mMapApiTool.toSelfLocation()
            }
        })
        // Selects display index 5, which lies outside the 1–4 range of the tab list. Data is
        // reloaded only at zoom 8 or more, because the city view below that level does not send
        // displayType.
        binding.btnBlock.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                mHomeMapTabAdapter.setIndex(5) {
                    val zoom = mMapApiTool.aMap?.cameraPosition!!.zoom
                    if (zoom >= 8) getRadarData()
                }
            }
        })
        binding.btnSearch.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                startActivity(Intent(this@HomeMapActivity, SearchActivity::class.java).apply {
                    putExtra("Search_Type", SearchActivity.SearchType.User.value)
                })
            }
        })

        //地图加载完成回调
        mMapApiTool.aMap?.setOnMapLoadedListener {
            // Places the self marker once the map has loaded. latLng is null here, so the position
            // comes from MapApiTool and the jump branch does not move the camera.
            addSelfView()
        }

        //设置可视范围变化时的回调的接口方法
        mMapApiTool.aMap?.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition) {

            }

            // Every pan or zoom that settles triggers a reload. Zoom 8 is the switch: 7.9 loads
            // city summaries and 8.0 loads individual markers for the visible bounds.
            override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
                if (cameraPosition.zoom < 8) {
                    getRadarCityData()
                } else {
                    getRadarData()
                }
            }
        })
        //设置标记Marker 的点击事件回调接口方法
        mMapApiTool.aMap?.setOnMarkerClickListener { marker ->
            val data = marker.`object`
            // The object is null for the self marker, which markerClick turns into a camera move.
            // Returning true consumes the click, so the map's default marker handling does not
            // also run.
            markerClick(data as RadarMapData?, marker.position)
            true
        }


        binding.btnJumpHome.setOnSingleClickListener {
            Constant.jumpPersonalHome(
                Constant.loginInfo?.userId,
                Constant.loginInfo?.headPic
            )
        }
        //tab
        binding.tabRv.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (binding.tabRv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.tabRv.addItemDecoration(HorizontalSpaceItemDecoration(dpToPx(12), dpToPx(12)))
        binding.tabRv.adapter = mHomeMapTabAdapter
        // The four tabs carry only a label and an icon. Their list position plus one becomes the
        // display index, so the first tab is 1 and the last is 4.
        val list = mutableListOf(
            RadarInfo.Data().apply {
                nickName = "精选活动"
                icon = R.mipmap.ic_map_tab1
            },
            RadarInfo.Data().apply {
                nickName = "用户活动"
                icon = R.mipmap.ic_map_tab4
            },
            RadarInfo.Data().apply {
                nickName = "找搭子"
                icon = R.mipmap.ic_map_tab2
            },
            RadarInfo.Data().apply {
                nickName = "看笔记"
                icon = R.mipmap.ic_map_tab3
            }
        )
        mHomeMapTabAdapter.submitList(list)
        // Mirrors btnBlock, but with the tapped position: the reload runs only at zoom 8 or more,
        // where displayType matters.
        mHomeMapTabAdapter.setOnDebouncedItemClick { adapter, view, position ->
            mHomeMapTabAdapter.setIndex(position + 1) {
                val zoom = mMapApiTool.aMap?.cameraPosition!!.zoom
                if (zoom >= 8) getRadarData()
            }
        }
    }

    @SuppressLint("CheckResult")
    fun markerClick(data: RadarMapData?, latLng: LatLng) {
        if (data != null) {
            val map1 = mutableMapOf<String, Any?>()
            when (data.radarType) {
                1, 2 -> {
                    Constant.uploadPoint(PointLog(1006, data.targetId))
                    showProgress()
                    map1["eventId"] = data.targetId
                    // Each request is bound to DESTROY, so RxLifecycle disposes it with the
                    // activity. The progress indicator is hidden on both the success path and the
                    // error path.
                    Constant.apiService.eventInfo(map1)
                        .compose(RxUtils.rxSchedulerHelper())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe({
                            hideProgress()
                            Constant.jumpEventInfo(it.content!!)
                        }) {
                            hideProgress()
                            Constant.handleApiException(it)
                        }
                }
                3 -> {
                    showProgress()
                    map1["mateId"] = data.targetId
                    Constant.apiService.mateInfo(map1)
                        .compose(RxUtils.rxSchedulerHelper())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe({
                            hideProgress()
                            XPopup.Builder(this)
                                .isDestroyOnDismiss(true)
                                .asCustom(MapMateView(this, it.content))
                                .show()
                        }) {
                            hideProgress()
                            Constant.handleApiException(it)
                        }
                }
                4 -> {
                    Constant.uploadPoint(PointLog(1004, data.targetId))
                    showProgress()
                    map1["noteId"] = data.targetId
                    Constant.apiService.noteInfo(map1)
                        .compose(RxUtils.rxSchedulerHelper())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe({
                            hideProgress()
                            Constant.jumpNoteDetail(it.content)
                        }) {
                            hideProgress()
                            Constant.handleApiException(it)
                        }
                }
                5 -> {
                    Constant.uploadPoint(PointLog(1005, data.targetId))
                    // A missing isPrivacy counts as 0, which takes the public branch; any other
                    // value only shows a toast.
                    if ((data.isPrivacy ?: 0) == 0) {
                        Constant.jumpPersonalHome(data.targetId!!, data.headPic)
                    } else {
                        ToastUtils.show("对方开启了隐私模式~")
                    }
                }
            }
        } else {
            // Null data means the tapped marker is the self marker, so the map just recentres on
            // its position.
            mMapApiTool.animateToLocation(latLng)
        }
    }

    /**
     * Reached three ways: startLocation passes a fresh fix with isFirst true, the map-loaded
     * callback passes no position, and getRadarData passes false after clearing city markers.
     * Without latLng, the position comes from toSelfLocation(isFirst).
     */
    fun addSelfView(isFirst: Boolean = true, latLng: LatLng? = null) {
        var pos = latLng
        if (pos == null) pos = mMapApiTool.toSelfLocation(isFirst)
        // Only a real first fix moves the camera. It flies to the intent's jump target at zoom 17
        // once, and otherwise to the fix. For example, opened with a latitude of 30.5, the first
        // fix flies to the target and clears it, so later fixes take the else branch.
        if (latLng != null && isFirst) {
            if (jumpLat != 0.0) {
                mMapApiTool.animateToLocationZoom(
                    LatLng(
                        jumpLat,
                        jumpLng
                    ), 17f
                )
                jumpLat = 0.0
                jumpLng = 0.0
            } else {
                mMapApiTool.animateToLocation(latLng)
            }
        }
        if (pos != null) {
            // An empty list means every marker, the self marker included, was removed, so the flag
            // resets and a new self marker is built.
            if (mMarkerList.size == 0) {
                isAddSelfView = false
            }

            if (isAddSelfView) {
                // Moves the existing self marker, which is found as the first marker without an
                // object.
                mMarkerList.firstOrNull { it.`object` == null }?.setPosition(pos)
            } else {
                // Set before the avatar loads, so a second call during the load takes the move
                // branch instead of starting another marker.
                isAddSelfView = true

                if (mMapApiTool.aMap == null) return
                val inflater = LayoutInflater.from(this)
                @SuppressLint("InflateParams")
                val customView = inflater.inflate(R.layout.item_star_dust_self, null)

                val layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val ivHead = customView.findViewById<ImageView>(R.id.ivHead)
                customView.layoutParams = layoutParams

                // fromView snapshots customView, so the marker can only be built after the avatar
                // is drawn into ivHead. It is inserted at index 0, which is where getRadarData
                // looks for it.
                GlideApp.with(this)
                    .load(Constant.loginInfo?.headPic)
                    .into(object : SimpleTarget<Drawable?>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable?>?
                        ) {
                            ivHead.setImageDrawable(resource)

                            val markerOption = MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromView(customView))
                                .position(pos)
                                .anchor(0.5f, 0.5f)
                                .draggable(false)
                            val marker2 = mMapApiTool.aMap?.addMarker(markerOption)
                            marker2?.setToTop()
                            mMarkerList.add(0, marker2!!)
                        }
                    })
            }
        }
    }

    @SuppressLint("CheckResult")
    fun getRadarData() {
        if (mMapApiTool.aMap == null) return
        if (mMapApiTool.aMap?.cameraPosition == null) return
        val map = mutableMapOf<String, Any?>()//参数
        //取当前地图缩放比例
        val mapLevel = mMapApiTool.aMap?.cameraPosition!!.zoom
        // The bounds' northeast and southwest corners are converted with gcj2WGS and then ordered
        // with max and min, so the request always gets true extremes. For example, corners that
        // convert to (31.2, 121.5) and (31.1, 121.4) give maxLatitude 31.2 and minLongitude 121.4.
        val topLeftCoord = LatLng(
            mMapApiTool.aMap?.projection?.visibleRegion?.latLngBounds?.northeast?.latitude!!,
            mMapApiTool.aMap?.projection?.visibleRegion?.latLngBounds?.northeast?.longitude!!
        )//右上角的经纬度
        val bottomRightCoord = LatLng(
            mMapApiTool.aMap?.projection?.visibleRegion?.latLngBounds?.southwest?.latitude!!,
            mMapApiTool.aMap?.projection?.visibleRegion?.latLngBounds?.southwest?.longitude!!
        )
        val cor1 = CoordinateConvert.gcj2WGS(topLeftCoord.latitude, topLeftCoord.longitude)
        val cor2 = CoordinateConvert.gcj2WGS(bottomRightCoord.latitude, bottomRightCoord.longitude)
        val maxLatitude = max(cor1[0], cor2[0])
        val maxLongitude = max(cor1[1], cor2[1])
        val minLatitude = min(cor1[0], cor2[0])
        val minLongitude = min(cor1[1], cor2[1])
        map["maxLatitude"] = maxLatitude
        map["maxLongitude"] = maxLongitude
        map["minLatitude"] = minLatitude
        map["minLongitude"] = minLongitude
        map["mapLevel"] = mapLevel
        map["isHaveMate"] = 1
        // displayType is the index last set through setIndex: 1–4 from a tab, or 5 from btnBlock.
        map["displayType"] = mHomeMapTabAdapter.getGetIndex()
        //网络请求
        Constant.apiService.mapRadar(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                // Collects the keys of old markers that are still in the response; the loop
                // further down uses them to skip creating duplicates.
                val existMarkerStr = mutableListOf<String>()
                // Keys have the form radarType-targetId, such as "4-17" for a note with targetId
                // 17. For example, with old keys 1-5 and 4-17 and new keys 4-17 and 3-9, marker
                // 1-5 is removed, 4-17 is kept, and only 3-9 is created below.
                if (!isCurrentCityData) {
                    //筛选新数据中已经添加到地图上的数据
                    val newMarkerStr = mutableListOf<String>()
                    val newMarkerList = mutableListOf<Marker>()
                    for (newItem in it.content!!) {
                        newMarkerStr.add("${newItem.radarType}-${newItem.targetId}")
                    }
                    for ((i, oldMarker) in mMarkerList.withIndex()) {
                        // Index 0 is kept when it is the self marker, which addSelfView inserts at
                        // the front and which carries no data.
                        if (i == 0 && oldMarker.`object` == null) {
                            newMarkerList.add(oldMarker)
                        } else {
                            val m = oldMarker.`object` as RadarMapData?
                            if (m != null) {
                                val id = "${m.radarType}-${m.targetId}"
                                if (newMarkerStr.contains(id)) {
                                    existMarkerStr.add(id)
                                    newMarkerList.add(oldMarker)
                                } else {
                                    oldMarker.remove()
                                }
                            } else {
                                oldMarker.remove()
                            }
                        }
                    }
                    // A new list is built instead of editing during iteration, so mMarkerList ends
                    // up holding only markers still on the map, with any self marker still first.
                    mMarkerList.clear()
                    mMarkerList.addAll(newMarkerList)
                } else {
                    // City markers share no keys with radar items, so all of them are removed, and
                    // the self marker is rebuilt at the position MapApiTool tracks.
                    for (marker in mMarkerList) {
                        marker.remove()
                    }
                    mMarkerList.clear()
                    addSelfView(false)
                }
                // Cleared only after a successful response, so a failed load leaves the city flag
                // set and the next success still wipes the city markers.
                isCurrentCityData = false
                //添加新点
                val newItems = mutableListOf<RadarMapData>()
                it.content?.let { list ->
                    for (item in list) {
                        if (!existMarkerStr.contains("${item.radarType}-${item.targetId}"))
                            newItems.add(item)
                    }
                }
                for (item in newItems) {
                    // Each radarType 1–5 has its own marker layout. Any other type gets no view
                    // and is skipped.
                    val customView = when (item.radarType) {
                        1 -> LayoutInflater.from(this).inflate(R.layout.item_mark_map_type1, null)
                        2 -> LayoutInflater.from(this).inflate(R.layout.item_mark_map_type2, null)
                        3 -> LayoutInflater.from(this).inflate(R.layout.item_mark_map_type3, null)
                        4 -> LayoutInflater.from(this).inflate(R.layout.item_mark_map_type4, null)
                        5 -> LayoutInflater.from(this).inflate(R.layout.item_mark_map_type5, null)
                        else -> null
                    }

                    if (customView != null) {
                        val layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        val ivImg = customView.findViewById<ImageView>(R.id.ivImg)
                        customView.layoutParams = layoutParams
                        //gps坐标转换
                        val cor = CoordinateConvert.wgs2GCJ(item.latitude!!, item.longitude!!)
                        // By default the icon is anchored at its bottom-left corner (0, 1). Types
                        // 1 and 2 switch to top-centre and type 5 to the centre, while type 3
                        // keeps the default.
                        var xOffset = 0f
                        var yOffset = 1f
                        if (item.radarType != 4) {
                            // With eventType -1, the image is the first entry of coverImage split
                            // on "|||". Otherwise it is the avatar in headPic.
                            val url = if (item.eventType == -1) {
                                val urls = item.coverImage?.split("|||") ?: emptyList()
                                urls.first()
                            } else {
                                item.headPic
                            }
                            var needAddMarker = true
                            // The marker is added only when Glide delivers the image, because
                            // fromView snapshots customView at that moment. A load that never
                            // succeeds produces no marker, and markers are appended after the self
                            // marker in arrival order.
                            GlideApp.with(this)
                                .load(url)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(object : SimpleTarget<Drawable?>() {
                                    override fun onResourceReady(
                                        resource: Drawable,
                                        transition: Transition<in Drawable?>?
                                    ) {
                                        ivImg?.setImageDrawable(resource)
                                        val title = item.title ?: ""
                                        val building = item.building ?: ""
                                        when (item.radarType) {
                                            1, 2 -> {
                                                val tvTitle = customView.findViewById<TextView>(R.id.tvTitle)
                                                tvTitle.text = title
                                                val tvAddress = customView.findViewById<TextView>(R.id.tvAddress)
                                                tvAddress.text = building
                                                xOffset = 0.5f
                                                yOffset = 0f
                                            }
                                            5 -> {
                                                val ivCreate = customView.findViewById<ShadowLayout>(R.id.ivCreate)
                                                // ivCreate is shown only when isCreateEvent is 1;
                                                // null counts as 0, which hides it.
                                                if ((item.isCreateEvent ?: 0) == 1) {
                                                    ivCreate.visibility = View.VISIBLE
                                                } else {
                                                    ivCreate.visibility = View.GONE
                                                }
                                                xOffset = 0.5f
                                                yOffset = 0.5f
                                            }
                                        }
                                        if (!needAddMarker) return

                                        val markerOption = MarkerOptions()
                                            .icon(BitmapDescriptorFactory.fromView(customView))
                                            .position(LatLng(cor[0], cor[1]))
                                            .anchor(xOffset, yOffset)
                                            .draggable(false)
                                        val marker2 = mMapApiTool.aMap?.addMarker(markerOption)
                                        marker2?.`object` = item
                                        mMarkerList.add(marker2!!)
                                    }
                                })
                        } else {
                            //笔记封面与标题
                            val ivCover = customView.findViewById<ImageView>(2131363336)
                            val tvTitle = customView.findViewById<TextView>(2131363274)
                            tvTitle.text = item.title ?: ""
                            // Set before the load, unlike the other branch, because note markers
                            // always anchor at their centre.
                            xOffset = 0.5f
                            yOffset = 0.5f
                            // Note markers load coverImage as a whole, without the "|||" split
                            // used in the other branch.
                            GlideApp.with(this)
                                .load(item.coverImage)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(object : SimpleTarget<Drawable?>() {
                                    override fun onResourceReady(
                                        resource: Drawable,
                                        transition: Transition<in Drawable?>?
                                    ) {
                                        ivCover?.setImageDrawable(resource)

                                        val markerOption = MarkerOptions()
                                            .icon(BitmapDescriptorFactory.fromView(customView))
                                            .position(LatLng(cor[0], cor[1]))
                                            .anchor(xOffset, yOffset)
                                            .draggable(false)
                                        val marker2 = mMapApiTool.aMap?.addMarker(markerOption)
                                        marker2?.`object` = item
                                        mMarkerList.add(marker2!!)
                                    }
                                })
                        }
                    }
                }
            }) {
                // On error, the current markers and isCurrentCityData are left untouched.
                Constant.handleApiException(it)
            }
    }

    @SuppressLint("CheckResult", "DiscouragedApi")
    fun getRadarCityData() {
        val map = mutableMapOf<String, Any?>()//参数
        //取当前地图缩放比例
        val mapLevel = mMapApiTool.aMap?.cameraPosition!!.zoom
        val topLeftCoord = LatLng(
            mMapApiTool.aMap?.projection?.visibleRegion?.latLngBounds?.northeast?.latitude!!,
            mMapApiTool.aMap?.projection?.visibleRegion?.latLngBounds?.northeast?.longitude!!
        )//右上角的经纬度
        val bottomRightCoord = LatLng(
            mMapApiTool.aMap?.projection?.visibleRegion?.latLngBounds?.southwest?.latitude!!,
            mMapApiTool.aMap?.projection?.visibleRegion?.latLngBounds?.southwest?.longitude!!
        )
        val cor1 = CoordinateConvert.gcj2WGS(topLeftCoord.latitude, topLeftCoord.longitude)
        val cor2 = CoordinateConvert.gcj2WGS(bottomRightCoord.latitude, bottomRightCoord.longitude)
        val maxLatitude = max(cor1[0], cor2[0])
        val maxLongitude = max(cor1[1], cor2[1])
        val minLatitude = min(cor1[0], cor2[0])
        val minLongitude = min(cor1[1], cor2[1])
        map["maxLatitude"] = maxLatitude
        map["maxLongitude"] = maxLongitude
        map["minLatitude"] = minLatitude
        map["minLongitude"] = minLongitude
        map["mapLevel"] = mapLevel
        //网络请求
        Constant.apiService.mapRadarCity(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                // Markers are removed only when a response arrives, so a failed request keeps the
                // previous view on screen.
                for (marker in mMarkerList) {
                    marker.remove()
                }
                mMarkerList.clear()
                isCurrentCityData = true
                it.content?.let { list ->
                    for (item in list) {
                        // Items without a latitude get no marker.
                        if (item.latitude != null) {
                            val markerOption: MarkerOptions
                            var marker2: Marker?
                            @SuppressLint("InflateParams")
                            val customView = LayoutInflater.from(this)
                                .inflate(R.layout.item_mark_map_city, null)

                            val layoutParams = FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            val ivImg = customView.findViewById<ImageView>(R.id.ivImg)
                            val tvTitle = customView.findViewById<TextView>(R.id.title)
                            val tvDesc = customView.findViewById<TextView>(R.id.tvDesc)
                            customView.layoutParams = layoutParams
                            // The city name's hash is divided by 13 before abs, so abs never sees
                            // Int.MIN_VALUE. The result is then taken mod 13 plus 1, giving 1–13;
                            // a hash of 100 gives 100/13 = 7, then 7 % 13 + 1 = 8, so the resource
                            // is ic_home_map_city8. A null city gives 1.
                            ivImg.setImageResource(resources.getIdentifier("ic_home_map_city${(abs((item.city?.hashCode() ?: 0) / 13) % 13) + 1}", "mipmap", packageName))
                            tvTitle.text = item.city ?: ""
                            // The count is noteCount plus eventCount, each defaulting to 0; for
                            // example, 3 notes and 2 events show 5.
                            tvDesc.text = "笔记/活动${(item.noteCount ?: 0) + (item.eventCount ?: 0)}个"
                            //gps坐标转换
                            val cor = CoordinateConvert.wgs2GCJ(item.latitude!!, item.longitude!!)

                            markerOption = MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromView(customView))
                                .position(LatLng(cor[0], cor[1]))
                                .anchor(0.5f, 0.5f)
                                .draggable(false)
                            marker2 = mMapApiTool.aMap?.addMarker(markerOption)
                            // Storing the item keeps the object non-null, so getRadarData and
                            // addSelfView never mistake a city marker for the self marker.
                            marker2?.`object` = item
                            mMarkerList.add(marker2!!)
                        }
                    }
                }
            }) {
                Constant.handleApiException(it)
            }
    }

    ///获取位置权限
    val requestLocationPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        PreferenceHelper.write(this, Manifest.permission.ACCESS_FINE_LOCATION, false)
        // Registered in a property initializer, before the activity starts, as the Activity Result
        // API requires. Any answer writes false under the permission key, so the next run of
        // initData shows the app's dialog first; a grant starts location.
        if (isGranted) startLocation() else {
            // A denial with no rationale available means the system will not ask again, so a toast
            // tells the user that location will not work.
            if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                ToastUtils.show("您拒绝了“${getString(R.string.app_name)}”访问您的定位，将无法正常使用定位功能~")
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the map's state into the bundle that getMapView receives in onCreate on
        // recreation.
        mMapApiTool.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        // The map view needs each lifecycle event forwarded, here and in the overrides below.
        mMapApiTool.onResume()

        //定位权限是否已经授予
        if (EasyPermissions.hasPermissions(AppManager.currentActivity(), Manifest.permission.ACCESS_FINE_LOCATION) &&
            !mMapApiTool.isOnceLocation && !isFirstRequest
        ) {
            // Runs when the permission is now held, isOnceLocation is still false (startLocation
            // sets it true), and isFirstRequest was cleared by the dialog in initData.
            startLocation()
        }
    }

    override fun onPause() {
        super.onPause()
        mMapApiTool.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the map together with the activity. Requests bound with bindUntilEvent(DESTROY)
        // are disposed at this same event.
        mMapApiTool.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Lets the map free memory when the system runs low.
        mMapApiTool.onLowMemory()
    }
}
