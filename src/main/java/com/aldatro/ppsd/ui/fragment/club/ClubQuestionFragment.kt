/*
 * Shows a paged list of question posts for one club, fetching 15 per page from the API, with
 * pull-up load-more and an empty-state view. Page one loads on resume while the list is empty.
 * Each load-more raises mCurrent and appends the results, and a failed later page rolls the
 * counter back. Bus events can reload the list for this club or drop one post by id. The nested
 * adapter binds each question row, showing the empty or answer sections by comment count and
 * drawing up to three overlapping avatars.
 */
package com.aldatro.ppsd.ui.fragment.club

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.database.model.PointLog
import com.aldatro.ppsd.databinding.FragmentUserCollectionChildBinding
import com.aldatro.ppsd.databinding.ItemClubQuestionBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.trello.rxlifecycle2.android.FragmentEvent

class ClubQuestionFragment(targetId: Long? = null) : BaseFragment(), XEventListener {
    // Kept in the arguments, so a fragment the framework re-creates (e.g. on rotation) lists the
    // same club.
    val targetId: Long? get() = arguments?.getLong("TARGET_ID")
    init { if (targetId != null) arguments = Bundle().apply { putLong("TARGET_ID", targetId) } }
    lateinit var binding: FragmentUserCollectionChildBinding
    val mAdapter = QuestionAdapter()
    /**
     * One-based page number sent as "current". It is raised by load-more, lowered again after a
     * failed later page, and reset to 1 by the club reload event.
     */
    var mCurrent = 1
    /**
     * Inflated once in initView and set as the adapter's state view after every response, so the
     * adapter shows it whenever its list is empty.
     */
    var emptyView: View? = null
    override fun getLayoutResource(): Int {
        return 2131558631
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUserCollectionChildBinding.inflate(inflater, container, false)
        // Registration here is paired with the unregister call in onDestroy.
        XEventBus.getDefault().register(this)
        initView()
        return binding.root
    }


    override fun onResume() {
        super.onResume()
        // Fetches only when nothing is loaded, so coming back to the fragment keeps pages that
        // were already fetched.
        if(mAdapter.items.isEmpty()){
            this.requestClubPost()
        }
    }


