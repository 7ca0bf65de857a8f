/*
 * Shows a map screen that, once location permission is granted, centres on the user and keeps
 * markers in step with the visible area. Each finished camera move asks the server for either
 * per-city totals (zoom below 8) or single events, mates, notes and users (zoom 8 and up) inside
 * the visible bounds. Bounds go to the server converted from the map's GCJ coordinates to WGS, and
 * results are converted back. All markers live in mMarkerList, with the user's own avatar marker
 * at index 0; point results are diffed against that list, while city results replace it. Marker
 * taps route by radar type to a detail request, a popup or a profile, and bus events either re-add
 * the own marker or fly to a city looked up in a bundled asset.
 */
package com.aldatro.ppsd.ui.activity.home

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.OriginPage
import com.aldatro.ppsd.bean.home.RadarInfo
import com.aldatro.ppsd.bean.home.RadarMapData
import com.aldatro.ppsd.databinding.FragmentHomeMapBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.GlideApp
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.map.CoordinateConvert
import com.aldatro.ppsd.map.MapApiTool
import com.aldatro.ppsd.tracking.TrackingManager
import com.aldatro.ppsd.ui.activity.search.SearchActivity
import com.aldatro.ppsd.ui.adapter.user.HomeMapTabAdapter
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.item.decoration.HorizontalSpaceItemDecoration
import com.aldatro.ppsd.view.popup.MapMateView
import com.aldatro.ppsd.view.popup.MapSettingView
import com.leaf.library.StatusBarUtil
import com.lihang.ShadowLayout
import com.lxj.xpopup.XPopup
import com.orhanobut.logger.Logger
import com.trello.rxlifecycle2.android.FragmentEvent
import org.json.JSONObject
import pub.devrel.easypermissions.EasyPermissions

/**
 * Registers itself on XEventBus in onCreateView and leaves it in onDestroy, so registerMessage
 * receives bus events only between those two calls. Every map lifecycle callback is forwarded to
 * mMapApiTool, which owns the MapView.
 */
class HomeMapFragment : BaseFragment(), XEventListener {

    /**
     * Assigned in onCreateView, so any use before the view is created throws.
     */
    lateinit var binding: FragmentHomeMapBinding

    /**
     * Holds the map view, its AMap instance and the location client; every map call in this class
     * goes through it.
     */
    var mMapApiTool: MapApiTool = MapApiTool()

    /**
     * Drives the four fixed filter tabs. Its selected index picks the displayType sent by
     * getRadarData.
     */
    var mHomeMapTabAdapter = HomeMapTabAdapter()

    /**
     * Set by a city result and cleared by the next point result. When it is true, getRadarData
     * drops every marker instead of diffing, then rebuilds the own marker.
     */
    var isCurrentCityData = false

    /**
     * Radar refreshes keep the marker at index 0 when it carries no RadarMapData and diff the rest,
     * and addSelfView inserts its marker at index 0 and moves the first marker without data. Any
     * other code that adds markers should append them.
     */
    val mMarkerList = mutableListOf<Marker>()

    /**
     * Bumped by every radar or city result, so image loads started by an older result add nothing.
     */
    private var radarLoadGeneration = 0

