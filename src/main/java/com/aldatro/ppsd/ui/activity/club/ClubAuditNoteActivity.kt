/*
 * Shows a paged list of club posts awaiting audit and lets the user approve or refuse each one.
 * onCreate reads the club id, then initView wires refresh, load-more and the two audit buttons
 * before initData fetches page 1. requestClubNote and the refresh callbacks share mCurrent as the
 * page cursor. auditNote sends the decision, posts bus events and removes the post from the
 * adapter, so the list holds only posts still pending. NoteAdapter reuses a general post item
 * layout, hiding social controls and showing the audit buttons.
 */
package com.aldatro.ppsd.ui.activity.club

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.note.MentionTextParser
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.databinding.ActivityClubMemberListBinding
import com.aldatro.ppsd.databinding.ItemClubListNoteBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.mentions.text.CustomMovementMethod
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

class ClubAuditNoteActivity : BaseActivity() {

    lateinit var binding: ActivityClubMemberListBinding
    /**
     * Holds the club id sent with every list request; it is non-null after onCreate, and 0 when
     * the intent carries no TARGET_ID.
     */
    var targetId: Long? = null
    /**
     * One-based page number for the next request; 1 means replace the list and any other value
     * means append.
     */
    var mCurrent = 1
    /**
     * Built when the activity is constructed, so it exists before initView configures it.
     */
    val mAdapter = NoteAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityClubMemberListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)

        targetId = intent.getLongExtra("TARGET_ID", 0L)

        initView()
        initData()
    }

    @SuppressLint("CheckResult")
    fun initView() {
        binding.titleBar.tvTitle.text = "审核帖子"
        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }

        binding.layRefresh.setOnRefreshListener {
            // A pull-to-refresh restarts from page 1, so the response replaces every loaded item
            // instead of appending.
            mCurrent = 1
            requestClubNote()
        }
        binding.layRefresh.setOnLoadMoreListener {
            // The next page comes from the item count at 10 per page: 20 items give page 3. After
            // audits remove rows, 15 items give page 2, which overlaps rows already shown; the
            // filter in requestClubNote drops those.
            mCurrent = mAdapter.items.size / 10 + 1
            requestClubNote()
        }

        mAdapter.isStateViewEnable = true
        // The loading layout stays as the state view until the first response replaces it with the
        // empty layout.
        mAdapter.stateView = Constant.getLoadingLayout(this, layoutInflater)

        // Load-more stays off until a response succeeds, so a scroll cannot request page 2 before
        // page 1 has arrived.
        binding.layRefresh.setEnableLoadMore(false)

        binding.rv.layoutManager = LinearLayoutManager(this)
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter

        mAdapter.addOnDebouncedChildClick(R.id.btn_audit_agree) { _, _, position ->
            val data=mAdapter.items[position]
            // Every record must have a noteId; a null one throws here.
            val noteId=data.noteId!!
            // Approval sends audit status 2 and refusal sends -2; the position is passed but the
            // row is later found by noteId.
            auditNote(noteId,position,2)
        }
        mAdapter.addOnDebouncedChildClick(R.id.btn_audit_refuse) { _, _, position ->
            val data=mAdapter.items[position]
            val noteId=data.noteId!!
            auditNote(noteId,position,-2)
        }
    }

    fun initData() {
        requestClubNote()
    }

    @SuppressLint("CheckResult")
    fun requestClubNote() {
        val map = mutableMapOf<String, Any?>()
        map["size"] = 10
        map["current"] = mCurrent
        map["clubId"] = targetId
        // Audit status 0 selects posts that have not been audited yet.
        map["auditStatus"] = 0

        Constant.apiService.clubNoteList(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ result ->
                binding.layRefresh.setEnableLoadMore(true)
                // Clearing the no-more flag first lets a refresh after a finished list load
                // further pages again.
                binding.layRefresh.setNoMoreData(false)

                binding.layRefresh.finishRefresh()
                binding.layRefresh.finishLoadMore()

                val isEmpty = result.content?.records.isNullOrEmpty()
                if (!isEmpty) {
                    if (mCurrent == 1) {
                        mAdapter.submitList(result.content?.records!!)
                    } else {
                        // Records whose noteId is already shown are skipped, so overlapping pages
                        // add no duplicate rows.
                        val loadedIds = mAdapter.items.map { it.noteId }.toSet()
                        mAdapter.addAll(result.content?.records!!.filter { it.noteId !in loadedIds })
                    }
                    // Marks the end once the cursor reaches the page count: with 25 pending posts
                    // there are 3 pages, so loading page 3 stops further loads.
                    if (mCurrent >= result.content!!.pages) {
                        binding.layRefresh.setNoMoreData(true)
                    }
                } else {
                    binding.layRefresh.setNoMoreData(true)
                }

                // The empty layout is set on success and on failure, so an empty list shows it
                // instead of the loading spinner.
                mAdapter.stateView = Constant.getEmptyLayout(this, layoutInflater, 2131755245, "暂无审核帖子")
            }, { error ->
                binding.layRefresh.finishRefresh(false)
                binding.layRefresh.finishLoadMore(false)

                error.printStackTrace()
                mAdapter.stateView = Constant.getEmptyLayout(this, layoutInflater, 2131755245, "暂无审核帖子")
            })
    }

    @SuppressLint("CheckResult")
    fun auditNote(noteId: Long, position: Int,status: Int) {
        val map = mutableMapOf<String, Any?>()
        map["noteId"] = noteId
        map["auditStatus"] = status

        Constant.apiService.clubAuditNote(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ result ->
                //审批通过或拒绝，都需要通知刷新
                XEventBus.getDefault().post(XEventData(78, targetId))
                // Both decisions post the first event; the second event is posted only on
                // approval.
                if(status==2){
                    XEventBus.getDefault().post(XEventData(76, targetId))
                }
                // Searching by noteId rather than the clicked position keeps removal correct if
                // the list changed while the request was in flight.
                val index = mAdapter.items.indexOfFirst { it.noteId == noteId }
                if (index >= 0) {
                    mAdapter.removeAt(index)
                }
            }, { error ->
                Constant.handleApiException(error)
            })
    }

    class NoteAdapter : BaseQuickAdapter<NoteData.RecordsDTO, NoteAdapter.VH>() {

        /**
         * The binding defaults to an inflation against the parent without attaching, as
         * RecyclerView requires for item views.
         */
        class VH(parent: ViewGroup, val binding: ItemClubListNoteBinding = ItemClubListNoteBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int):VH {
            return VH(parent)
        }

        override fun onBindViewHolder(holder: VH, position: Int, data: NoteData.RecordsDTO?) {
            //图片处理
            val splits = data?.pics?.split("|||")
            // Posts with no pictures hide the grid; splits is then null and is still passed to
            // render.
            holder.binding.nineGridView.visibility = if (data?.pics.isNullOrEmpty()) View.GONE else View.VISIBLE
            holder.binding.nineGridView.render(splits)

            // The shared post layout is reset on every bind: social controls are hidden and the
            // audit buttons and separators are shown.
            holder.binding.btnFollow.visibility = View.GONE
            holder.binding.layLikeComment.visibility = View.GONE

            holder.binding.layBtnAudit.visibility = View.VISIBLE
            holder.binding.bottomMargin.visibility = View.VISIBLE
            holder.binding.bottomLine2c.visibility = View.GONE
            holder.binding.bottomLineF5.visibility = View.VISIBLE

            //头像
            GlideEngine.createGlideEngine().loadAvatar(context, data?.createHeadPic, holder.binding.ivAvatar, Utils.dpToPx(40), Utils.dpToPx(40))
            //昵称
            holder.binding.tvNickname.text = data?.createNickName ?: ""
            holder.binding.tvNickname.setTextColor(ContextCompat.getColor(context, 2131099736))
            //时间戳
            holder.binding.tvTime.text = Utils.formatTimeTextByComment(data?.createTimestamp ?: 0L) + " 发布"
            //内容
            holder.binding.tvTitle.setTextColor(ContextCompat.getColor(context, 2131099727))

            //内容可能会有进行@艾特了某人，如果有，就显示@用户名
            holder.binding.tvTitle.movementMethod = CustomMovementMethod()
            // Mentions in the title are matched against the post's atList; tapping one jumps to
            // its tag page using that same list.
            val parser=MentionTextParser(data?.atList?:emptyList()) {pnId, title ->
                Constant.jumpTagPage(data?.atList?:emptyList(), pnId, title)
            }
            holder.binding.tvTitle.setParserConverter(parser)

            val content = data?.title ?: ""

            //设置内容文本
            Constant.convertTextToEmoji(context, content, 14) {
                holder.binding.tvTitle.text = it
                // The emoji-converted text is limited to three lines with a trailing expand label,
                // unless isExpandText is set; the second callback replaces the text with the
                // trimmed version.
                Utils.toggleEmojiTextEllipsize(context, holder.binding.tvTitle, 3, it, "...全部", 2131099744, data?.isExpandText ?: false) {
                    holder.binding.tvTitle.text = it
                }
            }
            // content is never null here, so the title hides only for an empty string.
            holder.binding.tvTitle.visibility = if (content.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    companion object {

    }
}
