/*
 * Shows the notes of one user, passed in the launching intent, as a paged list with
 * pull-to-refresh and load-more. onCreate inflates the binding, registers on XEventBus, wires the
 * list and its click handlers in initView, then reads the user and loads page 1 in initData. Like
 * and collect taps send a request and, on success, post event 5 or 6 carrying the request map;
 * registerMessage reads that map to patch the matching row. Event 12 starts an image permission
 * request through partAlbumLauncher, whose result posts event 13 or 10. The bus registration made
 * in onCreate is undone in onDestroy.
 */
package com.aldatro.ppsd.ui.activity.square

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.note.FollowUser
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.databinding.ActivitySquareUserNoteBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.adapter.note.NoteAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.aldatro.ppsd.view.popup.CommentPopupView
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.orhanobut.logger.Logger
import com.trello.rxlifecycle2.android.ActivityEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 *  广场用户笔记
 */
class SquareUserNoteActivity : BaseActivity(), XEventListener {

    lateinit var binding: ActivitySquareUserNoteBinding
    var emptyView: View? = null
    var followUser: FollowUser? = null
    /**
     * Backing list handed to the adapter; page 1 replaces its contents, and registerMessage
     * searches it by noteId to find the row index to update.
     */
    val mDataList: MutableList<NoteData.RecordsDTO> = mutableListOf()
    val adapter = NoteAdapter(mDataList)
    /**
     * One-based page number sent as "current"; refresh resets it to 1, load-more increments it
     * before the request, and a failed load steps it back.
     */
    var current: Int = 1

