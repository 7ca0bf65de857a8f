/*
 * Shows the user's avatar with the frame they wear above a three-column grid of frames loaded from
 * the server, and lets them wear, remove or go get a frame. Tapping a cell moves the adapter's
 * single selected index and sets the action button's label from whether that frame is worn, owned
 * or neither. The button then acts on that label text. It saves the frame, removes it, or opens a
 * web page. The shared fields currentAvatarFrameId and ownImageIds feed every label decision, and
 * a successful save updates the preview, Constant.loginInfo, its stored JSON copy and posts an
 * event.
 */
package com.aldatro.ppsd.ui.activity.mine.setting

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.BaseQuickAdapter
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.mine.AvatarFrame
import com.aldatro.ppsd.bean.mine.AvatarFrame.FrameDto
import com.aldatro.ppsd.databinding.ActivityAvatarFrameBinding
import com.aldatro.ppsd.databinding.ItemAvatarFrameBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.WebViewActivity
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.GridSpaceItemDecoration
import com.google.gson.Gson
import com.leaf.library.StatusBarUtil
import com.luck.picture.lib.utils.DensityUtil
import com.trello.rxlifecycle2.android.ActivityEvent
import java.util.ArrayList
import java.util.LinkedHashMap

class AvatarFrameActivity : BaseActivity() {

    /**
     * Inflated first in onCreate; every other method reads views through it.
     */
    lateinit var binding: ActivityAvatarFrameBinding

