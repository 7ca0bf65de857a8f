/*
 * Lets the user pick a place on an AMap map and hands it back to the calling screen as a PoiItem.
 * On start it checks the location permission, takes one location fix and runs a nearby POI search;
 * the results fill a list in a draggable bottom sheet, and dragging the map or typing a keyword
 * searches again around the camera centre. When the IS_CITY extra is set, tapping a row opens a
 * side panel where the user picks how much of the address to keep; otherwise tapping a row selects
 * it directly. The complete button returns mPoiItem under "resultLocationInfo" with RESULT_OK, and
 * map lifecycle events are forwarded to MapApiTool.
 */
package com.aldatro.ppsd.ui.activity.search

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.amap.api.maps.AMap
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.ActivitySearchLocationBinding
import com.aldatro.ppsd.map.MapApiTool
import com.aldatro.ppsd.ui.activity.chat.ChatMessageActivity
import com.aldatro.ppsd.ui.adapter.search.SearchLocationAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.AnimationUtil
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.ViewBottomSheetBehavior
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.leaf.library.StatusBarUtil
import com.luck.picture.lib.utils.DensityUtil

import pub.devrel.easypermissions.EasyPermissions

class SearchLocationActivity : BaseActivity() {
    lateinit var binding: ActivitySearchLocationBinding

    /**
     * Holds the map view, the location client and the POI search used throughout; the lifecycle
     * overrides at the end forward to it.
     */
    private var mMapApiTool = MapApiTool()
    /**
     * Results of the most recent search of any kind; the same list instance is cleared, refilled
     * and submitted to the adapter each time.
     */
    private val mLocationTip: ArrayList<PoiItem> = ArrayList()
    /**
     * Copy of the latest search made with isActive true (the first location fix and map drags),
     * shown again when the search box is cleared.
     */
    private val lastResult: ArrayList<PoiItem> = ArrayList()
    /**
     * The place the complete button returns: set by row taps in normal mode, by the address
     * options in city mode, and reset to null when the side panel is closed with its back button.
     */
    private var mPoiItem: PoiItem? = null
    /**
     * Last row tapped; its province, city and district names fill in a returned item that has no
     * city name.
     */
    var basePoiItem: PoiItem? = null
    private val mAdapter: SearchLocationAdapter = SearchLocationAdapter()
    /**
     * Set only by a map touch and cleared after every camera move finishes, so camera moves that
     * follow no touch (toSelfLocation, animateToLocation) do not start a new search.
     */
    private var wasUserAction = false
    /**
     * City code from the location fix; searches pass an empty string until a fix has arrived.
     */
    private var cityCode: String? = null

    //拖动面板高度
    private var mBottomSheetBehavior: ViewBottomSheetBehavior<View>? = null
    /**
     * When true, no row is auto-selected and a row tap opens the address-detail panel instead.
     */
    private var isCity: Boolean = false //是否是城市

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchLocationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        isCity = intent.getBooleanExtra("IS_CITY", false)
        // The map view is inserted at index 0 so it lies under the container's other children.
        val view = mMapApiTool.getMapView(this, savedInstanceState)
        binding.container.addView(view, 0)
        // If the previous screen is not ChatMessageActivity the complete button's label is
        // replaced; with no previous activity the layout's label stays.
        val second = AppManager.secondToLastActivity()
        if (second != null) {
            val name = second.javaClass.simpleName
            val chat = ChatMessageActivity::class.java.simpleName
            if (name != chat) {
                binding.tvComplete.text = "完成"
            }
        }

