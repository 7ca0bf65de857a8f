/*
 * Shows a pull-to-refresh list of recommended events and notes, fetched ten per page, and routes
 * taps on each row to a profile, event or note screen, share and comment popups, or like and
 * collect requests. Every click handler converts the row's loosely typed content through gson into
 * EventData or NoteData records, so it depends on that content fitting the record type it assumes.
 * mCurrent is the page number shared by refresh, load-more and the fetch callbacks. While alive
 * the activity listens on XEventBus, and event 12 starts an image-permission request whose outcome
 * is posted back as event 13 or 10.
 */
package com.aldatro.ppsd.ui.activity.chat

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.chat.OriginPage
import com.aldatro.ppsd.bean.chat.RecommendForYou
import com.aldatro.ppsd.bean.event.EventData
import com.aldatro.ppsd.bean.note.NoteData
import com.aldatro.ppsd.databinding.ActivityRecommendForYouBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.adapter.chat.RecommendForYouAdapter
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.view.popup.CommentPopupView
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.aldatro.ppsd.view.popup.SharePopupView
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.android.ActivityEvent

/*
* 为你推荐页
* */
class RecommendForYouActivity : BaseActivity(), XEventListener {

    /**
     * Created with the activity, so it already exists when initView attaches it and sets its state
     * view.
     */
    private val mAdapter = RecommendForYouAdapter()
    private lateinit var binding: ActivityRecommendForYouBinding