    /**
     * Backs the overlay shown when location permission is missing: two opaque stops, then a partly
     * transparent one at the bottom, so the map shows through faintly there.
     */
    val gradientDrawable = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(Color.parseColor("#F5F5F5"), Color.parseColor("#F5F5F5"), Color.parseColor("#66F5F5F5"))
    )

    /**
     * Adds the map view at child index 0 of the container so the buttons and overlays declared in
     * the layout draw on top of it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeMapBinding.inflate(inflater, container, false)
        StatusBarUtil.setTransparentForWindow(requireActivity())
        StatusBarUtil.setDarkMode(requireActivity())
        XEventBus.getDefault().register(this)
        val mapView = mMapApiTool.getMapView(requireActivity(), savedInstanceState)
        binding.container.addView(mapView, 0)
        // initView has to run after getMapView, because it registers listeners on
        // mMapApiTool.aMap, and each of those calls is skipped through ?. while aMap is null.
        initView()
        return binding.root
    }

    override fun getLayoutResource() = R.layout.fragment_home_map

    override fun lazyInit() {
    }

    /**
     * 开始定位
     */
    fun startLocation() {
        // Sets the one-shot flag before starting, which onResume reads to decide whether to start
        // location again.
        mMapApiTool.isOnceLocation = true
        mMapApiTool.startLocation(requireActivity()) {
            // Passes the fix explicitly, so addSelfView animates the camera there instead of
            // asking mMapApiTool for a stored location.
            addSelfView(true, LatLng(it.latitude, it.longitude))
        }
    }

    /**
     * Without fine-location permission only the overlay is shown and no location is requested;
     * onResume hides the overlay and starts location once the permission exists.
     */
    fun checkLocation() {
        if (!EasyPermissions.hasPermissions(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            binding.layEmpty.visibility = View.VISIBLE
        } else {
            binding.layEmpty.visibility = View.GONE
            startLocation()
        }
    }

    @SuppressLint("CheckResult")
    fun initView() {
        TrackingManager.pageView("radar_map", "雷达地图", "view_will_appear")
        checkLocation()
        binding.layEmpty.background = gradientDrawable
        binding.layEmptyLocation.btnRequestLocation.setOnSingleClickListener {
            TrackingManager.permissionResult(
                permission = "location",
                status = "unknown",
                action = "request",
                source = "radar_map"
            )
            // Asks other bus listeners to handle the permission request; this fragment does not
            // handle the event itself.
            XEventBus.getDefault().post(XEventData(89))
        }
        binding.btnSetting.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                XPopup.Builder(requireActivity()).isDestroyOnDismiss(true)
                    .asCustom(MapSettingView(requireActivity())).show()
            }
        })
        binding.btnJumpSelf.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                mMapApiTool.toSelfLocation()
            }
        })
        binding.btnSearch.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val intent = Intent(requireActivity(), SearchActivity::class.java)
                intent.putExtra("Search_Type", SearchActivity.SearchType.User.value)
                startActivity(intent)
            }
        })
        // The own marker is first placed when the map finishes loading, using the location
        // mMapApiTool reports.
        mMapApiTool.aMap?.setOnMapLoadedListener {
            addSelfView()
        }
        mMapApiTool.aMap?.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition) {
            }

            // Each finished move replaces the markers from scratch. The city branch clears the
            // list outright, and the point branch diffs it against the new result.
            override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
                //层级小于8时显示城市数据
                if (cameraPosition.zoom < 8) {
                    getRadarCityData()
                } else {
                    getRadarData()
                }
            }
        })
        // Returning true consumes the tap. Markers without a RadarMapData object, such as the own
        // marker, only recentre the camera through markerClick.
        mMapApiTool.aMap?.setOnMarkerClickListener { marker ->
            val data = marker.getObject() as? RadarMapData
            val position = marker.getPosition()
            markerClick(data, position)
            true
        }
        binding.tabRv.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        (binding.tabRv.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        binding.tabRv.addItemDecoration(HorizontalSpaceItemDecoration(dpToPx(12), dpToPx(12)))
        binding.tabRv.adapter = mHomeMapTabAdapter
        mHomeMapTabAdapter.submitList(mutableListOf(RadarInfo.Data().apply {
            nickName = "官方精选"
            icon = R.mipmap.ic_home_map_tab0
        }, RadarInfo.Data().apply {
            nickName = "找搭子"
            icon = R.mipmap.ic_home_map_tab1
        }, RadarInfo.Data().apply {
            nickName = "看笔记"
            icon = R.mipmap.ic_home_map_tab2
        }, RadarInfo.Data().apply {
            nickName = "只看人"
            icon = R.mipmap.ic_home_map_tab3
        }))
        // Tab indexes are 1-based: position 0 becomes index 1. A refetch runs only at zoom 8 or
        // more, because city requests do not send displayType.
        mHomeMapTabAdapter.setOnDebouncedItemClick { adapter, view, position ->
            mHomeMapTabAdapter.setIndex(position + 1) {
                val mapLevel = mMapApiTool.aMap?.cameraPosition?.zoom
                if (mapLevel!! >= 8) {
                    getRadarData()
                }
            }
        }
    }

    /**
     * Only a marker with no RadarMapData pans the map. Types 1, 3 and 4 fetch details behind a
     * progress dialog that both outcomes hide. Type 5 opens the profile only when isPrivacy is
     * null or 0, and any other type is tracked without further action.
     */
    fun markerClick(data: RadarMapData?, lng: LatLng) {
        if (data == null) {
            mMapApiTool.animateToLocation(lng)
            return
        }

        trackMarkerClick(data)
        val params = mutableMapOf<String, Any?>()
        when (data.radarType) {
            //活动详情
            1 -> {
                showProgress()
                params["eventId"] = data.targetId
                Constant.apiService.eventInfo(params)
                    .compose(RxUtils.rxSchedulerHelper())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe({
                        hideProgress()
                        // The !! throws inside the success callback when the detail response has
                        // no content.
                        val eventData = it.content!!
                        Constant.jumpEventInfo(eventData)
                    }, {
                        hideProgress()
                        Constant.handleApiException(it)
                    })
            }
            //搭子详情弹窗
            3 -> {
                showProgress()
                params["mateId"] = data.targetId
                Constant.apiService.mateDetail(params)
                    .compose(RxUtils.rxSchedulerHelper())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe({
                        hideProgress()
                        val mateData = it.content
                        XPopup.Builder(requireActivity()).isDestroyOnDismiss(true).moveUpToKeyboard(false)
                            .asCustom(MapMateView(requireActivity(), mateData)).show()
                        TrackingManager.popupShow(
                            popup = "map_mate_marker",
                            targetId = data.targetId,
                            source = "mate_bottom_popup",
                            path = listOf("radar_map", "map_mate_marker"),
                        )
                    }, {
                        hideProgress()
                        Constant.handleApiException(it)
                    })
            }
            //跳转笔记详情
            4 -> {
                showProgress()
                params["noteId"] = data.targetId
                Constant.apiService.noteInfo(params)
                    .compose(RxUtils.rxSchedulerHelper())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe({
                        hideProgress()
                        val recordsDTO = it.content
                        Constant.jumpNoteDetail(recordsDTO)
                    }, {
                        hideProgress()
                        Constant.handleApiException(it)
                    })
            }
            //个人主页
            5 -> {
                // A null isPrivacy counts as 0, so the profile opens.
                if ((data.isPrivacy ?: 0) == 0) {
                    Constant.jumpPersonalHome(data.targetId!!, data.headPic, originPage = OriginPage.RADAR_MAP)
                } else {
                    ToastUtils.show("对方开启了隐私模式~")
                }
            }
        }
    }

    /**
     * Two separate paths: the first restarts location when the one-shot flag is clear, and the
     * second catches permission granted while the fragment was away, shown by the overlay still
     * being visible.
     */
    override fun onResume() {
        super.onResume()
        mMapApiTool.onResume()
        if (!mMapApiTool.isOnceLocation && EasyPermissions.hasPermissions(
                AppManager.currentActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            startLocation()
        }
        if (EasyPermissions.hasPermissions(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (binding.layEmpty.isVisible) {
                binding.layEmpty.visibility = View.GONE
                startLocation()
            }
        }
    }

    /**
     * Maps the radar type to the tracking element and module; unknown types report the generic
     * marker id with a null module.
     */
    fun trackMarkerClick(data: RadarMapData) {
        val currentPage = "radar_map"
        val pageName = "雷达地图"
        val elementId = when (data.radarType) {
            1 -> "map_event_marker"
            3 -> "map_mate_marker"
            4 -> "map_note_marker"
            5 -> "map_user_marker"
            else -> "map_marker"
        }
        val elementType = when (data.radarType) {
            1 -> "event"
            3 -> "mate"
            4 -> "note"
            5 -> "user"
            else -> null
        }
        TrackingManager.buttonClick(
            pageCode = currentPage,
            pageName = pageName,
            button = elementId,
            module = elementType,
            targetId = data.targetId,
            targetType = "marker",
            action = "open_marker",
        )
    }

    /**
     * 添加自己位置
     */
    var isAddSelfView = false
    /**
     * The location comes from the second argument when given, otherwise from
     * mMapApiTool.toSelfLocation with the first argument; if both are null nothing happens. Once
     * the marker exists, later calls only move the first marker that has no object set, keeping a
     * single own marker.
     */
    fun addSelfView(needAnimCamera_1: Boolean = true, needAnimCamera_2: LatLng? = null) {
        val selfLocation = needAnimCamera_2 ?: mMapApiTool.toSelfLocation(needAnimCamera_1) ?: return
        // The camera is animated only for an explicit location; without one, any camera handling
        // is left to toSelfLocation.
        if (needAnimCamera_2 != null && needAnimCamera_1) {
            mMapApiTool.animateToLocation(needAnimCamera_2)
        }

        // An empty list means a refresh removed every marker, own marker included, so the flag is
        // reset and a new marker is built below.
        if (mMarkerList.size == 0) isAddSelfView = false
        if (isAddSelfView) {
            mMarkerList.firstOrNull { it.getObject() == null }?.setPosition(selfLocation)
        } else {
            // The flag is set before the asynchronous avatar load. The marker itself joins the
            // list only when the avatar arrives; logged out there is no avatar, so no marker.
            isAddSelfView = Constant.loginInfo != null
            mMapApiTool.aMap ?: return

            val selfView = LayoutInflater.from(requireActivity()).inflate(R.layout.view_self_map, null)
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            var headIv = selfView.findViewById<ImageView>(R.id.iv_icon)
            selfView.layoutParams = layoutParams
            // Glide bound to this fragment; the marker is created only in the success callback,
            // once the avatar bitmap can be baked into the icon.
            GlideApp.with(this).load(Constant.loginInfo?.headPic).into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    headIv.setImageDrawable(resource)
                    //地图mark
                    val markerOptions = MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromView(selfView))
                        .position(selfLocation)
                        .anchor(0.5F, 0.5F)
                        .draggable(false)
                    val addMarker = mMapApiTool.aMap?.addMarker(markerOptions)

                    addMarker?.setToTop()
                    // Inserted at index 0 to keep the own marker where getRadarData's diff expects
                    // it.
                    mMarkerList.add(0, addMarker!!)
                }
            })
        }
    }

    @SuppressLint("CheckResult")
    fun getRadarData() {
        mMapApiTool.aMap ?: return
        mMapApiTool.aMap?.cameraPosition ?: return
        val params = mutableMapOf<String, Any?>()
        //在高德地图上，zoom参数越大，地图层级越高，即地图上显示的内容越详细（如标注、道路、建筑等）
        val mapLevel = mMapApiTool.aMap!!.cameraPosition.zoom
        val northeast = mMapApiTool.aMap!!.projection.visibleRegion.latLngBounds.northeast
        val lathighlng = LatLng(northeast.latitude, northeast.longitude)
        val southwest = mMapApiTool.aMap!!.projection.visibleRegion.latLngBounds.southwest
        val lathdlwlng = LatLng(southwest.latitude, southwest.longitude)
        val lathighlngConvert = CoordinateConvert.gcj2WGS(lathighlng.latitude, lathighlng.longitude)
        val lathdlwlngConvert = CoordinateConvert.gcj2WGS(lathdlwlng.latitude, lathdlwlng.longitude)
        // Max and min are taken across both converted corners, so the request bounds stay ordered
        // even if conversion shifts one corner past the other.
        params["maxLatitude"] = maxOf(lathighlngConvert[0], lathdlwlngConvert[0])
        params["maxLongitude"] = maxOf(lathighlngConvert[1], lathdlwlngConvert[1])
        params["minLatitude"] = minOf(lathighlngConvert[0], lathdlwlngConvert[0])
        params["minLongitude"] = minOf(lathighlngConvert[1], lathdlwlngConvert[1])
        params["mapLevel"] = mapLevel
        params["isHaveMate"] = 1
        // Tab index 1 maps to 1 and every other index maps to index plus 1: index 2 gives 3, index
        // 3 gives 4 and index 4 gives 5.
        params["displayType"] =
            if (mHomeMapTabAdapter.getGetIndex() == 1) 1 else (1 + mHomeMapTabAdapter.getGetIndex())
        Constant.apiService.mapRadar(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({
                // Captured for this response; image callbacks compare it against the field and
                // drop themselves once a newer radar or city result has arrived.
                val generation = ++radarLoadGeneration
                val stringList: MutableList<String> = mutableListOf()
                // After city mode, nothing is reused. Every marker is removed, the own marker is
                // rebuilt, and stringList stays empty, so every item in the result gets a new
                // marker.
                if (isCurrentCityData) {
                    mMarkerList.forEach {
                        it.remove()
                    }
                    mMarkerList.clear()
                    addSelfView(false)
                } else {
                    // Items are keyed as radarType-targetId, for example type 4, id 17 giving
                    // "4-17". The !! throws if a point response has no content.
                    val recordIdList = mutableListOf<String>()
                    it.content!!.forEach { data ->
                        recordIdList.add("${data.radarType}-${data.targetId}")
                    }
                    val markers = mutableListOf<Marker>()
                    // Keeps a non-data marker only at index 0 (the own marker). It also keeps data
                    // markers whose key is still in the result and records those keys in
                    // stringList, and removes every other marker from the map.
                    mMarkerList.forEachIndexed { index, marker ->
                        if (index == 0 && marker.getObject() !is RadarMapData) {
                            markers.add(marker)
                        } else {
                            val mRadarMapData = marker.getObject() as? RadarMapData
                            if (mRadarMapData != null) {
                                val targetId = "${mRadarMapData.radarType}-${mRadarMapData.targetId}"
                                if (recordIdList.contains(targetId)) {
                                    stringList.add(targetId)
                                    markers.add(marker)
                                } else {
                                    marker.remove()
                                }
                            } else {
                                marker.remove()
                            }
                        }
                    }
                    mMarkerList.clear()
                    mMarkerList.addAll(markers)
                }
                isCurrentCityData = false
                // Only items absent from stringList get markers, so markers kept above are not
                // built twice; types other than 1, 3, 4 and 5 get no view and are skipped.
                it.content?.filter {
                    val targetId = "${it.radarType}-${it.targetId}"
                    !stringList.contains(targetId)
                }
                    ?.forEachIndexed { index, data ->
                        val radarView = when (data.radarType) {
                            1 -> LayoutInflater.from(requireActivity()).inflate(R.layout.view_radar_type1_map, null)
                            3 -> LayoutInflater.from(requireActivity()).inflate(R.layout.view_radar_type3_map, null)
                            4 -> LayoutInflater.from(requireActivity()).inflate(R.layout.view_radar_type4_map, null)
                            5 -> LayoutInflater.from(requireActivity()).inflate(R.layout.view_radar_type5_map, null)
                            else -> null
                        }
                        if (radarView != null) {
                            val layoutParams = FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            val headIv = radarView.findViewById<ImageView>(R.id.iv_icon)
                            radarView.layoutParams = layoutParams
                            //坐标系转换 将地球坐标系转换到火星坐标系
                            val convert = CoordinateConvert.wgs2GCJ(data.latitude!!, data.longitude!!)
                            // Default anchor (0, 1) puts the view's bottom-left corner on the
                            // point; type 3 keeps it, types 4 and 5 centre the view, and type 1
                            // hangs it from its top centre.
                            var xPosition = 0F
                            var yPosition = 1F
                            if (data.radarType == 4) {
                                val noteIv = radarView.findViewById<ImageView>(R.id.iv_note)
                                val noteTitle = radarView.findViewById<TextView>(R.id.tv_note_title)
                                noteTitle.text = data.title ?: ""
                                xPosition = 0.5F
                                yPosition = 0.5F
                                // Note markers show the cover image and title. The generation is
                                // checked before the image is set, so a stale load touches neither
                                // the view nor the map.
                                GlideApp.with(requireActivity()).load(data.coverImage).transition(
                                    DrawableTransitionOptions.withCrossFade()
                                ).into(object : SimpleTarget<Drawable>() {
                                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                        if (generation != radarLoadGeneration) return
                                        noteIv?.setImageDrawable(resource)
                                        //地图mark
                                        val markerOptions = MarkerOptions()
                                            .icon(BitmapDescriptorFactory.fromView(radarView))
                                            .position(LatLng(convert[0], convert[1]))
                                            .anchor(xPosition, yPosition)
                                            .draggable(false)
                                        val addMarker = mMapApiTool.aMap!!.addMarker(markerOptions)
                                        addMarker.setObject(data)
                                        mMarkerList.add(addMarker)

                                    }
                                })
                            } else {
                                // eventType 为 -1 时使用 coverImage（按 ||| 分割）的第一张图
                                val url = if (data.eventType == -1) {
                                    data.coverImage?.split("|||")?.firstOrNull()
                                } else {
                                    data.headPic
                                }
                                var needAddMarker = true
                                // For other types the image goes into iv_icon. The anchor and the
                                // type-specific text are set inside the callback, before the
                                // MarkerOptions below read them.
                                GlideApp.with(requireActivity()).load(url).transition(
                                    DrawableTransitionOptions.withCrossFade()
                                ).into(object : SimpleTarget<Drawable>() {
                                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                        headIv?.setImageDrawable(resource)

                                        if (data.radarType == 1) {
                                            xPosition = 0.5F
                                            yPosition = 0F
                                            val tvEventTitle = radarView.findViewById<TextView>(R.id.tv_event_title)
                                            val tvBuilding = radarView.findViewById<TextView>(R.id.tv_building)
                                            tvEventTitle.text = data.title ?: ""
                                            tvBuilding.text = data.building ?: ""
                                        } else if (data.radarType == 5) {
                                            // createEvent 为 1 时显示阴影
                                            val shadowLayout = radarView.findViewById<ShadowLayout>(R.id.layout_shadow)
                                            val isShowShadow = data.isCreateEvent == 1
                                            shadowLayout.setVisibility(if (isShowShadow) View.VISIBLE else View.GONE)
                                            xPosition = 0.5F
                                            yPosition = 0.5F
                                        }

                                        // The view is filled in even for a stale result, but no
                                        // marker is added for it.
                                        if (!needAddMarker || generation != radarLoadGeneration) return

                                        //地图mark
                                        val markerOptions = MarkerOptions()
                                            .icon(BitmapDescriptorFactory.fromView(radarView))
                                            .position(LatLng(convert[0], convert[1]))
                                            .anchor(xPosition, yPosition)
                                            .draggable(false)
                                        // Markers arrive in image-load order rather than result
                                        // order, and each carries its data for click handling and
                                        // the next diff.
                                        val addMarker = mMapApiTool.aMap!!.addMarker(markerOptions)
                                        addMarker.setObject(data)
                                        mMarkerList.add(addMarker)
                                    }
                                })
                            }
                        }
                    }

            }, {
                Constant.handleApiException(it)
            })
    }

    @SuppressLint("CheckResult", "DiscouragedApi")
    fun getRadarCityData() {
        val params = mutableMapOf<String, Any?>()
        //在高德地图上，zoom参数越大，地图层级越高，即地图上显示的内容越详细（如标注、道路、建筑等）
        val mapLevel = mMapApiTool.aMap!!.cameraPosition.zoom
        val northeast = mMapApiTool.aMap!!.projection.visibleRegion.latLngBounds.northeast
        val lathighlng = LatLng(northeast.latitude, northeast.longitude)
        val southwest = mMapApiTool.aMap!!.projection.visibleRegion.latLngBounds.southwest
        val lathdlwlng = LatLng(southwest.latitude, southwest.longitude)
        val lathighlngConvert = CoordinateConvert.gcj2WGS(lathighlng.latitude, lathighlng.longitude)
        val lathdlwlngConvert = CoordinateConvert.gcj2WGS(lathdlwlng.latitude, lathdlwlng.longitude)
        params["maxLatitude"] = maxOf(lathighlngConvert[0], lathdlwlngConvert[0])
        params["maxLongitude"] = maxOf(lathighlngConvert[1], lathdlwlngConvert[1])
        params["minLatitude"] = minOf(lathighlngConvert[0], lathdlwlngConvert[0])
        params["minLongitude"] = minOf(lathighlngConvert[1], lathdlwlngConvert[1])
        params["mapLevel"] = mapLevel
        Constant.apiService.mapRadarCity(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({
                // Invalidates pending image loads from earlier point results so they cannot add
                // markers over the city view.
                radarLoadGeneration++
                //清除现有标记
                mMarkerList.forEach {
                    it.remove()
                }
                mMarkerList.clear()
                // While this is set, no own marker exists: it was removed with the rest and is
                // rebuilt only by the next point result.
                isCurrentCityData = true
                it.content?.forEachIndexed { index, data ->
                    if (data.latitude == null) return@forEachIndexed

                    val radarView = LayoutInflater.from(requireActivity()).inflate(R.layout.view_city_map, null)
                    val layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    val headIv = radarView.findViewById<ImageView>(R.id.iv_icon)
                    val title = radarView.findViewById<TextView>(R.id.title)
                    val nums = radarView.findViewById<TextView>(R.id.nums)
                    radarView.layoutParams = layoutParams
                    // 按城市名哈希选取 1~13 号城市图标
                    val data_index = Math.abs(data.city.hashCode() / 13 % 13) + 1

                    headIv.setImageResource(
                        resources.getIdentifier(
                            "ic_home_map_city$data_index",
                            "mipmap",
                            requireActivity().packageName
                        )
                    )
                    title.text = data.city ?: ""
                    // Null counts are treated as 0, so noteCount 3 with eventCount null gives a
                    // total of 3.
                    nums.text = "笔记/活动" + "${(data.noteCount ?: 0) + (data.eventCount ?: 0)}" + "个"
                    //坐标系转换 将地球坐标系转换到火星坐标系
                    val convert = CoordinateConvert.wgs2GCJ(data.latitude!!, data.longitude!!)
                    //地图mark
                    val markerOptions = MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromView(radarView))
                        .position(LatLng(convert[0], convert[1]))
                        .anchor(0.5F, 0.5F)
                        .draggable(false)
                    val addMarker = mMapApiTool.aMap?.addMarker(markerOptions)
                    addMarker?.setObject(data)
                    // City markers carry their data object too, so markerClick only treats them as
                    // RadarMapData if that is their type.
                    mMarkerList.add(addMarker!!)
                }

            }, {
                Constant.handleApiException(it)
            })
    }

    /**
     * Reads the bundled city_latlng.json on each call. A "cities" object maps names to [longitude,
     * latitude] arrays stored multiplied by "scale" (default 1, and 0 is also treated as 1). Any
     * read or parse error is logged and returns null.
     */
    fun findCityLatLng(city: String): LatLng? {
        val context = context ?: return null
        return try {
            val json = context.assets.open("city_latlng.json").bufferedReader().use { it.readText() }
            val root = JSONObject(json)
            val cities = root.optJSONObject("cities") ?: return null
            val scale = root.optDouble("scale", 1.0).let { if (it == 0.0) 1.0 else it }

            val normalizedQuery = normalizeCityName(city)
            if (normalizedQuery.isBlank()) return null

            // The first key in iteration order wins whether it matches exactly or by containment
            // either way, so a query of "广州市" normalises to "广州" and matches that key.
            val matchedKey = cities.keys().asSequence().firstOrNull { key ->
                val normalizedKey = normalizeCityName(key)
                normalizedKey == normalizedQuery || normalizedKey.contains(normalizedQuery) ||
                    normalizedQuery.contains(normalizedKey)
            } ?: return null

            val arr = cities.optJSONArray(matchedKey) ?: return null
            if (arr.length() < 2) return null
            // For example, scale 1000000 with [116400000, 39900000] gives longitude 116.4 and
            // latitude 39.9. A missing or non-numeric element turns into NaN and returns null.
            val lng = arr.optDouble(0, Double.NaN) / scale
            val lat = arr.optDouble(1, Double.NaN) / scale
            if (lng.isNaN() || lat.isNaN()) return null
            LatLng(lat, lng)
        } catch (e: Throwable) {
            Logger.e("HomeMapFragment city_latlng parse failed: ${e.message}")
            null
        }
    }

    /**
     * Removes every occurrence of each administrative word, not just a trailing one, so "北京市"
     * becomes "北京" and a name made only of such words becomes empty.
     */
    fun normalizeCityName(raw: String): String {
        return raw.trim()
            .replace("特别行政区", "")
            .replace("自治州", "")
            .replace("地区", "")
            .replace("省", "")
            .replace("市", "")
            .replace("盟", "")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapApiTool.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        mMapApiTool.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mMapApiTool.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mMapApiTool.onLowMemory()
    }

    override fun registerMessage(xEventData: XEventData?) {
        when (xEventData?.eventId) {
            // Login succeeded (Constant.loginSuccess): as the map's load does, the user's own
            // marker, which the load could not add before the login (no avatar), is added and the
            // camera moved to it (its move refreshes the radar).
            1 -> addSelfView()

            94 -> {
                // 根据城市名在 city_latlng.json 中查找城市中心点并移动地图
                handler.post {
                    // A non-blank string in the event data wins; otherwise the current city is
                    // used, and if both are blank nothing happens.
                    val targetCity = (xEventData.data as? String)?.takeIf { !it.isNullOrBlank() } ?: Constant.currentCity
                    if (targetCity.isNullOrBlank()) return@post
                    val latLng = findCityLatLng(targetCity)
                    if (latLng != null) {
                        // 动画移动到城市中心，缩放等级 12
                        mMapApiTool.animateToLocationZoom(latLng, 12f)
                    } else {
                        Logger.w("HomeMapFragment city_latlng not found city=$targetCity")
                    }
                }
            }
        }
    }

}
