/*
 * A full-screen comment input dialog that gathers text (with @-mentions and emoji image spans) and
 * at most one picture, then hands them to onCompleteClick. onCreateView registers with XEventBus,
 * initView wires the input listeners and initData loads the mention list and opens a starting tool
 * per inputType. The PanelSwitchHelper built in onStart switches between keyboard and emoji panel.
 * A text watcher drives the @-suggestion strip, filling it from the cached list or a server
 * search. Bus events add emoji or open the picker, and dismiss or onCancel report status false and
 * unregister from the bus.
 */
package com.aldatro.ppsd.ui.fragment.note

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.CommentData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.friend.FriendResult
import com.aldatro.ppsd.bean.note.AtUser
import com.aldatro.ppsd.bean.note.EmojiData
import com.aldatro.ppsd.databinding.PopupCommentInputBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.adapter.friend.CommentAtUserAdapter
import com.aldatro.ppsd.ui.base.CustomPagerAdapter
import com.aldatro.ppsd.ui.fragment.chat.EmojiFragment
import com.aldatro.ppsd.utils.BitmapUtil
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.utils.ViewAnimationUtils
import com.aldatro.ppsd.view.dialog.CommonTipDialog
import com.aldatro.ppsd.view.item.decoration.HorizontalSpaceItemDecoration
import com.effective.android.panel.PanelSwitchHelper
import com.effective.android.panel.utils.PanelUtil
import com.effective.android.panel.view.panel.PanelView
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DensityUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * onDialogStatus gets true with a vertical offset whenever the input field is laid out, and false
 * with 0 on close; inputType picks the starting action in initData and also decides the flag
 * handed to PanelSwitchHelper.build (true for 0, 2 and 3, false for 1).
 */