    /**
     * 1-based page index: reset to 1 by refresh, raised by load-more, and lowered again when a
     * fetch fails.
     */
    private var mCurrent = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecommendForYouBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // Paired with unregister in onDestroy; registerMessage can be called at any point between
        // the two.
        XEventBus.getDefault().register(this)
        // initView must run before initData, because the fetch callbacks use the refresh layout
        // and the adapter's state view.
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    fun initView() {
        binding.layTitle.tvTitle.text = "为你推荐"
        binding.layTitle.ivBack.setOnClickListener {
            finish()
        }
        binding.rv.layoutManager = LinearLayoutManager(this)
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter
        mAdapter.isStateViewEnable = true
        // This loading layout shows while the list is empty, until the first fetch result turns
        // the state view off.
        mAdapter.stateView = Constant.getLoadingLayout(this, layoutInflater)

        // Load-more stays disabled until the first successful response enables it, so no page 2
        // request can run before page 1 has loaded.
        binding.layRefresh.setEnableLoadMore(false)
        binding.layRefresh.setOnRefreshListener {
            mAdapter.isStateViewEnable = true
            mCurrent = 1
            recommendForYou()
        }
        binding.layRefresh.setOnLoadMoreListener {
            // The page number is advanced before the request; the error path steps it back.
            mCurrent++
            recommendForYou()
        }
        
        // The user-info area and the avatar open the same profile through jumpPersonalHome.
        mAdapter.addOnDebouncedChildClick(R.id.ll_user_info) { adapter, view, position ->
            jumpPersonalHome(mAdapter.items[position] as RecommendForYou.Record)
        }
        
        mAdapter.addOnDebouncedChildClick(R.id.iv_user_pic) { adapter, view, position ->
            jumpPersonalHome(mAdapter.items[position] as RecommendForYou.Record)
        }
        
        //活动
        mAdapter.addOnDebouncedChildClick(R.id.ll_event) { adapter, view, position ->
            try {
                val item = mAdapter.items[position] as RecommendForYou.Record
                // The gson round trip turns the row content into an event record; if the
                // conversion fails, the exception is caught and logged, and the tap does nothing.
                val record = gson.fromJson(gson.toJson(item.content), EventData.RecordsDTO:: class.java)
                Constant.jumpEventInfo(null, record.eventId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        
        //笔记
        mAdapter.addOnDebouncedChildClick(R.id.ll_note) { adapter, view, position ->
            try {
                val item = mAdapter.items[position] as RecommendForYou.Record
                val record = gson.fromJson(gson.toJson(item.content), NoteData.RecordsDTO:: class.java)
                Constant.jumpNoteInfo(record.noteId, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        
        //点赞
        mAdapter.addOnDebouncedChildClick(R.id.tv_like) { adapter, view, position ->
            try {
                val item = mAdapter.items[position] as RecommendForYou.Record
                val record = gson.fromJson(gson.toJson(item.content), NoteData.RecordsDTO:: class.java)
                // The row position is passed so the success callback can rewrite the same adapter
                // slot.
                likeNote(record, position)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        
        //收藏
        mAdapter.addOnDebouncedChildClick(R.id.tv_collect) { adapter, view, position ->
            try {
                val item = mAdapter.items[position] as RecommendForYou.Record
                val record = gson.fromJson(gson.toJson(item.content), NoteData.RecordsDTO:: class.java)
                collectionNote(record, position)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        
        //分享
        mAdapter.addOnDebouncedChildClick(R.id.ll_share) { adapter, view, position ->
            try {
                val item = mAdapter.items[position] as RecommendForYou.Record
                val record = gson.fromJson(gson.toJson(item.content), NoteData.RecordsDTO:: class.java)
                // The third SharePopupView argument is true only when the note's creator id equals
                // the logged-in user's id.
                val popupView = XPopup.Builder(this).isDestroyOnDismiss(true).asCustom(
                    SharePopupView(
                        this,
                        SharePopupView.ShareType.Note,
                        record.createUserId == Constant.loginInfo?.userId,
                        record.noteId.toString(),
                        data = record
                    )
                )
                popupView.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        
        //评论
        mAdapter.addOnDebouncedChildClick(R.id.ll_comment) { adapter, view, position ->
            try {
                val item = mAdapter.items[position] as RecommendForYou.Record
                val record = gson.fromJson(gson.toJson(item.content), NoteData.RecordsDTO:: class.java)
                val popupView = XPopup.Builder(this).hasShadowBg(true).moveUpToKeyboard(false).isDestroyOnDismiss(true)
                    .asCustom(
                        CommentPopupView(this, record?.noteId ?: 0, record?.createUserId ?: "", supportFragmentManager, partAlbumLauncher)
                    )
                popupView.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    fun jumpPersonalHome(item: RecommendForYou.Record) {
        // Only the exact type "event" takes the event branch; any other value, null included, is
        // read as a note.
        if (item.type == "event") {
            //活动跳转个人主页
            val eventRecord = gson.fromJson(gson.toJson(item.content), EventData.RecordsDTO:: class.java)
            Constant.jumpPersonalHome(
                eventRecord.createUserId,
                eventRecord.createHeadPic,
                null, null, OriginPage.CHAT_LIST)
        } else {
            //笔记跳转个人主页
            val noteRecord = gson.fromJson(gson.toJson(item.content), NoteData.RecordsDTO:: class.java)
            Constant.jumpPersonalHome(
                noteRecord.createUserId,
                noteRecord.createHeadPic,
                null, null, OriginPage.CHAT_LIST)
        }
    }

    fun initData() {
        recommendForYou()
    }

    /**
     * 为你推荐
     */
    @SuppressLint("CheckResult")
    fun recommendForYou() {
        // The page size is fixed at 10, and current is read from mCurrent when the request is
        // built.
        val paramsMap = LinkedHashMap<String, Any?>()
        paramsMap["size"] = 10
        paramsMap["current"] = mCurrent

        Constant.apiService.recommendForYou(paramsMap)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ response ->
                binding.layRefresh.setEnableLoadMore(true)
                // Load-more and no-more-data are reset on every success, so each response decides
                // them afresh.
                binding.layRefresh.setNoMoreData(false)
                binding.layRefresh.finishRefresh()
                binding.layRefresh.finishLoadMore()

                // Null or empty records only mark that there is no more data; the list already
                // shown is left unchanged.
                if (!response.content?.records.isNullOrEmpty()) {
                    if (mCurrent == 1) {
                        mAdapter.submitList(response.content?.records!!)
                    } else {
                        mAdapter.addAll(response.content?.records!!)
                    }

                    // Stops load-more on the last page. For example, with pages = 3, loading page
                    // 3 gives 3 >= 3, so no further page is requested.
                    if (mCurrent >= response.content?.pages!!) {
                        binding.layRefresh.setNoMoreData(true)
                    }
                } else {
                    binding.layRefresh.setNoMoreData(true)
                }
                // From here an empty list no longer shows the loading layout. Refresh turns it
                // back on before fetching again.
                mAdapter.isStateViewEnable = false
            }, { throwable ->
                binding.layRefresh.finishRefresh()
                binding.layRefresh.finishLoadMore()
                // Rolls back the failed page so the next load-more retries it. For example, if the
                // request for page 3 fails, mCurrent returns to 2. Page 1 is never lowered.
                if (mCurrent > 1) {
                    mCurrent--
                }
                mAdapter.isStateViewEnable = false
                Constant.handleApiException(throwable)
            })
    }


    /**
     * 点赞笔记
     */
    @SuppressLint("CheckResult")
    fun likeNote(item: NoteData.RecordsDTO, position: Int) {
        val record = item

        val paramsMap = LinkedHashMap<String, Any?>()
        paramsMap["noteId"] = record.noteId
        // Asks for the opposite state: 0 sends 1, and any other value sends 0.
        paramsMap["isLike"] = if (record.isLike == 0) 1 else 0
        Constant.apiService.likeNote(paramsMap)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ response ->
                record.isLike = if (record.isLike == 0) 1 else 0
                val data = mAdapter.items[position]
                data.content = record
                // set replaces the item at the captured position, and the adapter rebinds that one
                // row.
                mAdapter.set(position, data)
            }, { throwable ->
                throwable.printStackTrace()
            })
    }

    /**
     * 笔记收藏
     */
    @SuppressLint("CheckResult")
    fun collectionNote(item: NoteData.RecordsDTO, position: Int) {
        val record = item

        val paramsMap = LinkedHashMap<String, Any?>()
        paramsMap["noteId"] = record.noteId
        // Same toggle as likeNote: 0 sends 1, and anything else sends 0.
        paramsMap["isCollection"] = if (record.isCollection == 0) 1 else 0
        Constant.apiService.collectionNote(paramsMap)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ response ->
                record.isCollection = if (record.isCollection == 0) 1 else 0

                val data = mAdapter.items[position]
                data.content = record
                mAdapter.set(position, data)
            }, { throwable ->
                throwable.printStackTrace()
            })
    }

    override fun registerMessage(eventData: XEventData?) {
        when (eventData?.eventId) {
            // Other registered screens receive event 12 too, so this one acts only when it is the
            // foreground activity.
            12 -> {
                // The class-name test rules out other screens; the identity test below also rules
                // out another instance of this same activity.
                val activityName = AppManager.currentActivity().javaClass.simpleName
                if (activityName != RecommendForYouActivity::class.java.simpleName) {
                    return
                }

                if (AppManager.currentActivity() == this) {
                    PermissionUtils.requestImagePermissionsByLauncher(partAlbumLauncher, handler, this)
                }
            }
        }
    }

    /**
     * Initialised as a property so it is registered before the activity starts, as
     * registerForActivityResult requires.
     */
    private val partAlbumLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            //将标记置为false
            PreferenceHelper.write(this, Manifest.permission.READ_MEDIA_IMAGES, false)

            //全部授予之后返回
            val resResult = results.isEmpty() || !results.entries.any { permission -> !permission.value }
            if (resResult) {
                // Posts 13 when Constant.imageSelectViewShow is set, and 10 otherwise.
                if (Constant.imageSelectViewShow) {
                    XEventBus.getDefault().post(XEventData(13))
                } else {
                    XEventBus.getDefault().post(XEventData(10))
                }
            } else {
                //未准许
                val grantedResult = PermissionUtils.checkImagePermissions(AppManager.currentActivity())
                // If PermissionUtils still reports the image permissions as held, the same events
                // are posted as on a full grant.
                if (grantedResult) {
                    if (Constant.imageSelectViewShow) {
                        XEventBus.getDefault().post(XEventData(13))
                    } else {
                        XEventBus.getDefault().post(XEventData(10))
                    }
                } else {
                    //拒绝并且勾选不再询问
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)
                        && !shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                        && !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {

                        Constant.showPermissionDialog(PermissionTipView.Type.Album, this) {
                            if (it) {
                                // Opens the app settings only when the dialog reports a
                                // confirmation.
                                PhoneUtils.goAppSetting(AppManager.currentActivity())
                            }
                        }
                    }
                }
            }
        }
}
