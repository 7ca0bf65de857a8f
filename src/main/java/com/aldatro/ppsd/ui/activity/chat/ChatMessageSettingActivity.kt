/*
 * Shows and edits the settings of one event group chat. The EventSettingInfo from the launching
 * intent is drawn at once, then fetched again from the server and drawn again. The mute and pin
 * switches write the new flag into mEventInfo, send it with eventMemberSet and, on success, copy
 * both flags into the local Realm chat record. Other buttons open the share popup, the member
 * list, history search, report or event detail screens, or clear the history on the server and on
 * the device. While registered on XEventBus, between onCreate and onDestroy, the activity reacts
 * to permission-retry, refresh and album events, and it posts a picked or cropped image as event
 * 52 with a file path.
 */
package com.aldatro.ppsd.ui.activity.chat

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import com.aldatro.ppsd.bean.event.EventSettingInfo
import com.aldatro.ppsd.databinding.ActivityChatMessageSettingBinding
import com.aldatro.ppsd.database.RealmUtil
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.event.EventMemberListActivity
import com.aldatro.ppsd.ui.activity.mine.FeedbackActivity
import com.aldatro.ppsd.ui.activity.search.SearchChatHistoryOrMateActivity
import com.aldatro.ppsd.ui.adapter.chat.ChatSettingUserAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.BitmapUtil
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.GridSpaceItemDecoration
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.aldatro.ppsd.view.popup.SharePopupView
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.orhanobut.logger.Logger
import com.trello.rxlifecycle2.android.ActivityEvent
import com.yalantis.ucrop.UCrop
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements XEventListener so that registerMessage receives bus events, but only while registered
 * from onCreate to onDestroy.
 */
class ChatMessageSettingActivity : BaseActivity(), XEventListener {

    companion object {}

    lateinit var binding: ActivityChatMessageSettingBinding

    //本地参数缓存
    var mEventInfo: EventSettingInfo? = null //群组信息
    /**
     * Feeds the five-column member grid; loadGroupMember never gives it more than five members.
     */
    var mMemberAdapter = ChatSettingUserAdapter()