    fun initView() {

        mAdapter.isStateViewEnable = true
        emptyView = layoutInflater.inflate(R.layout.view_collect_empty, LinearLayout(context), false)
        emptyView?.findViewById<ImageView>(R.id.generic_empty_icon)?.visibility = View.VISIBLE
        emptyView?.findViewById<TextView>(R.id.generic_empty_text)?.text = "别忘了最初加入的目的，和同频的人组个局吧！"

        binding.apply {
            rv.run {
                layoutManager = LinearLayoutManager(requireActivity())
                val space1 = LinearSpaceItemDecoration(
                    dpToPx(10),
                    Constant.dpToPx(14)
                )
                addItemDecoration(space1)
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                adapter = mAdapter
            }

            layRefresh.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.colorWhite))
            // Pull-to-refresh is off, so after page one only load-more pulls data.
            layRefresh.setEnableRefresh(false)
            layRefresh.setOnLoadMoreListener {
               mCurrent++
               this@ClubQuestionFragment.requestClubPost()
            }
            // Reads the clicked row's postId twice: once to log a point and once to open that
            // question.
            mAdapter.setOnDebouncedItemClick { _, _, position ->
                    Constant.uploadPoint(PointLog(1046, mAdapter.items[position].postId.toString()))
                    Constant.jumpClubNoteOrQuestion( questionId = mAdapter.items[position].postId)
            }
        }
    }


    @SuppressLint("CheckResult")
    fun requestClubPost() {
        val params = mutableMapOf<String,Any?>()
        params["size"] = 15
        params["current"] =  mCurrent
        params["clubId"] =  targetId
        // The response's content carries records, which are the rows, and pages, the total page
        // count that decides when load-more stops.
        Constant.apiService.clubPostList(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(
                {
                    binding.layRefresh.run {
                        // The no-more-data flag is cleared first and then set again only when this
                        // page is the last one or comes back empty.
                        setNoMoreData(false)
                        finishRefresh()
                        finishLoadMore()
                    }
                    if (it.content != null && it.content?.records?.isNotEmpty() == true) {
                        val list = it.content?.records!!
                        // Page 1 replaces the whole list, while later pages are appended. For
                        // example, mCurrent=3 with pages=3 appends and then disables load-more.
                        if (mCurrent == 1) mAdapter.submitList(list) else mAdapter.addAll(list)

                        if (mCurrent >= it.content!!.pages) binding.layRefresh.setNoMoreData(
                            true
                        )
                    } else binding.layRefresh.setNoMoreData(true)
                    mAdapter.stateView = emptyView
                },
                {
                    binding.layRefresh.run {
                        finishRefresh(false)
                        finishLoadMore(false)
                    }
                    it.printStackTrace()
                    // Rolling back means the next load-more asks for the same page again. Page 1
                    // never drops below 1.
                    if (mCurrent > 1) mCurrent--
                    mAdapter.stateView = emptyView
                }
            )
    }

    override fun lazyInit() = Unit


    override fun registerMessage(event: XEventData?) {
        when(event?.eventId) {
            77 -> {
               // The event data must be a Long or null, otherwise the cast throws. A matching club
               // id restarts paging from page 1.
               val club = event.data as Long?
                if(club == targetId) {
                    mCurrent  =  1
                    this@ClubQuestionFragment.requestClubPost()
                }
            }
            80 -> {
                // Removes the first row whose postId equals the event's id. If no row matches,
                // nothing changes.
                val postId  = event.data as Long?
               val data =  mAdapter.items.filter {
                    postId == it.postId
                }.firstOrNull()
                if (data != null) {
                    mAdapter.remove(data)
                }
            }
        }

    }



    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }


    class QuestionAdapter: BaseQuickAdapter<NoteData.RecordsDTO, QuestionAdapter.VH>() {

        override fun onBindViewHolder(holder: VH, position: Int, item: NoteData.RecordsDTO?) {
            //有回答信息就隐藏空布局
            holder.binding.layEmpty.visibility = if(item == null || item.commentCount!=0L ){  View.GONE } else View.VISIBLE
            // The answers section is hidden only for a non-null item with zero comments, so a null
            // item still shows it.
            holder.binding.layMoreComment.visibility = if(item != null && item.commentCount == 0L ) View.GONE else View.VISIBLE
            holder.binding.tvTitle.text = item?.let { it.question }
            // Falls back to the fixed prompt when there is no item or lastComment is null.
            holder.binding.tvComment.text = item?.let { it.lastComment } ?: "还没有任何回答，去写第一个回答吧～"
            //有评论时再去展示这些数据
            if((item?.commentCount ?: 0L) > 0L){
                 // Uses "|||" as the separator when present and commas otherwise. For example,
                 // "a,b,c,d" splits into four URLs, of which the next line keeps three.
                 val picList = if(item?.headPics?.contains("|||") == true)  item.headPics?.split("|||") else item?.headPics?.split(",")
                 addPicViews(holder.binding.layMembers,picList?.take(3)  )
                // Joins the formatted comment count and the formatted last comment time, with null
                // values read as 0.
                holder.binding.tvCommentCount.text = "${Utils.formatNumber(item?.commentCount ?: 0L)}个回答 · ${Utils.formatTimeTextByComment(item?.lastCommentTimestamp ?: 0L)}"
            }

        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        /**
         * Clears the container and then adds one avatar per URL. Each avatar is 12dp wide and
         * shifted i*10dp to the right, so with three URLs they sit at 0, 10 and 20dp and overlap
         * by 2dp.
         */
        fun addPicViews(layout: RelativeLayout, list: List<String>?) {
            layout.removeAllViews()
            list?.run {
                for (i in indices){

                    val view = LayoutInflater.from(context).inflate(R.layout.item_team_editor,null)
                    val imageView = view.findViewById<ImageView>(R.id.iv_user_pic)
                    val layParams= view.findViewById<RelativeLayout>(R.id.layParams)
                    val p = layParams.layoutParams as RelativeLayout.LayoutParams
                    p.setMargins(Utils.dpToPx(i * 10),0,0,0)
                    p.width = Utils.dpToPx(12)
                    p.height = Utils.dpToPx(12)
                    layParams.layoutParams = p
                    layout.addView(view)
                    // The image is requested at 40x40dp even though its container is 12dp.
                    GlideEngine.createGlideEngine().loadImage(AppManager.currentActivity(), list[i], imageView, Utils.dpToPx(40),Utils.dpToPx(40))
                }
            }
        }

        /**
         * By default the row binding is inflated against the parent without attaching it, which
         * leaves attaching to the RecyclerView.
         */
        class VH(parent: ViewGroup, val binding: ItemClubQuestionBinding = ItemClubQuestionBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        ) : RecyclerView.ViewHolder(binding.root)
    }

}