    val partAlbumLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            PreferenceHelper.write(this, Manifest.permission.READ_MEDIA_IMAGES, false)
            // True only when every requested permission in the result map was granted.
            val granted = result.values
                .all { it }
            if (granted) {
                // The same flag picks event 13 or event 10 on both the granted and the partly
                // granted paths.
                if (Constant.imageSelectViewShow) {
                    XEventBus.getDefault().post(XEventData(13))
                } else {
                    XEventBus.getDefault().post(
                        XEventData(
                            10
                        )
                    )
                }
            } else {
                // 部分被拒绝 → 判断严重程度
                if (PermissionUtils.checkImagePermissions(AppManager.currentActivity())) {
                    if (Constant.imageSelectViewShow) {
                        XEventBus.getDefault().post(XEventData(13))
                    } else {
                        XEventBus.getDefault().post(XEventData(10))
                    }
                } else {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES) && !shouldShowRequestPermissionRationale(
                            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                        ) && !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                    ) {
                        // 系统不再弹出授权时，引导前往设置
                        Constant.showPermissionDialog(PermissionTipView.Type.Album, this) {
                            // The dialog callback opens the app settings only when it receives
                            // true.
                            if (it) PhoneUtils.goAppSetting(AppManager.currentActivity())
                        }
                    }
                }

            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before initView touches its views.
        binding = ActivitySquareUserNoteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registered before initData so events posted while the first page loads are delivered to
        // registerMessage.
        XEventBus.getDefault().register(this)

        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)

        initView()
        initData()
    }

    fun initView() {
        // Lets the adapter show stateView in place of rows when the list is empty.
        adapter.isStateViewEnable = true

        // The throwaway LinearLayout only supplies layout params; false keeps the view unattached
        // so the adapter can own it.
        emptyView = layoutInflater.inflate(
            R.layout.view_no_data_small, LinearLayout(this), false
        )

        emptyView?.findViewById<ImageView?>(R.id.iv_icon)?.setImageResource(R.mipmap.ic_no_data_2)
        emptyView?.findViewById<TextView?>(R.id.tv_title)?.text = "暂无笔记"
        emptyView?.findViewById<TextView?>(R.id.tv_remark)?.text = "该用户暂未发布过笔记"

        binding.rv.layoutManager = LinearLayoutManager(this)

        binding.rv.addItemDecoration(
            LinearSpaceItemDecoration(
                dpToPx(4), dpToPx(4)
            )
        )
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = adapter
        adapter.stateView = emptyView

        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }

        binding.layRefresh.setOnRefreshListener {
            // Refresh always restarts from page 1, which makes loadNoteList replace the list
            // instead of appending.
            current = 1
            loadNoteList()
        }

        binding.layRefresh.setOnLoadMoreListener {
            // If this page fails, loadNoteList decrements current again, so the next load-more
            // retries the same page.
            current++
            loadNoteList()
        }

        binding.layAvatar.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // Throws if followUser, its userId or its headPic is null.
                Constant.jumpPersonalHome(followUser?.userId!!, followUser?.headPic!!)
            }
        })

        adapter.addOnDebouncedChildClick(R.id.lay_avatar) { adapter, view, position ->
            Constant.jumpPersonalHome(
                adapter.getItem(position)?.createUserId!!,
                adapter.getItem(position)?.createHeadPic
            )
        }

        // noteId falls back to 0 for a missing item, but isLike is read with !!, so a null item
        // throws here.
        adapter.addOnDebouncedChildClick(R.id.btn_like) { adapter, view, position ->
            likeNote(
                adapter.getItem(position)?.noteId ?: 0,
                adapter.getItem(position)!!.isLike
            )
        }

        adapter.addOnDebouncedChildClick(R.id.btn_collection) { adapter, view, position ->
            collectionNote(
                adapter.getItem(position)?.noteId ?: 0,
                adapter.getItem(position)!!.isCollection
            )
        }

        adapter.addOnDebouncedChildClick(R.id.btn_share) { adapter, view, position ->

        }

        // isDestroyOnDismiss makes each tap build a fresh CommentPopupView; it is given
        // partAlbumLauncher and the fragment manager.
        adapter.addOnDebouncedChildClick(R.id.btn_comment) { adapter, view, position ->
            XPopup.Builder(this)
                .hasShadowBg(true)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(true)
                .asCustom(
                    CommentPopupView(
                        this, adapter.getItem(position)?.noteId ?: 0,
                        adapter.getItem(position)?.createUserId ?: "",
                        supportFragmentManager,
                        partAlbumLauncher
                    )
                )
                .show()
        }

        // The content child and the whole item both open the note detail for the same position.
        adapter.addOnDebouncedChildClick(R.id.content) { adapter, view, position ->
            Constant.jumpNoteDetail(adapter.getItem(position))
        }

        adapter.setOnDebouncedItemClick { adapter, view, position ->
            Constant.jumpNoteDetail(adapter.getItem(position))
        }
    }

    fun initData() {
        // A non-null cast: a missing or differently typed extra throws, which the later
        // followUser!! uses rely on.
        followUser = intent.getSerializableExtra("USER_INFO") as FollowUser
        Logger.e(getGson().toJson(followUser))
        GlideEngine.createGlideEngine().loadImage(this, followUser!!.headPic, binding.userAvatar)
        binding.userName.text = followUser!!.nickName
        loadNoteList()
    }

    @SuppressLint("CheckResult")
    fun loadNoteList() {
        val param = LinkedHashMap<String, Any?>()
        // Pages of 20 notes are requested for the user given by friendId.
        param["size"] = 20
        param["current"] = current
        param["friendId"] = followUser?.userId
        // Bound to DESTROY so the subscription is disposed when the activity is destroyed.
        Constant.apiService.mineNote(param)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                // Both refresh and load-more are finished whichever one started, and the
                // no-more-data flag is cleared before being re-evaluated.
                binding.layRefresh.setNoMoreData(false)
                binding.layRefresh.finishRefresh()
                binding.layRefresh.finishLoadMore()
                // Page 1 replaces mDataList and resubmits it; later pages are appended through the
                // adapter. With pages = 3, loading current 3 sets no-more-data.
                if (it.content?.records?.size!! > 0) {
                    if (current == 1) {
                        mDataList.clear()
                        mDataList.addAll(it.content!!.records!!)
                        adapter.submitList(mDataList)
                    } else {
                        adapter.addAll(it.content!!.records!!)
                    }
                    if (current == it.content!!.pages) binding.layRefresh.setNoMoreData(true)
                } else {
                    // An empty page only stops further load-more; the rows already shown stay.
                    binding.layRefresh.setNoMoreData(true)
                }
            }, {
                // Finishing with false marks the refresh or load-more as failed. Example: a failed
                // load of page 3 sets current back to 2.
                binding.layRefresh.finishRefresh(false)
                binding.layRefresh.finishLoadMore(false)
                if (current > 1) current--
                it.printStackTrace()
            })
    }


    @SuppressLint("CheckResult")
    fun likeNote(noteId: Long, isLike: Int) {
        val param = LinkedHashMap<String, Any>()
        param["noteId"] = noteId
        // Sends the opposite state: 0 becomes 1, any other value becomes 0.
        param["isLike"] = if (isLike == 0) 1 else 0
        Constant.apiService.likeNote(param)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                // The same map is posted, so event 5 handlers read noteId and the new isLike from
                // it.
                XEventBus.getDefault().post(XEventData(5, param))
            }, {
                it.printStackTrace()
            })
    }

    @SuppressLint("CheckResult")
    fun collectionNote(noteId: Long, isCollection: Int) {
        val param = LinkedHashMap<String, Any>()
        param["noteId"] = noteId
        // Same toggle as likeNote: 0 becomes 1, anything else becomes 0.
        param["isCollection"] = if (isCollection == 0) 1 else 0
        Constant.apiService.collectionNote(param)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                // Event 6 carries noteId and the new isCollection for registerMessage.
                XEventBus.getDefault()
                    .post(XEventData(6, param))
            }, {
                it.printStackTrace()
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate.
        XEventBus.getDefault().unregister(this)
    }

    override fun registerMessage(data: XEventData?) {
        when (data?.eventId) {
            12 -> {
                // Only the instance that is the current activity requests permissions, so other
                // open instances of this screen ignore event 12.
                if (AppManager.currentActivity().javaClass.simpleName == SquareUserNoteActivity::class.java.simpleName) {
                    if (AppManager.currentActivity() == this) {
                        PermissionUtils.requestImagePermissionsByLauncher(
                            partAlbumLauncher, handler, this
                        )
                    }
                }
            }

            5, 6 -> {
                // The index lookup runs on the IO dispatcher; the item changes and redraw are
                // moved to the main thread.
                CoroutineScope(Dispatchers.IO).launch {
                    val map = data.data as? Map<*, *> // 类型安全转换
                    val noteId = map?.get("noteId")
                    // Compares the map's noteId with each item's noteId; no match gives -1 and the
                    // update is skipped.
                    val index = mDataList.indexOfFirst { noteId == it.noteId }
                    if (index >= 0) {
                        withContext(Dispatchers.Main) { // 切换到主线程
                            // 点赞状态更新
                            (map?.get("isLike") as? Int)?.let { isLike ->
                                adapter.getItem(index)?.isLike = isLike
                                // 点赞数量更新
                                if (isLike == 0) {
                                    // Example: likeCount 7 with isLike 1 becomes 8; with isLike 0
                                    // it becomes 6.
                                    adapter.getItem(index)?.also {
                                        it.likeCount = it.likeCount!! - 1
                                    }
                                } else {
                                    adapter.getItem(index)?.also {
                                        it.likeCount = it.likeCount!! + 1
                                    }
                                }
                            }
                            // 收藏状态更新
                            (map?.get("isCollection") as? Int)?.let { isCollection ->
                                adapter.getItem(index)?.isCollection = isCollection
                            }

                            // Redraws just the changed row; change animations were turned off in
                            // initView.
                            adapter.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }
}
