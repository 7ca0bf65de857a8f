/*
 * Lets the user pick up to 10 interest labels, grouped by category, and saves the choice to the
 * server. Label config is read first from a cached JSON preference and then refreshed from the
 * network. The network result always overwrites the cache but is only rendered when the cache gave
 * nothing to show. loadInterestLabel turns the flat label rows into alternating head and group
 * rows, marks the labels named in the LABEL_NAME extra, and hands both to ListAdapter on the main
 * thread. ListAdapter keeps one selection list shared by every group's nested LabelAdapter, and
 * the complete button sends that list as comma-joined ids, posts an event and closes.
 */
package com.aldatro.ppsd.ui.activity.mine

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.event.InterestConfig
import com.aldatro.ppsd.databinding.ActivityInterestListBinding
import com.aldatro.ppsd.databinding.ItemInterestListBinding
import com.aldatro.ppsd.databinding.ItemInterestListChildLabelBinding
import com.aldatro.ppsd.databinding.ItemInterestListHeadBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.leaf.library.StatusBarUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InterestListActivity : BaseActivity() {

    val mAdapter = ListAdapter()
    lateinit var binding: ActivityInterestListBinding
    /**
     * Ids of labels whose names came in the LABEL_NAME extra, filled on the IO thread by
     * loadInterestLabel and then copied into the adapter's own selection.
     */
    val labelIds = mutableListOf<Long>()

    /**
     * View types returned by ListAdapter's onItemViewType: a row with a non-null head uses the
     * first, every other row the second.
     */
    companion object {
        //一级分类
        const val TYPE_MAIN_CATEGORY = 0

        //二级分类
        const val TYPE_SECOND_CATEGORY = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInterestListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this) //设置状态栏黑色字体

        // initView runs first so the RecyclerView already has its adapter when loadInterestLabel
        // submits rows.
        initView()
        initData()
    }

    fun initData() {
        // Gson yields null for the empty default string, so a missing cache falls back to an empty
        // list instead of failing.
        val list = flatLabels(gson.fromJson<MutableList<com.aldatro.ppsd.bean.mine.InterestConfig>?>(
            PreferenceHelper.readString(this, "SP_Interest_Config", ""),
            object : TypeToken<MutableList<com.aldatro.ppsd.bean.mine.InterestConfig?>?>() {
            }.type
        ) ?: mutableListOf())
        // Cached labels are shown at once; with no cache the screen stays empty until the network
        // answer arrives.
        if (list.isNotEmpty()) {
            loadInterestLabel(list)
        }
        // The request always runs to refresh the cache, and the flag tells it whether it must also
        // render, which avoids drawing the list twice.
        requestInterestConfig(list.isEmpty())
    }

    /** The configured groups (SP_Interest_Config, interestConfig) as this list's rows: one a label, under its group. */
    fun flatLabels(groups: List<com.aldatro.ppsd.bean.mine.InterestConfig>): List<InterestConfig> =
        groups.flatMap { g -> g.labelList.orEmpty().map { InterestConfig(interestId = it.labelId, name = it.name, parent = g.name ?: "") } }

    /**
     * Returns the launched Job, but callers ignore it, so nothing cancels the work when the
     * activity closes.
     */
    fun loadInterestLabel(dataList: List<InterestConfig>): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            //显示默认选中(外部传过来的已选中标签)
            val selectLabels = intent.getStringArrayListExtra("LABEL_NAME")
            val parentLabels = mutableListOf<String>()
            val list = mutableListOf<InterestConfig>()
            dataList.forEach {
                if (!selectLabels.isNullOrEmpty() && selectLabels.contains(it.name)) {
                    it.interestId?.let { it1 -> labelIds.add(it1) }
                }
                // Only an empty (non-null) parent falls into the "other" group
                val parentLabel = it.parent?.isEmpty() != true
                // Example: rows a(parent X), b(parent ""), c(parent X) give [head X, group{a,c},
                // head 其他, group{b}]; groups appear in the order of their first label.
                if (parentLabel) {
                    if (!parentLabels.contains(it.parent)) {
                        // The whole group is gathered on a parent's first occurrence, and
                        // parentLabels then skips that parent's later rows.
                        val filter = dataList.filter { item -> item.parent == it.parent }
                        parentLabels.add(it.parent!!)
                        list.add(InterestConfig(head = it.parent))
                        list.add(InterestConfig(interestList = filter.toMutableList()))
                    }
                } else {
                    // Every row with an empty parent is gathered into a single "其他" group the
                    // first time one is seen.
                    if (!parentLabels.contains("其他")) {
                        val elseList = mutableListOf<InterestConfig>()
                        dataList.forEach { n ->
                            if (n.parent?.isEmpty() == true) {
                                elseList.add(n)
                            }
                        }
                        parentLabels.add("其他")
                        list.add(InterestConfig(head = "其他"))
                        list.add(InterestConfig(interestList = elseList))
                    }
                }
            }
            // Adapter updates must happen on the main thread, and the selection is set before the
            // rows so the first bind already shows checked labels.
            withContext(Dispatchers.Main) {
                mAdapter.setSelectLabels(labelIds)
                mAdapter.submitList(list)
            }
        }
    }

    fun initView() {
        binding.layTitle.ivBack.setOnClickListener { finish() }
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val param = mutableMapOf<String, Any>()
                // Selected ids are joined without spaces, e.g. [3, 7] becomes "3,7"; an empty
                // selection sends an empty string.
                param["interestIds"] = mAdapter.selectIds.joinToString(",")
                modifyInterest(param)
            }

        })
        binding.rv.layoutManager = LinearLayoutManager(this)
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter
        // Keeps up to 200 off-screen rows without rebinding, so the nested label lists are not
        // rebuilt on every scroll.
        binding.rv.setItemViewCacheSize(200)
    }

    //查询配置列表
    @SuppressLint("CheckResult")
    fun requestInterestConfig(isEmpty: Boolean) {
        Constant.apiService
            .interestConfig()
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe({
                // Writes under the same key initData reads, so the next open can render from cache
                // right away.
                PreferenceHelper.write(
                    AppManager.currentActivity(),
                    "SP_Interest_Config",
                    Gson().toJson(it.content)
                )
                //重新加载一次显示默认
                if (isEmpty) {
                    // Only reached when the cache was empty; it relies on content being non-null.
                    loadInterestLabel(flatLabels(it.content!!))
                }
            }) {
                // Failures are only logged, so with an empty cache the list simply stays empty.
                it.printStackTrace()
            }
    }

    //修改兴趣
    @SuppressLint("CheckResult")
    fun modifyInterest(params: MutableMap<String, Any>) {
        showProgress()
        Constant.apiService
            .modifyInterest(params)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe({
                hideProgress()
                // Tells listeners, through event code 7 with the current user id, that interests
                // changed before this screen closes.
                XEventBus.getDefault().post(
                    XEventData(
                        7,
                        Constant.loginInfo?.userId
                    )
                )
                finish()
            }) {
                hideProgress()
                // Errors go to the shared API handler, and the screen stays open so the user can
                // retry.
                Constant.handleApiException(it)
            }
    }

    class ListAdapter() : BaseMultiItemAdapter<InterestConfig>() {
        /**
         * One selection list shared by every group row; each child adapter reads and changes it
         * directly, so the limit of 10 counts across all groups.
         */
        val selectIds = mutableListOf<Long>()
        fun setSelectLabels(list: MutableList<Long>) {
            selectIds.clear()
            selectIds.addAll(list)
            notifyDataSetChanged()
        }

        companion object {}

        init {
            addItemType(TYPE_MAIN_CATEGORY,
                object : OnMultiItemAdapterListener<InterestConfig, HeadBind> {
                    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): HeadBind {
                        val binding = ItemInterestListHeadBinding.inflate(
                            LayoutInflater.from(context),
                            parent,
                            false
                        )
                        return HeadBind(binding)
                    }

                    override fun onBind(holder: HeadBind, position: Int, item: InterestConfig?) {
                        holder.binding.headName.text = item?.head
                    }
                }
            )
                .addItemType(TYPE_SECOND_CATEGORY,
                    object : OnMultiItemAdapterListener<InterestConfig, LabelBind> {
                        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): LabelBind {
                            val binding = ItemInterestListBinding.inflate(
                                LayoutInflater.from(context),
                                parent,
                                false
                            )
                            return LabelBind(binding)
                        }

                        override fun onBind(holder: LabelBind, position: Int, item: InterestConfig?) {
                            // The inner list does not scroll on its own; the outer list scrolls
                            // the whole page.
                            holder.binding.childRv.isNestedScrollingEnabled = false
                            // A fresh child adapter and layout manager are built on each bind, so
                            // the check state must be restored from selectIds every time.
                            val childAdapter = LabelAdapter()
                            val flexboxLayoutManager = FlexboxLayoutManager(context)
                            flexboxLayoutManager.flexDirection =
                                FlexDirection.ROW // 设置主轴方向为从左到右
                            flexboxLayoutManager.flexWrap = FlexWrap.WRAP // 设置自动换行
                            holder.binding.childRv.layoutManager = flexboxLayoutManager
                            (holder.binding.childRv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                                false

                            holder.binding.childRv.adapter = childAdapter
                            item?.interestList?.forEach {
                                // Copies the shared selection into each label before submitting,
                                // so recycled rows show the current choice.
                                it.isSelect = selectIds.contains(it.interestId)
                            }
                            childAdapter.submitList(item?.interestList)
                            childAdapter.addOnItemChildClickListener(R.id.btnLabel) { adapter, view, position1 ->
                                val data = childAdapter.items[position1]
                                val rId = childAdapter.items[position1].interestId
                                if (selectIds.contains(rId)) {
                                    data.isSelect = false
                                    rId?.let { selectIds.remove(it) }
                                } else {
                                    // The limit is checked before adding: with 10 already chosen,
                                    // an 11th tap only shows the toast and changes nothing, while
                                    // deselecting always works.
                                    if (selectIds.size == 10) {
                                        ToastUtils.show("这是兴趣开会吗？最多选择10个兴趣哦！"); return@addOnItemChildClickListener
                                    }
                                    data.isSelect = true
                                    selectIds.add(rId!!)
                                }
                                // Only the tapped chip is redrawn; the other groups pick up the
                                // change when they are next bound.
                                childAdapter.notifyItemChanged(position1)
                            }
                        }
                    })
                .onItemViewType { position, list ->
                    if (list[position].head != null) {
                        TYPE_MAIN_CATEGORY
                    } else {
                        TYPE_SECOND_CATEGORY
                    }
                }
        }

        class HeadBind(val binding: ItemInterestListHeadBinding) :
            RecyclerView.ViewHolder(binding.root)

        class LabelBind(val binding: ItemInterestListBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

    class LabelAdapter : BaseQuickAdapter<InterestConfig, LabelAdapter.VH>() {
        override fun onBindViewHolder(holder: VH, position: Int, item: InterestConfig?) {
            holder.binding.tvLabel.text = item?.name
            // A null item or an unselected one renders as unselected with the logo hidden.
            holder.binding.btnLabel.isSelected = item?.isSelect == true
            holder.binding.tvLogo.visibility = if (item?.isSelect == true) View.VISIBLE else View.GONE
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        /**
         * The binding defaults to an inflation from the parent's context, so onCreateViewHolder
         * only needs to pass the parent.
         */
        class VH(
            parent: ViewGroup,
            val binding: ItemInterestListChildLabelBinding = ItemInterestListChildLabelBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        ) : RecyclerView.ViewHolder(binding.root)
    }
}
