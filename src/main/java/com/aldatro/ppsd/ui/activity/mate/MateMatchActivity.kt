/*
 * Loads two lists from the server under one gender filter: recommended users, shown as swipeable
 * cards with a dot indicator, and match bubbles, laid out in a staggered two-column area. onCreate
 * builds the views and then starts both requests. Changing the gender or pressing shake fetches
 * them again. Each response replaces its whole list and redraws what reads it: recommendList feeds
 * CardAdapter and updateIndicator, and bubbleDataList feeds showBubbles. Both requests are bound
 * to the DESTROY event, so a response that arrives after teardown is not delivered.
 */
package com.aldatro.ppsd.ui.activity.mate

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.chat.OriginPage
import com.aldatro.ppsd.bean.mate.MateMatch
import com.aldatro.ppsd.databinding.ActivityMateMatchBinding
import com.aldatro.ppsd.databinding.ItemMateMatchBubbleNodeBinding
import com.aldatro.ppsd.databinding.ItemMateMatchTopCardBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * 搭子匹配：上方是与你契合的人（卡片），下方是汽水罐摇出的匹配气泡；可按性别筛选，摇一摇换一批。
 */
class MateMatchActivity : BaseActivity() {

    /**
     * One bubble in the bubble area: whose it is and its place in bubbleDataList.
     */
    data class MatchBubbleNode(val userId: String?, val avatarUrl: String?, val index: Int)

    /**
     * Assigned in onCreate before initView runs; every method below reaches its views through it,
     * so none of them may run earlier.
     */
    lateinit var binding: ActivityMateMatchBinding

    /** The users of the bubbles now shown, in bubble order. */
    val bubbleDataList = mutableListOf<MateMatch>()
    /**
     * The pages of the card pager, read by position in CardAdapter and updateIndicator; it is
     * replaced only in requestRecommend's success handler.
     */
    val recommendList = mutableListOf<MateMatch>()