class CommentDialogFragment(
    val context: Activity,
    var replyData: CommentData.Record?,
    private var inputType: Int,
    private val onCompleteClick: ((text: String, imagePath: String?) -> Unit)?,
    private val onDialogStatus: ((status: Boolean, offsetY: Int) -> Unit)?,
    private var handler: Handler,
    private var launcher: ActivityResultLauncher<Array<String>>?
) :
    DialogFragment(), XEventListener {
    /**
     * Only for the framework, which re-creates a shown dialog with its activity; the host's
     * callbacks can't be kept, so such a dialog closes at once (onCreate).
     */
    constructor() : this(Activity(), null, 0, null, null, Handler(Looper.getMainLooper()), null)

    /**
     * Assigned in onCreateView, so every listener, coroutine and bus handler that touches views
     * assumes the view has been created.
     */
    private lateinit var binding: PopupCommentInputBinding

    /**
     * 评论配图备份
     */
    private var mCommentImage: LocalMedia? = null

    /**
     * emoji表情删除按钮
     */
    private var mEmojiDeleteButton: RelativeLayout? = null

    /**
     * 面板切换辅助类
     */
    private var mHelper: PanelSwitchHelper? = null
    /**
     * Built once in initView; confirming it clears the attached picture.
     */
    private var mImageDeleteDialog: CommonTipDialog? = null



    /**
     * at用户列表
     */
    private var mFriendList: MutableList<FriendResult.Record> = mutableListOf()

    /**
     * @用户适配器
     */
    private val mAtAdapter = CommentAtUserAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // dismiss also unregisters from the bus, which onCreateView has not reached yet at this
        // point.
        if (onCompleteClick == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PopupCommentInputBinding.inflate(inflater, container, false)
        XEventBus.getDefault().register(this)
        initView()
        initData()
        return binding.root
    }

    private fun initData() {
        requestAtList()
        if (replyData != null) binding.editComment.hint = "回复 @${replyData?.nickName}"
        // Each case waits a different delay before acting: 1 opens the emoji panel, 2 clicks the
        // image button and 3 clicks the @ button; any other value does nothing here.
        when (inputType) {
            1 -> Handler(Looper.getMainLooper()).postDelayed({
                mHelper?.toPanelState(binding.btnEmoji.id)
            }, 300)

            2 -> Handler(Looper.getMainLooper()).postDelayed({
                binding.btnImage.performClick()
            }, 500)

            3 -> Handler(Looper.getMainLooper()).postDelayed({
                binding.btnAt.performClick()
            }, 400)
        }
    }

    private fun initView() {
        binding.body.setOnClickListener {
            dismiss()
        }
        // Offset is the field's top plus status bar height minus keyboard height, e.g. top 1500,
        // status bar 60, keyboard 800 gives 760; it is re-sent on every layout change.
        binding.editComment.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            onDialogStatus?.invoke(
                true,
                top + DensityUtil.getStatusBarHeight(context) - PanelUtil.getKeyBoardHeight(
                    context
                )
            )
        }
        binding.rvAt.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rvAt.addItemDecoration(HorizontalSpaceItemDecoration(Utils.dpToPx(10)))
        (binding.rvAt.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rvAt.adapter = mAtAdapter
        mAtAdapter.isStateViewEnable = true
        // Deletes from the last '@' through the end of the text, removing the typed query and the
        // '@' itself, then inserts the chosen user as an AtUser mention.
        mAtAdapter.setOnDebouncedItemClick { adapter, view, position ->
            val start = binding.editComment.text.toString().lastIndexOf("@")
            val item = mAtAdapter.getItem(position)
            binding.editComment.text?.delete(start, binding.editComment.text!!.length)
            val atUser = AtUser(item?.userId, item?.nickName)
            binding.editComment.insert(atUser)
        }
        // Measured with UNSPECIFIED specs to get the strip's natural height before it is shown;
        // expand uses that height as its target.
        binding.layAt.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val atHeight = binding.layAt.measuredHeight
        binding.editComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Shows the emoji delete button only while text exists, then reacts 100 ms later on a
            // background coroutine and switches to Main for every view change.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mEmojiDeleteButton?.visibility =
                    if (binding.editComment.length() == 0) View.INVISIBLE else View.VISIBLE
                CoroutineScope(Dispatchers.IO).launch {
                    delay(100)
                    val formatCharSequence = binding.editComment.formatCharSequence.toString()
                    if (formatCharSequence.contains("@")) {
                        val index = formatCharSequence.lastIndexOf("@")
                        if (index != -1) {
                            // When the last '@' already belongs to a finished mention, there is no
                            // open query, so the strip closes.
                            if (Utils.isLastAtInSpecialFormat(formatCharSequence)) {
                                withContext(Dispatchers.Main) {
                                    ViewAnimationUtils.collapse(binding.layAt, 100)
                                }
                            } else {
                                // The query is everything after the last '@': "hi @al" gives "al"
                                // and a server search, while "hi @" gives "" and the cached list.
                                val searchStr = formatCharSequence.substring(index + 1)
                                withContext(Dispatchers.Main) {
                                    if (binding.layAt.visibility != View.VISIBLE) {
                                        ViewAnimationUtils.expand(
                                            binding.layAt,
                                            atHeight,
                                            50
                                        )
                                    }
                                    delay(100)
                                    if (searchStr.isEmpty()) {
                                        // An empty cache leaves the strip as it is instead of
                                        // submitting an empty list.
                                        if (mFriendList.isNotEmpty()) mAtAdapter.submitList(
                                            mFriendList
                                        )
                                    } else {
                                        searchUser(searchStr)
                                    }
                                }
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                ViewAnimationUtils.collapse(binding.layAt, 100)
                            }
                        }
                    } else {
                        // With no '@' anywhere, the strip is closed only if it is currently
                        // visible, so it isn't collapsed again.
                        withContext(Dispatchers.Main) {
                            if (binding.layAt.visibility == View.VISIBLE) ViewAnimationUtils.collapse(
                                binding.layAt,
                                100
                            )
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit so the send button follows the text and image state.
                sendButtonStatus()
            }

        })
        binding.btnImage.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                openSelectImage()
            }
        })
        binding.btnAt.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // Appends '@' at the end of the text; the watcher then opens the suggestion strip
                // with an empty query.
                binding.editComment.text?.insert(binding.editComment.text!!.length, "@")
            }
        })
        binding.btnSend.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // With a picture, the image is compressed on IO and the callback fires on Main;
                // the text is read at callback time, not at click time.
                val imagePath = mCommentImage?.realPath
                if (imagePath != null) {
                    CoroutineScope(Dispatchers.IO).launch {
                        val newImagePath =
                            BitmapUtil.compressImage(imagePath, true)
                        withContext(Dispatchers.Main) {
                            onCompleteClick?.invoke(
                                binding.editComment.formatCharSequence.toString(),
                                newImagePath
                            )
                        }
                    }
                } else {
                    // Without a picture, the callback fires at once with a null image path.
                    onCompleteClick?.invoke(binding.editComment.formatCharSequence.toString(), null)
                }
            }
        })
        mImageDeleteDialog = CommonTipDialog(context)
            .setTitleStr("确定删除选中的图片评论？")
            .setCancelStr("否").setDetermineStr("是").setOnClickSelectListener(object :
                CommonTipDialog.OnClickSelectListener {
                // Removes the stored picture, hides its preview and lets sendButtonStatus hide the
                // send button if the text is empty too.
                override fun onDetermineClick() {
                    mCommentImage = null
                    binding.layCommentPic.visibility = View.GONE
                    sendButtonStatus()
                }

                override fun onCancelClick() {

                }

            })
        binding.btnDeleteCommentPic.setOnClickListener(object : OnSingleClickListener(){
            override fun onSingleClick(view: View?) {
                mImageDeleteDialog?.show()
            }

        })
    }

    /**
     * 打开相册
     */
    private fun openSelectImage() {
        // When the keyboard is open, it is closed and the code waits 150 ms before showing the
        // picker.
        CoroutineScope(Dispatchers.Main).launch{
            if (mHelper?.isKeyboardState()!!) {
                mHelper?.resetState()
                delay(150)
            }
            Constant.showImageSelectPopupView({
                if (it!!.isNotEmpty()) {
                    // Only the first selected item is kept, replacing any earlier picture.
                    mCommentImage = it[0]
                    binding.layCommentPic.visibility = View.VISIBLE
                    GlideEngine.createGlideEngine().loadImage(context,mCommentImage?.realPath,binding.ivCommentPic,100,100)
                    sendButtonStatus()
                }
            },{
                // The second callback of Constant.showImageSelectPopupView brings the keyboard
                // back unless a panel is showing.
                if (!mHelper?.isPanelState()!!) {
                    mHelper?.toKeyboardState(true)
                }
            })
        }
    }

    /**
     * 输入区域发生变化，重新处理发送按钮状态
     */
    private fun sendButtonStatus() {
        // 处理发送按钮显示状态
        if (binding.btnSend.visibility == View.GONE) {
            // Send is visible when there is a picture or non-empty text, and gone only when both
            // are absent; text "" with a picture still shows it.
            if (mCommentImage != null) {
                binding.btnSend.visibility = View.VISIBLE
            }
            if (binding.editComment.text!!.isNotEmpty()) {
                binding.btnSend.visibility = View.VISIBLE
            }
        } else {
            if (mCommentImage == null && binding.editComment.text!!.isEmpty()) {
                binding.btnSend.visibility = View.GONE
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            dialog.window?.setBackgroundDrawable(
                ColorDrawable(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.transparent
                    )
                )
            )
            // The transparent full-screen window plus SOFT_INPUT_ADJUST_NOTHING stops the window
            // from resizing for the keyboard; the panel helper positions the input instead.
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
        // onStart can run more than once, so the helper is created only the first time.
        if (mHelper == null) {
            mHelper = PanelSwitchHelper.Builder(this)
                .addPanelChangeListener {
                    // Returning to the keyboard or to no panel restores the emoji icon and resets
                    // the helper state.
                    onKeyboard {
                        binding.btnEmoji.setImageResource(R.mipmap.emoji)
                        mHelper?.resetState()
                    }
                    onNone {
                        binding.btnEmoji.setImageResource(R.mipmap.emoji)
                        mHelper?.resetState()
                    }
                    onPanel { panelView ->
                        if (panelView is PanelView) {
                            // While the emoji panel is open, the button shows the keyboard icon so
                            // it can switch back.
                            binding.btnEmoji.setImageResource(if (panelView.id == binding.panelEmotion.id) R.mipmap.board else R.mipmap.emoji)
                        }
                    }
                    onPanelSizeChange { panelView, isLandscape, _, _, layoutHeight, onKeyboardHeight ->
                        if (panelView is PanelView) {
                            when (panelView.id) {
                                R.id.panel_emotion -> {
                                    // Runs on each size change of the emoji panel, rebuilding its
                                    // pager and delete button each time.
                                    initEmojiPagerView(panelView)
                                }
                            }
                        }
                    }
                }
                .addPanelHeightMeasurer {
                    // The panel height follows the measured keyboard height, and btn_emoji is the
                    // view that toggles the panel.
                    synchronizeKeyboardHeight { true }
                    getPanelTriggerId { R.id.btn_emoji }
                }.logTrack(false)
                .build(inputType == 0 || inputType == 2 || inputType == 3)
        }
    }

    /**
     * Replaces the strip's items with the search results; an empty result or an error shows the
     * empty-state layout with a null list.
     */
    @SuppressLint("CheckResult")
    private fun searchUser(searchStr: String) {
        val requestMap: MutableMap<String, Any> = mutableMapOf()
        requestMap["search"] = searchStr
        Constant.apiService.searchFriend(requestMap).compose(RxUtils.rxSchedulerHelper())
            .subscribe(
                {
                    val records = it.content?.records ?: listOf()
                    mAtAdapter.submitList(records)
                    if (records.isEmpty()) {
                        mAtAdapter.setStateViewLayout(context, R.layout.layout_empty_view)
                        mAtAdapter.submitList(null)
                    }
                }, {
                    it.printStackTrace()
                    mAtAdapter.setStateViewLayout(context, R.layout.layout_empty_view)
                    mAtAdapter.submitList(null)
                }
            )
    }

    /**
     * Loads the first page of 20 mention candidates into mFriendList, which the watcher reuses
     * whenever the query after '@' is empty.
     */
    @SuppressLint("CheckResult")
    private fun requestAtList() {
        val requestMap: MutableMap<String, Any> = mutableMapOf()
        requestMap["current"] = 1
        requestMap["size"] = 20
        Constant.apiService.requestAtList(requestMap).compose(RxUtils.rxSchedulerHelper())
            .subscribe(
                {
                    // Cleared before refilling so repeated loads don't duplicate entries.
                    mFriendList.clear()
                    mFriendList.addAll(it.content?.records ?: listOf())
                    mAtAdapter.submitList(mFriendList)
                    // With no candidates, the list is replaced by the empty-state layout.
                    if (mFriendList.size == 0) {
                        mAtAdapter.setStateViewLayout(context, R.layout.layout_empty_view)
                        mAtAdapter.submitList(null)
                    }
                },
                {
                    it.printStackTrace()
                    mAtAdapter.setStateViewLayout(context, R.layout.layout_empty_view)
                    mAtAdapter.submitList(null)
                }
            )
    }

    private fun initEmojiPagerView(panelView: PanelView) {
        val vEmojiPagerView = panelView.findViewById<ViewPager2>(R.id.emoji_view_pager)
        mEmojiDeleteButton = panelView.findViewById(R.id.btn_delete)
        mEmojiDeleteButton?.setOnClickListener {
            // The delete button removes one character from the end, or a whole emoji if an
            // ImageSpan covers the last character. For example, with text length 9 and a span over
            // 2–9, delete(2, 9) leaves 2 characters.
            if (binding.editComment.text!!.isNotEmpty()) {
                val start = binding.editComment.text!!.length - 1
                val end = binding.editComment.text!!.length - 1 + 1
                val imageSpans = binding.editComment.text!!.getSpans(
                    start,
                    end,
                    ImageSpan::class.java
                )
                if (imageSpans.isNotEmpty()) {
                    val spanStart = binding.editComment.text!!.getSpanStart(imageSpans[0])
                    val spanEnd = binding.editComment.text!!.getSpanEnd(imageSpans[0])
                    // The span is detached before its characters are deleted, so no orphaned image
                    // stays on the text.
                    binding.editComment.text!!.removeSpan(imageSpans[0])
                    binding.editComment.text!!.delete(spanStart, spanEnd)
                } else {
                    // For plain text, the last character is deleted and the result is set back on
                    // the field.
                    binding.editComment.setText(
                        binding.editComment.text!!.delete(
                            start,
                            end
                        )
                    )
                }
            }
        }
        // The pager holds a single EmojiFragment page.
        val fragments: MutableList<Fragment> = ArrayList()
        val fragment1 = EmojiFragment()
        fragments.add(fragment1)
        val adapter = CustomPagerAdapter(
            this,
            fragments
        )
        vEmojiPagerView.offscreenPageLimit = 2
        vEmojiPagerView.adapter = adapter

    }

    /**
     * Reports the closed state and unregisters from the bus before the framework dismisses the
     * dialog.
     */
    override fun dismiss() {
        onDialogStatus?.invoke(false, 0)
        XEventBus.getDefault().unregister(this@CommentDialogFragment)
        super.dismiss()
    }

    /**
     * A cancel (back press or outside touch) runs this path instead of dismiss, so it repeats the
     * same close notification and unregistering.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onDialogStatus?.invoke(false, 0)
        XEventBus.getDefault().unregister(this@CommentDialogFragment)
    }

    /**
     * Event 14 carries EmojiData whose formatted string and decoded bitmap are inserted into the
     * field by Constant.insertInputEmoji; event 10 opens the image picker; any other id is
     * ignored.
     */
    override fun registerMessage(data: XEventData?) {
        when (data?.eventId) {
            14 -> {
                val emojiData = data.data as EmojiData
                val text = emojiData.formatEmojiStr()
                val emojiBitmap = BitmapFactory.decodeResource(
                    context.resources,
                    emojiData.emojiDrawable
                )
                Constant.insertInputEmoji(text, emojiBitmap, binding.editComment)
            }

            10 -> {
                openSelectImage()
            }
        }
    }
}
