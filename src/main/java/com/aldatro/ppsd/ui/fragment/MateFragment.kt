/*
 * Hosts a two-page screen whose pages change only through a tab indicator or bus events, with a
 * header that shows the current city, a search button and a kid-mode banner. After lazyInit builds
 * the pager and tabs, a location lookup may be scheduled. requestLocation either runs the location
 * permission flow or asks MapApiTool for a fix, falling back to the last fix saved in preferences.
 * refreshLocationInfo stores the city in Constant and preferences, then posts event 88. The
 * fragment listens on XEventBus from view creation until onDestroy and reacts to event ids by
 * switching pages or re-running the permission and kid-mode checks.
 */
package com.aldatro.ppsd.ui.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.databinding.FragmentMateBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.map.MapApiTool
import com.aldatro.ppsd.ui.activity.home.HomeMapFragment
import com.aldatro.ppsd.ui.activity.mate.CityActivity
import com.aldatro.ppsd.ui.activity.mine.setting.kid.KidModeActivity
import com.aldatro.ppsd.ui.activity.search.SearchMateActivity
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.ui.base.CustomPagerAdapter
import com.aldatro.ppsd.ui.fragment.mate.MateChildFragment
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.MagicIndicator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ScaleTransitionPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ViewPagerHelper
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.BitmapIndicator
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.leaf.library.StatusBarUtil
import pub.devrel.easypermissions.EasyPermissions

class MateFragment : BaseFragment(), XEventListener {

    /**
     * Page order matters: index 0 is the MateChildFragment list and index 1 the map page, which
     * matches mTabTitleList and the i == 1 checks in the tab click handler.
     */
    var fragments: java.util.ArrayList<Fragment> = arrayListOf<Fragment>(
        MateChildFragment.newInstance(MateChildFragment.PageType.Find),
        HomeMapFragment()
    )

    /**
     * Assigned in onCreateView, and every handler, including bus events, dereferences it, so none
     * of them may run before the view is inflated.
     */
    lateinit var binding: FragmentMateBinding

    var customPagerAdapter: CustomPagerAdapter? = null
    /**
     * The size of this list is the tab count reported to the navigator.
     */
    val mTabTitleList = listOf("搭子","附近")
    /**
     * One instance is reused for every location request, and requestLocation sets one-shot mode
     * before each start.
     */
    var mMapApiTool = MapApiTool()
    override fun getLayoutResource(): Int = R.layout.fragment_mate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMateBinding.inflate(inflater, container, false)

