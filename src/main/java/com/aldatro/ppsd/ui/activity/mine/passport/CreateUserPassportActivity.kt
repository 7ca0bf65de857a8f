/*
 * Runs a five-step wizard for creating a user passport. A ViewPager2 holds one
 * CreateUserPassportFragment per page type: name, age, job, address and wish. Pages change only
 * through the Next button, the back controls and event 87 on XEventBus. Form values are read from
 * createPassportData in a PassportViewModel taken from the application-wide view model store. Next
 * checks the field that belongs to the current page, and on the last page it opens
 * UserPassportLabelActivity instead of advancing. Destroying the activity unregisters it from the
 * bus and clears the collected data.
 */
package com.aldatro.ppsd.ui.activity.mine.passport

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.aldatro.ppsd.PPApplication
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.databinding.ActivityCreateUserPassportBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.base.CustomAcPagerAdapter
import com.aldatro.ppsd.ui.fragment.user.CreateUserPassportFragment
import com.aldatro.ppsd.ui.viewmodel.PassportViewModel
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.leaf.library.StatusBarUtil

class CreateUserPassportActivity : BaseActivity(), XEventListener {

    private var customPagerAdapter: CustomAcPagerAdapter? = null
    private val fragments: MutableList<Fragment> = mutableListOf()
    private lateinit var binding: ActivityCreateUserPassportBinding
    /**
     * The model is scoped to PPApplication's appViewModelStore rather than to this activity, so
     * its data outlives the activity unless it is cleared explicitly.
     */
    val passportModel: PassportViewModel by lazy {
        val app = PPApplication.instance
        ViewModelProvider(
            app.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(app),
        ).get(PassportViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        binding = ActivityCreateUserPassportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        XEventBus.getDefault().register(this)
        initView()
        // The order in which pages are added fixes the indexes that btnNext checks: 0 is name and
        // avatar, 1 is birth year, 2 is job, 3 is area and 4 is social intent.
        fragments.add(CreateUserPassportFragment.newInstance(CreateUserPassportFragment.PageType.NAME))
        fragments.add(CreateUserPassportFragment.newInstance(CreateUserPassportFragment.PageType.AGE))
        fragments.add(CreateUserPassportFragment.newInstance(CreateUserPassportFragment.PageType.JOB))
        fragments.add(CreateUserPassportFragment.newInstance(CreateUserPassportFragment.PageType.ADDRESS))
        fragments.add(CreateUserPassportFragment.newInstance(CreateUserPassportFragment.PageType.WISH))
        customPagerAdapter = CustomAcPagerAdapter(this, fragments)
        // Swiping is turned off so a page cannot be passed without its check.
        binding.viewPager.isUserInputEnabled = false
        // Keeps up to two pages on each side of the current one alive.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = customPagerAdapter
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
        // Because the model lives in the application store, skipping this call would let the next
        // creation flow start with the old values.
        passportModel.clearCreatePassportData()
    }

    /**
     * Steps back one page at a time; only page 0 falls through to the default handling, which
     * closes the activity.
     */
    override fun onBackPressed() {
        if (binding.viewPager.getCurrentItem() > 0) {
            binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() - 1, true)
        } else {
            super.onBackPressed()
        }
    }

    fun initView() {
        binding.titleBar.tvTitle.text = "泡泡护照"
        // Follows the same rule as the back key, but calls finish directly on page 0.
        binding.titleBar.ivBack.setOnClickListener {
            if (binding.viewPager.getCurrentItem() == 0) {
                finish()
            } else {
                binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() - 1, true)
            }
        }
        binding.btnNext.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // Each value is cast to String?, so each key must hold a String or be absent; a
                // value of any other type throws ClassCastException.
                val paramsData = passportModel.createPassportData.value
                val name = paramsData?.get("name") as String?
                val avatar = paramsData?.get("avatar") as String?
                val birthYear = paramsData?.get("birthYear") as String?
                val job = paramsData?.get("job") as String?
                val area = paramsData?.get("area") as String?
                val socialIntent = paramsData?.get("socialIntent") as String?
                if (fragments.size == 0) {
                    return
                }
                // Each check applies only on its own page. For example, on page 2 only job is
                // checked, so an empty name there does not block. Page 0 needs both a name and an
                // avatar, and the name is checked first.
                if (name.isNullOrEmpty() && binding.viewPager.getCurrentItem() == 0) {
                    ToastUtils.show("请填写您的姓名")
                    return
                }
                if (avatar.isNullOrEmpty() && binding.viewPager.getCurrentItem() == 0) {
                    ToastUtils.show("请设置您的头像")
                    return
                }
                if (birthYear.isNullOrEmpty() && binding.viewPager.getCurrentItem() == 1) {
                    ToastUtils.show("请填写您的年龄")
                    return
                }
                if (job.isNullOrEmpty() && binding.viewPager.getCurrentItem() == 2) {
                    ToastUtils.show("请填写您的职业")
                    return
                }
                if (area.isNullOrEmpty() && binding.viewPager.getCurrentItem() == 3) {
                    ToastUtils.show("请填写您的所在地区")
                    return
                }
                if (socialIntent.isNullOrEmpty() && binding.viewPager.getCurrentItem() == 4) {
                    ToastUtils.show("请填写您的社交意愿")
                    return
                }

                // With five fragments the last index is 4. Pressing Next there starts the label
                // screen without finishing this one, so going back returns to page 4.
                if (binding.viewPager.getCurrentItem() == fragments.size - 1) {
                    startActivity(
                        Intent(
                            this@CreateUserPassportActivity,
                            UserPassportLabelActivity::class.java,
                        ),
                    )
                } else {
                    binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1, true)
                }
            }
        })

        // A left-to-right gradient between two fixed colours replaces the button's background.
        val colors = intArrayOf(Color.parseColor("#E5FFBA"), Color.parseColor("#D7FFF3"))
        val drawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            colors,
        )
        binding.btnNext.background = drawable
    }

    override fun registerMessage(data: XEventData?) {
        // Event 87 moves the passport pager one page forward
        if (data?.eventId == 87) {
            // Follows the same last-page rule as btnNext, but the event path skips the field
            // checks.
            if (binding.viewPager.getCurrentItem() == fragments.size - 1) {
                startActivity(Intent(this, UserPassportLabelActivity::class.java))
            } else {
                binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1, true)
            }
        }
    }
}