    /**
     * 普通裁剪图片
     */
    val cropActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Only a successful crop that returns data is handled; a cancelled or failed crop
                // does nothing.
                result.data?.let {
                    // UCrop reads the output Uri from the result intent; it can be null, and then
                    // compressImage gets a null path.
                    val output = UCrop.getOutput(it)
                    // This scope is not bound to the activity lifecycle, so compression and the
                    // post can finish after the screen is closed.
                    CoroutineScope(Dispatchers.IO).launch {
                        // The compressed copy is posted only if compressImage returns a non-empty
                        // path; an empty result posts nothing.
                        val file = BitmapUtil.compressImage(output?.path, true)
                        if (!file.isNullOrEmpty()) {
                            // The post is made from the IO thread, not the main thread.
                            XEventBus.getDefault().post(XEventData(52, file))
                        }
                        // The cropped temporary file is deleted whether or not compression
                        // produced a result.
                        output?.path?.let { filePath ->
                            File(filePath).delete()
                        }
                    }
                }

            }
        }

    //加载图片权限
    val partAlbumLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { deniedList ->
            PreferenceHelper.write(this, Manifest.permission.READ_MEDIA_IMAGES, false)
            // Each entry maps a permission to whether it was granted, so true here means nothing
            // was denied; an empty map also gives true.
            val allGranted = deniedList.entries.all { it.value }
            if (allGranted) {
                // When imageSelectViewShow is set, event 13 is posted for another listener to
                // handle instead of opening the picker here.
                if (Constant.imageSelectViewShow) {
                    XEventBus.getDefault().post(XEventData(13))
                } else {
                    openAlbum()
                }
            } else {//存在拒绝的权限
                // A denied entry still lets the flow go on if checkImagePermissions passes for the
                // current activity.
                if (PermissionUtils.checkImagePermissions(AppManager.currentActivity())) {
                    if (Constant.imageSelectViewShow) {
                        XEventBus.getDefault().post(XEventData(13))
                    } else {
                        openAlbum()
                    }
                } else if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)
                    && !shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                    && !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                ) {
                    // This runs only when none of the three permissions asks for a rationale; the
                    // dialog then offers the app settings page. If any of them wants a rationale,
                    // nothing is shown.
                    Constant.showPermissionDialog(PermissionTipView.Type.Album, this) { agree ->
                        if (agree) {
                            PhoneUtils.goAppSetting(AppManager.currentActivity())
                        }
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before initView, which touches its
        // views.
        binding = ActivityChatMessageSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // Pairs with the unregister in onDestroy; registerMessage is not called before this point.
        XEventBus.getDefault().register(this)
        // initView runs before initData so the adapter and switch listeners are in place before
        // any data is drawn.
        initView()
        initData()
    }

    fun initData() {
        //群组信息
        mEventInfo = intent.getSerializableExtra("EVENT_INFO") as? EventSettingInfo
        // A missing extra, or one of another type, leaves mEventInfo null. Then nothing is drawn,
        // and requestChatSettingInfo also returns early.
        if (mEventInfo != null) {
            Logger.e("vvv setting " + gson.toJson(mEventInfo))
            eventViewLoad()
        }
        // The title is set whether or not any event info came in.
        binding.layTitle.tvTitle.text = "群组设置"

        //接口
        requestChatSettingInfo()
    }

    /**
     * Called once with the intent data and again after every server refresh. Null fields fall back
     * to a member count of 1, an empty name, "自由地点" or an empty cover path.
     */
    fun eventViewLoad() {
        //成员
        binding.tvNumberTitle.text = "活动成员（${mEventInfo?.userCount ?: 1}）"
        //活动名称
        binding.tvEventName.text = mEventInfo?.title ?: ""
        //活动地点
        binding.tvEventLocation.text =
            mEventInfo?.building.takeIf { !it.isNullOrEmpty() } ?: "自由地点"
        //群组头像
        GlideEngine.createGlideEngine().loadImage(
            this,
            mEventInfo?.coverImages ?: "",
            binding.ivEventAvatar,
            Utils.dpToPx(160),
            Utils.dpToPx(160)
        )
        //开关设置
        binding.switchEventMuting.isChecked = mEventInfo?.mutingFlag == 1 //消息免打扰
        // Setting isChecked from code fires the change listeners, but they return early because
        // the switch is not pressed, so no request is sent.
        binding.switchEventTop.isChecked = mEventInfo?.isTop == 1 //消息置顶
        loadGroupMember(mEventInfo?.list)
    }

    /**
     * Keeps at most the first five members in list order; for example, a list of 8 shows members 1
     * to 5, and a null list shows none.
     */
    fun loadGroupMember(list: List<ChatRoomInfo.Member>?) {
        //限制数量
        val personList: MutableList<ChatRoomInfo.Member> = ArrayList()
        // Once personList reaches five, later members are skipped, but the loop still runs over
        // the rest.
        list?.forEach { user ->
            if (personList.size != 5) {
                personList.add(user)
            }
        }
        mMemberAdapter.submitList(personList)
    }

    /**
     * Wires clicks only; each handler that needs the event returns early while mEventInfo is null.
     */
    fun initView() {
        binding.layTitle.ivBack.setOnClickListener { finish() }
        //分享
        binding.btnShare.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (mEventInfo == null) return
                // Becomes the share code string; a null eventId turns into its toString text.
                val code = mEventInfo?.eventId
                XPopup.Builder(this@ChatMessageSettingActivity).isDestroyOnDismiss(true)
                    .asCustom(
                        SharePopupView(
                            this@ChatMessageSettingActivity,
                            SharePopupView.ShareType.Event, false, code.toString(), null
                        )
                    )
                    .show()
            }
        })
        //成员列表
        binding.rv.layoutManager = GridLayoutManager(this, 5)
        // The span count passed to the decoration matches the five columns of the layout manager.
        binding.rv.addItemDecoration(GridSpaceItemDecoration(dpToPx(15), 5))
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The same adapter instance gets new lists from loadGroupMember later.
        binding.rv.adapter = mMemberAdapter
        //查看全部群成员
        binding.layAllMember.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (mEventInfo == null) return
                val intent = Intent(this@ChatMessageSettingActivity, EventMemberListActivity::class.java)
                intent.putExtra("TARGET_ID", mEventInfo?.eventId)
                startActivity(intent)
            }
        })
        //人员头像点击
        mMemberAdapter.setOnDebouncedItemClick { _, _, position ->
            if (mEventInfo == null) return@setOnDebouncedItemClick
            // getItem can return null, and then a null userId is passed on.
            val member = mMemberAdapter.getItem(position)
            Constant.jumpPersonalHome(member?.userId)
        }
        // The switch and button listeners are attached here, after the views are set up.
        buttonListener()
    }

    @SuppressLint("CheckResult")
    fun buttonListener() {
        //消息免打扰
        binding.switchEventMuting.setOnCheckedChangeListener { switch, isChecked ->
            //只有手动点击才会执行
            if (!switch.isPressed) return@setOnCheckedChangeListener
            // The flag is written into mEventInfo before the request, because setChatSetting reads
            // both flags back from it for the Realm update.
            mEventInfo?.let { room ->
                room.mutingFlag = if (isChecked) 1 else 0
                val params = mutableMapOf<String, Any?>()
                params["eventId"] = room.eventId
                params["mutingFlag"] = room.mutingFlag
                setChatSetting(params)
            }
        }

        //消息置顶
        binding.switchEventTop.setOnCheckedChangeListener { switch, isChecked ->
            //只有手动点击才会执行
            if (!switch.isPressed) return@setOnCheckedChangeListener
            // Same pattern as muting: update the local field, then send only eventId and isTop.
            mEventInfo?.let { room ->
                room.isTop = if (isChecked) 1 else 0
                val params = mutableMapOf<String, Any?>()
                params["eventId"] = room.eventId
                params["isTop"] = room.isTop
                setChatSetting(params)
            }
        }

        //查找聊天记录
        setOnSingleClickListener(binding.btnSearchHistory) {
            // Chat type "E" and the event id tell the search screen to look through this event
            // chat.
            val intent = Intent(this, SearchChatHistoryOrMateActivity::class.java)
            intent.putExtra(
                "Search_Type",
                SearchChatHistoryOrMateActivity.Type.ChatHistory.value
            )
            intent.putExtra("Chat_Type", "E")
            intent.putExtra("Target_ID", mEventInfo?.eventId.toString())
            startActivity(intent)
        }

        //清除聊天记录
        setOnSingleClickListener(binding.btnClearHistory) {
            // The lambda passed last holds the clearing work; the other dialog arguments are left
            // null.
            Constant.showTipDialog("确定要清空聊天记录吗？",
                null, null,
                null, null, {
                val params = mutableMapOf<String, Any?>()
                params["chatId"] = mEventInfo?.eventId.toString()
                params["chatType"] = 2
                params["isDelete"] = 1
                // sendOrderId is the end of the newest stored order range for this user and event,
                // or 0 when Realm has no record.
                params["sendOrderId"] = RealmUtil.getMessageMaxOrderId(
                    Constant.loginInfo?.userId ?: "",
                    mEventInfo?.eventId.toString(),
                    "E"
                )?.end ?: 0L
                // Unlike the other requests, this one is not bound to the DESTROY event. Local
                // messages are deleted only after the server call succeeds; a failure leaves them
                // in place.
                Constant.apiService.chatRead(params).compose(RxUtils.rxSchedulerHelper())
                    .subscribe({
                        //删除本地聊天记录
                        RealmUtil.deleteAllChatMessage(Constant.loginInfo?.userId ?: "", "E", mEventInfo?.eventId.toString())
                    }, {
                        // Errors go to the shared handler and do not touch local data.
                        Constant.handleApiException(it)
                    })
            })
        }

        //举报
        setOnSingleClickListener(binding.btnReport) {
            // FeedbackActivity gets the event id as a string and the Event type value.
            if (mEventInfo == null) return@setOnSingleClickListener
            val intent = Intent(AppManager.currentActivity(), FeedbackActivity::class.java)
            intent.putExtra("TARGET_ID", mEventInfo?.eventId.toString())
            intent.putExtra("TYPE_NAME", FeedbackActivity.Type.Event.value)
            startActivity(intent)
        }

        //点击活动详情
        setOnSingleClickListener(binding.layEventName) {
            // Opens event details with a null first argument and a possibly null eventId.
            Constant.jumpEventInfo(null, mEventInfo?.eventId)
        }
    }

    /**
     * 获取聊天室设置
     */
    @SuppressLint("CheckResult")
    fun requestChatSettingInfo() {
        val params = mutableMapOf<String, Any?>()
        // Without event info there is no id to query, so no request is made.
        if (mEventInfo == null) return
        params["eventId"] = mEventInfo?.eventId
        // bindUntilEvent(DESTROY) drops the response if the activity is destroyed first.
        Constant.apiService.eventSettingInfo(params).compose(RxUtils.rxSchedulerHelper()).compose(bindUntilEvent(
            ActivityEvent.DESTROY))
            .subscribe({ response ->
                mEventInfo = response.content
                // The whole object is replaced and redrawn; on error the stack trace is printed
                // and the old data stays on screen.
                eventViewLoad()
            }, { throwable ->
                throwable.printStackTrace()
            })
    }

    /**
     * 设置群组
     */
    @SuppressLint("CheckResult")
    fun setChatSetting(params: Map<String, Any?>) {
        // Both switch handlers call this only from inside mEventInfo?.let, so this guard repeats
        // that check.
        if (mEventInfo == null) return
        // On success Realm is updated only when params has mutingFlag or isTop. The update writes
        // both current flags and throws if loginInfo or its userId is null.
        Constant.apiService.eventMemberSet(params).compose(RxUtils.rxSchedulerHelper()).compose(bindUntilEvent(
            ActivityEvent.DESTROY))
            .subscribe({ response ->
                if (params["mutingFlag"] != null || params["isTop"] != null) {
                    //修改本地数据库
                    RealmUtil.updateChatModelSetting(
                        Constant.loginInfo?.userId!!,
                        mEventInfo?.eventId.toString(),
                        "E",
                        mEventInfo?.isTop ?: 0, //更新置顶
                        mEventInfo?.mutingFlag ?: 0 //更新消息免打扰
                    )
                }
            }, { throwable ->
                Constant.handleApiException(throwable)
            })
    }

    /**
     * Unregistering after super.onDestroy stops bus events from reaching a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    override fun registerMessage(message: XEventData?) {
        when (message?.eventId) {
            12 -> { //重试多选相册权限
                // Both checks must pass: the foreground activity must be of this class and must be
                // this exact instance, so only the visible settings screen asks for permissions
                // again.
                if (AppManager.currentActivity().javaClass.simpleName != ChatMessageSettingActivity::class.java.simpleName) return
                if (AppManager.currentActivity() == this) {
                    PermissionUtils.requestImagePermissionsByLauncher(
                        partAlbumLauncher,
                        handler, this
                    )
                }
            }
            // A refresh request from the bus fetches the settings again; it returns early if
            // mEventInfo is null.
            27 -> { //更新群信息
                requestChatSettingInfo()
            }
            51 -> {//打开相册
                // Opens the picker directly, with no permission check here.
                openAlbum()
            }
        }
    }

    /**
     * 打开相册
     */
    fun openAlbum() {
        // The result is asserted non-null, and only the first selected item is used.
        Constant.showImageSelectPopupView({ result ->
            if (result!!.isNotEmpty()) {
                val localMedia = result[0]
                // With crop enabled, the ratio and title come from Constant and the cropped result
                // returns through cropActivityResultLauncher. Without cropping, the original path
                // is posted as event 52 and is not compressed.
                if (Constant.cropEnabled) {
                    Constant.jumpCropPage(localMedia.path, false, cropActivityResultLauncher, Constant.cropRatioX, Constant.cropRatioY, Constant.cropTitle)
                } else {
                    XEventBus.getDefault().post(XEventData(52, localMedia.path))
                }
            }
        })
    }
}
