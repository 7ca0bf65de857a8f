/*
 * A bottom-sliding screen for picking a topic. Each text change in the search box sends a tag
 * search and shows the results in the list, and an empty box shows the grey placeholder and clears
 * the list. Tapping Complete or a result posts the chosen text as event 38 on XEventBus and closes
 * the screen. The IS_NOTE extra, read before initView and initData run, picks the tag type used in
 * the search and whether the 6-character limit applies.
 */
package com.aldatro.ppsd.ui.activity.note

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.databinding.ActivitySearchTopicBinding
import com.aldatro.ppsd.databinding.ItemSearchTopicBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.SpaceFilter
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

class SearchTopicActivity : BaseActivity() {

    companion object {}

    lateinit var binding: ActivitySearchTopicBinding

    val mAdapter = TagAdapter()

    //是否添加笔记
    var isNote = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val animResource: Int = R.style.Animation_BottomPop
        //设置 activity 从底部弹出的动画效果
        window.setWindowAnimations(animResource)
        binding = ActivitySearchTopicBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)

        isNote = intent.getBooleanExtra("IS_NOTE", true)

        initView()
        initData()
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the slide-down exit animation replaces the default
        // transition. The 0 gives the activity underneath no enter animation.
        overridePendingTransition(0, R.anim.bottom_to_out)
    }

    fun initView() {
        binding.btnBack.setOnClickListener {
            finish()
        }
        binding.rv.layoutManager = LinearLayoutManager(this)
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.addItemDecoration(LinearSpaceItemDecoration(dpToPx(36)))
        binding.rv.adapter = mAdapter
        binding.editSearch.filters = arrayOf<InputFilter>(SpaceFilter())
        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Reads the field's current text rather than s. Both hold the same content here.
                if (binding.editSearch.text.isEmpty()) {
                    binding.tvTopic.text = Html.fromHtml(
                        "#<font color='#999999'>添加你的话题</font>",
                        Html.FROM_HTML_MODE_COMPACT
                    )
                    // Passing null clears the previous results.
                    mAdapter.submitList(null)
                } else {
                    binding.tvTopic.text = "#${binding.editSearch.text}"
                    searchTag()

                }
            }

            override fun afterTextChanged(s: Editable) {

            }

        })
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (binding.editSearch.text.isEmpty()) {
                    return
                }
                // The limit applies only when isNote is false. An over-long topic shows a toast
                // and keeps the screen open.
                if (!isNote && Utils.isStringLength(binding.editSearch.text.toString()).toInt() > 6) {
                    ToastUtils.show("不能超过6个字符")
                    return
                }
                // 38: event carrying the chosen topic
                XEventBus.getDefault().post(XEventData(38, binding.editSearch.text.toString()))
                finish()
            }
        })
        // Posts the tapped result text with the same event id as Complete, so listeners cannot
        // tell which path chose the topic.
        mAdapter.setOnDebouncedItemClick { _, _, position ->
            XEventBus.getDefault()
                .post(XEventData(38, mAdapter.items[position]))
            finish()
        }
    }

    fun initData() {
        // Sets the placeholder at start, because onTextChanged does not fire until the user types.
        binding.tvTopic.text = Html.fromHtml(
            "#<font color='#999999'>添加你的话题</font>",
            Html.FROM_HTML_MODE_COMPACT
        )
        binding.editSearch.requestFocus()
        // Shows the keyboard after a 300 ms delay instead of immediately after requestFocus.
        binding.editSearch.postDelayed({
            showInput(binding.editSearch)
        }, 300)

    }

    @SuppressLint("CheckResult")
    fun searchTag() {
        // Always asks for the first page of 12 results, so no more than 12 suggestions are ever
        // shown.
        mapOf(
            "search" to binding.editSearch.text.toString(),
            "current" to 1,
            "size" to 12,
            "tagType" to if (isNote) 1 else 2
        ).apply {
            Constant.apiService.searchTag(this)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(
                    {
                        // If content or records is null, the list is cleared. Failures go to
                        // handleApiException and leave the old list in place.
                        mAdapter.submitList(it.content?.records)
                    },
                    {
                        Constant.handleApiException(it)
                    }
                )
        }
    }

    class TagAdapter
        : BaseQuickAdapter<String, TagAdapter.VH>() {

        // The binding is inflated by a default argument, so onCreateViewHolder only needs to pass
        // the parent.
        class VH(
            parent: ViewGroup,
            val binding: ItemSearchTopicBinding = ItemSearchTopicBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) : RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(holder: VH, position: Int, item: String?) {
            /**
             * A null item shows just "#".
             */
            holder.binding.tvTag.text = "#${item ?: ""}"
        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VH {
            return VH(parent)
        }
    }

}
