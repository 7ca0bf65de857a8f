/*
 * Shows chatrooms in a three-column grid, one page at a time, and opens a share popup for a tapped
 * room. Pull-to-refresh, load-more, an event-bus message and the error layout's retry all go
 * through loadChatRoomList, and they share the current page counter. Tapping an item fetches the
 * room's details and shows the popup. When the popup closes after the user picked an action, the
 * fragment either joins the room, which marks that grid item as joined, or opens the room's chat.
 * The fragment registers with the event bus in onCreateView and unregisters in onDestroy.
 */
package com.aldatro.ppsd.ui.fragment.chat

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.database.model.PointLog
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.databinding.FragmentFindChatroomBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.MainActivity
import com.aldatro.ppsd.ui.adapter.chat.SearchChatRoomAdapter
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.view.PopBottomNavigationBar
import com.aldatro.ppsd.view.item.decoration.GridSpaceItemDecoration
import com.aldatro.ppsd.view.popup.ShareChatroomView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.trello.rxlifecycle2.android.FragmentEvent

class FindChatroomFragment: BaseFragment(), XEventListener {

    lateinit var binding: FragmentFindChatroomBinding
    val mAdapter=SearchChatRoomAdapter()
    /**
     * Page index, starting at 1. Page 1 replaces the list and later pages are appended; a failed
     * request rolls it back.
     */
    var current=1

    override fun getLayoutResource(): Int {
        return R.layout.fragment_find_chatroom
    }

    override fun lazyInit() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding=FragmentFindChatroomBinding.inflate(inflater,container,false)
        XEventBus.getDefault().register(this)
        initView()
        initData()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Posted to the list view so the check runs after the current message queue drains. A
        // PointLog(9) is uploaded only while MainActivity's bottom bar is on the CHAT tab.
        binding.rv.post {
            val m=AppManager.getActivity(MainActivity::class.java) as MainActivity
            if(m.getBottomBarIndex()==PopBottomNavigationBar.Type.CHAT)
                Constant.uploadPoint(PointLog(9))
        }
    }

    fun initView(){
        binding.rv.apply {
            layoutManager=GridLayoutManager(requireContext(), 3)
            addItemDecoration(GridSpaceItemDecoration(dpToPx(14), 3, 0, false, false, dpToPx(10)))
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        binding.rv.adapter=mAdapter
        // Enables the state view, so the error layout that loadChatRoomList assigns on failure is
        // displayed.
        mAdapter.isStateViewEnable = true
        binding.layRefresh.setOnRefreshListener {
            // Resetting to page 1 makes the next successful load replace the whole list through
            // submitList.
            current=1
            loadChatRoomList()
        }

        binding.layRefresh.setOnLoadMoreListener {
            // Advances to the next page before loading; the error handler steps it back if the
            // request fails.
            current++
            loadChatRoomList()
        }

        // The position indexes the adapter's items, and the same position is later passed to
        // joinChatRoom so that item can be updated.
        mAdapter.setOnDebouncedItemClick{ adapter, view, position->
            openChatroomSharePopup(mAdapter.items[position].chatroomId,position)
        }
    }

    fun initData(){
        loadChatRoomList()
    }

    @SuppressLint("CheckResult")
    fun openChatroomSharePopup(chatroomId:Long?,position: Int){
        showProgress()
        Constant.apiService.chatroomInfo(mapOf("chatroomId" to chatroomId))
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({data->
                hideProgress()
                val content=data?.content
                // If the response has no content, no popup is shown; the progress indicator is
                // already hidden.
                if(content!=null) {
                    // Set by the share view when the user picks an action; acted on once the popup closes
                    var jumpType=0
                    val view = ShareChatroomView(requireContext(), content,{type->
                        jumpType=type
                    })
                    XPopup.Builder(requireContext())
                        .isDestroyOnDismiss(true)
                        .setPopupCallback(object : SimpleCallback() {
                            override fun onDismiss(basePopupView: BasePopupView?) {
                                // Any positive type means the user picked an action; 0 means the
                                // popup was dismissed without one.
                                if(jumpType>0){
                                    val hasApplied=content?.isJoin==-1
                                    // An isJoin value of -1 triggers a join request; any other
                                    // value opens the chat screen for the room.
                                    if(hasApplied) joinChatRoom(content.chatroomId!!,position)
                                    else{
                                        Constant.jumpChatMessage("C",content?.chatroomId.toString(),content?.chatroomName,content?.chatroomAvatar)
                                    }
                                }
                            }
                        })
                        .asCustom(view)
                        .show()
                }
            },{
                hideProgress()
                Constant.handleApiException(it)
            })
    }

    @SuppressLint("CheckResult")
    fun loadChatRoomList(){
        // Requests 18 rooms for the page held in current.
        Constant.apiService.chatroomList(mapOf("size" to 18,"current" to current))
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({data->
                binding.layRefresh.setNoMoreData(false)
                // Both finish calls run on every success, whichever gesture started the load.
                binding.layRefresh.finishRefresh()
                binding.layRefresh.finishLoadMore()
                // The error state switches to a linear layout; restore the grid once data arrives
                if(binding.rv.layoutManager?.javaClass==LinearLayoutManager::class.java) binding.rv.layoutManager=GridLayoutManager(requireContext(), 3)
                // The result is the join list when present, or a new list, with the page's records
                // appended after it.
                val list=data.content?.joinList?:ArrayList()
                list.addAll(data.content?.findPage?.records!!)
                if(list.isNotEmpty()){
                    if(current==1) mAdapter.submitList(list)
                    else mAdapter.addAll(list)
                    // When the last page arrives, load-more is switched off; for example, with
                    // pages = 3 and current = 3, no further load is offered.
                    if(current==data.content?.findPage?.pages) binding.layRefresh.setNoMoreData(true)
                }else{
                    // An empty result also stops load-more.
                    binding.layRefresh.setNoMoreData(true)
                }
            },{
                binding.layRefresh.finishRefresh(false)
                binding.layRefresh.finishLoadMore(false)
                // Undoing the increment makes the next load-more retry the same page; for example,
                // a failed page 3 sets current back to 2, and the next pull raises it to 3 again.
                if(current>1) current--
                it.printStackTrace()
                // Switches to a linear layout only while nothing is shown, so the error view is
                // not squeezed into one grid cell. The success path restores the grid.
                if(binding.rv.layoutManager?.javaClass==GridLayoutManager::class.java && mAdapter.items.isEmpty()) {
                    binding.rv.layoutManager = LinearLayoutManager(requireContext())
                }
                // Retry from the error layout reloads from page 1.
                mAdapter.stateView=Constant.getErrorLayout(requireContext(),layoutInflater,{
                    current=1
                    loadChatRoomList()
                })
            })
    }

    @SuppressLint("CheckResult")
    fun joinChatRoom(chatroomId:Long, position: Int){
        showProgress()
        Constant.apiService.joinChatroom(mapOf("chatroomId" to chatroomId))
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({_->
                hideProgress()
                // Marks the item as joined locally instead of reloading the list. Change
                // animations are off, so the redraw does not cross-fade.
                mAdapter.getItem(position)?.isJoin=1
                mAdapter.notifyItemChanged(position)
            },{
                hideProgress()
                Constant.handleApiException(it)
            })
    }

    override fun registerMessage(data: XEventData?) {
        // Only event id 1 triggers a reload, and it starts from page 1.
        if(data?.eventId==1){
            current=1
            loadChatRoomList()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreateView, so the bus stops calling back into the
        // destroyed fragment.
        XEventBus.getDefault().unregister(this)
    }
}
