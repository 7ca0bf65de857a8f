/*
 * Lets the user publish to a club either as an image note (tab 0) or as a text-only post (tab 1),
 * once a club has been picked from a popup or preselected from the user's club list. Note images
 * live in mDataList, which backs a three-column grid; a blank LocalMedia entry stands in for the
 * add tile. On submit, local images are compressed and uploaded on an IO coroutine, and the
 * results come back as XEventBus events to registerMessage, which swaps local paths for remote
 * URLs and then calls createClubNote. The bus registration spans onCreate to onDestroy, and the
 * keyboard/emoji panel helper is built once in onStart.
 */
package com.aldatro.ppsd.ui.activity.club

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter4.dragswipe.listener.OnItemDragListener
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.FileUploadData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.club.Club
import com.aldatro.ppsd.bean.note.AtUser
import com.aldatro.ppsd.bean.note.EmojiData
import com.aldatro.ppsd.databinding.ActivityCreatePostBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.http.UploadFileManager
import com.aldatro.ppsd.ui.activity.ImagePreviewActivity
import com.aldatro.ppsd.ui.adapter.DragAdapterHelper
import com.aldatro.ppsd.ui.adapter.club.ClubNoteGridAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.base.CustomAcPagerAdapter
import com.aldatro.ppsd.ui.fragment.chat.EmojiFragment
import com.aldatro.ppsd.utils.BitmapUtil
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.GridCenterSpaceItemDecoration
import com.aldatro.ppsd.view.popup.ClubListPopupView
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.aldatro.ppsd.view.popup.SelectMemberView
import com.effective.android.panel.PanelSwitchHelper
import com.effective.android.panel.view.panel.IPanelView
import com.effective.android.panel.view.panel.PanelView
import com.leaf.library.StatusBarUtil
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DensityUtil
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.android.ActivityEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Screen for the note and post forms; it receives bus events through registerMessage because
 * onCreate registers it with XEventBus.
 */
class CreatePostActivity : BaseActivity(), XEventListener {

