/*
 * Lets the user pick a city from a sorted, letter-grouped list, a grid of hot cities or the
 * device's current location, then either hands the choice back or opens a result page.
 * onCreateView reads the isCN argument, sets up both lists in initView, and tries a one-shot
 * location fix only when location permission is already held. The city list fills only when
 * loadCityList is called with CityData. That method collects names (from the bundled city.json
 * when isCN is 1, otherwise from the data), drops repeats, sorts them on a background thread and
 * inserts a header row wherever the index key changes. City taps, hot-city taps and the
 * current-location button all lead to jumpDataInfoPage, while the side index bar calls jumpHead,
 * which walks the same mDataList that loadCityList rebuilt.
 */
package com.aldatro.ppsd.ui.fragment.mate

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.CityData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.databinding.FragmentCityBinding
import com.aldatro.ppsd.databinding.ItemCityBinding
import com.aldatro.ppsd.databinding.ItemCityHeadBinding
import com.aldatro.ppsd.databinding.ItemHotCityBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.map.MapApiTool
import com.aldatro.ppsd.ui.activity.CommonFragmentActivity
import com.aldatro.ppsd.ui.activity.mate.CityActivity
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.ui.fragment.search.SearchResultFragment
import com.aldatro.ppsd.utils.CharacterParser
import com.aldatro.ppsd.utils.ComparatorCityName
import com.aldatro.ppsd.utils.JsonHelper
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.GridSpaceItemDecoration
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orhanobut.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pub.devrel.easypermissions.EasyPermissions

/**
 * One fragment serves two modes chosen by isCN: 1 shows the location area and builds the list from
 * city.json, 0 hides that area and uses the cities in CityData.
 */
class CityFragment : BaseFragment() {

    // 是否中国
    var isCN = 1
    // 是否获取过一次当前位置了
    var hasCurrentCity = false

    /**
     * Assigned in onCreateView before initView runs, so every method that touches views assumes
     * onCreateView has already happened.
     */
    lateinit var binding: FragmentCityBinding

