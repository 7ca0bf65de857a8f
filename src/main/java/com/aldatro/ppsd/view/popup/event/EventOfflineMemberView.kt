/*
 * Shows a bottom popup for viewing and editing an event's offline member slots. It loads the slot
 * list, adds or removes one slot per tap, and edits one slot's nickname, signature and avatar.
 * With editMemberUser given, the popup opens straight on the edit form with the list hidden;
 * otherwise the list shows first and a row's edit button slides the form in. Saving goes through
 * editEventMember, but a newly chosen avatar is uploaded first through UploadFileManager, so the
 * order is confirm, then upload, then bus message 3 from registerMessage, then the edit request.
 */
package com.aldatro.ppsd.view.popup.event

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.FileUploadData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.ChatRoomInfo
import com.aldatro.ppsd.databinding.ItemEventOfflineUserBinding
import com.aldatro.ppsd.databinding.PopupEventOfflineMemberBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.http.UploadFileManager
import com.aldatro.ppsd.utils.AnimationUtil
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.dialog.LoadingDialog
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.lxj.xpopup.core.BottomPopupView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class EventOfflineMemberView(context: Context,
                             val eventId: Long?,
                             var editMemberUser: ChatRoomInfo.Member? = null,
                             private val onJumpCropAvatar: (() -> Unit)? = null
) : BottomPopupView(context), XEventListener {

    /**
     * Bound in onCreate, and every handler and callback touches it, so nothing here may run before
     * onCreate.
     */
    private lateinit var binding: PopupEventOfflineMemberBinding
    private val mAdapter = MemberAdapter()
    /**
     * Member currently loaded in the form; its userId is the one sent when saving.
     */
    private var mEditMember: ChatRoomInfo.Member? = null
    /**
     * Local path of an avatar picked after cropping; when non-null, confirm uploads before saving.
     * It is cleared whenever a member is opened or saved, so an earlier pick is never uploaded for
     * another member.
     */
    private var mEditAvatarPath: String? = null
    /**
     * Remote path returned by the upload and sent as headPic; it stays null when no new picture
     * was uploaded.
     */
    private var mUploadAvatarPath: String? = null
    /**
     * Shown while the avatar uploads and hidden again by bus message 3 or 4.
     */
    private var loadingDialog = LoadingDialog(context)

    override fun onCreate() {
        super.onCreate()
        binding = PopupEventOfflineMemberBinding.bind(popupImplView)
        // Registration lets the upload messages reach registerMessage; onDestroy unregisters to
        // balance it.
        XEventBus.getDefault().register(this)

        initView()
        initData()
    }

    private fun initView() {
        // Direct edit mode fills the form from the given member and hides the list and the count
        // controls, so only the form is reachable.
        editMemberUser?.let {
            mEditAvatarPath = null
            mUploadAvatarPath = null
            mEditMember = it
            binding.editMemberName.setText(mEditMember?.nickName ?: "")
            binding.editMemberRemake.setText(mEditMember?.personSignature ?: "")
            GlideEngine.createGlideEngine().loadAvatar(
                context, mEditMember?.headPic, binding.ivAvatar,
                Utils.dpToPx(200), Utils.dpToPx(200)
            )
            // The text watchers are attached further down, after these setText calls, so they do
            // not fire here and the bold style must be set by hand.
            binding.editMemberName.setTypeface(null, if (binding.editMemberName.text.isNotEmpty()) Typeface.BOLD else Typeface.NORMAL)
            binding.editMemberRemake.setTypeface(null, if (binding.editMemberRemake.text.isNotEmpty()) Typeface.BOLD else Typeface.NORMAL)

            binding.layOfflineUserInfo.visibility = View.VISIBLE
            binding.layRv.visibility = View.GONE
            binding.layEditOfflineMemberCount.visibility = View.GONE
        }

        binding.btnProblem.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                Constant.showTipDialog("活动线下人数限制",
                    "本次活动在人数设置上有明确限制，线下参与名额最多为 10 人，且该数量为固定上限，不受活动总人数影响。\n" +
                            "当活动总人数在20人及以下时，线上与线下名额各占一半；若总人数超过20人, 线下可预留的名额设置最多不超过10人。\n" +
                            "在设置线下人数时，请留意这一上限规则，合理规划线上与线下的名额分配哦～",
                    deSelectText = "")
            }
        })

        binding.btnAddMember.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                addEventMember()
            }
        })

        // Removes the last row in the list; the empty check keeps last() from throwing, and a row
        // with a null userId does nothing.
        binding.btnRemoveMember.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (mAdapter.items.isNotEmpty()) {
                    mAdapter.items.last().userId?.let {
                        removeEventMember(it)
                    }
                }
            }
        })

        binding.rv.layoutManager = LinearLayoutManager(context)
        binding.rv.addItemDecoration(LinearSpaceItemDecoration(Utils.dpToPx(26), Utils.dpToPx(11)))
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter

        // Loads the tapped row into the form and slides the list out left while the form slides in
        // from the right.
        mAdapter.addOnDebouncedChildClick(R.id.btn_edit) { _, _, pos ->
            mEditAvatarPath = null
            mUploadAvatarPath = null
            mEditMember = mAdapter.getItem(pos)
            binding.editMemberName.setText(mEditMember?.nickName ?: "")
            binding.editMemberRemake.setText(mEditMember?.personSignature ?: "")
            GlideEngine.createGlideEngine().loadAvatar(
                context, mEditMember?.headPic, binding.ivAvatar,
                Utils.dpToPx(200), Utils.dpToPx(200)
            )
            binding.layRv.startAnimation(AnimationUtil.moveViewLocationToLeft(400).apply {
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationEnd(animation: Animation?) {
                        // The list is hidden only when its animation ends, so it stays drawn
                        // during the slide.
                        binding.layRv.visibility = View.GONE
                    }
                    override fun onAnimationRepeat(animation: Animation?) {}
                })
            })
            binding.layOfflineUserInfo.startAnimation(AnimationUtil.moveRightToViewLocation(400))
            binding.layOfflineUserInfo.visibility = View.VISIBLE

            // Add and remove stay disabled while the form is open; editEventMember turns them back
            // on after a save in list mode.
            binding.btnAddMember.isEnabled = false
            binding.btnRemoveMember.isEnabled = false
        }

        binding.editMemberName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding.editMemberName.setTypeface(null, if (binding.editMemberName.text.isNotEmpty()) Typeface.BOLD else Typeface.NORMAL)
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.editMemberRemake.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding.editMemberRemake.setTypeface(null, if (binding.editMemberRemake.text.isNotEmpty()) Typeface.BOLD else Typeface.NORMAL)
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.btnConfirm.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                Utils.hideSoftKeyboard(context, v)
                // Without a new avatar the edit is sent at once; otherwise the loading dialog
                // shows and the save waits for upload message 3.
                if (mEditAvatarPath == null) {
                    editEventMember()
                } else {
                    loadingDialog.showProgress(null, false)
                    uploadPhoto()
                }
            }
        })

        binding.layAvatar.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // The host opens the cropper and is expected to hand the result back through
                // setEditMemberAvatar.
                onJumpCropAvatar?.invoke()
            }
        })

        // Returning false means the keyboard is hidden on press while the touch still reaches the
        // views inside the form.
        binding.layOfflineUserInfo.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                Utils.hideSoftKeyboard(context, v)
            }
            false
        }
    }

    private fun initData() {
        requestEventMember()
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    /**
     * Only records the path and previews it; nothing is uploaded until confirm is tapped. It needs
     * binding, so it must come after onCreate.
     */
    fun setEditMemberAvatar(path: String) {
        mEditAvatarPath = path
        GlideEngine.createGlideEngine().loadAvatar(
            context, mEditAvatarPath, binding.ivAvatar,
            Utils.dpToPx(200), Utils.dpToPx(200)
        )
    }

    @SuppressLint("CheckResult")
    private fun requestEventMember() {
        // Asks for offline members only (isOffline 1) and replaces the whole list. The count label
        // shows the list size and the remove icon turns dark when rows exist and grey when empty,
        // e.g. three members show "3" on #333333.
        Constant.apiService.eventMember(mutableMapOf<String, Any?>().apply {
            put("eventId", eventId)
            put("isOffline", 1)
        })
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe({
                val datas = it.content ?: emptyList()
                binding.offlineCount.text = datas.size.toString()
                mAdapter.submitList(datas)
                binding.ivRemoveMember.setBackgroundColor(Color.parseColor(if (mAdapter.itemCount > 0) "#333333" else "#b1b1b1"))
            }, {
                Constant.handleApiException(it)
            })
    }

    @SuppressLint("CheckResult")
    private fun addEventMember() {
        // Asks the server for one extra slot (count 1) and appends whatever rows come back, then
        // recounts from the adapter instead of adding 1.
        Constant.apiService.eventMemberInnerSlot(mutableMapOf<String, Any?>().apply {
            put("eventId", eventId)
            put("count", 1)
        })
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe({
                val datas = it.content ?: emptyList()
                mAdapter.addAll(datas)
                binding.offlineCount.text = "${mAdapter.itemCount}"
                binding.ivRemoveMember.setBackgroundColor(Color.parseColor(if (mAdapter.itemCount > 0) "#333333" else "#b1b1b1"))
            }, {
                Constant.handleApiException(it)
            })
    }

    @SuppressLint("CheckResult")
    private fun removeEventMember(userId: String?) {
        // Only after the server accepts the kick is the row with the same userId taken out of the
        // list and the count updated.
        Constant.apiService.eventMemberInnerSlotKick(mutableMapOf<String, Any?>().apply {
            put("eventId", eventId)
            put("userId", userId)
        })
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe({
                val data = mAdapter.items.first { it.userId == userId }
                mAdapter.remove(data)
                binding.offlineCount.text = "${mAdapter.itemCount}"
                binding.ivRemoveMember.setBackgroundColor(Color.parseColor(if (mAdapter.itemCount > 0) "#333333" else "#b1b1b1"))
            }, {
                Constant.handleApiException(it)
            })
    }

    @SuppressLint("CheckResult")
    private fun editEventMember() {
        // Form text is sent as typed, including empty strings.
        Constant.apiService.eventMemberInnerSlotEdit(mutableMapOf<String, Any?>().apply {
            put("eventId", eventId)
            put("userId", mEditMember?.userId)
            put("nickName", binding.editMemberName.text.toString())
            put("personSignature", binding.editMemberRemake.text.toString())
            put("headPic", mUploadAvatarPath)
       })
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe({
                // In direct edit mode the popup closes, and XEventData(97) is posted only once the
                // dismissal finishes.
                if (editMemberUser != null) {
                    dismissWith {
                        XEventBus.getDefault().post(XEventData(97))
                    }
                } else {
                    // In list mode the form slides back out, the buttons and edit state are reset,
                    // and the list is fetched again so it shows the saved values.
                    binding.layOfflineUserInfo.startAnimation(AnimationUtil.moveViewLocationToRight(400).apply {
                        setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation?) {}
                            override fun onAnimationEnd(animation: Animation?) {
                                binding.layOfflineUserInfo.visibility = View.GONE
                            }
                            override fun onAnimationRepeat(animation: Animation?) {}
                        })
                    })
                    binding.layRv.startAnimation(AnimationUtil.moveLeftToViewLocation(400))
                    binding.layRv.visibility = View.VISIBLE

                    binding.btnAddMember.isEnabled = true
                    binding.btnRemoveMember.isEnabled = true
                    mEditMember = null
                    mEditAvatarPath = null
                    mUploadAvatarPath = null
                    requestEventMember()
                }
            }, {
                Constant.handleApiException(it)
            })
    }

    /**
     * Runs on the IO dispatcher. An upload is queued only when both the storage config and a
     * picked path exist, with the task total set to 1 for the single file.
     */
    private fun uploadPhoto() = CoroutineScope(Dispatchers.IO).launch {
        val ossData = Constant.getOssConfig()
        if (ossData != null && mEditAvatarPath != null) {
            UploadFileManager.getInstance().setTaskTotalCount(1)

            val uploadData = FileUploadData()
            // The class simple name tags the upload, and registerMessage compares it against to
            // pick out messages for this popup.
            uploadData.uploadPageName = this@EventOfflineMemberView::class.java.simpleName
            uploadData.filePath = mEditAvatarPath
            // The file name is the text after the last slash, e.g. "/a/b/x.jpg" gives "x.jpg"; a
            // path with no slash is used whole, since -1 + 1 is 0.
            uploadData.fileName = uploadData.filePath!!.substring(uploadData.filePath!!.lastIndexOf("/") + 1)
            uploadData.remotePath = Constant.getOssUploadRemotePath(Constant.OssFileType.Avatar, uploadData.fileName)
            UploadFileManager.getInstance().upload(uploadData)
        }
    }

    override fun registerMessage(data: XEventData?) {
        // Each branch matches the class simple name before acting. Message 2 reads the name from
        // data, while messages 3 and 4 read it from eventName.
        when (data?.eventId) {
            // Upload ready: start the avatar upload
            2 -> {
                val uploadName = data.data ?: ""
                if (uploadName == EventOfflineMemberView::class.java.simpleName) {
                    uploadPhoto()
                }
            }
            // Upload finished: data holds the uploaded paths
            3 -> {
                val uploadName = data.eventName ?: ""
                val data = data.data
                if (uploadName == EventOfflineMemberView::class.java.simpleName && data is List<*>) {
                    loadingDialog.hideProgress()
                    @Suppress("UNCHECKED_CAST")
                    mUploadAvatarPath = (data as List<String>).first()
                    editEventMember()
                }
            }
            // Upload failed
            4 -> {
                val uploadName = data.eventName ?: ""
                if (uploadName == EventOfflineMemberView::class.java.simpleName) {
                    loadingDialog.hideProgress()
                    ToastUtils.show("上传图片失败，请检查网络~")
                }
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_event_offline_member
    }

    /**
     * Binds each slot's avatar and nickname; edit clicks on btn_edit are wired in initView.
     */
    private class MemberAdapter : BaseQuickAdapter<ChatRoomInfo.Member, MemberAdapter.VH>() {
        class VH(parent: ViewGroup, val binding: ItemEventOfflineUserBinding = ItemEventOfflineUserBinding.
        inflate(LayoutInflater.from(parent.context), parent, false))
            : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: ChatRoomInfo.Member?) {
            GlideEngine.createGlideEngine().loadAvatar(
                context, item?.headPic, holder.binding.ivAvatar,
                Utils.dpToPx(200), Utils.dpToPx(200)
            )
            holder.binding.name.text = item?.nickName ?: ""
        }
    }
}