    lateinit var binding: ActivityCreatePostBinding
    /**
     * Selected tab: 0 shows the note form and its submit button, 1 shows the post form; tabChange
     * reads it.
     */
    var mTabIndex = 0
    /**
     * Set from the TARGET_ID extra with default 0, so after onCreate it is 0 rather than null when
     * the extra is absent. It is used to preselect that club and is sent with the success events.
     */
    var targetId: Long? = null
    /**
     * Toggled by btnSyncPersonalHome and sent as isPublic (1 or 0). While it is true, a note needs
     * at least one image.
     */
    var syncPersonalHome: Boolean = false
    /**
     * Club the note or post is published to. Both submit buttons refuse to send while it is null.
     * It is set by the club popup or by requestMineClub.
     */
    var mClub: Club? = null
    /**
     * Only found once the emoji panel has reported a size change, so it stays null until then; the
     * text watcher uses ?. for that reason.
     */
    var mEmojiDeleteButton: RelativeLayout? = null
    var mHelper: PanelSwitchHelper? = null
    /**
     * When the panel helper reports that it consumed the back press, the activity stays open;
     * otherwise normal back handling finishes it.
     */
    override fun onBackPressed() {
        if (mHelper != null && mHelper!!.hookSystemBackByPanelSwitcher()) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pan mode moves the window instead of resizing it when the keyboard opens, which the
        // panel helper below works alongside.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        binding = ActivityCreatePostBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Registration must come before any upload or emoji event can arrive; onDestroy removes
        // it.
        XEventBus.getDefault().register(this)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // The default of 0 means a missing extra never matches a real club id in requestMineClub.
        targetId = intent.getLongExtra("TARGET_ID", 0)
        initView()
        initData()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the activity returns to the foreground, so the null check keeps
        // the helper from being built more than once.
        if (mHelper == null) {
            mHelper = PanelSwitchHelper.Builder(this)
                .addEditTextFocusChangeListener { listener ->
                    listener.onFocusChange { _, _ ->

                    }
                }
                .addPanelChangeListener { listener ->
                    listener.onKeyboard {
                        // Both the keyboard state and the no-panel state put the emoji button back
                        // to its default icon.
                        panelDefaultState()
                    }
                    listener.onNone {
                        panelDefaultState()
                    }
                    listener.onPanel { panelView: IPanelView? ->
                        when (panelView) {
                            is PanelView -> {
                            }

                            else -> {

                            }
                        }
                    }
                    // The emoji pager is only filled in here, on each size change of the
                    // emotion_layout panel, because that is when the panel view is laid out.
                    listener.onPanelSizeChange { panelView: IPanelView?, landscape: Boolean, oldWidth: Int, oldHeight: Int, newWidth: Int, newHeight: Int ->
                        when (panelView) {
                            is PanelView -> {
                                if (panelView.id == R.id.emotion_layout) {
                                    initEmojiPagerView(panelView)
                                }
                            }

                            else -> {

                            }
                        }
                    }
                }
                .addContentScrollMeasurer { scrollMeasurer ->
                    scrollMeasurer.getScrollDistance { defaultDistance: Int -> 0 }
                    // A scroll distance of 0 for scroll_view means the content is not shifted when
                    // a panel or the keyboard opens.
                    scrollMeasurer.getScrollViewId { R.id.scroll_view }
                }
                .addPanelHeightMeasurer { panelHeightMeasurer ->
                    panelHeightMeasurer.synchronizeKeyboardHeight { history: Boolean -> true }
                    // Panel height follows the keyboard height, and emotion_button is the view
                    // that toggles the emoji panel.
                    panelHeightMeasurer.getPanelTriggerId { R.id.emotion_button }
                }
                .contentScrollOutsideEnable(false)
                .logTrack(false)
                .build()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate so the bus no longer delivers events to a
        // destroyed activity.
        XEventBus.getDefault().unregister(this)
    }

    @SuppressLint("CheckResult", "NotifyDataSetChanged")
    fun initView() {
        binding.titleBar.back.setImageResource(R.drawable.actionbar_close_icon)
        binding.titleBar.back.setColorFilter(getColor(R.color.main_text_color))
        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }
        // Opens the club picker full-screen. The callback stores the chosen club and shows its
        // name and avatar in place of the tip, the same way requestMineClub does for a preselected
        // club.
        binding.layClub.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val activity = this@CreatePostActivity
                XPopup.Builder(activity)
                    .isDestroyOnDismiss(true)
                    .dismissOnTouchOutside(false)
                    .autoFocusEditText(false)
                    .moveUpToKeyboard(false)
                    .maxHeight(DensityUtil.getScreenHeight(activity))
                    .asCustom(
                        ClubListPopupView(activity) {
                            mClub = it
                            binding.layClubTip.visibility = View.GONE
                            binding.tvClubName.text = mClub?.clubName ?: ""
                            GlideEngine.createGlideEngine().loadImage(
                                activity,
                                mClub?.clubAvatar ?: "",
                                binding.ivClubAvatar,
                                Utils.dpToPx(50),
                                Utils.dpToPx(50)
                            )
                        }
                    )
                    .show()
            }
        })
        // Both tab buttons only set mTabIndex; tabChange then applies the whole visual state from
        // it.
        binding.btnToCreateNote.setOnClickListener {
            mTabIndex = 0
            tabChange()
        }
        binding.btnToCreatePost.setOnClickListener {
            mTabIndex = 1
            tabChange()
        }
        initNoteView()
        initPostView()
    }

    fun initPostView() {
        binding.btnCreatePost.setOnClickListener(object : OnSingleClickListener() {
            @SuppressLint("CheckResult")
            override fun onSingleClick(v: View?) {
                // The post form checks for a club and then for at least 6 by Utils.isStringLength,
                // and stops with a toast at the first one that fails.
                if (mClub == null) {
                    ToastUtils.show("未选择发布的俱乐部")
                    return
                }
                val textLength = Utils.isStringLength(binding.editPostContent.text.toString())
                if (textLength < 6) {
                    ToastUtils.show("最少输入6个字符")
                    return
                }
                showProgress()
                // The request body holds only the text as question and the club id; posts carry no
                // images.
                val hashMap = LinkedHashMap<String, Any?>()
                hashMap["question"] = binding.editPostContent.text.toString()
                hashMap["relationClubId"] = mClub?.clubId
                // The call is bound to the DESTROY event, so a response that arrives after the
                // activity is gone is dropped.
                Constant.apiService.createClubPost(hashMap)
                    .compose(RxUtils.rxSchedulerHelper())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(
                        {
                            hideProgress()
                            finish()
                            // The activity finishes before the events are posted. Event 77 carries
                            // targetId so the receiver can tell which club page to refresh; event
                            // 82 is sent after both posts and notes.
                            XEventBus.getDefault().post(XEventData(77, targetId))
                            XEventBus.getDefault().post(XEventData(82))
                        },
                        {
                            hideProgress()
                            Constant.handleApiException(it)
                        }
                    )
            }
        })


    }

    /**
     * Dispatches bus events by eventId. Each branch first checks that this activity is the current
     * one, so events meant for other screens that share the same ids are ignored.
     */
    override fun registerMessage(data: XEventData?) {
        when (data?.eventId) {
            12 -> {
                if (!isCurrentActivity()) {
                    return
                }
                if (AppManager.currentActivity() == this) {
                    // Event 12 asks for image permissions through partAlbumLauncher, the same path
                    // as the add tile.
                    PermissionUtils.requestImagePermissionsByLauncher(partAlbumLauncher, handler, this)
                }
            }
            2 -> {
                if (AppManager.currentActivity() == this) {
                    val pageName = data.data ?: ""
                    // Event 2 carries the page name in data, not eventName, and restarts
                    // uploadPhoto for this page.
                    if (pageName == CreatePostActivity::class.java.simpleName) {
                        uploadPhoto()
                    }
                }
            }
            // Event 3 reports that the uploads are done. Its data is the list of remote URLs,
            // which are applied to the local images in list order.
            3 -> {
                if (AppManager.currentActivity() == this) {
                    val pageName = data.eventName ?: ""
                    if (pageName == CreatePostActivity::class.java.simpleName) {
                        val data: Any? = data.data
                        if (data is List<*>) {
                            data.forEach {
                                // Each URL goes to the first entry that still has both path and
                                // realPath, and clearing realPath stops it being chosen again. For
                                // example, [A, B, blank] with [u1, u2] becomes A.path=u1 and
                                // B.path=u2, each with a null realPath.
                                val firstOrNull = mDataList
                                    .firstOrNull { it.path != null && it.realPath != null }
                                if (firstOrNull != null) {
                                    firstOrNull.path = it as String
                                    firstOrNull.realPath = null
                                }
                            }
                            // Rebuilt from scratch so that only the uploaded entries (path set,
                            // realPath null) are sent. The blank tile has no path and is skipped.
                            remotePicUrl.clear()
                            for (item in mDataList) {
                                if (item.path != null && item.realPath == null) {
                                    remotePicUrl.add(item.path)
                                }
                            }
                            // The note is created only once every URL in this event has been
                            // applied.
                            createClubNote()

                        }
                    }
                }
            }
            // Event 4 is the upload failure for this page. It only hides the progress and warns,
            // so the user can press submit again.
            4 -> {
                if (AppManager.currentActivity() == this) {
                    val pageName = data.eventName ?: ""
                    if (pageName == CreatePostActivity::class.java.simpleName) {
                        hideProgress()
                        ToastUtils.show("上传背景失败，请检查网络~")
                    }
                }
            }
            14 -> {
                if (Constant.isCurrentActivity(CreatePostActivity::class.java)) {
                    if (AppManager.currentActivity() == this) {
                        // Event 14 carries an EmojiData. It is always inserted into the note text,
                        // never the post text, as an image built from its drawable plus its
                        // formatted string.
                        val emojiData: EmojiData = data.data as EmojiData
                        val emojiStr: String = emojiData.formatEmojiStr()
                        val bitmap =
                            BitmapFactory.decodeResource(resources, emojiData.emojiDrawable)
                        Constant.insertInputEmoji(emojiStr, bitmap, binding.editNoteContent)
                    }
                }
            }
            else -> {

            }
        }
    }


    /**
     * Remote URLs sent as pics. It is filled only by the event 3 handler, so it stays empty for a
     * note with no images.
     */
    var remotePicUrl = mutableListOf<String>()
    /**
     * Grid entries for the note images. A freshly built LocalMedia is the add tile, which
     * openAlbum and the delete handler keep at the end of the list.
     */
    var mDataList = mutableListOf<LocalMedia>()
    val mGridAdapter = ClubNoteGridAdapter()
    /**
     * Sets up the note form: the image grid with drag-to-reorder, the add, delete and preview
     * handlers, the sync toggle, the picture and @ buttons, and the submit button.
     */
    fun initNoteView() {
        binding.rv.layoutManager = GridLayoutManager(this, 3)
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.isNestedScrollingEnabled = false
        binding.rv.adapter = mGridAdapter
        dragHelper
            .attachToRecyclerView(binding.rv)
            .setDataCallback(mGridAdapter)
            .setItemDragListener(object : OnItemDragListener {
                override fun onItemDragStart(
                    viewHolder: RecyclerView.ViewHolder?,
                    pos: Int
                ) {
                }

                override fun onItemDragMoving(
                    source: RecyclerView.ViewHolder,
                    from: Int,
                    target: RecyclerView.ViewHolder,
                    to: Int
                ) {
                }

                override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                }

            })
        // The item decoration is added on the first layout pass, and the listener then removes
        // itself so the spacing is not added again on later passes.
        binding.rv.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.rv.addItemDecoration(
                    GridCenterSpaceItemDecoration(
                        dpToPx(8),
                        3,
                        116
                    )
                )
                binding.rv.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        // The list starts with just the add tile, so the grid shows the add button before any
        // image is picked.
        mDataList.add(LocalMedia())
        mGridAdapter.submitList(mDataList)
        mGridAdapter.addOnItemChildClickListener(R.id.btn_add) { adapter, view, position ->
            if (PermissionUtils.checkImagePermissions(AppManager.currentActivity())) {
                openAlbum()
            } else {
                PermissionUtils.requestImagePermissionsByLauncher(
                    partAlbumLauncher,
                    handler,
                    this
                )
            }
        }
        // Removes the tapped image. If the list was full, with nine images and no blank tile, a
        // blank is appended so the add tile returns; the contains check relies on equality with a
        // freshly built LocalMedia.
        mGridAdapter.addOnItemChildClickListener(R.id.btn_delete) { adapter, view, position ->
            mDataList.removeAt(position)
            if (!mDataList.contains(LocalMedia())) {
                mDataList.add(LocalMedia())
            }
            mGridAdapter.notifyDataSetChanged()
        }
        // The preview list skips entries without a path, such as the add tile. The tapped position
        // is passed as the start index, which lines up while the add tile is last.
        mGridAdapter.setOnDebouncedItemClick { adapter, view, position ->
            val intent =
                Intent(AppManager.currentActivity(), ImagePreviewActivity::class.java)
            val imageList = ArrayList<String>()
            mDataList.forEach {
                if (it.path != null) {
                    imageList.add(it.path)
                }
            }
            intent.putExtra("IMAGE_INDEX", position)
            intent.putExtra("IMAGE_LIST", imageList)
            AppManager.currentActivity().startActivity(intent)
        }
        // Each tap flips the flag and swaps the check icon to match.
        binding.btnSyncPersonalHome.setOnClickListener {
            syncPersonalHome = !syncPersonalHome
            binding.ivSyncPersonHome.setImageResource(
                if (syncPersonalHome) {
                    R.drawable.ic_select
                } else {
                    R.drawable.ic_not_select
                }
            )
        }
        binding.btnPic.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Counts only local images (path and realPath both set). Once nine are present the
                // picker is not opened.
                val realPicCount = mDataList
                    .count { it.path != null && it.realPath != null }
                if (realPicCount == maxPicCount) {
                    ToastUtils.show("最多支持${maxPicCount}张图片")
                    return
                }
                if (PermissionUtils.checkImagePermissions(AppManager.currentActivity())) {
                    openAlbum()
                } else {
                    PermissionUtils.requestImagePermissionsByLauncher(
                        partAlbumLauncher,
                        handler,
                        this@CreatePostActivity
                    )
                }

            }
        })
        binding.btnAt.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val activity = this@CreatePostActivity
                // The member popup opens after a 200 ms delay. Each selected user is inserted into
                // the note text as an AtUser built from their id and nickname.
                handler.postDelayed({
                    XPopup.Builder(activity)
                        .dismissOnTouchOutside(false)
                        .isDestroyOnDismiss(true)
                        .autoFocusEditText(false)
                        .autoOpenSoftInput(false)
                        .moveUpToKeyboard(false)
                        .asCustom(
                            SelectMemberView(
                                activity,
                                null,
                                SelectMemberView.Type.Friend,
                                "选择@的人"
                            ) {
                                it.forEach {
                                    activity.binding.editNoteContent.insert(
                                        AtUser(
                                            it.userId,
                                            it.nickName
                                        )
                                    )
                                }
                            }
                        )
                        .show()
                }, 200)
            }
        })
        // Hides the emoji delete button while the note text is empty and shows it otherwise.
        binding.editNoteContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                mEmojiDeleteButton?.visibility =
                    if (binding.editNoteContent.length() == 0) View.INVISIBLE else View.VISIBLE
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })
        // The note form runs the same club and 6-character checks as the post form, then requires
        // an image when sync is on.
        binding.btnCreateNote.setOnClickListener(object : OnSingleClickListener() {
            @SuppressLint("CheckResult")
            override fun onSingleClick(v: View?) {
                if (mClub == null) {
                    ToastUtils.show("未选择发布的俱乐部")
                    return
                }
                val textLength = Utils.isStringLength(binding.editNoteContent.text.toString())
                if (textLength < 6) {
                    ToastUtils.show("最少输入6个字符")
                    return
                }
                if (syncPersonalHome) {
                    // Only the first entry is checked. It is the add tile unless at least one
                    // image has been added, since images are inserted in front of it.
                    if (mDataList.first().path == null && mDataList.first().realPath == null) {
                        ToastUtils.show("同步到个人主页笔记最少上传一张图片")
                        return
                    }
                }
                showProgress()
                // With any local image the flow goes through uploadPhoto and event 3 to
                // createClubNote; otherwise the note is created at once with empty pics.
                if (mDataList.any { it.path != null && it.realPath != null }) {
                    uploadPhoto()
                } else {
                    createClubNote()
                }
            }

        })
    }


    /**
     * Wires the emoji panel: a delete button that acts on the note text and a one-page pager
     * holding EmojiFragment. It runs again on each size change of the panel.
     */
    fun initEmojiPagerView(panelView: PanelView) {
        val viewPager = panelView.findViewById<ViewPager2>(R.id.viewPager)
        mEmojiDeleteButton = panelView.findViewById<RelativeLayout>(R.id.ll_emotion_layout_del)
        mEmojiDeleteButton?.setOnClickListener {
            if (binding.editNoteContent.text!!.isNotEmpty()) {
                //末尾为表情时整体删除，否则删除最后一个字符
                val mEditable = binding.editNoteContent.text
                // Example: if the text ends with an emoji whose ImageSpan covers its last 6
                // characters, the span is found at the final index and all 6 are deleted at once;
                // plain text loses just one character.
                val realTextIndex: Int = mEditable!!.length - 1
                val span = mEditable.getSpans(
                    realTextIndex,
                    realTextIndex + 1,
                    ImageSpan::class.java
                )
                if (span.isNotEmpty()) {
                    val start = mEditable.getSpanStart(span[0])
                    val end = mEditable.getSpanEnd(span[0])
                    mEditable.removeSpan(span[0])
                    mEditable.delete(start, end)
                } else {
                    mEditable.delete(realTextIndex, realTextIndex + 1)
                    binding.editNoteContent.text = mEditable
                }
            }
        }

        val fragmentArray: MutableList<Fragment> = ArrayList()
        fragmentArray.add(EmojiFragment())
        val pagerAdapter = CustomAcPagerAdapter(this, fragmentArray)
        // Two off-screen pages are kept, though the adapter holds only one fragment.
        viewPager.offscreenPageLimit = 2
        viewPager.adapter = pagerAdapter
    }

    /**
     * Called from the panel listener when the keyboard opens or the panels close, so the emoji
     * button returns to its default icon.
     */
    fun panelDefaultState() {
        binding.btnEmoji.setImageResource(R.drawable.emoji)
    }

    /**
     * Applies mTabIndex to the tab text colours, the tip markers and the two forms. The post tab
     * hides the note submit button, and the post form uses its own btnCreatePost.
     */
    fun tabChange() {
        binding.tvTabNote.setTextColor(getContextCompatColor(if (mTabIndex == 0) R.color.main_text_color else R.color.grey_77))
        binding.tvTabPost.setTextColor(getContextCompatColor(if (mTabIndex == 1) R.color.main_text_color else R.color.grey_77))
        binding.ivTabNoteTip.visibility = if (mTabIndex == 0) View.VISIBLE else View.INVISIBLE
        binding.ivTabPostTip.visibility = if (mTabIndex == 1) View.VISIBLE else View.INVISIBLE
        binding.layNote.visibility = if (mTabIndex == 0) View.VISIBLE else View.GONE
        binding.layPost.visibility = if (mTabIndex == 1) View.VISIBLE else View.GONE

        binding.btnCreateNote.visibility = if (mTabIndex == 1) View.GONE else View.VISIBLE

    }

    fun initData() {
        // The only start-up request is the user's club list, used to preselect a club.
        requestMineClub()
    }

    @SuppressLint("CheckResult")
    fun requestMineClub() {
        Constant.apiService.mineClubList()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(
                { vM ->
                    val dataList = vM.content
                    // The club whose home opened this page (TARGET_ID) is preselected; otherwise a
                    // club is preselected only when the user has exactly one, and the user picks
                    // one from the popup.
                    val fromHome = dataList?.firstOrNull { it.clubId == targetId && it.auditStatus == 2 }
                    // Only clubs with auditStatus 2 are preselected, both for the targetId match
                    // and for the single-club case.
                    if (fromHome != null || (dataList != null && dataList.size == 1)) {
                        mClub = fromHome ?: vM.content?.first { it.auditStatus == 2 }
                        if (mClub == null) {
                        } else {
                            // Shows the preselected club the same way as a pick from the club
                            // popup.
                            binding.layClubTip.visibility = View.GONE
                            binding.tvClubName.text = mClub?.clubName ?: ""
                            GlideEngine.createGlideEngine().loadImage(
                                this@CreatePostActivity,
                                mClub?.clubAvatar ?: "",
                                binding.ivClubAvatar,
                                Utils.dpToPx(50),
                                Utils.dpToPx(50)
                            )
                        }
                    }
                },
                {
                    // A failed club list is only logged, and the user can still pick a club from
                    // the popup.
                    it.printStackTrace()
                }
            )
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, which the
     * Activity Result API requires.
     */
    val partAlbumLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            PreferenceHelper.write(
                this@CreatePostActivity,
                Manifest.permission.READ_MEDIA_IMAGES, false
            )
            // Once access is granted, either a shared picker view is notified through event 13 or
            // the album is opened here, depending on Constant.imageSelectViewShow.
            if (permissions.values.all { it }) {
                if (Constant.imageSelectViewShow) {
                    XEventBus.getDefault().post(XEventData(13))
                } else {
                    openAlbum()
                }
            } else {
                // If not every requested permission was granted but checkImagePermissions still
                // passes, the same open path is used.
                if (PermissionUtils.checkImagePermissions(AppManager.currentActivity())) {
                    if (Constant.imageSelectViewShow) {
                        XEventBus.getDefault()
                            .post(XEventData(13))
                    } else {
                        openAlbum()
                    }
                } else {
                    // shouldShowRequestPermissionRationale is false for all three permissions
                    // after a permanent denial. In that case a dialog is shown, and confirming it
                    // opens the app settings.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)
                        && !shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                        && !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                    ) {
                        Constant.showPermissionDialog(
                            PermissionTipView.Type.Album,
                            this@CreatePostActivity
                        ) {
                            if (it) {
                                PhoneUtils.goAppSetting(AppManager.currentActivity())
                            }
                        }
                    }
                }
            }
        }

    /**
     * Runs on an IO coroutine not bound to the activity lifecycle. If getOssConfig yields a
     * config, every entry with a realPath is compressed and queued on UploadFileManager, and
     * completion arrives later as event 3 or event 4.
     */
    fun uploadPhoto() =
        CoroutineScope(Dispatchers.IO).launch {
            getOssConfig()?.let {
                // The task total is set before queueing, from the same realPath test used in the
                // loop, so the count matches the number of uploads queued.
                val count = mDataList
                    .count { it.realPath != null }
                UploadFileManager.getInstance().taskTotalCount = count
                mDataList
                    .forEach {
                        if (it.realPath != null) {
                            val uploadData = FileUploadData()
                            uploadData.uploadPageName = this@CreatePostActivity::class.java.simpleName
                            uploadData.filePath =
                                BitmapUtil.compressImage(it.realPath, true)
                            val path = uploadData.filePath!!
                            // The file name is the text after the last slash, for example
                            // "/x/y/img.jpg" gives "img.jpg", and the remote path is built from
                            // it.
                            uploadData.fileName =
                                path.substring(path.lastIndexOf("/") + 1)
                            uploadData.remotePath = Constant.getOssUploadRemotePath(false, uploadData.fileName)
                            UploadFileManager.getInstance().upload(uploadData)
                        }
                    }
            }
        }

    @SuppressLint("CheckResult")
    fun createClubNote() {
        val hashMap = LinkedHashMap<String, Any?>()
        // URLs are joined with "|||", so [u1, u2] becomes "u1|||u2" and an empty list becomes an
        // empty string.
        hashMap["pics"] = remotePicUrl.joinToString("|||")
        val sequence = binding.editNoteContent.formatCharSequence
        // Uses the editor's formatted sequence, which includes the inserted @ users and emoji, and
        // sends null instead of an empty title.
        hashMap["title"] = if (sequence.toString().isEmpty()) null else sequence.toString()
        hashMap["isPublic"] = if (syncPersonalHome) 1 else 0
        hashMap["relationClubId"] = mClub?.clubId
        Constant.apiService.createNote(hashMap)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(
                {
                    hideProgress()
                    finish()
                    // Mirrors the post success path, but with event 76 for a note.
                    XEventBus.getDefault().post(XEventData(76, targetId))
                    XEventBus.getDefault().post(XEventData(82))
                },
                {
                    hideProgress()
                    Constant.handleApiException(it)
                }
            )
    }

    /**
     * Adds the first picked image to the grid after compressing it, with path set to the
     * compressed realPath so the tile counts as a local image.
     */
    fun openAlbum() {
        Constant.showImageSelectPopupView { resultList ->
            resultList!!.let {
                if (it.isNotEmpty()) {
                    val media = it[0]
                    media.realPath =
                        BitmapUtil.compressImage(
                            media.realPath,
                            true
                        )

                    media.path = media.realPath

                    // Without the add tile the grid already holds nine images, and the pick is
                    // dropped.
                    if (mDataList.contains(LocalMedia())) {
                        // With eight images plus the tile (size 9), the tile is replaced by the
                        // new image. Otherwise the image goes in front of the tile, for example
                        // [a, b, tile] becomes [a, b, new, tile].
                        if (mDataList.size == maxPicCount) {
                            mDataList.removeAt(mDataList.size - 1)
                            mDataList.add(media)
                        } else {
                            mDataList.add(mDataList.size - 1, media)
                        }

                        mGridAdapter.submitList(mDataList)
                    }
                }
            }
        }
    }

    /**
     * Allows dragging grid tiles in all four directions. initNoteView attaches it to the grid with
     * the adapter as the data callback.
     */
    val dragHelper = DragAdapterHelper().setDragMoveFlags(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
    )
    /**
     * Image cap: openAlbum stops keeping the add tile at this size, and btnPic refuses to open the
     * picker once this many local images exist.
     */
    val maxPicCount = 9

    companion object
}