    // 城市列表
    var mAdapter: CityAdapter? = null
    /**
     * Once loadCityList finishes, this holds header rows interleaved with cities and is the very
     * list submitted to mAdapter, so indexes here match adapter positions in jumpHead.
     */
    var mDataList: MutableList<CityData.City> = mutableListOf()
    var mCityData: CityData? = null
    val mHotCityAdapter = HotCityAdapter()
    var emptyView: View? = null
    /**
     * Shared by loadLocation and onDestroy; each loadLocation call stops the previous session
     * before starting a new one.
     */
    var mMapApiTool = MapApiTool()
    /**
     * On grant it locates at once. On denial, if the system will no longer show a rationale, the
     * user is pointed to app settings with a message instead.
     */
    val requestLocationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            loadLocation()
        } else {
            if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                Constant.jumpAppSetting(handler, "您拒绝了“${getString(R.string.app_name)}”访问您的定位，将无法正常使用定位功能~")
            }
        }
    }

    companion object {

        /**
         * isCN travels in the arguments Bundle so it survives fragment recreation; onCreateView
         * reads it back.
         */
        fun newInstance(isCN: Int): CityFragment {
            val fragment = CityFragment()
            val bundle = Bundle()
            bundle.putInt("isCN", isCN)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_city
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCityBinding.inflate(inflater, container, false)
        arguments?.let {
            // getInt returns 0 when the key is missing, so a fragment created without newInstance
            // runs in the isCN 0 mode even though the field starts at 1.
            isCN = it.getInt("isCN")
        }
        initView()
        initLocation()
        return binding.root
    }

    /**
     * A silent attempt only: it never asks for permission and does nothing in the isCN 0 mode.
     */
    fun initLocation() {
        if (isCN == 0) {
            return
        }

        if (EasyPermissions.hasPermissions(AppManager.currentActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            loadLocation()
        }
    }

    // 加载定位
    fun loadLocation() {
        // Placeholder until the location callback replaces it with the city name.
        binding.currentLocation.text = "定位中"

        // One-shot mode plus stopping first means repeated taps restart a single fix instead of
        // running several at once.
        mMapApiTool.isOnceLocation = true
        mMapApiTool.stopLocation()
        mMapApiTool.startLocation(requireContext()) {
            // A reading of exactly 0.0 for either coordinate is not stored, but the city name from
            // it is still shown.
            if (it.latitude != 0.0 && it.longitude != 0.0) {
                Constant.lat = it.latitude
                Constant.lng = it.longitude
                // Saved as "lat|||lng", e.g. 31.2 and 121.4 become "31.2|||121.4".
                PreferenceHelper.write(context, "SP_Location_Info", "${it.latitude}|||${it.longitude}")
            }

            // Drops a trailing 市 so "杭州市" shows as "杭州", the same form loadCityList gives list
            // entries.
            val city = if (it.city.endsWith("市")) {
                it.city.removeSuffix("市")
            } else {
                it.city
            }

            binding.currentLocation.text = city
            // Unlocks btnCurrentLocation, which ignores taps until this point.
            hasCurrentCity = true
        }
    }

    fun initView() {
        // In the isCN 0 mode the top location area is hidden and the side bar's top margin is set
        // to 0.
        binding.layTop.visibility = if (isCN == 1) View.VISIBLE else View.GONE
        if (isCN == 0) {
            binding.laySideBar.updateLayoutParams<FrameLayout.LayoutParams> {
                topMargin = 0
            }
        }

        // If permission is held it locates. On the first request, tracked by a boolean stored
        // under the permission name that defaults to true, it shows a tip and asks. After that, a
        // dialog explains first, and on confirmation it either asks again or opens app settings,
        // depending on whether a rationale may still be shown.
        binding.btnGetLocation.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (EasyPermissions.hasPermissions(AppManager.currentActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    loadLocation()
                } else {
                    if (PreferenceHelper.readBoolean(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION, true)) {
                        Constant.showPermissionTip(PermissionTipView.Type.Location, handler, requireActivity())
                        requestLocationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                    } else {
                        Constant.showPermissionDialog(PermissionTipView.Type.Location, requireActivity()) {
                            setFirstRequest(false)
                            if (it) {
                                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                    Constant.showPermissionTip(PermissionTipView.Type.Location, handler, requireActivity())
                                    requestLocationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                                } else {
                                    PhoneUtils.goAppSetting(requireActivity())
                                }
                            }
                        }
                    }
                }
            }
        })

        binding.btnCurrentLocation.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(p0: View?) {
                if (!hasCurrentCity) {
                    return
                }
                jumpDataInfoPage(binding.currentLocation.text.toString())
            }

        })

        // The loading layout shows as the state view until a list arrives; loadCityList turns it
        // off when no city is found.
        emptyView = Constant.getLoadingLayout(requireContext(), layoutInflater)
        mAdapter = CityAdapter(isCN)
        mAdapter!!.stateView = emptyView

        binding.rv.layoutManager = LinearLayoutManager(requireActivity())
        binding.rv.addItemDecoration(LinearSpaceItemDecoration(dpToPx(10)))
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter

        // Hot cities sit in a three-column grid with 10dp spacing.
        binding.rvGrid.layoutManager = GridLayoutManager(context, 3)
        binding.rvGrid.addItemDecoration(GridSpaceItemDecoration(Utils.dpToPx(10), 3))
        (binding.rvGrid.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rvGrid.adapter = mHotCityAdapter

        // Letters picked on the side bar scroll the list through jumpHead.
        binding.sideIndexBar.setOverlayTextView(binding.sideIndexBarText, binding.laySideIndexText)
        binding.sideIndexBar.setOnIndexChangedListener { index, _ ->
            jumpHead(index)
        }
        mAdapter?.addOnDebouncedChildClick(R.id.cityLayout) { _, _, position ->
            val item = mAdapter?.getItem(position)
            // Passes the tapped row's city name, or null if the row has no item.
            jumpDataInfoPage(item?.city)
        }

        mHotCityAdapter.addOnDebouncedChildClick(2131362628) { _, _, position ->
            val item = mHotCityAdapter.getItem(position)
            // Hot-city items are plain strings, so the item itself is the city name.
            jumpDataInfoPage(item)
        }
    }

    /**
     * Hot cities are refreshed from data on every call, whichever path then builds the main list.
     */
    fun loadCityList(data: CityData?) {
        mCityData = data
        mHotCityAdapter.submitList(mCityData?.hotCity ?: emptyList())
        // A fresh list is used so a repeat call rebuilds the list instead of appending to it.
        mDataList = mutableListOf()

        // 中文站从 city.json 加载城市列表
        if (isCN == 1) {
            // When the fragment is not attached, context is null and nothing is parsed; the
            // fallback further down then fills the list from data.
            context?.let { ctx ->
                try {
                    val json = JsonHelper.loadJSONFromAsset(ctx, "city.json")
                    if (!json.isNullOrEmpty()) {
                        // city.json is read as a map from province name to a list of city names.
                        val type = object : TypeToken<Map<String, List<String>>>() {}.type
                        val map = Gson().fromJson<Map<String, List<String>>>(json, type)
                        // 直辖市只展示市名
                        val dataBeijing = setOf("北京", "上海", "天津", "重庆")
                        // A municipality key such as "北京市" yields one entry, "北京". Other keys,
                        // such as "浙江省" with "杭州市", yield one entry per city, here "杭州".
                        map?.forEach { (key, value) ->
                            val provinceName = key.removeSuffix("市").removeSuffix("省")
                            if (dataBeijing.contains(provinceName)) {
                                CityData.City().apply {
                                    city = provinceName
                                    isCn = 1
                                    mDataList.add(this)
                                }
                            } else {
                                // Blank names and the "省直辖县" grouping entry are skipped, and a
                                // name that is empty after losing 市 is dropped too.
                                value
                                    .filter { it.isNotBlank() && it != "省直辖县" }
                                    .forEach { cityName ->
                                        val displayCity = cityName.removeSuffix("市")
                                        if (displayCity.isNotBlank()) {
                                            CityData.City().apply {
                                                city = displayCity
                                                isCn = 1
                                                mDataList.add(this)
                                            }
                                        }
                                    }
                            }
                        }
                    }
                    // Set.add returns false for a name already seen, so only the first occurrence
                    // of each city survives, e.g. a name listed under two provinces appears once.
                    val uniqueCities = mutableSetOf<String?>()
                    mDataList = mDataList.filter { uniqueCities.add(it.city) }.toMutableList()
                } catch (e: Exception) {
                    // Entries added before a failure stay in the list without the repeat filter;
                    // if none were added, the fallback below fills it.
                    Logger.e(e, "loadCityList parse city.json failed")
                }
            }
        } else {
            // Keeps only cities whose isCn matches this fragment's mode, one entry per name.
            mDataList.addAll(
                mCityData?.city?.filter { it.isCn == isCN }?.distinctBy { it.city } ?: emptyList()
            )
        }

        // If city.json produced nothing, the data's own city list is used.
        if (isCN == 1 && mDataList.isEmpty()) {
            mDataList.addAll(
                mCityData?.city?.filter { it.isCn == isCN }?.distinctBy { it.city } ?: emptyList()
            )
        }

        // With no cities, the state view is turned off so the loading layout does not stay up, and
        // nothing is submitted.
        if (mDataList.isEmpty()) {
            mAdapter?.isStateViewEnable = false
            return
        }

        // Sorting and grouping run on the IO dispatcher; only the final swap and submit return to
        // the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            mDataList = mDataList.sortedWith(ComparatorCityName()).toMutableList()

            // 按拼音首字母插入分组头
            val headDataList = mutableListOf<CityData.City>()
            // It starts empty, so the first city gets a header whenever its key is non-empty.
            var infoIndex = ""
            mDataList.forEach {
                val oldInfoIndex = infoIndex
                // A header goes in whenever the key changes. For example, sorted cities with keys
                // A, A, B become [header A, city, city, header B, city].
                val mineInfoIndex = CharacterParser.getInstance().getSelling(it.city)
                if (mineInfoIndex != oldInfoIndex) {
                    val headData = CityData.City()
                    headData.slideIndexText = mineInfoIndex
                    headDataList.add(headData)
                    infoIndex = mineInfoIndex
                }
                headDataList.add(it)
            }
            withContext(Dispatchers.Main) {
                // The contents are replaced in place, so the adapter and jumpHead see the same
                // list object.
                mDataList.clear()
                mDataList.addAll(headDataList)
                mAdapter?.submitList(mDataList)
            }
        }

    }

    // 选择城市后返回或打开对应页面
    fun jumpDataInfoPage(currentCity: String?) {
        // In return mode the city is stored and an event is posted only when it differs from the
        // current one. CityActivity is finished in both cases.
        if (Constant.returnCity) {
            if (currentCity != Constant.currentCity) {
                Constant.currentCity = currentCity
                XEventBus.getDefault().post(XEventData(94))
            }

            AppManager.finishActivityAndOpenAfter(AppManager.getActivity(CityActivity::class.java))
        } else {
            // Otherwise it opens CommonFragmentActivity with the city in "CITY". searchCityType 1
            // picks MateChildFragment and 2 picks SearchResultFragment; any other value sets no
            // Fragment_Name.
            val searchCityType = Constant.searchCityType
            val intent = Intent(activity, CommonFragmentActivity::class.java)

            if (searchCityType == 1) {
                intent.putExtra("Fragment_Name", MateChildFragment::class.java.simpleName)
            }
            if (searchCityType == 2) {
                intent.putExtra("Fragment_Name", SearchResultFragment::class.java.simpleName)
            }

            intent.putExtra("CITY", currentCity)
            startActivity(intent)
        }
    }

    // 跳转到指定头部
    fun jumpHead(indexStr: String) {
        // Finds the first header whose text equals the chosen index and scrolls the outer
        // scrollView to that row's top. A row with no laid-out view gives a null view, which
        // scrolls to 0.
        val nums = mDataList.size
        for (i in 0 until nums) {
            val mineIndexStr = mAdapter?.getItem(i)?.slideIndexText
            if (!mineIndexStr.isNullOrEmpty() && mineIndexStr == indexStr) {
                val layoutmanager = binding.rv.layoutManager as LinearLayoutManager
                val mLastItemView = layoutmanager.findViewByPosition(i)
                val scrollHeight = mLastItemView?.top ?: 0
                binding.scrollView.scrollTo(0, scrollHeight)
                break
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the location tool along with the fragment.
        mMapApiTool.onDestroy()
    }

    override fun lazyInit() {
    }

    /**
     * Type 0 rows are headers and type 1 rows are cities; onItemViewType picks the type by whether
     * slideIndexText is set.
     */
    class CityAdapter(isCN: Int) : BaseMultiItemAdapter<CityData.City>() {
        init {
            addItemType(0, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<CityData.City, HeadBind> {
                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): HeadBind {
                    return HeadBind(ItemCityHeadBinding.inflate(LayoutInflater.from(context), parent, false))
                }

                override fun onBind(holder: HeadBind, position: Int, item: CityData.City?) {
                    // The extra top view appears only on the header at position 0, and only in the
                    // isCN 0 mode.
                    holder.binding.top.visibility = if (isCN == 0 && position == 0) View.VISIBLE else View.GONE
                    holder.binding.tvHeadIndex.text = item?.slideIndexText
                }
            })
            addItemType(1, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<CityData.City, FriendBind> {
                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): FriendBind {
                    return FriendBind(ItemCityBinding.inflate(LayoutInflater.from(context), parent, false))
                }

                override fun onBind(holder: FriendBind, position: Int, item: CityData.City?) {
                    holder.binding.cityName.text = item?.city
                }
            })

            // 有分组文字的为头部，其余为城市项
            onItemViewType { position, list ->
                if ((list[position] as CityData.City).slideIndexText.isNullOrEmpty()) {
                    1
                } else {
                    0
                }
            }
        }

        companion object

        class HeadBind(val binding: ItemCityHeadBinding) : RecyclerView.ViewHolder(binding.root)

        class FriendBind(val binding: ItemCityBinding) : RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Shows the hotCity strings from CityData, one title per cell.
     */
    class HotCityAdapter : BaseQuickAdapter<String, HotCityAdapter.VH>() {

        override fun onBindViewHolder(holder: VH, position: Int, item: String?) {
            holder.binding.title.text = item
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        /**
         * The binding is inflated from the parent by default, so onCreateViewHolder only needs to
         * pass the parent.
         */
        class VH(parent: ViewGroup, val binding: ItemHotCityBinding = ItemHotCityBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)
    }
}
