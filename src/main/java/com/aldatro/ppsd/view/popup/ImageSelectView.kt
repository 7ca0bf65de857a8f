/*
 * A bottom popup that shows the device's images, and videos too when isShowVideo is set, in a grid
 * for picking, with a collapsible album list for switching folders. onCreate registers with the
 * event bus, binds the views, then initData fills mData with a take-picture entry, a partial-album
 * entry when needed, and media queried in the background, newest modified first. Album folders
 * load into mAlbumData at the same time. Grid taps either post bus events for the special entries
 * or select media. Single-pick mode completes on the first tap; otherwise the complete button
 * delivers selectImages. Events 13 or 9 reload everything, and dismissal unregisters from the bus.
 */
package com.aldatro.ppsd.view.popup

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.provider.MediaStore
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.databinding.PopupImageSelectViewBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.ui.adapter.AlbumAdapter
import com.aldatro.ppsd.ui.adapter.note.CreateNoteImageAdapter
import com.aldatro.ppsd.ui.adapter.note.isPartAlbum
import com.aldatro.ppsd.ui.adapter.note.isTakePicture
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.utils.ViewAnimationUtils
import com.aldatro.ppsd.view.item.decoration.GridSpaceItemDecoration
import com.aldatro.ppsd.view.item.decoration.LinearSpaceItemDecoration
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.LocalMediaFolder
import com.lxj.xpopup.core.BottomPopupView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImageSelectView(
    context: Activity,
    var imageMaxCount: Int = 1,
    var column: Int = 4,
    var isShowVideo: Boolean = false,
    val onCompleteClick: ((list: MutableList<LocalMedia>?) -> Unit)? = null
) : BottomPopupView(context), XEventListener {
    /**
     * The adapter receives imageMaxCount only once, at construction, so changing that property
     * afterwards does not change the adapter's limit.
     */
    val adapter = CreateNoteImageAdapter(4, imageMaxCount)
    lateinit var binding: PopupImageSelectViewBinding
    /**
     * Holds the grid's contents: special entries first, then media. The adapter is always given a
     * copy, never this list.
     */
    var mData: MutableList<LocalMedia> = mutableListOf()
    var mAlbumData: MutableList<LocalMediaFolder> = mutableListOf()
    /**
     * The album adapter is built on the same list object as mAlbumData.
     */
    val albumAdapter = AlbumAdapter(mAlbumData)
    var isAlbumExpand = false
    /**
     * Set once, after the first layout, and used as the target height when the album list expands.
     */
    var layAlbumHeight = 0

    /**
     * binding must exist before initView and initData, which both use it.
     */
    override fun onCreate() {
        super.onCreate()
        XEventBus.getDefault().register(this)
        binding = PopupImageSelectViewBinding.bind(popupImplView)
        initView()
        initData()
    }

    /**
     * Called right after mData is cleared, so this flagged entry always becomes the first grid
     * cell.
     */
    fun addTaskPictureButton() {
        mData.add(LocalMedia().apply {
            isTakePicture = true
        })
    }

    // Adds the partial-album entry when full image access is not granted
    // but partial access is, or when there is no image access at all.
    fun addPartAlbumButton() {
        // On API 34 with only user-selected access, READ_MEDIA_IMAGES is not granted, so the first
        // clause is true, and the second clause is true, so the entry is added. On API 33 with
        // full access, the first clause is false and nothing is added.
        val hasUnselectedImage =
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(
                AppManager.currentActivity(), Manifest.permission.READ_MEDIA_IMAGES
            ) != PackageManager.PERMISSION_GRANTED)
                    && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && ContextCompat.checkSelfPermission(
                AppManager.currentActivity(), Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            ) == PackageManager.PERMISSION_GRANTED
                    || !PermissionUtils.checkImagePermissions(AppManager.currentActivity()))
        if (hasUnselectedImage) {
            mData.add(LocalMedia().apply {
                isPartAlbum = true
            })
        }
    }

    fun initData() {
        mData.clear()
        mAlbumData.clear()
        addTaskPictureButton()
        addPartAlbumButton()
        // Submitting the special entries now shows them before the media query returns.
        adapter.submitList(mData.toMutableList())
        CoroutineScope(Dispatchers.IO).launch {
            PictureSelector.create(context)
                .dataSource(if (isShowVideo) SelectMimeType.ofAll() else SelectMimeType.ofImage())
                .isPageStrategy(false)
                .setQuerySortOrder(MediaStore.MediaColumns.DATE_MODIFIED + " DESC")
                .obtainMediaData { result ->
                    for (res in result) {
                        // Keeps only types that contain "image" or "video/mp4", so other video
                        // formats are dropped even when isShowVideo is true.
                        if (res.mimeType.contains("video/mp4") || res.mimeType.contains("image")) {
                            mData.add(res)
                        }
                    }
                    // Skips the submit when the adapter already holds an equal list.
                    if (mData != adapter.items) {
                        adapter.submitList(mData.toMutableList())
                    }
                }
            PictureSelector.create(context)
                .dataSource(if (isShowVideo) SelectMimeType.ofAll() else SelectMimeType.ofImage())
                .isPageStrategy(false)
                .setQuerySortOrder(MediaStore.MediaColumns.DATE_MODIFIED + " DESC")
                .obtainAlbumData {
                    for (localMediaFolder in it) {
                        mAlbumData.add(localMediaFolder)
                    }
                    // Submits mAlbumData itself, not a copy.
                    albumAdapter.submitList(mAlbumData)
                }
        }
    }

    fun initView() {
        binding.btnClose.setOnClickListener({ dismiss() })
        // Only multi-select shows this button, because single-pick mode completes on tap.
        binding.btnComplete.isVisible = imageMaxCount > 1
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // An empty selection shows a toast and keeps the popup open.
                if (adapter.selectImages.size == 0) {
                    ToastUtils.show("至少选择1张")
                    return
                }
                // The callback runs only once the dismiss animation has finished.
                dismissWith {
                    onCompleteClick?.invoke(adapter.selectImages)
                }
            }
        })
        binding.rv.layoutManager = GridLayoutManager(context, column)
        binding.rv.addItemDecoration(
            GridSpaceItemDecoration(
                Utils.dpToPx(2), column, Utils.dpToPx(0), false
            )
        )
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = adapter
        binding.rvAlbum.layoutManager = LinearLayoutManager(context)
        binding.rvAlbum.addItemDecoration(
            LinearSpaceItemDecoration(
                Utils.dpToPx(4)
            )
        )
        (binding.rvAlbum.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rvAlbum.adapter = albumAdapter
        // Both special entries are guarded by Constant.isNotFastClick and post events 8 and 12.
        // The !! throws if getItem returns null.
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.getItem(position)?.isTakePicture!!) {
                if (!Constant.isNotFastClick())return@setOnItemClickListener
                XEventBus.getDefault().post(XEventData(8))
            } else if (adapter.getItem(position)?.isPartAlbum!!) {
                if (!Constant.isNotFastClick())return@setOnItemClickListener
                XEventBus.getDefault().post(XEventData(12))
            } else {
                adapter.selectItem(position)
                // With a limit of 1, a tap selects, reports, and closes the popup immediately.
                if (imageMaxCount == 1) {
                    onCompleteClick?.invoke(adapter.selectImages)
                    dismiss()
                }
            }
        }
        albumAdapter.setOnItemClickListener { _, _, position ->
            val albumItem = albumAdapter.getItem(position)
            // Tapping the folder that is already shown skips the rebuild and only collapses the
            // list.
            if (binding.albumName.text != albumItem?.folderName) {
                binding.albumName.text = albumItem?.folderName
                mData.clear()
                // Only the first folder gets the take-picture and partial-album entries.
                if (position == 0) {
                    addTaskPictureButton()
                    addPartAlbumButton()
                }
                mData.addAll(albumItem?.data!!)
                adapter.submitList(mData.toMutableList())

            }
            this@ImageSelectView.isAlbumExpand = false
            showHideAlbum()
        }
        // post defers this until after layout so the measured height is not zero. The header
        // toggle is also wired only from that point on.
        binding.layAlbum.post {
            layAlbumHeight = binding.layAlbum.height
            binding.layAlbumTitle.setOnClickListener {
                // Expanding is ignored until the albums have loaded.
                if (albumAdapter.items.isEmpty() || mAlbumData.isEmpty())return@setOnClickListener
                isAlbumExpand = !isAlbumExpand
                showHideAlbum()
            }
        }
    }

    fun showHideAlbum() {
        // The arrow turns to 180 degrees while the list is open. Both animations last 200 ms.
        binding.ivDownArrow.rotation = if (isAlbumExpand) 180f else 0f
        if (isAlbumExpand) {
            ViewAnimationUtils.expand(binding.layAlbum, layAlbumHeight, 200)
        } else {
            ViewAnimationUtils.collapse(binding.layAlbum, 200)

        }
    }

    override fun registerMessage(event: XEventData?) {
        when (event?.eventId) {
            // A reload clears the grid and the albums, so any folder the user picked is replaced
            // by the full media list.
            13, 9 -> initData()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // This pairs with the registration in onCreate, so the popup stops receiving events once
        // it is gone.
        XEventBus.getDefault().unregister(this)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_image_select_view
    }
}