        StatusBarUtil.setTransparentForWindow(requireActivity())
        StatusBarUtil.setDarkMode(requireActivity())
        // Pairs with unregister in onDestroy, so registerMessage can receive events for the whole
        // time between them.
        XEventBus.getDefault().register(this)
        return binding.root
    }

    /**
     * initView must run first because it attaches the pager adapter that the later steps post onto
     * and switch.
     */
    override fun lazyInit() {
        initView()
        initData()
        kidModeCheck()
    }

    fun initData() {
        // Does nothing for a signed-out user. Otherwise location is requested when the flag stored
        // under the POST_NOTIFICATIONS key is false or fine location is already granted. When that
        // flag is still at its default true and permission is missing, nothing is scheduled here.
        if (Constant.loginInfo == null) return
        val notice = PreferenceHelper.readBoolean(
            requireActivity(),
            Manifest.permission.POST_NOTIFICATIONS,
            true
        )
        if (!notice || EasyPermissions.hasPermissions(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            // Posting on the pager defers the call until the view is attached and waits 500 ms
            // first.
            binding.viewPager.postDelayed({
                requestLocation()
            }, 500)
        }
    }

    fun initView() {
        initMagicIndicator()
        binding.btnSearch.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // A guest gets event 23 with false instead of the search screen.
                if (Constant.loginInfo == null) {
                    XEventBus.getDefault().post(XEventData(23, false))
                    return
                }
                startActivity(Intent(requireActivity(), SearchMateActivity::class.java))
            }
        })

        binding.btnSelectLocation.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val intent =
                    Intent(requireActivity(), CityActivity::class.java).apply { putExtra("TYPE", 1) }
                startActivity(intent)
            }
        })


        binding.layKidMode.btnJumpKidMode.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(p0: View?) {
                startActivity(Intent(requireActivity(), KidModeActivity::class.java))
            }
        })


    }

    fun initMagicIndicator() {
        customPagerAdapter = CustomPagerAdapter(this, fragments)
        // Swipes are off, so the page changes only through tab clicks and the setCurrentItem calls
        // in registerMessage.
        binding.viewPager.isUserInputEnabled = false //设置viewPage禁止左右滑动
        // A limit equal to TAB_COUNT (2) keeps both pages created, so the map page keeps its state
        // while the list is shown.
        binding.viewPager.offscreenPageLimit = TAB_COUNT
        binding.viewPager.adapter = customPagerAdapter

        val robotoMedium = ResourcesCompat.getFont(requireActivity(), R.font.roboto_mono_light)
        val magicIndicator: MagicIndicator = binding.magicIndicator
        magicIndicator.setBackgroundColor(
            ContextCompat.getColor(
                requireActivity(),
                R.color.color_f7f8fa
            )
        )
        val commonNavigator = CommonNavigator(requireActivity())
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTabTitleList.size
            }

            override fun getTitleView(context: Context?, i: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context, 0.8f, true)
                simplePagerTitleView.text = mTabTitleList[i]
                simplePagerTitleView.normalColor = Color.parseColor("#99333333")
                simplePagerTitleView.selectedColor = Color.parseColor("#24251F")
                simplePagerTitleView.setTextSize(20f)
                simplePagerTitleView.setOnClickListener {
                    // Only index 1 is open to guests. Tapping index 0 while signed out posts event
                    // 23 with false and leaves the page unchanged.
                    if (i != 1 && Constant.loginInfo == null) {
                        XEventBus.getDefault().post(XEventData(23, false))
                        return@setOnClickListener
                    }
                    binding.viewPager.currentItem = i
                    // Moving to index 1 hides both header buttons, but returning to index 0 shows
                    // only btnSearch again, so btnDebug stays hidden after the first visit to the
                    // map.
                    if (i == 1) {
                        binding.btnDebug.visibility = View.GONE
                        binding.btnSearch.visibility = View.GONE
                    } else {
                        binding.btnSearch.visibility = View.VISIBLE
                    }
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {

                val bitmap =
                    BitmapFactory.decodeResource(
                        context?.resources,
                        R.drawable.icon_tab_title_bg
                    )
                val indicator = BitmapIndicator(
                    context,
                    bitmap,
                    65,
                    20,
                    0f,
                    11f,
                    0f
                )
                return indicator
            }

        }
        magicIndicator.navigator = commonNavigator
        // Binding keeps the indicator in step with the pager, including page changes made through
        // setCurrentItem.
        ViewPagerHelper.bind(magicIndicator, binding.viewPager)
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    fun requestLocation() {
        // Returns silently when the fragment is not attached.
        val cxt = context ?: return
        // The flag stored under the ACCESS_FINE_LOCATION key starts true.
        // requestLocationPermissionLauncher writes it false after the system prompt returns, so it
        // marks whether that prompt has been shown yet.
        val firstRequest = PreferenceHelper.readBoolean(
            cxt,
            Manifest.permission.ACCESS_FINE_LOCATION,
            true
        )
        // Stored as "lat|||lng"
        val location = PreferenceHelper.readString(cxt, "SP_Location_Info", null)
        val city = PreferenceHelper.readString(cxt, "SP_Location_City", null)
        // First-time path: the flag is still true, permission is missing and the user is signed
        // in. The prompt opens 500 ms later, and the method returns without touching location
        // data.
        if (firstRequest && !EasyPermissions.hasPermissions(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            && Constant.loginInfo != null
        ) {
            binding.magicIndicator.postDelayed({
                // The flag is read again when the delay ends. If it is still true, the tip is
                // shown and the system prompt is launched. Otherwise a custom dialog asks first,
                // and confirming either relaunches the prompt when the rationale check allows it
                // or opens the app settings screen.
                if (PreferenceHelper.readBoolean(
                        requireActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        true
                    )
                ) {
                    Constant.showPermissionTip(
                        PermissionTipView.Type.Location,
                        handler,
                        requireActivity()
                    )
                    requestLocationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                } else {
                    Constant.showPermissionDialog(
                        PermissionTipView.Type.Location,
                        requireActivity()
                    ) { isConfirm ->
                        if (isConfirm) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                Constant.showPermissionTip(
                                    PermissionTipView.Type.Location,
                                    handler,
                                    requireActivity()
                                )
                                requestLocationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)

                            } else {
                                PhoneUtils.goAppSetting(requireActivity())
                            }
                        }
                    }
                }
            }, 500)
            return
        }
        if (EasyPermissions.hasPermissions(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            // One-shot fix. The callback either saves the result or falls back to the values read
            // before the request.
            mMapApiTool.isOnceLocation = true
            mMapApiTool.startLocation(requireActivity()) {
                // A fix whose latitude or longitude is exactly 0.0 is treated as no fix.
                if (it.latitude != 0.0 && it.longitude != 0.0) {
                    Constant.lat = it.latitude
                    Constant.lng = it.longitude
                    // Saved as latitude, three pipes, then longitude. For example, 31.2 and 121.5
                    // become "31.2|||121.5", the format the fallback branches split.
                    PreferenceHelper.write(
                        requireContext(),
                        "SP_Location_Info",
                        "${it.latitude}|||${it.longitude}"
                    )
                    PreferenceHelper.write(
                        requireContext(),
                        "SP_Location_City",
                        "${it.city}"
                    )
                    refreshLocationInfo(it.city)
                } else {
                    if (location != null) {
                        // Splitting "31.2|||121.5" on "|||" gives two parts, so first() is the
                        // latitude 31.2 and last() is the longitude 121.5.
                        Constant.lat = location.split("|||").first().toDouble()
                        Constant.lng = location.split("|||").last().toDouble()
                    }
                    refreshLocationInfo(city)
                }
            }
        } else {
            // Without permission, Constant.lat and lng keep their earlier values unless a saved
            // pair exists.
            if (location != null) {
                Constant.lat = location.split("|||").first().toDouble()
                Constant.lng = location.split("|||").last().toDouble()
            }
            refreshLocationInfo(city)
        }
    }

    fun refreshLocationInfo(city: String?) {
        // The stripping is for display only: a trailing 市 is removed from the label, while
        // Constant.currentCity and the saved preference keep the full name. A null or empty city
        // shows the placeholder text.
        binding.tvCity.text = if (city.isNullOrEmpty()) {
            "请定位"
        } else {
            if (city.endsWith("市")) city.removeSuffix("市") else city
        }
        Constant.currentCity = city
        PreferenceHelper.write(
            requireContext(),
            "SP_Location_City",
            city
        )
        // Event 88 follows every refresh, whether it came from a new fix or from the fallback.
        XEventBus.getDefault().post(XEventData(88))
    }

    override fun registerMessage(data: XEventData?) {
        // A null data gives a null eventId, which matches no branch.
        when (data?.eventId) {
            1 -> {
                // Events 1 and 29 both jump to the first page without animation.
                binding.viewPager.setCurrentItem(0, false)
            }

            29 -> {
                binding.viewPager.setCurrentItem(0, false)
            }

            92 -> {
                // Animates back only when another page is showing.
                if (binding.viewPager.currentItem != 0) {
                    binding.viewPager.setCurrentItem(0, true)
                }
            }
            66->{
                kidModeCheck()
            }
            94 -> {
                // Posting on tvCity runs the refresh after the view's pending work, using whatever
                // Constant.currentCity holds at that moment.
                binding.tvCity.post {
                    refreshLocationInfo(Constant.currentCity)
                }

            }
            72 -> {
                // While the guide flag is at its default true, event 85 is posted instead. Once
                // the flag is false, a dialog appears after 600 ms, but only if the permission
                // flag is still true, and confirming runs requestLocation.
                if (PreferenceHelper.readBoolean(requireContext(), "SP_MATE_LOCATION_GUIDE", true)) {
                    XEventBus.getDefault()
                        .post(XEventData(85))

                } else {
                    handler.postDelayed({
                        if (PreferenceHelper.readBoolean(requireContext(),
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                true)) {
                            Constant.showPermissionDialog(PermissionTipView.Type.Location,
                                requireActivity()) { isConfirm ->
                                if (isConfirm) {
                                    requestLocation()
                                }
                            }
                        }
                    }, 600)
                }
            }
            89 -> {
                // Same permission flow as the delayed block in requestLocation, but run right away
                // through handler. It is skipped when permission is already held or the user is
                // signed out.
                handler.post {
                    if (!EasyPermissions.hasPermissions(requireContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION)) {
                        if (Constant.loginInfo == null) return@post
                        if (PreferenceHelper.readBoolean(requireActivity(),
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                true)) {
                            Constant.showPermissionTip(PermissionTipView.Type.Location,
                                handler,
                                requireActivity())
                            requestLocationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)

                        } else {
                            Constant.showPermissionDialog(PermissionTipView.Type.Location,
                                requireActivity()) { isConfirm ->
                                if (isConfirm) {
                                    if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                        Constant.showPermissionTip(PermissionTipView.Type.Location,
                                            handler,
                                            requireActivity())
                                        requestLocationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)

                                    } else {
                                        PhoneUtils.goAppSetting(requireActivity())
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    companion object {
        /**
         * Number of pager pages, also used as the offscreen page limit.
         */
        const val TAB_COUNT = 2
    }

    /**
     * Created as a property so it is registered while the fragment is constructed, since AndroidX
     * requires registration before the fragment is created. Any result, granted or not, writes the
     * first-request flag false, so later calls to requestLocation skip the first-time branch.
     */
    val requestLocationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            PreferenceHelper.write(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION,
                false
            )
            // On grant, event 86 is posted first, and requestLocation then reaches the MapApiTool
            // branch.
            if (isGranted) {
                XEventBus.getDefault()
                    .post(XEventData(86))
                requestLocation()
            } else {
                shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }

    /**
     * The banner shows only for a signed-in user whose isKidMode equals 1; any other value, or no
     * login, hides it. Runs from lazyInit and on event 66.
     */
    fun kidModeCheck(){
        if(Constant.loginInfo!=null){
            binding.layKidMode.root.visibility = if(Constant.loginInfo?.isKidMode==1) View.VISIBLE else View.GONE
        }else{
            binding.layKidMode.root.visibility = View.GONE
        }
    }
}
