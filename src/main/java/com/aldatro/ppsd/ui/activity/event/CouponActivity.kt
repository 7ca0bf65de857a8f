/*
 * Shows the user's coupons either for browsing or for picking one, depending on the integer
 * "MONEY" extra read in onCreate. With no extra (value -1) it builds three CouponFragment pages
 * (statuses 1, 2, 3) under a tab bar bound to the pager. With any other value it shows only status
 * 1, hides the tab bar and reveals a button for going without a coupon. The activity listens on
 * XEventBus from onCreate to onDestroy, and in picking mode event 96 finishes it with RESULT_OK
 * and the chosen Coupon, or none, under the "coupon" extra.
 */
package com.aldatro.ppsd.ui.activity.event

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.mine.Coupon
import com.aldatro.ppsd.databinding.ActivityCouponBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.base.CustomAcPagerAdapter
import com.aldatro.ppsd.ui.fragment.event.CouponFragment
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ScaleTransitionPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.ViewPagerHelper
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.UIUtil
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.aldatro.ppsd.view.net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.leaf.library.StatusBarUtil

class CouponActivity : BaseActivity(),XEventListener {

    lateinit var binding: ActivityCouponBinding
    var commonNavigator: CommonNavigator? = null
    val mTabTitleList: MutableList<String> = ArrayList()
    val fragments: MutableList<Fragment> = mutableListOf()
    var customPagerAdapter: CustomAcPagerAdapter?= null
    /**
     * Order amount passed in by the caller, where -1 means browsing mode; registerMessage compares
     * it against a coupon's enableAmount.
     */
    var money : Int? = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCouponBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // Registered before initView, so the button's post of event 96 reaches registerMessage in
        // this same activity.
        XEventBus.getDefault().register(this)
        // Must be read before initView, since initMagicIndicator and initData both branch on it.
        money = intent.getIntExtra("MONEY", -1)
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    fun initData() {
        // Picking mode only: MONEY=200 shows the button, while a missing extra leaves it hidden.
        if (money==null || money!=-1){
            binding.btnNotUseCoupon.visibility = View.VISIBLE
        }
    }

    fun initView() {
        initMagicIndicator()
        binding.apply {
            titleBar.tvTitle.text = "优惠卷"
            titleBar.ivBack.setOnClickListener { finish() }
            // Posts event 96 with null data, which registerMessage treats as finishing with no
            // coupon, so the amount check is skipped.
            binding.btnNotUseCoupon.setOnSingleClickListener {
                XEventBus.getDefault().post(
                    XEventData(
                        96,
                        null
                    )
                )
            }
        }
    }

    fun initMagicIndicator() {

        // In picking mode there is a single page of status 1, so no tabs are needed.
        if (money==null || money!=-1){
            fragments.add(CouponFragment.newInstance(1))
            binding.magicIndicator.visibility = View.GONE
        }else{
            mTabTitleList.add("未使用")
            mTabTitleList.add("已使用")
            mTabTitleList.add("已过期")

            // Page order matches mTabTitleList, so tab i selects fragment i.
            fragments.add(CouponFragment.newInstance(1))
            fragments.add(CouponFragment.newInstance(2))
            fragments.add(CouponFragment.newInstance(3))
        }

        customPagerAdapter = CustomAcPagerAdapter(this,fragments)
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.adapter = customPagerAdapter

        // This is the inverse of the test above, so the tab bar is only wired up in browsing mode.
        if (money!=null && money==-1){
            val magicIndicator = binding.magicIndicator
            magicIndicator.setBackgroundColor(ContextCompat.getColor(this, 2131100615))
            commonNavigator = CommonNavigator(this)
            commonNavigator!!.isAdjustMode = true
            commonNavigator?.adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return mTabTitleList.size
                }

                override fun getTitleView(context: Context?, i: Int): IPagerTitleView {
                    val simplePagerTitleView = ScaleTransitionPagerTitleView(context, 1f)
                    simplePagerTitleView.text = mTabTitleList[i]
                    simplePagerTitleView.normalColor = ContextCompat.getColor(this@CouponActivity, R.color.color_805c5c5c)
                    simplePagerTitleView.selectedColor = ContextCompat.getColor(this@CouponActivity, R.color.color_805c5c5c)
                    simplePagerTitleView.textSize = 14f
                    // Clicking a tab jumps the pager to the page at the same index.
                    simplePagerTitleView.setOnClickListener { binding.viewPager.currentItem = i }
                    return simplePagerTitleView
                }

                override fun getIndicator(context: Context?): IPagerIndicator {
                    val indicator = LinePagerIndicator(context)
                    indicator.mode = LinePagerIndicator.MODE_EXACTLY
                    // Draws a fixed 93dp rounded line under the selected tab, which accelerates as
                    // it leaves the old tab and decelerates into the new one.
                    indicator.lineWidth = UIUtil.dip2px(context, 93.0).toFloat()
                    indicator.lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
                    indicator.roundRadius = UIUtil.dip2px(context, 20.0).toFloat()
                    indicator.startInterpolator = AccelerateInterpolator()
                    indicator.endInterpolator = DecelerateInterpolator(2.0f)
                    indicator.setColors(ContextCompat.getColor(this@CouponActivity, R.color.common_color))
                    return indicator
                }
            }
            magicIndicator.navigator = commonNavigator
            // Keeps the indicator's scroll and selection in step with pager swipes.
            ViewPagerHelper.bind(magicIndicator, binding.viewPager)
        }

    }

    override fun registerMessage(messageEvent: XEventData?) {
        messageEvent?.apply {
            if (eventId == 96){
                // Browsing mode ignores event 96.
                if (money==null || money!= -1){
                    val coupon = data as Coupon?
                    val enableAmount = coupon?.enableAmount?: 0
                    // A coupon needs money of at least enableAmount. With money 50 and
                    // enableAmount 100 it shows a toast and stays open, while with enableAmount 30
                    // the coupon is returned. A null coupon passes straight through.
                    if (coupon!=null && (money?:0) < enableAmount){
                        ToastUtils.show("未满足使用条件")
                        return
                    }
                    val intent = Intent()
                    // coupon may be null here, in which case the caller gets RESULT_OK with no
                    // coupon.
                    intent.putExtra("coupon",coupon)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    companion object
}
