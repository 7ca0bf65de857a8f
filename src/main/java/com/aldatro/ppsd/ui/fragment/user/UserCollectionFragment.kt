/*
 * Shows a user's liked and collected items as two fixed pages of a non-swipeable ViewPager2, each
 * page a UserCollectionChildFragment built for the same uid. The creation arguments supply the
 * uid, an optional PersonalHomeInfo and a dark flag. The dark flag picks which pair of filter
 * buttons is shown and highlighted. The info's block flags decide whether a block overlay covers
 * the pages. The fragment registers on XEventBus while its view is created and unregisters in
 * onDestroy. Events 48 and 49 that carry a PersonalHomeInfo for the same uid replace the stored
 * info and redraw the overlay.
 */
package com.aldatro.ppsd.ui.fragment.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.home.PersonalHomeInfo
import com.aldatro.ppsd.databinding.FragmentUserCollectionBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.ui.base.CustomPagerAdapter
import com.aldatro.ppsd.utils.OnSingleClickListener

class UserCollectionFragment : BaseFragment(), XEventListener {

    private lateinit var binding: FragmentUserCollectionBinding

    override fun getLayoutResource(): Int {
        return R.layout.fragment_user_collection
    }

    /**
     * Read from arguments in onCreateView before initView runs, so the child fragments and the
     * button set see these values.
     */
    private var uid: String? = null
    private var info: PersonalHomeInfo? = null
    private var isDark: Boolean = false
    /**
     * Position of the selected page, set by the page-change callback: 0 is the like page and 1 is
     * the collection page.
     */
    private var viewPagerIndex = 0
    /**
     * Holds the two pages in adapter order, like first. It is cleared before refilling, so calling
     * initView again still leaves exactly two entries.
     */
    private val fragments: MutableList<Fragment> = ArrayList()

    private var customPagerAdapter: CustomPagerAdapter? = null

    /**
     * Overlay shown when info.isBlack is 1. It is built once per view creation and reused each
     * time loadBlackLayout runs.
     */
    private var blackView: View? = null

    /**
     * Overlay shown when info.isBlackMe is 1, built with isSetting = true.
     */
    private var blackMeView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUserCollectionBinding.inflate(inflater, container, false)

        // Registration here is matched by the unregister in onDestroy.
        XEventBus.getDefault().register(this)

        arguments?.let {
            uid = it.getString("UID")
            info = it.getSerializable("USER_INFO") as? PersonalHomeInfo
            isDark = it.getBoolean("IS_DARK")
        }

        blackView = Constant.getPersonalHomeBlackLayout(
            requireActivity(),
            layoutInflater
        )
        blackMeView = Constant.getPersonalHomeBlackLayout(
            requireActivity(),
            layoutInflater,
            isSetting = true
        )

        // initView needs isDark and uid from the arguments read above. loadBlackLayout needs both
        // overlay views, so they are built first.
        initView()
        loadBlackLayout()
        return binding.root
    }

    /**
     * isBlack is checked before isBlackMe, so when both are 1 only blackView is shown. A null
     * info, or both flags not 1, hides the container. removeAllViews detaches a previously added
     * overlay first, because adding a view that already has a parent throws.
     */
    fun loadBlackLayout() {
        if (info?.isBlack == 1) {
            binding.layBlackEmpty.removeAllViews()
            binding.layBlackEmpty.visibility = View.VISIBLE
            binding.layBlackEmpty.addView(blackView)
        } else if (info?.isBlackMe == 1) {
            binding.layBlackEmpty.removeAllViews()
            binding.layBlackEmpty.visibility = View.VISIBLE
            binding.layBlackEmpty.addView(blackMeView)
        } else {
            binding.layBlackEmpty.visibility = View.GONE
        }
    }

    fun initView() {
        // 过滤按钮
        binding.btnFilterLike.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                binding.viewPager.setCurrentItem(0, false)
            }
        })
        binding.btnFilterCollection.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                binding.viewPager.setCurrentItem(1, false)
            }
        })
        binding.btnFilterLikeDark.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                binding.viewPager.setCurrentItem(0, false)
            }
        })
        binding.btnFilterCollectionDark.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                binding.viewPager.setCurrentItem(1, false)
            }
        })

        // The light buttons are visible by default. Dark mode hides them and shows the dark pair,
        // which map to the same page indices.
        if (isDark) {
            binding.btnFilterCollection.visibility = View.GONE
            binding.btnFilterLike.visibility = View.GONE
            binding.btnFilterLikeDark.visibility = View.VISIBLE
            binding.btnFilterCollectionDark.visibility = View.VISIBLE
        }

        val likeFragment = UserCollectionChildFragment(
            uid,
            UserCollectionChildFragment.Type.LIKE
        )
        val collectionFragment =
            UserCollectionChildFragment(
                uid,
                UserCollectionChildFragment.Type.COLLECTION
            )
        fragments.clear()
        fragments.add(likeFragment)
        fragments.add(collectionFragment)
        customPagerAdapter = CustomPagerAdapter(this@UserCollectionFragment, fragments)
        // viewPager不可滑动
        binding.viewPager.setUserInputEnabled(false)
        binding.viewPager.adapter = customPagerAdapter
        // With a limit of 2 and only two pages, both child fragments stay alive when the user
        // switches pages.
        binding.viewPager.setOffscreenPageLimit(2) // 保留后面两个fragment的生命周期

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // 页面选中时的回调函数
            override fun onPageSelected(position: Int) {
                // 在这里可以获取到当前选中的页面索引
                super.onPageSelected(position)
                viewPagerIndex = position
                // The last index, which is 1 for two pages, selects the collection button and
                // deselects like. Any other index does the reverse. For example, position 0 is not
                // equal to 2 - 1, so the like button of the active set is selected.
                if (viewPagerIndex == fragments.size - 1) {
                    if (isDark) {
                        binding.btnFilterCollectionDark.isSelected = true
                        binding.btnFilterLikeDark.isSelected = false
                    } else {
                        binding.btnFilterCollection.isSelected = true
                        binding.btnFilterLike.isSelected = false
                    }
                } else {
                    if (isDark) {
                        binding.btnFilterCollectionDark.isSelected = false
                        binding.btnFilterLikeDark.isSelected = true
                    } else {
                        binding.btnFilterCollection.isSelected = false
                        binding.btnFilterLike.isSelected = true
                    }
                }
            }
        })
    }

    override fun lazyInit() {

    }

    override fun registerMessage(eventData: XEventData?) {
        // Both event ids are handled the same way. The data is cast to PersonalHomeInfo and
        // applied only when its userId equals this fragment's uid.
        when (eventData?.eventId) {
            48 -> {
                // Defers the info update and redraw to the root view's message queue, so the views
                // are changed on the UI thread.
                binding.root.post {
                    val data = eventData.data as PersonalHomeInfo
                    if (uid == data.userId) {
                        info = data
                        loadBlackLayout()
                    }
                }
            }

            49 -> {
                binding.root.post {
                    val data = eventData.data as PersonalHomeInfo
                    if (uid == data.userId) {
                        info = data
                        loadBlackLayout()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * 新建实例
         */
        fun newInstance(
            uid: String? = null,
            info: PersonalHomeInfo? = null,
            isDark: Boolean = false
        ): UserCollectionFragment {
            val tabContentFragment = UserCollectionFragment()
            val args = Bundle()
            args.putSerializable("UID", uid)
            args.putSerializable("USER_INFO", info)
            args.putSerializable("IS_DARK", isDark)
            tabContentFragment.arguments = args
            return tabContentFragment
        }
    }
}
