/*
 * Lets the user edit the image list of the event draft held in Constant.eventDraft. The draft
 * content string is split on "|||" into a list, shown in a three-column grid, edited, and joined
 * back into the draft when the complete button is pressed. A null entry in the list stands for the
 * "add" cell: it is kept at the end while fewer than nine images are present and is dropped at
 * nine. New images come from openAlbum, which compresses the picked file on the IO dispatcher and
 * inserts the result on the main thread. Event 12 from XEventBus starts the album permission
 * request, so the activity registers in onCreate and unregisters in onDestroy.
 */
package com.aldatro.ppsd.ui.activity.event

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.databinding.ActivityEventContentBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.BitmapUtil
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.leaf.library.StatusBarUtil
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EventContentActivity : BaseActivity(), XEventListener {

    lateinit var binding: ActivityEventContentBinding
    /**
     * This is the adapter's backing list, since the adapter is given this same object. Every
     * change made here only appears on screen after notifyDataSetChanged.
     */
    var mContentImageList = mutableListOf<String?>()
    var mAdapter: ContentImageAdapter? = null

    // Handles the result of the album permission request
    val partAlbumLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions())
        { isGranted ->
            PreferenceHelper.write(this, Manifest.permission.READ_MEDIA_IMAGES, false)
            // The results are combined with AND, so result stays true only if every requested
            // permission was granted. An empty result map also leaves it true.
            var result = true
            for ((key, value) in isGranted) {
                result = result and value
            }
            if (result) {
                // When Constant.imageSelectViewShow is set, event 13 is posted instead of opening
                // the album here.
                if (Constant.imageSelectViewShow) {
                    XEventBus.getDefault().post(XEventData(13))
                } else {
                    openAlbum()
                }
            } else {
                // Even when some request was denied, access that checkImagePermissions still
                // accepts is treated like a full grant.
                if (PermissionUtils.checkImagePermissions(AppManager.currentActivity())) {
                    if (Constant.imageSelectViewShow) {
                        XEventBus.getDefault().post(XEventData(13))
                    } else {
                        openAlbum()
                    }
                } else {
                    // The settings dialog appears only when the system would show no rationale for
                    // any of the three permissions. Otherwise a denial ends silently. A true
                    // answer in the dialog callback opens the app settings.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES) &&
                        !shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) &&
                        !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                    ) {
                        Constant.showPermissionDialog(
                            PermissionTipView.Type.Album,
                            this@EventContentActivity
                        ) {
                            if (it) {
                                PhoneUtils.goAppSetting(AppManager.currentActivity())
                            }
                        }
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEventContentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        XEventBus.getDefault().register(this)
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    fun initData() {
        val content = Constant.eventDraft?.content
        // Example: "a|||b" becomes [a, b, null]. Nine stored images give no null entry, so no add
        // cell is shown. An empty or missing draft gives just [null].
        if (!content.isNullOrEmpty()){
            mContentImageList.addAll(content.split("|||"))
            if (mContentImageList.size < 9){
                mContentImageList.add(null)
            }
        }else{
            mContentImageList.add(null)
        }
    }

    fun initView() {
        binding.titleBar.tvTitle.text = "图文编辑"
        binding.titleBar.ivBack.setOnClickListener { finish() }

        binding.btnComplete.isSelected = true
        // 设置适配器
        mAdapter = ContentImageAdapter(mContentImageList) { position ->
            if (position == -1) {
                openAlbum()
            } else {
                mContentImageList.removeAt(position)
                // Deleting from a full list of nine images leaves no null entry, so the add cell
                // is appended again. Example: nine images, delete one, and the list becomes eight
                // images plus null.
                if (!mContentImageList.contains(null)) {
                    mContentImageList.add(null)
                }
                mAdapter?.notifyDataSetChanged()
            }

        }
        binding.rv.layoutManager = GridLayoutManager(this, 3)
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.isNestedScrollingEnabled = false
        binding.rv.adapter = mAdapter
        // Save the selected images to the draft and close
        binding.btnComplete.setOnClickListener {
            // filterNotNull drops the add cell before joining. An empty list saves an empty
            // string. If eventDraft is null, nothing is stored but the screen still closes.
            Constant.eventDraft?.content = mContentImageList.filterNotNull().joinToString("|||")
            finish()
        }
    }


    fun openAlbum() {
        Constant.showImageSelectPopupView({ selectImgList: List<LocalMedia>? ->
            if (selectImgList!!.isNotEmpty()) {
                val file = selectImgList[0].realPath

                showProgress(null, false)
                CoroutineScope(Dispatchers.IO).launch {
                    // 执行图片压缩任务（耗时操作）
                    val imgTemp = BitmapUtil.compressImage(file, true)

                    withContext(Dispatchers.Main) {
                        // Nothing is inserted when the list has no null entry, meaning nine images
                        // are already present. Insertion at size - 1 places the image just before
                        // the trailing null. Example: [a, null] becomes [a, img, null].
                        if (mContentImageList.contains(null)) {
                            mContentImageList.add(mContentImageList.size - 1, imgTemp)
                            // Ten entries means nine images plus the add cell, so the null is
                            // removed to cap the list at nine.
                            if (mContentImageList.size == 10) {
                                mContentImageList.remove(null)
                            }
                        }
                        // UI 更新操作
                        hideProgress()
                        mAdapter?.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    override fun registerMessage(data: XEventData?) {
        when (data?.eventId) {
            12 -> {
                // The event is ignored unless the foreground activity is of this class. The next
                // check also requires it to be this very instance.
                if (AppManager.currentActivity().javaClass.simpleName != EventContentActivity::class.java.simpleName) {
                    return
                }
                if (AppManager.currentActivity() == this@EventContentActivity) {
                    PermissionUtils.requestImagePermissionsByLauncher(
                        partAlbumLauncher,
                        this@EventContentActivity.handler,
                        this@EventContentActivity
                    )
                }
            }
        }
    }

    class ContentImageAdapter(
        var images: List<String?>,
        val onItemClick: ((Int) -> Unit)?
    ) : RecyclerView.Adapter<ContentImageAdapter.ImageViewHolder>() {


        class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val imageView: ImageView = itemView.findViewById(R.id.imageView)
            val btnDelete: ImageView = itemView.findViewById(R.id.btn_delete)
            val btnAddCover: LinearLayout = itemView.findViewById(R.id.btn_add_cover)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_content_image, parent, false)
            return ImageViewHolder(view)
        }

        @SuppressLint("RecyclerView")
        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            // A null entry renders as the add cell, with the image and delete button hidden. The
            // add-cover button only reacts when the entry is null.
            val url = images[position]
            url?.let {
                GlideEngine.createGlideEngine().loadImage(holder.itemView.context, url,holder.imageView,Utils.dpToPx(120),Utils.dpToPx(120))
            }
            holder.btnDelete.visibility = if (url != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
            holder.imageView.visibility = if (url != null) {
                View.VISIBLE
            } else {
                View.GONE
            }

            holder.btnAddCover.setOnClickListener(object : OnSingleClickListener(){
                override fun onSingleClick(view: View?) {
                    if (url == null) {
                        onItemClick?.invoke(-1)
                    }
                }

            })
            // 点击事件监听器
            holder.btnDelete.setOnClickListener(object : OnSingleClickListener(){
                override fun onSingleClick(view: View?) {
                    // The position is captured at bind time. This works because every deletion
                    // calls notifyDataSetChanged, which rebinds all cells with fresh positions.
                    onItemClick?.invoke(position)
                }
            })
        }

        /**
         * The count includes the null add cell when it is present.
         */
        override fun getItemCount(): Int = images.size


    }


}