    var mAdapter: FrameAdapter? = null
    var mAvatarFrameData: AvatarFrame? = null
    /**
     * Id of the frame being worn, null when none; compared with item ids to pick the button label.
     */
    var currentAvatarFrameId: Int? = null
    /**
     * Kept as strings because they come from splitting a comma-separated field, so item ids are
     * compared through toString().
     */
    val ownImageIds = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAvatarFrameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // initView must run before initData, because the request started there fills mAdapter and
        // sets the button, which initView creates and wires.
        initView()
        initData()
    }

    fun initData() {
        // 创建渐变drawable
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(
                Color.parseColor("#E2FFE0"),
                Color.parseColor("#E9FFC4")
            )
        )
        binding.topBg.background = gradientDrawable
        // The preview starts from the cached login info and changes only after a successful save.
        Constant.loadAvatar(this, Constant.loginInfo?.headPic, binding.ivAvatar)
        Constant.setAvatarFrame(this, binding.ivAvatarFrame, Constant.loginInfo?.avatarFrame)
        requestAvatarFrame()
    }

    fun initView() {
        binding.layTitle.tvTitle.text = "头像挂件"
        binding.layTitle.ivBack.setOnClickListener { finish() }
        // post waits until the view is laid out so its layoutParams exist, then pushes the title
        // area below the transparent status bar.
        binding.lay.post {
            val params = binding.lay.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = DensityUtil.getStatusBarHeight()
            binding.lay.layoutParams = params
        }

        mAdapter = FrameAdapter(this)
        binding.rv.layoutManager = GridLayoutManager(this, 3)
        binding.rv.addItemDecoration(GridSpaceItemDecoration(dpToPx(16), 3, 0, false, false))
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = mAdapter

        // With currentAvatarFrameId 5, tapping id 5 gives "取下" before ownership is checked;
        // tapping id 7 with ownImageIds ["3","7"] gives "佩戴"; any other id gives "去获得".
        mAdapter?.setOnItemClickListener { ad, view, position ->
            binding.btnSetAvatarFrame.visibility = View.VISIBLE
            mAdapter?.updateSelectIndex(position)
            val item = mAdapter?.getItem(position)
            if (ownImageIds.contains(item?.id.toString())) {
                binding.avatarFrameSource.text = "活动“开罐罐，领框框”获得"
            } else {
                binding.avatarFrameSource.text = "赶快获取并佩戴你的头像挂件吧～"
            }
            binding.tvSetAvatarFrame.text = when {
                currentAvatarFrameId == item?.id -> "取下"
                ownImageIds.contains(item?.id.toString()) -> "佩戴"
                else -> "去获得"
            }
        }

        binding.btnSetAvatarFrame.setOnSingleClickListener {
            // Falls back to index 0 when nothing is selected. The action is picked by the label's
            // text, so the labels set on tap, after loading and after saving decide what happens.
            val data = mAdapter?.getItem(mAdapter?.getSelectIndex() ?: 0) as FrameDto?
            when (binding.tvSetAvatarFrame.text) {
                "佩戴" -> saveAvatarFrame(data?.id, data)
                "取下" -> saveAvatarFrame(-1, null)
                "去获得" -> {
                    val intent = Intent(this,WebViewActivity::class.java)
                    val url = "pages/activity/photoframe/photoframe"
                    intent.putExtra("WEB_URL",Constant.releaseH5Url + url)
                    startActivity(intent)
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun requestAvatarFrame() {
        // Bound to DESTROY so the callback does not run after the activity is destroyed; errors
        // are only printed.
        Constant.apiService.requestUserAvatarFrame()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(this@AvatarFrameActivity.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ data ->
                mAvatarFrameData = data.content
                // A null list is submitted as empty.
                mAdapter?.submitList(mAvatarFrameData?.avatarFrameDtos ?: emptyList())
                // 解析已拥有的头像框ID
                ownImageIds.clear()
                mAvatarFrameData?.ownImageId?.let {
                    if (it.isNotEmpty()) {
                        // "3,7" becomes ["3","7"]; an empty string is skipped so no "" id is
                        // added.
                        ownImageIds.addAll(it.split(","))
                    }
                }
                // 设置当前佩戴的头像框ID
                currentAvatarFrameId = mAvatarFrameData?.imageId
                if(currentAvatarFrameId != null) {
                    binding.avatarFrameSource.text = "活动“开罐罐，领框框”获得"
                    // 定位到当前选中的选项
                    mAdapter?.let { adapter ->
                        adapter.items.forEachIndexed { index, frameDto ->
                            if(frameDto.id == currentAvatarFrameId) {
                                binding.btnSetAvatarFrame.visibility = View.VISIBLE
                                binding.tvSetAvatarFrame.text = "取下"
                                mAdapter?.updateSelectIndex(index)
                            }
                        }
                    }
                } else {
                    binding.avatarFrameSource.text = "赶快获取并佩戴你的头像挂件吧～"
                }

            }, { e -> e.printStackTrace() })
    }

    @SuppressLint("CheckResult")
    fun saveAvatarFrame(integer: Int?, dto: FrameDto?) {
        // The request body holds the single imageId key, which is null, -1 or a frame id as passed
        // in.
        val map = LinkedHashMap<String, Any?>()
        map["imageId"] = integer
        Constant.apiService.saveAvatarFrame(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(this@AvatarFrameActivity.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ data ->
                if (dto == null) {
                    currentAvatarFrameId = null
                    binding.ivAvatarFrame.setImageDrawable(null)
                    binding.tvSetAvatarFrame.text = "佩戴"
                    Constant.loginInfo?.avatarFrame = null
                } else {
                    // Otherwise record the new worn id, show its image in the preview and keep its
                    // URL in the login info.
                    currentAvatarFrameId = integer
                    Constant.setAvatarFrame(this, binding.ivAvatarFrame, dto.imageUrl)
                    binding.tvSetAvatarFrame.text = "取下"
                    Constant.loginInfo?.avatarFrame = dto.imageUrl
                }
                // The updated login info is written as JSON under "SP_Login_Info", and then
                // XEventData(28) is posted on the event bus.
                PreferenceHelper.write(
                    this,
                    "SP_Login_Info",
                    Gson().toJson(Constant.loginInfo)
                )
                XEventBus.getDefault().post(XEventData(28))
            }, { e ->
                Constant.handleApiException(e)
            })
    }

    /**
     * Holds one selected position, which is null until a cell is picked, and draws that cell
     * highlighted.
     */
    class FrameAdapter(val activity: Activity) : BaseQuickAdapter<FrameDto, FrameAdapter.VH>() {
        var currentSelectIndex: Int? = null

        fun getSelectIndex(): Int? {
            return currentSelectIndex
        }

        class VH(parent: ViewGroup, val binding: ItemAvatarFrameBinding = ItemAvatarFrameBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(context: Context, parent: ViewGroup,viewType: Int): VH {
            return VH(parent)
        }

        override fun onBindViewHolder(holder: VH, position: Int,item: FrameDto?) {
            // Frame URLs containing "ws=1.74" are shifted down 9dp; all others are not shifted.
            val translationY = if(item?.imageUrl?.contains("ws=1.74") == true) {
                Utils.dpToPx(9).toFloat()
            }else{
                0f
            }
            holder.binding.imageView.translationY = translationY
            Constant.setAvatarFrame(activity, holder.binding.imageView, item?.imageUrl)
            holder.binding.name.text = item?.name ?: ""

            // Cells that are not selected get no stroke and a grey fill; the selected one gets a
            // 1dp stroke and a translucent tint.
            if(currentSelectIndex == null || currentSelectIndex != position){
                holder.binding.layFrame.setStrokeWidth(0)
                holder.binding.layFrame.setBackgroundColor(Color.parseColor("#F6F7F9"))
            }else{
                holder.binding.layFrame.setStrokeWidth(Utils.dpToPx(1))
                holder.binding.layFrame.setBackgroundColor(Color.parseColor("#1AB6ED5B"))
            }
        }

        /**
         * A full rebind rather than notifying two items, so the old highlight is cleared wherever
         * it was.
         */
        fun updateSelectIndex(newIndex: Int) {
            currentSelectIndex = newIndex
            notifyDataSetChanged()
        }

    }
}
