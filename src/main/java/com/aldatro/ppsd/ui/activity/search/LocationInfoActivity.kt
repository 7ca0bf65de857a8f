/*
 * Shows one location received in a chat on a map and offers navigation to it. initData reads the
 * Location passed in the intent, fills the title and address, converts its coordinates with
 * CoordinateConvert.wgs2GCJ, centres the map there and places a pin. mMapApiTool owns the map
 * view; onCreate must add that view before initView and initData run, and every lifecycle override
 * forwards to the tool after calling super. The navigation button reuses mLocationInfo, which
 * initData sets.
 */
package com.aldatro.ppsd.ui.activity.search

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.aldatro.ppsd.bean.chat.SendMessage
import com.aldatro.ppsd.databinding.ActivityLocationInfoBinding
import com.aldatro.ppsd.map.CoordinateConvert
import com.aldatro.ppsd.map.MapApiTool
import com.aldatro.ppsd.ui.base.BaseActivity
import com.leaf.library.StatusBarUtil
import com.aldatro.ppsd.R

/**
 * 位置信息
 */
class LocationInfoActivity : BaseActivity() {

    //前一个界面传递过来位置信息
    var mLocationInfo: SendMessage.Location? = null

    /**
     * Holds the map view and its aMap; created with the activity so the lifecycle overrides below
     * can forward to it.
     */
    var mMapApiTool = MapApiTool()

    lateinit var binding: ActivityLocationInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置布局
        binding = ActivityLocationInfoBinding.inflate(layoutInflater).apply { setContentView(root) }
        //设置状态栏透明
        StatusBarUtil.setTransparentForWindow(this)
        //设置状态栏黑色字体
        StatusBarUtil.setDarkMode(this)
        //创建MapView
        val mapView = mMapApiTool.getMapView(this, savedInstanceState)
        //添加到container的最底层
        binding.container.addView(mapView, 0)

        // initData needs the map view that getMapView has just created, since it animates the
        // camera and adds a marker through mMapApiTool.
        initView()
        initData()
    }

    @SuppressLint("CheckResult")
    fun initView() {
        binding.titleBar.tvTitle.text = "位置详情"
        binding.titleBar.ivBack.setOnClickListener { finish() }

        //导航按钮监听
        binding.btnNavigation.setOnClickListener {
            // With no location loaded the click does nothing; the coordinates inside are converted
            // again on every click.
            mLocationInfo?.apply {
                //转为GCJ02坐标
                val gcj02Array = CoordinateConvert.wgs2GCJ(latitude!!, longitude!!)
                //高德地图App跳转
                val uri =
                    "amapuri://route/plan?dlat=${gcj02Array[0]}&dlon=${gcj02Array[1]}&dname=${mLocationInfo?.name}"
                //Web网页跳转
                val webUri =
                    "https://uri.amap.com/marker?position=${gcj02Array[1]},${gcj02Array[0]}&name=&src=${getString(R.string.app_name)}"
                // The app link uses dlat then dlon, while the web link uses position=lon,lat, so
                // the two array indices are swapped there. The intent is limited to one package;
                // if resolveActivity finds no handler, the web link opens instead.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).apply {
                    setPackage("com.autonavi.minimap")
                }
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                } else {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(webUri)))
                }
            }

        }
    }

    fun initData() {
        //获取前一个界面传递过来的位置信息
        val intent = intent
        // The cast is to the non-null Location type, so from here on this method treats
        // mLocationInfo as present.
        mLocationInfo = intent.getSerializableExtra("LOCATION_INFO") as SendMessage.Location

        binding.locationTitle.text = mLocationInfo?.name ?: ""
        binding.locationAddress.text = mLocationInfo?.address ?: ""

        // Converted once and reused for both camera and marker; index 0 is latitude and index 1 is
        // longitude, as the LatLng calls show.
        val latlng = mLocationInfo!!.run {
            CoordinateConvert.wgs2GCJ(latitude!!, longitude!!)
        }
        mMapApiTool.animateToLocation(LatLng(latlng[0], latlng[1]))

        // The pin layout is inflated without a parent and turned into a bitmap; anchor (0.5, 1)
        // puts its bottom centre on the coordinate, so the pin tip marks the spot.
        val pinView = LayoutInflater.from(this).inflate(R.layout.layout_marker_icon, null)
        val markerOptions = MarkerOptions().icon(BitmapDescriptorFactory.fromView(pinView))
            .position(LatLng(latlng[0], latlng[1])).anchor(0.5f, 1f).draggable(false)
        // aMap is nullable, so no marker is added when it is null.
        mMapApiTool.aMap?.addMarker(markerOptions)
    }

    /**
     * Map state is saved through the tool; onCreate hands savedInstanceState back to getMapView.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapApiTool.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        mMapApiTool.onResume()
    }

    override fun onPause() {
        super.onPause()
        mMapApiTool.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mMapApiTool.onDestroy()
    }

    companion object

}
