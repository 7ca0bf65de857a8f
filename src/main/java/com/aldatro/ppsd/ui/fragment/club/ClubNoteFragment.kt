/*
 * Shows one club's approved notes as a paged list and keeps each row's like, follow and comment
 * state in step with actions taken here and elsewhere. The fragment loads pages of ten from the
 * club note API, replacing the list on page 1 and appending on later pages as the user scrolls.
 * Row taps open profiles or notes, toggle follows, send likes or open share and comment popups.
 * Like results and other screens' changes come back through XEventBus into registerMessage, which
 * patches the matching row in place. The fragment registers on the bus in onCreateView and
 * unregisters in onDestroy.
 */
package com.aldatro.ppsd.ui.fragment.club

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.club.Club
import com.aldatro.ppsd.bean.note.MentionTextParser
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.database.model.PointLog
import com.aldatro.ppsd.databinding.FragmentUserCollectionChildBinding
import com.aldatro.ppsd.databinding.ItemClubListNoteBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.utils.CenterImageSpan
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.mentions.text.CustomMovementMethod
import com.aldatro.ppsd.view.popup.ClubShareView
import com.aldatro.ppsd.view.popup.CommentPopupView
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.android.FragmentEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ClubNoteFragment(targetId: Long? = null) : BaseFragment(), XEventListener {
    // Kept in the arguments, so a fragment the framework re-creates (e.g. on rotation) lists the
    // same club.
    private val targetId: Long? get() = arguments?.getLong("TARGET_ID")
    /**
     * Inside init, targetId is the constructor parameter, not the getter above, so the Bundle is
     * only written when an id was passed in.
     */
    init { if (targetId != null) arguments = Bundle().apply { putLong("TARGET_ID", targetId) } }

    private lateinit var binding: FragmentUserCollectionChildBinding
    /**
     * Created with the fragment, so the click handlers in initView and the callbacks of
     * requestClubNote, followUser and registerMessage all act on this one adapter.
     */
    private val mAdapter = NoteAdapter()
    private var emptyView: View? = null
    /**
     * One-based page number sent as "current". It is raised before a load-more request and lowered
     * again if that request fails.
     */
    private var mCurrent = 1
    /**
     * Passed as-is to every ClubShareView this fragment opens, and it may still be null if
     * setClubInfo was never called.
     */
    private var clubInfo: Club? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_user_collection_child
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUserCollectionChildBinding.inflate(inflater, container, false)
        XEventBus.getDefault().register(this)
        initView()
        initData()
        return binding.root
    }

    fun setClubInfo(clubInfo: Club?) {
        this.clubInfo = clubInfo
    }

    fun initView() {
        mAdapter.isStateViewEnable = true
        // The temporary LinearLayout only supplies layout params for inflation. The view is
        // attached later as the adapter's state view after each response.
        emptyView = layoutInflater.inflate(R.layout.layout_empty, LinearLayout(context), false)
        emptyView?.findViewById<ImageView>(R.id.ivEmpty)?.visibility = View.VISIBLE
        emptyView?.findViewById<TextView>(R.id.tvEmptyMsg)?.text = "一个帖子都没有，和咸鱼有什么区别！速速拿下首帖！"

        binding.rv.layoutManager = LinearLayoutManager(requireActivity())
        mAdapter.setHasStableIds(true)
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter
        // Pull-to-refresh is off. A reload to page 1 only comes from event 76 in registerMessage.
        binding.layRefresh.setEnableRefresh(false)
        binding.layRefresh.setOnLoadMoreListener {
            mCurrent++
            requestClubNote()
        }
        mAdapter.addOnDebouncedChildClick(R.id.iv_avatar) { _, _, position ->
            Constant.jumpPersonalHome(mAdapter.items[position].createUserId!!,mAdapter.items[position].createHeadPic)
        }
        mAdapter.addOnDebouncedChildClick(R.id.ivImage) { _, _, position ->
            Constant.uploadPoint(PointLog(1044, mAdapter.items[position].noteId.toString()))
            Constant.jumpClubNoteOrQuestion(mAdapter.items[position].noteId)
        }
        mAdapter.addOnDebouncedChildClick(R.id.tv_title) { _, _, position ->
            Constant.uploadPoint(PointLog(1044, mAdapter.items[position].noteId.toString()))
            Constant.jumpClubNoteOrQuestion(mAdapter.items[position].noteId)
        }
        mAdapter.addOnDebouncedChildClick(R.id.btn_follow) { _, _, position ->
            val dto = mAdapter.items[position]
            // Sends the opposite of the row's current state: isFollow 1 requests 0 (unfollow), and
            // any other value requests 1.
            followUser(dto.createUserId ?: "", position, if (dto.isFollow == 1) 0 else 1)
        }
        mAdapter.addOnDebouncedChildClick(R.id.btn_like) { _, _, position ->
            if (Constant.loginInfo == null){
                XEventBus.getDefault().post(XEventData(23, false))
                return@addOnDebouncedChildClick
            }
            if (Constant.loginInfo?.userId == mAdapter.getItem(position)?.createUserId) {
                ToastUtils.show("不可以给自己帖子点赞~")
                return@addOnDebouncedChildClick
            }
            // Passes the row's current like state. likeNote inverts it, so a row with isLike 0
            // sends 1.
            likeNote(mAdapter.getItem(position)?.noteId ?: 0, mAdapter.getItem(position)?.isLike ?: 0)
        }
        mAdapter.addOnDebouncedChildClick(R.id.btn_share) { _, _, position ->
            if (Constant.loginInfo == null){
                XEventBus.getDefault().post(XEventData(23, false))
                return@addOnDebouncedChildClick
            }
            XPopup.Builder(requireActivity()).isDestroyOnDismiss(true).asCustom(ClubShareView(requireActivity(),mAdapter.getItem(position),clubInfo)).show()
        }
        mAdapter.addOnDebouncedChildClick(R.id.tv_share) { _, _, position ->
            if (Constant.loginInfo == null){
                XEventBus.getDefault().post(XEventData(23, false))
                return@addOnDebouncedChildClick
            }
            XPopup.Builder(requireActivity()).isDestroyOnDismiss(true).asCustom(ClubShareView(requireActivity(),mAdapter.getItem(position),clubInfo)).show()
        }
        mAdapter.addOnDebouncedChildClick(R.id.btn_comment) { _, _, position ->
            if (Constant.loginInfo == null){
                XEventBus.getDefault().post(XEventData(23, false))
                return@addOnDebouncedChildClick
            }
            val item = mAdapter.getItem(position)
            XPopup.Builder(requireActivity()).hasShadowBg(true).moveUpToKeyboard(false).isDestroyOnDismiss(true)
                .asCustom(CommentPopupView(requireActivity(), item?.noteId ?: 0, item?.createUserId ?: "", requireActivity().supportFragmentManager,partAlbumLauncher)).show()
        }
    }

    /**
     * Registered as a property initializer, so it exists before the fragment starts, as the
     * Activity Result API requires.
     */
    private val partAlbumLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            PreferenceHelper.write(requireContext(),
                Manifest.permission.READ_MEDIA_IMAGES,false)
            // If every requested permission was granted, the code goes straight to the image
            // picker step. Event 13 is posted when Constant.imageSelectViewShow is set, and event
            // 10 otherwise.
            if (permissions.values.all { it }) {
                if (Constant.imageSelectViewShow){
                    XEventBus.getDefault().post(XEventData(13))
                }else{
                    XEventBus.getDefault().post(XEventData(10))
                }
            } else {
                // Even when some permission in the batch was refused, the picker step still runs
                // if PermissionUtils reports enough image access.
                if (PermissionUtils.checkImagePermissions(AppManager.currentActivity())) {
                    if (Constant.imageSelectViewShow){
                        XEventBus.getDefault().post(XEventData(13))
                    }else{
                        XEventBus.getDefault().post(XEventData(10))
                    }
                } else {
                    // The settings dialog is offered only when none of the three permissions would
                    // show a rationale, and going to settings happens only if the user confirms.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES) && !shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                        && !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)){
                        Constant.showPermissionDialog(PermissionTipView.Type.Album,requireActivity()) { isGoSetting ->
                            if (isGoSetting){
                                PhoneUtils.goAppSetting(AppManager.currentActivity())
                            }
                        }
                    }
                }
            }
        }

    fun initData() {
        requestClubNote()
    }

    /**
     * Every page asks for 10 notes of this club with auditStatus 1. The result path depends on
     * mCurrent.
     */
    @SuppressLint("CheckResult")
    fun requestClubNote() {
        val map = LinkedHashMap<String, Any?>()
        map["size"] = 10
        map["current"] = mCurrent
        map["clubId"] = targetId
        map["auditStatus"] = 1
        Constant.apiService.clubNoteList(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({
                // The no-more flag is cleared first so a fresh page-1 load can page again. It is
                // then set again below if this page is the last.
                binding.layRefresh.setNoMoreData(false)
                binding.layRefresh.finishRefresh()
                binding.layRefresh.finishLoadMore()
                if (!it.content?.records.isNullOrEmpty()) {
                    if (mCurrent == 1) {
                        // Page 1 replaces the whole list, which is how the event 76 reload drops
                        // rows that were loaded before.
                        mAdapter.submitList(it.content?.records!!)
                    } else {
                        mAdapter.addAll(it.content?.records!!)
                    }
                    // Example: with pages = 3, loading mCurrent = 3 marks the end, so the
                    // load-more footer stops asking.
                    if (mCurrent >= it.content!!.pages) {
                        binding.layRefresh.setNoMoreData(true)
                    }
                } else {
                    binding.layRefresh.setNoMoreData(true)
                }
                // Set after every response, so the empty message appears once the list stays
                // empty.
                mAdapter.stateView = emptyView
            }, {
                binding.layRefresh.finishRefresh(false)
                binding.layRefresh.finishLoadMore(false)
                // Rolling the page back makes the next load-more retry the page that failed
                // instead of skipping it.
                if (mCurrent > 1) mCurrent--
                it.printStackTrace()
                mAdapter.stateView = emptyView
            })
    }

    @SuppressLint("CheckResult")
    fun likeNote(noteId: Long, isLiked: Int) {
        val map = LinkedHashMap<String, Any>()
        map["noteId"] = noteId
        //操作类型：1为点赞，0为取消点赞
        map["isLike"] = if (isLiked == 0) 1 else 0
        Constant.apiService.likeNote(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({
                // The posted map holds "noteId" (Long) and "isLike" (Int), which are the keys the
                // 5, 6 branch of registerMessage reads to patch the row.
                XEventBus.getDefault().post(XEventData(5,map))
            }, {
                it.printStackTrace()
            })
    }

    override fun lazyInit() {
    }

    @SuppressLint("CheckResult")
    fun followUser(userId: String, position: Int, isFollow: Int) {
        val map = LinkedHashMap<String, Any>()
        map["followUserId"] = userId
        map["isFollow"] = isFollow
        Constant.apiService.followUser(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({
                // Uses the position captured at tap time, then redraws only that row so the follow
                // button hides.
                mAdapter.items[position].isFollow = isFollow
                mAdapter.notifyItemChanged(position)
            }, {
                Constant.handleApiException(it)
            })
    }

    class NoteAdapter : BaseQuickAdapter<NoteData.RecordsDTO, NoteAdapter.VH>() {

        /**
         * Decoded and scaled to 30 by 15 dp on the first bind only, then reused for every pinned
         * row.
         */
        var isTopBitmap: Bitmap? = null
            private set

        /**
         * The binding defaults to a fresh inflation against the parent, not attached, so
         * onCreateViewHolder needs only the parent.
         */
        class VH(parent: ViewGroup, val binding: ItemClubListNoteBinding = ItemClubListNoteBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)


        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: NoteData.RecordsDTO?) {

            // Picture URLs are joined with "|||", so "a|||b" yields two cells. Null or empty pics
            // hide the grid.
            val pics = item?.pics?.split("|||")
            holder.binding.nineGridView.visibility = if (item?.pics.isNullOrEmpty()) View.GONE else View.VISIBLE
            holder.binding.nineGridView.render(pics)
            // The follow button stays hidden when the author is already followed or the post
            // belongs to the logged-in user.
            if (item != null && item.isFollow == 1) {
                holder.binding.btnFollow.visibility = View.INVISIBLE
            } else {
                holder.binding.btnFollow.visibility = if (Constant.loginInfo?.userId == item?.createUserId) View.INVISIBLE else View.VISIBLE
            }

            GlideEngine.createGlideEngine()
                .loadAvatar(context, item?.createHeadPic, holder.binding.ivAvatar, Utils.dpToPx(40), Utils.dpToPx(40))
            holder.binding.tvNickname.text = item?.createNickName ?: ""
            holder.binding.tvTime.text = "${Utils.formatTimeTextByComment(item?.createTimestamp ?: 0)} 发布"
            if (isTopBitmap == null) {
                val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.bg_title_choice)
                isTopBitmap = Bitmap.createScaledBitmap(bitmap, Utils.dpToPx(30), Utils.dpToPx(15), true)
            }
            holder.binding.tvTitle.movementMethod = CustomMovementMethod()
            val isTop = item != null && item.isClubTop == 1
            val content = item?.title ?: ""
            val mentions = item?.atList ?: listOf()
            holder.binding.tvTitle.setParserConverter(MentionTextParser(mentions) { word, uid ->
                Constant.jumpTagPage(mentions, word, uid)
            })
            // Pinned titles get two leading spaces. The image span covers only index 0, leaving
            // the second space as a gap before the text.
            Constant.convertTextToEmoji(context, if (isTop) "  $content" else content, 15) {
                if (isTop) {
                    it.setSpan(CenterImageSpan(context, isTopBitmap), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                holder.binding.tvTitle.text = it
                // The text is limited to three lines, with the trailing "...全部" marker drawn in
                // the color_FF123E color.
                Utils.toggleEmojiTextEllipsize(context, holder.binding.tvTitle, 3, it, "...全部", R.color.color_FF123E, false, null)

            }
            // A pinned note keeps its title row visible even with an empty title so the pin image
            // still shows.
            holder.binding.tvTitle.visibility = if (content.isNotEmpty() || isTop) View.VISIBLE else View.GONE
            holder.binding.tvCommentCount.text = Utils.formatNumber(item?.commentCount ?: 0).toString()
            holder.binding.tvLikeCount.text = Utils.formatNumber(item?.likeCount ?: 0).toString()

        holder.binding.btnLike.setImageResource(if (item != null && (item.isLike == 1)) R.mipmap.like_tag else R.mipmap.unlike_tag)
            // Liked rows show the like_tag icon untinted. Other rows show unlike_tag tinted with
            // color_333.
            val isLiked = (item != null && (item.isLike == 1))
            if (isLiked) {
                holder.binding.btnLike.colorFilter = null
            } else {
                val color: Int = ContextCompat.getColor(context, R.color.color_333)
                holder.binding.btnLike.setColorFilter(color)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreateView.
        XEventBus.getDefault().unregister(this)
    }

    override fun registerMessage(event: XEventData?) {
        when (event?.eventId) {
            // Only a reload for this fragment's own club resets to page 1, and submitList then
            // replaces the rows.
            76 -> {
                val id = event.data as Long?
                if (id == targetId) {
                    mCurrent = 1
                    requestClubNote()
                }
            }
            79 -> {
                val id = event.data
                // Removes only the first row whose noteId equals the event data. If no row
                // matches, nothing changes.
                val filter = mAdapter.items.filter { id == it.noteId }
                filter.firstOrNull()?.let { mAdapter.remove(it) }
            }
            5, 6 -> {
                CoroutineScope(Dispatchers.IO).launch {
                    val item = event.data as? Map<*,*>
                    // The map's noteId is a boxed Long, so the comparison matches by value. For
                    // example, noteId 42 finds the row with noteId 42, and index -1 leaves
                    // everything unchanged.
                    val index = mAdapter.items.indexOfFirst { it.noteId == item?.get("noteId") }
                    if (index >= 0) {
                        // The row is changed and redrawn on the main thread, because adapter
                        // notifications must come from the UI thread.
                        withContext(Dispatchers.Main) {
                            val isLike = item?.get("isLike")
                            if (isLike is Int) {
                                mAdapter.getItem(index)?.isLike = isLike
                                // The count follows the new state. Switching to 0 takes one away,
                                // and switching to 1 adds one, so a count of 7 becomes 6 or 8.
                                if (isLike == 0) {
                                    mAdapter.getItem(index)?.likeCount =
                                        mAdapter.getItem(index)?.likeCount!!.minus(1)
                                } else {
                                    mAdapter.getItem(index)?.likeCount =
                                        mAdapter.getItem(index)?.likeCount!!.plus(1)
                                }
                            }
                            // A collect state from another screen is copied onto the row when
                            // present, with no count change.
                            val isCollection = item?.get("isCollection")
                            if (isCollection is Int) {
                                mAdapter.getItem(index)?.isCollection = isCollection
                            }
                            mAdapter.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }
}