    /** "" all, "F" female, "M" male. */
    var gender = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMateMatchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        initView()
        // The two requests run in parallel and neither waits for the other, so cards and bubbles
        // can appear in either order.
        requestRecommend()
        requestBubbles()
    }

    fun initView() {
        binding.titleBar.tvTitle.text = "搭子匹配"
        binding.titleBar.ivBack.setOnClickListener { finish() }
        binding.btnGenderAll.setOnClickListener { selectGender("") }
        binding.btnGenderFemale.setOnClickListener { selectGender("F") }
        binding.btnGenderMale.setOnClickListener { selectGender("M") }
        // The spin is visual only; the new bubble request sends the same params as the last one.
        binding.btnShake.setOnClickListener {
            binding.ivSodaCan.animate().rotationBy(360f).setDuration(400).start()
            requestBubbles()
        }
        binding.cardPager.adapter = CardAdapter()
        // Keeps the dots in step with swiping; requestRecommend also redraws them after a reload.
        binding.cardPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateIndicator(position)
            }
        })
        // Marks the initial "" (all) choice before any request has returned.
        updateGender()
    }

    fun selectGender(value: String) {
        // Tapping the gender that is already chosen returns here, so it sends no duplicate
        // requests.
        if (gender == value) return
        gender = value
        updateGender()
        // Both lists are fetched again, so the cards and the bubbles always follow the same
        // filter.
        requestRecommend()
        requestBubbles()
    }

    /**
     * Only the female and male icons have separate selected images; the all option shows its
     * choice through isSelected alone.
     */
    fun updateGender() {
        binding.ivGenderAll.isSelected = gender == ""
        binding.tvGenderAll.isSelected = gender == ""
        binding.ivGenderFemale.isSelected = gender == "F"
        binding.tvGenderFemale.isSelected = gender == "F"
        binding.ivGenderMale.isSelected = gender == "M"
        binding.tvGenderMale.isSelected = gender == "M"
        binding.ivGenderFemale.setImageResource(
            if (gender == "F") R.mipmap.ic_mate_match_gender_female_select else R.mipmap.ic_mate_match_gender_female
        )
        binding.ivGenderMale.setImageResource(
            if (gender == "M") R.mipmap.ic_mate_match_gender_male_select else R.mipmap.ic_mate_match_gender_male
        )
    }

    /**
     * The all filter sends no gender key at all rather than an empty value; for example "F" gives
     * {gender=F} and "" gives {}.
     */
    private fun params(): MutableMap<String, Any> {
        val params = LinkedHashMap<String, Any>()
        if (gender.isNotEmpty()) params["gender"] = gender
        return params
    }

    /**
     * 与你契合的人
     */
    @SuppressLint("CheckResult", "NotifyDataSetChanged")
    fun requestRecommend() {
        Constant.apiService.getMateMatchRecommend(params())
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                // A null content counts as empty, which hides the card stack and leaves no dots.
                recommendList.clear()
                recommendList.addAll(it.content.orEmpty())
                // The whole list was replaced, so the entire adapter is refreshed.
                binding.cardPager.adapter?.notifyDataSetChanged()
                binding.cardStackContainer.visibility = if (recommendList.isEmpty()) View.GONE else View.VISIBLE
                // Lights the first dot; the pager's current item is not moved here.
                updateIndicator(0)
            }, RecommendDataErrorCallback)
    }

    /**
     * 汽水罐气泡
     */
    @SuppressLint("CheckResult")
    fun requestBubbles() {
        Constant.apiService.getMateMatchBubble(params())
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                bubbleDataList.clear()
                bubbleDataList.addAll(it.content.orEmpty())
                // Posting waits until bubbleArea has been laid out, so on the first load its width
                // is usually measured; showBubbles still falls back to the screen width when the
                // width is 0.
                binding.bubbleArea.post { showBubbles() }
            }, MatchBubbleDataErrorCallback)
    }

    /**
     * Bubbles sit on two staggered columns, top to bottom, in list order.
     */
    fun showBubbles() {
        // Every call rebuilds all bubble views from bubbleDataList.
        binding.bubbleArea.removeAllViews()
        // A width of 0 means the area has not been laid out yet, so the full screen width is used
        // instead.
        val areaWidth = binding.bubbleArea.width.takeIf { it > 0 } ?: resources.displayMetrics.widthPixels
        val columnWidth = areaWidth / 2
        val rowHeight = dpToPx(96)
        bubbleDataList.forEachIndexed { index, match ->
            val node = MatchBubbleNode(match.userId, match.headPic, index)
            val item = ItemMateMatchBubbleNodeBinding.inflate(LayoutInflater.from(this), binding.bubbleArea, false)
            item.tvName.text = match.nickName
            item.tvSlogan.text = match.slogan ?: ""
            item.tvSlogan.visibility = if (match.slogan.isNullOrEmpty()) View.GONE else View.VISIBLE
            item.ivGender.setImageResource(if (match.gender == "F") R.mipmap.ic_female else R.mipmap.ic_male)
            Constant.loadAvatar(this, match.headPic, item.ivAvatar)
            // The node carries the user id, the avatar and this bubble's index in bubbleDataList.
            item.root.setOnClickListener(BubbleNodeClickListener(node, this))
            val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Even indices use the left column and odd ones the right; every other pair of rows
            // shifts in by 36 dp instead of 12, and the right column drops by half a row. With 96
            // dp rows: index 0 sits at (12 dp, 0), index 1 at (columnWidth+12 dp, 48 dp), index 2
            // at (36 dp, 96 dp) and index 3 at (columnWidth+36 dp, 144 dp).
            lp.leftMargin = (index % 2) * columnWidth + dpToPx(if ((index / 2) % 2 == 0) 12 else 36)
            lp.topMargin = (index / 2) * rowHeight + (index % 2) * rowHeight / 2
            binding.bubbleArea.addView(item.root, lp)
        }
    }

    fun updateIndicator(position: Int) {
        binding.layIndicator.removeAllViews()
        // With 0 or 1 card no dots are drawn; the removeAllViews above has already cleared the old
        // ones.
        if (recommendList.size < 2) return
        recommendList.indices.forEach { i ->
            val dot = TextView(this)
            dot.text = "●"
            dot.textSize = 8f
            dot.gravity = Gravity.CENTER
            dot.alpha = if (i == position) 1f else 0.3f
            dot.setPadding(dpToPx(3), 0, dpToPx(3), 0)
            binding.layIndicator.addView(dot)
        }
    }

    /**
     * Binds straight from recommendList. Each holder keeps its view binding in itemView.tag, which
     * is set once in onCreateViewHolder and cast back in onBindViewHolder.
     */
    inner class CardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val item = ItemMateMatchTopCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // ViewPager2 rejects pages that do not fill it, so the item's params are forced to
            // MATCH_PARENT.
            item.root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return object : RecyclerView.ViewHolder(item.root) {}.also { it.itemView.tag = item }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = holder.itemView.tag as ItemMateMatchTopCardBinding
            val match = recommendList[position]
            item.tvName.text = match.nickName
            // A null age shows an empty string; for example 23 shows 23岁.
            item.tvAge.text = match.age?.let { "${it}岁" } ?: ""
            // ipAddress is shown first, then address, then an empty string.
            item.tvCity.text = match.ipAddress ?: match.address ?: ""
            item.ivGender.setImageResource(if (match.gender == "F") R.mipmap.ic_female else R.mipmap.ic_male)
            Constant.loadAvatar(this@MateMatchActivity, match.headPic, item.ivAvatar)
            // Holders are recycled, so the previous card's tags are removed before the new ones
            // are added.
            item.layTag.removeAllViews()
            // Shows at most three non-blank labels, each trimmed; for example "a,,b, ,c,d" gives
            // a, b and c.
            match.userLabels?.split(",")?.filter { it.isNotBlank() }?.take(3)?.forEach { label ->
                val tag = TextView(this@MateMatchActivity)
                tag.text = label.trim()
                tag.textSize = 12f
                tag.setPadding(dpToPx(8), dpToPx(2), dpToPx(8), dpToPx(2))
                item.layTag.addView(tag)
            }
            item.root.setOnClickListener {
                // The whole card list and this card's position are passed along with the user.
                Constant.jumpPersonalHome(match.userId, match.headPic ?: "", recommendList, position, OriginPage.MAIN_TABBAR)
            }
        }

        override fun getItemCount(): Int = recommendList.size
    }
}
