/*
 * Lets the user pick one person to mention. On start it fetches up to 500 candidates once into
 * atDefaultList and shows the first 20. As the search text changes, it filters that cached list
 * locally by nickname and makes no further network calls. Tapping a row returns that record to the
 * caller as the "FriendInfo" extra with RESULT_OK and closes the screen. The header text, the
 * search box and the list are all driven from atDefaultList.
 */
package com.aldatro.ppsd.ui.activity.note

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.friend.FriendResult
import com.aldatro.ppsd.bean.friend.FriendResult.Record
import com.aldatro.ppsd.databinding.ActivitySearchTopicBinding
import com.aldatro.ppsd.databinding.ItemSearchUserBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.SpaceFilter
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.leaf.library.StatusBarUtil

class SearchAtUserActivity : BaseActivity() {

    /**
     * Assigned in onCreate before initView runs; any earlier access throws.
     */
    lateinit var binding: ActivitySearchTopicBinding

    val mAdapter = AtAdapter()
    /**
     * Holds the full result of the single request; searches filter this list, not the adapter's
     * current contents.
     */
    val atDefaultList = mutableListOf<Record>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setWindowAnimations(R.style.slide_bottom_activity)
        binding = ActivitySearchTopicBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        initView()
        initData()
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the slide-down exit replaces the default close animation; 0
        // means the screen underneath gets no enter animation.
        overridePendingTransition(0,R.anim.slide_bottom_exit)
    }

    fun initView() {
        binding.btnBack.setOnClickListener {
            finish()
        }
        binding.btnBack.text = "退出@朋友"
        binding.editSearch.setHint("输入搜索@的人")
        binding.btnComplete.visibility=View.GONE
        binding.rv.layoutManager=LinearLayoutManager(this)
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.addItemDecoration(LinearSpaceItemDecoration(dpToPx(20)))
        binding.rv.adapter=mAdapter
        binding.editSearch.filters= arrayOf(SpaceFilter())
        binding.editSearch.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Empty text restores the grey placeholder header and only the first 20 cached
                // users, not all of them.
                if (binding.editSearch.text.isEmpty()){
                    binding.tvTopic.text=Html.fromHtml("@<font color='#999999'>输入搜索@的人</font>", Html.FROM_HTML_MODE_COMPACT)
                    mAdapter.submitList(atDefaultList.take(20))
                }else{
                    binding.tvTopic.text="@${binding.editSearch.text}"
                        searchUser(binding.editSearch.text.toString())
                }

            }

            override fun afterTextChanged(s: Editable) {

            }

        })
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener(){
            override fun onSingleClick(v: View?) {
                if (binding.editSearch.text.isEmpty()){

                }
            }

        })

        // Position indexes the list currently submitted, so a filtered search returns the row the
        // user actually sees.
        mAdapter.setOnDebouncedItemClick { adapter, view, position ->
            val intent=Intent()
            intent.putExtra("FriendInfo",mAdapter.getItem(position))
            setResult(RESULT_OK,intent)
            finish()
        }
    }

    fun initData() {
        // The same placeholder as the watcher's empty branch, set here because the watcher fires
        // only on changes.
        binding.tvTopic.text= Html.fromHtml("@<font color='#999999'>输入搜索@的人</font>", Html.FROM_HTML_MODE_COMPACT)
        binding.editSearch.requestFocus()
        // The keyboard request is deferred 300 ms after focus is requested.
        binding.editSearch.postDelayed({
            showInput(binding.editSearch)
        },300)
        requestAtList()
    }
    @SuppressLint("CheckResult")
    fun searchUser(str:String){
        // The match is case-sensitive and unlike the empty case is not capped at 20; for example
        // "an" matches "Dan" but not "Anna", and a null nickname never matches.
        val findList=atDefaultList.filter { it.nickName?.contains(str)==true }
        mAdapter.submitList(findList)
    }
    @SuppressLint("CheckResult")
    fun requestAtList(){
        val map= mutableMapOf<String, Any?>()
        // Only page 1 of size 500 is requested, so at most 500 users are ever searchable.
        map["current"] =1
        map["size"] = 500
        Constant.apiService.requestAtList(map).compose(RxUtils.rxSchedulerHelper())
            .subscribe({ data: BaseData<FriendResult> ->
                atDefaultList.clear()
                // The list is cleared first so a repeated call replaces the entries instead of
                // appending; null content or records leaves it empty.
                atDefaultList.addAll(data.content?.records?: emptyList())
                mAdapter.submitList(atDefaultList.take(20))
            }, { e ->
                e.printStackTrace()
            })
    }
    class AtAdapter:BaseQuickAdapter<FriendResult.Record,AtAdapter.VH>(){
        /**
         * Each holder inflates its own item binding from the parent's context, with attachToParent
         * false because the RecyclerView attaches the row itself.
         */
        class VH(parent: ViewGroup, val binding: ItemSearchUserBinding=ItemSearchUserBinding.inflate(LayoutInflater.from(parent.context),parent,false)):
            RecyclerView.ViewHolder(binding.root)
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: Record?) {
            // Loads the avatar at 50dp square; a null item passes a null headPic, and the name
            // falls back to an empty string.
            GlideEngine.createGlideEngine().loadAvatar(context,item?.headPic,holder.binding.ivAvatar,Constant.dpToPx(50),Constant.dpToPx(50))
            holder.binding.tvName.text=item?.nickName?: ""
        }
    }
}
