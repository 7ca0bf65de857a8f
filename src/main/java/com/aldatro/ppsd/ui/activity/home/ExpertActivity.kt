/*
 * Shows a ranked list of users: the first three entries fill fixed avatar, nickname and heat slots
 * at the top, the rest go to a RecyclerView through ExpertAdapter, and an entry whose
 * expertDescribe is "我" fills a separate self section. onCreate calls initView before initData, so
 * the adapter and its click handler exist before any data is submitted. initData first renders a
 * list cached in preferences under "SP_Expert_list", then requests the list from the API. On
 * success the response replaces expertList, is written back to the cache and rendered again by
 * loadExpertList. expertList is the state that both the cache and the network fill, and that every
 * top-slot click handler reads.
 */
package com.aldatro.ppsd.ui.activity.home

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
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
import com.aldatro.ppsd.bean.home.ExpertData
import com.aldatro.ppsd.database.model.PointLog
import com.aldatro.ppsd.databinding.ActivityExpertBinding
import com.aldatro.ppsd.databinding.ItemExpertUserBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.Utils
import com.google.gson.reflect.TypeToken
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

class ExpertActivity : BaseActivity() {
    lateinit var binding: ActivityExpertBinding
    val mAdapter = ExpertAdapter()
    /**
     * The top-three click listeners index into this list when clicked, not when created, so they
     * act on whichever list was loaded last.
     */
    val expertList = mutableListOf<ExpertData>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExpertBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        StatusBarUtil.setPaddingTop(this, binding.layTitle)
        initView()
        initData()
    }

    fun initView() {
        binding.titleBar.tvTitle.text = "风尚达人"
        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }
        binding.rv.layoutManager = LinearLayoutManager(this)
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter
        // position indexes mAdapter.items, which holds the filtered tail, so it does not line up
        // with expertList; a null userId throws here.
        mAdapter.setOnDebouncedItemClick { _, _, position ->
            Constant.jumpPersonalHome(
                mAdapter.items[position].userId!!,
                mAdapter.items[position].headPic
            )
        }
    }

    fun initData() {
        // When nothing is cached readString gives null and the screen waits for the network; a
        // null parse result is skipped the same way.
        PreferenceHelper.readString(this, "SP_Expert_list")?.let {
            gson.fromJson<List<ExpertData>>(it, object : TypeToken<List<ExpertData>>() {}.type)?.let { list ->
                expertList.addAll(list)
                loadExpertList()
            }
        }
        // Runs whether or not the cache loaded, so cached content shows first and is then
        // refreshed.
        getExpertList()
    }

    @SuppressLint("CheckResult")
    fun getExpertList() {
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so the
        // callbacks do not touch views afterwards.
        Constant.apiService.expertList()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ baseData ->
                expertList.clear()
                // The list is cleared just before this, so the response replaces the cached
                // entries rather than being appended to them.
                expertList.addAll(baseData.content!!)
                // The serialized list saved here is what initData reads on the next launch.
                PreferenceHelper.write(
                    this@ExpertActivity,
                    "SP_Expert_list",
                    gson.toJson(expertList)
                )
                loadExpertList()
            }, { throwable ->
                Constant.handleApiException(throwable!!)
            })
    }

    fun loadExpertList() {
        // With fewer than three entries nothing is updated, not even the lower list or the self
        // section, so a two-entry response leaves the previous rendering on screen.
        if (expertList.size < 3) return
        GlideEngine.createGlideEngine().loadImage(
            this@ExpertActivity,
            expertList[0].headPic,
            binding.firstAvatar,
            Utils.dpToPx(40),
            Utils.dpToPx(40)
        )
        GlideEngine.createGlideEngine().loadImage(
            this@ExpertActivity,
            expertList[1].headPic,
            binding.secondAvatar,
            Utils.dpToPx(40),
            Utils.dpToPx(40)
        )
        GlideEngine.createGlideEngine().loadImage(
            this@ExpertActivity,
            expertList[2].headPic,
            binding.thirdAvatar,
            Utils.dpToPx(40),
            Utils.dpToPx(40)
        )
        // A null nickname shows empty text and a null hot value shows "0".
        binding.firstNickName.text = expertList[0].nickName ?: ""
        binding.secondNickName.text = expertList[1].nickName ?: ""
        binding.thirdNickName.text = expertList[2].nickName ?: ""
        binding.firstHeat.text = expertList[0].hot?.toString() ?: "0"
        binding.secondHeat.text = expertList[1].hot?.toString() ?: "0"
        binding.thirdHeat.text = expertList[2].hot?.toString() ?: "0"
        // Each avatar sends its own PointLog code before opening that user's home page.
        binding.firstAvatar.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                Constant.uploadPoint(PointLog(1019))
                Constant.jumpPersonalHome(
                    expertList[0].userId!!,
                    expertList[0].headPic
                )
            }
        })
        binding.secondAvatar.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                Constant.uploadPoint(PointLog(1020))
                Constant.jumpPersonalHome(
                    expertList[1].userId!!,
                    expertList[1].headPic
                )
            }
        })
        binding.thirdAvatar.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                Constant.uploadPoint(PointLog(1021))
                Constant.jumpPersonalHome(
                    expertList[2].userId!!,
                    expertList[2].headPic
                )
            }
        })
        // Entries described as "我" are shown in the self section instead of the list
        val otherList = expertList.subList(3, expertList.size).filter { it.expertDescribe != "我" }
        // Example: with 10 entries where index 5 is "我", subList(3, 10) gives 7 and the filter
        // drops one, so 6 rows are submitted. A "我" entry among the first three still fills a top
        // slot.
        mAdapter.submitList(otherList)
        val selfInfo = expertList.filter { it.expertDescribe == "我" }
        // The self section needs both a "我" entry and a logged-in user; otherwise it is hidden,
        // which also clears it when a refresh no longer contains that entry.
        if (selfInfo.isNotEmpty() && Constant.loginInfo != null) {
            binding.laySelf.visibility = View.VISIBLE
            binding.selfNickName.text = selfInfo.first().nickName
            binding.selfHeat.text = selfInfo.first().hot?.toString() ?: "0"
            Constant.loadAvatar(
                this@ExpertActivity,
                selfInfo.first().headPic,
                binding.selfAvatar
            )
        } else {
            binding.laySelf.visibility = View.GONE
        }
    }

    /**
     * Binds each ExpertData to an ItemExpertUserBinding row and supplies text defaults for null
     * fields.
     */
    class ExpertAdapter : BaseQuickAdapter<ExpertData, ExpertAdapter.VH>() {
        override fun onBindViewHolder(holder: VH, position: Int, item: ExpertData?) {
            holder.binding.expertDescribe.text = item?.expertDescribe ?: ""
            holder.binding.expertDescribe2.text = item?.expertDescribe2 ?: "上榜原因"
            holder.binding.nickName.text = item?.nickName ?: ""
            // let is called without ?., so a null value reaches the block, and isNullOrEmpty sends
            // both null and "" to the string resource.
            holder.binding.personSignature.text =
                item?.personSignature.let {
                    if (it.isNullOrEmpty()) context.getString(R.string.def_show_people_sign) else it
                }
            GlideEngine.createGlideEngine().loadImage(
                context,
                item?.headPic,
                holder.binding.ivAvatar,
                Utils.dpToPx(40),
                Utils.dpToPx(40)
            )
            // Only the exact value "M" gets the man icon; any other value, null included, gets the
            // woman icon.
            holder.binding.gender.setImageResource(
                if (item?.gender == "M") R.mipmap.ic_man_white else R.mipmap.ic_woman_white
            )
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
            VH(parent)

        /**
         * The row is inflated with attachToRoot false, because RecyclerView attaches the holder's
         * view itself.
         */
        class VH(
            parent: ViewGroup,
            val binding: ItemExpertUserBinding = ItemExpertUserBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) : RecyclerView.ViewHolder(binding.root)

    }
}