        initView()
        initData()
    }

    private fun initData() {
        // Without the permission, location is not started here; it starts from the permission
        // launcher's callback once access is granted.
        if (!EasyPermissions.hasPermissions(AppManager.currentActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Runs 500 ms later, posted on btnBack.
            binding.btnBack.postDelayed({
                // The flag keyed by the permission name defaults to true and is written false by
                // the launcher callback, so true means the request has never been made. First
                // time: tip and system request. Later: a dialog, and if the user agrees, a new
                // system request when a rationale may be shown, otherwise the app settings page.
                val isRequest = PreferenceHelper.readBoolean(this, Manifest.permission.ACCESS_FINE_LOCATION, true)
                if(isRequest){
                    Constant.showPermissionTip(PermissionTipView.Type.Location, handler, this)
                    requestLocationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                } else {
                    Constant.showPermissionDialog(PermissionTipView.Type.Location, this) { isOk ->
                        if (isOk) {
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
     * Records that the request has been made, so later visits take the dialog branch of initData.
     * On denial the toast appears only when the system reports that no rationale should be shown.
     */
    private val requestLocationPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        PreferenceHelper.write(this, Manifest.permission.ACCESS_FINE_LOCATION, false)
        if (isGranted) {
            startLocation()
        } else {
            if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)){
                ToastUtils.show("您拒绝了“${getString(R.string.app_name)}”访问您的定位，将无法正常使用定位功能~")
            }
        }
    }

    private fun startLocation(){
        // Asks MapApiTool for a single fix rather than continuous updates.
        mMapApiTool.isOnceLocation = true
        mMapApiTool.startLocation(this) { aMapLocation ->
            mMapApiTool.toSelfLocation()
            // Fixes with a zero latitude or longitude are skipped. A valid fix is stored in
            // Constant and in preferences as "lat|||lng", e.g. "30.5|||114.3", then used for a
            // keyword-less nearby search.
            if (aMapLocation.latitude != 0.0 && aMapLocation.longitude != 0.0) {
                Constant.lat = aMapLocation.latitude
                Constant.lng = aMapLocation.longitude
                PreferenceHelper.write(this, "SP_Location_Info", "${aMapLocation.latitude}|||${aMapLocation.longitude}")
                cityCode = aMapLocation.cityCode
                loadNearbyLocationInfo(aMapLocation.latitude, aMapLocation.longitude, "", cityCode ?: "")
            }
        }
    }

    /**
     * isActive is false only for keyword searches, so typed results never overwrite lastResult and
     * clearing the box brings back the last non-keyword list.
     */
    private fun loadNearbyLocationInfo(latitude: Double, longitude: Double, keyWord: String, cityCode: String, isActive: Boolean = true) {
        mMapApiTool.searchNearBy(this, latitude, longitude, keyWord, cityCode, object : PoiSearch.OnPoiSearchListener {
            override fun onPoiSearched(poiResult: PoiResult, code: Int) {
                // 1000 为搜索成功
                if (code != 1000) return
                if (poiResult.query == null) return
                mLocationTip.clear()
                mLocationTip.addAll(poiResult.pois)
                if (isActive) {
                    lastResult.clear()
                    lastResult.addAll(mLocationTip)
                }
                // Outside city mode the first result is highlighted and becomes the selection, so
                // complete works without a tap.
                if (mLocationTip.size > 0 && !isCity) {
                    mAdapter.updateIndex(0)
                    mPoiItem = mLocationTip[0]
                }
                mAdapter.submitList(mLocationTip)
            }

            override fun onPoiItemSearched(poiItem: PoiItem?, code: Int) {}
        })
    }

    @SuppressLint("CheckResult")
    private fun initView() {
        // Posted so the layout params exist; the top bar is pushed below the status bar because
        // the window was made transparent in onCreate.
        binding.layTop.post {
            val layoutParams = binding.layTop.layoutParams as RelativeLayout.LayoutParams
            layoutParams.topMargin = DensityUtil.getStatusBarHeight()
            binding.layTop.layoutParams = layoutParams
        }

        binding.btnBack.setOnClickListener { finish() }

        val animator = binding.rv.itemAnimator as SimpleItemAnimator
        animator.supportsChangeAnimations = false
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = mAdapter
        // Every tap moves the camera to the row's point. In city mode the detail panel slides in
        // and its options replace mPoiItem; otherwise the row is highlighted and selected.
        mAdapter.setOnItemClickListener { _, _, position ->
            val location = mAdapter.getItem(position) ?: return@setOnItemClickListener
            basePoiItem = location
            val latLng = LatLng(location.latLonPoint.latitude, location.latLonPoint.longitude)
            mMapApiTool.animateToLocation(latLng)
            if (isCity) {
                val translateAnimation = AnimationUtil.moveRightToViewLocation(300)
                binding.layClickItemResult.visibility = View.VISIBLE
                binding.layClickItemResult.startAnimation(translateAnimation)
                loadClickLocationResult(location)
            } else {
                mAdapter.updateIndex(position)
                mPoiItem = location
            }
        }

        // Clearing mPoiItem here means complete shows the "choose a place" toast until another
        // choice is made.
        setOnSingleClickListener(binding.btnBackResult) {
            mPoiItem = null
            val animation = AnimationUtil.moveViewLocationToRight(300)
            binding.layClickItemResult.startAnimation(animation)
            binding.layClickItemResult.visibility = View.GONE
        }


        // Focusing the search box hides the detail panel, sets the sheet to state 3 (the state the
        // cancel button and map moves leave with 4) and shows cancel.
        binding.editSearch.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (binding.layClickItemResult.visibility == View.VISIBLE) {
                    val animation = AnimationUtil.moveViewLocationToRight(300)
                    binding.layClickItemResult.startAnimation(animation)
                    binding.layClickItemResult.visibility = View.GONE
                }

                if (mBottomSheetBehavior?.state != 3) {
                    mBottomSheetBehavior?.state = 3
                }
                binding.btnCancel.visibility = View.VISIBLE
            }
        }

        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Every edit with text searches around the current camera target, not the device
            // location; with no camera position nothing is searched.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (binding.editSearch.text.toString().isNotEmpty()) {
                    val target = mMapApiTool.aMap?.cameraPosition?.target
                    if (target != null) {
                        val keyWord = binding.editSearch.text.toString()
                        loadNearbyLocationInfo(target.latitude, target.longitude, keyWord, cityCode ?: "", false)
                    }
                } else {
                    //搜索框清空时恢复上次的附近结果
                    if (lastResult.isNotEmpty()) {
                        mAdapter.submitList(lastResult)
                        if (!isCity) {
                            mAdapter.updateIndex(0)
                            mPoiItem = lastResult[0]
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // Cancel drops focus and sets the sheet back to state 4.
        binding.btnCancel.setOnClickListener {
            binding.editSearch.clearFocus()
            mBottomSheetBehavior?.state = 4
            binding.btnCancel.visibility = View.GONE
        }

        binding.btnComplete.setOnClickListener {
            val location = mPoiItem
            // In city mode the detail panel must be visible as well; e.g. in city mode with the
            // panel hidden the toast shows even though mPoiItem may still hold a value. In either
            // mode a null selection shows the toast.
            if ((binding.layClickItemResult.visibility != View.VISIBLE && isCity) || location == null) {
                ToastUtils.show("请选择地点")
            } else {
                if (isCity) {
                    // Items built in loadClickLocationResult come only from id, point, title and
                    // snippet, so missing names are copied from the tapped row.
                    if (location.cityName == null) {
                        location.provinceName = basePoiItem?.provinceName
                        location.cityName = basePoiItem?.cityName
                        location.adName = basePoiItem?.adName
                    }
                }
                val intent = Intent()
                intent.putExtra("resultLocationInfo", location)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

        mMapApiTool.aMap?.addOnMapTouchListener {
            wasUserAction = true
        }

        //移动地图 重新定位
        mMapApiTool.aMap?.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            // Any camera movement drops an expanded sheet to state 4 so the map stays visible.
            override fun onCameraChange(cameraPosition: CameraPosition) {
                if (mBottomSheetBehavior?.state == 3) {
                    mBottomSheetBehavior?.state = 4
                }
            }

            // Only touch-driven moves search again, around the new centre with no keyword and with
            // isActive true, so lastResult follows the map.
            override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
                if (wasUserAction) { //手势操作移动地图
                    val target = cameraPosition.target
                    loadNearbyLocationInfo(target.latitude, target.longitude, "", cityCode ?: "")
                }
                wasUserAction = false
            }
        })

        mBottomSheetBehavior = ViewBottomSheetBehavior.from(binding.rl)
        binding.container.post {
            // Peek height is the root height minus the container height, read after layout by
            // posting.
            mBottomSheetBehavior?.peekHeight = binding.root.height - binding.container.height
        }
    }

    /**
     * Back first collapses an expanded sheet, then closes the detail panel, and only then
     * finishes; for the back key super.onKeyDown is not called.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mBottomSheetBehavior?.state == 3) {
                mBottomSheetBehavior?.state = 4
            } else {
                if (binding.layClickItemResult.visibility == View.VISIBLE) {
                    val animation = AnimationUtil.moveViewLocationToRight(300)
                    binding.layClickItemResult.startAnimation(animation)
                    binding.layClickItemResult.visibility = View.GONE
                } else {
                    finish()
                }
            }
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Builds the address options for a tapped row in city mode and preselects the full address.
     */
    private fun loadClickLocationResult(location: PoiItem) {
        // Shows the check icon of the chosen option and hides the others, so exactly one option
        // appears selected.
        fun updateSelectState(views: List<ImageView>, ivSelect: ImageView) {
            views.forEach {
                it.visibility = if (it == ivSelect) View.VISIBLE else View.GONE
            }
        }

        // Removes the options from any earlier tap before building new ones.
        binding.layResults.removeAllViews()
        binding.tvAddress.text = location.title ?: ""
        val views = arrayListOf<ImageView>()
        // Rows are added only when their names exist: city alone if cityName is non-empty, city
        // plus district if both are non-empty, full address always. E.g. city "A", district "B",
        // title "C" gives rows "A", "AB", "ABC".
        if (!location.cityName.isNullOrEmpty()) {
            val view = LayoutInflater.from(this).inflate(R.layout.view_location_result_item, null)
            val tvLeft = view.findViewById<TextView>(R.id.title)
            val tvRight = view.findViewById<TextView>(R.id.content)
            val ivSelect = view.findViewById<ImageView>(R.id.iv_select)
            tvLeft.text = location.cityName
            tvRight.text = "仅保留市"
            ivSelect.visibility = View.GONE
            views.add(ivSelect)
            view.setOnClickListener {
                updateSelectState(views, ivSelect)
                // The selection keeps the POI's id, point and snippet but uses the row's text as
                // its title.
                mPoiItem = PoiItem(location.poiId ?: "", location.latLonPoint, tvLeft.text.toString(), location.snippet ?: "")
            }
            binding.layResults.addView(view)
        }
        if (!location.adName.isNullOrEmpty() && !location.cityName.isNullOrEmpty()) {
            val view = LayoutInflater.from(this).inflate(R.layout.view_location_result_item, null)
            val tvLeft = view.findViewById<TextView>(R.id.title)
            val tvRight = view.findViewById<TextView>(R.id.content)
            val ivSelect = view.findViewById<ImageView>(R.id.iv_select)
            tvLeft.text = "${location.cityName}${location.adName}"
            tvRight.text = "仅保留市·区"
            ivSelect.visibility = View.GONE
            views.add(ivSelect)
            view.setOnClickListener {
                updateSelectState(views, ivSelect)
                mPoiItem = PoiItem(location.poiId ?: "", location.latLonPoint, tvLeft.text.toString(), location.snippet ?: "")
            }
            binding.layResults.addView(view)
        }
        val view = LayoutInflater.from(this).inflate(R.layout.view_location_result_item, null)
        val tvLeft = view.findViewById<TextView>(R.id.title)
        val tvRight = view.findViewById<TextView>(R.id.content)
        val ivSelect = view.findViewById<ImageView>(R.id.iv_select)
        tvLeft.text = "${location.cityName}${location.adName}${location.title}"
        tvRight.text = "保留完整地址"
        ivSelect.visibility = View.GONE
        views.add(ivSelect)
        view.setOnClickListener {
            updateSelectState(views, ivSelect)
            mPoiItem = PoiItem(location.poiId ?: "", location.latLonPoint, tvLeft.text.toString(), location.snippet ?: "")
        }
        binding.layResults.addView(view)

        // The full-address row, built last, is preselected and becomes mPoiItem so complete works
        // without picking an option.
        updateSelectState(views, ivSelect)
        mPoiItem = PoiItem(location.poiId ?: "", location.latLonPoint, tvLeft.text.toString(), location.snippet ?: "")
    }

    /**
     * The AMap map view needs these lifecycle and state calls forwarded to it, which MapApiTool
     * handles.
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
}
