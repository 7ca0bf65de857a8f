/*
 * Hosts one screen chosen by the "Fragment_Name" extra: initData matches that name, sets up the
 * title bar to suit it, and adds the chosen fragment to the container using the same name as its
 * tag. That tag is used again later. onBackPressed looks the fragment up by it so a
 * CreateMateFragment can intercept back, and onDestroy compares the name to clear the matching
 * note or mate draft. initData writes to binding views, so it must run after the binding is
 * inflated and set as content.
 */
package com.aldatro.ppsd.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.mate.MateData
import com.aldatro.ppsd.databinding.ActivityCommonFragmentBinding
import com.aldatro.ppsd.ui.activity.note.DraftNoteMateActivity
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.ui.fragment.MessageFragment
import com.aldatro.ppsd.ui.fragment.mate.CreateMateFragment
import com.aldatro.ppsd.ui.fragment.mate.MateChildFragment
import com.aldatro.ppsd.ui.fragment.mate.MateMineFragment
import com.aldatro.ppsd.ui.fragment.note.CreateNoteFragment
import com.aldatro.ppsd.ui.fragment.event.EventTypeFragment
import com.aldatro.ppsd.ui.fragment.search.SearchResultFragment
import com.aldatro.ppsd.ui.fragment.user.UserEventFragment
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PreferenceHelper
import com.leaf.library.StatusBarUtil

class CommonFragmentActivity : BaseActivity() {
    companion object {}

    lateinit var binding: ActivityCommonFragmentBinding

    /**
     * Stays null when the extra is missing; then no fragment is added, and the later lookups and
     * draft checks match nothing.
     */
    var fragmentName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommonFragmentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)

        // Goes through the overridden onBackPressed, so the title back arrow gives a hosted
        // CreateMateFragment the same chance to consume back as the system button.
        binding.layTitle.ivBack.setOnClickListener { onBackPressed() }

        initData()
    }

    fun initData() {
        // Most branches match a fragment class's simple name. "MineEventFragment" is a plain
        // string key that reuses UserEventFragment in Mine mode.
        fragmentName = intent.getStringExtra("Fragment_Name")
        val ft = supportFragmentManager.beginTransaction()
        val fragment: BaseFragment? = when (fragmentName) {

            SearchResultFragment::class.java.simpleName -> {
                val city = intent.getStringExtra("CITY")
                binding.layTitle.tvTitle.text = city

                // A missing CITY gives an empty city to the fragment and an empty title.
                SearchResultFragment.newInstance(SearchResultFragment.PageType.NOTE, city ?: "", true)
            }

            // 创建笔记
            CreateNoteFragment::class.java.simpleName -> {
                binding.layTitle.tvTitle.text = "发布笔记"
                // 草稿箱
                if (!AppManager.isContainsActivity(DraftNoteMateActivity::class.java)) {
                    with(binding.btnTitleRight) {
                        visibility = View.VISIBLE
                        text = "草稿箱"
                        setOnClickListener(object : OnSingleClickListener() {
                            override fun onSingleClick(v: View?) {
                                startActivity(Intent(this@CommonFragmentActivity, DraftNoteMateActivity::class.java).apply {
                                    // Opens the drafts screen on tab index 1 with its tab bar
                                    // hidden.
                                    putExtra("TAB_INDEX", 1)
                                    putExtra("HIDE_TAB_BAR", true)
                                })
                            }
                        })
                    }
                }
                CreateNoteFragment()
            }
            MateMineFragment::class.java.simpleName -> {
                binding.layTitle.lay.visibility = View.GONE
                binding.line.lay.visibility = View.GONE
                MateMineFragment()
            }
            MessageFragment::class.java.simpleName -> {
                // Also turns off fitsSystemWindows, so the content sits under the transparent
                // status bar set in onCreate.
                binding.root.fitsSystemWindows = false
                binding.layTitle.lay.visibility = View.GONE
                binding.line.lay.visibility = View.GONE
                MessageFragment()
            }
            CreateMateFragment::class.java.simpleName -> {
                // Reads the record from either "DATA" or "Data". The nullable cast gives null when
                // neither extra is present, and the fragment is then built with no data.
                val data: MateData.RecordsDTO? =
                    (intent.getSerializableExtra("DATA") ?: intent.getSerializableExtra("Data")) as MateData.RecordsDTO?
                val mateFragment = CreateMateFragment.newInstance(data)
                binding.layTop.visibility = View.GONE
                binding.line.root.visibility = View.GONE
                mateFragment
            }
            // 找搭子列表：某城市（CITY）、附近或全部（DATA: mateNearbyList / mateFindList）
            MateChildFragment::class.java.simpleName -> {
                val city = intent.getStringExtra("CITY")
                val nearby = intent.getStringExtra("DATA") == "mateNearbyList"
                // A CITY value wins over the nearby flag. With CITY set, the city is the title and
                // the type is City. With no CITY and DATA "mateNearbyList", the title is "附近搭子"
                // and the type is Nearby. Anything else gives "找搭子" and Find.
                binding.layTitle.tvTitle.text = city ?: if (nearby) "附近搭子" else "找搭子"
                MateChildFragment.newInstance(
                    when {
                        city != null -> MateChildFragment.PageType.City
                        nearby -> MateChildFragment.PageType.Nearby
                        else -> MateChildFragment.PageType.Find
                    },
                    city
                )
            }
            // 活动列表（广告位 eventList）
            UserEventFragment::class.java.simpleName -> {
                binding.layTitle.tvTitle.text = "活动"
                UserEventFragment(null, UserEventFragment.PageType.Find, false)
            }
            // 我的活动（侧边栏）
            "MineEventFragment" -> {
                binding.layTitle.tvTitle.text = "我的活动"
                UserEventFragment(null, UserEventFragment.PageType.Mine, false)
            }
            // 发起活动（广告位 createEvent）
            EventTypeFragment::class.java.simpleName -> {
                binding.layTitle.tvTitle.text = "发起活动"
                EventTypeFragment()
            }
            else -> null
        }
        // A fragment the framework restored under the same tag is kept, not added a second time.
        fragment?.takeIf { supportFragmentManager.findFragmentByTag(fragmentName) == null }?.apply {
            // The fragment is added, not replaced, under fragmentName as its tag. That tag is what
            // onBackPressed and the restore check look up. commitAllowingStateLoss lets the commit
            // run even after the state has been saved.
            ft.add(binding.flContainer.id, this, fragmentName)
            ft.show(this)
            ft.commitAllowingStateLoss()
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentByTag(fragmentName)
        // Only a CreateMateFragment is asked first. When its onBackPressed returns true, the event
        // is consumed and the activity stays open.
        if (fragment is CreateMateFragment) {
            if (fragment.onBackPressed()) {
                return
            }
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Discards the in-memory and stored draft that belongs to the hosted create screen.
        if (fragmentName == CreateNoteFragment::class.java.simpleName) {
            Constant.noteDraft = null
            PreferenceHelper.remove(this, "noteDraft")
        }
        if (fragmentName == CreateMateFragment::class.java.simpleName) {
            Constant.mateDraft = null
            PreferenceHelper.remove(this, "mateDraft")
        }
    }
}
