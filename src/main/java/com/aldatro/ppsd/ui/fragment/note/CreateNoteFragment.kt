/*
 * Builds the media-picking screen for starting a note: a three-column grid of the device's photos
 * or videos, a horizontal strip of the photos picked so far, and a button that passes the pick on
 * to CreateNoteActivity. The photo and video tabs each keep a backing list (mData, mVideoData)
 * that is mirrored into its own grid adapter. initData fills the active list with leading tiles
 * plus media loaded through PictureSelector. Tile taps go through camera or media permission
 * checks, and two activity-result launchers handle the answers by capturing through takePicture or
 * reloading through initData. The photo selection itself lives in adapter.selectImages, which the
 * strip only mirrors.
 */
package com.aldatro.ppsd.ui.fragment.note

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.FragmentCreateNoteBinding
import com.aldatro.ppsd.ui.activity.note.CreateNoteActivity
import com.aldatro.ppsd.ui.activity.video.VideoPlayerActivity
import com.aldatro.ppsd.ui.adapter.note.CreateNoteHorizontalAdapter
import com.aldatro.ppsd.ui.adapter.note.CreateNoteImageAdapter
import com.aldatro.ppsd.ui.adapter.note.isPartAlbum
import com.aldatro.ppsd.ui.adapter.note.isTakePicture
import com.aldatro.ppsd.ui.adapter.note.isTakeVideo
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.item.decoration.GridSpaceItemDecoration
import com.aldatro.ppsd.view.item.decoration.HorizontalSpaceItemDecoration
import com.aldatro.ppsd.view.popup.PermissionTipView.Type
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.MediaUtils
import pub.devrel.easypermissions.EasyPermissions

class CreateNoteFragment : BaseFragment() {
    lateinit var binding: FragmentCreateNoteBinding
    /**
     * Selects the tab that is shown, with false meaning photos. The camera permission callback
     * also reads it to choose between photo and video capture.
     */
    var isVideo = false
    /**
     * Backing list for the photo grid. After initData runs, index 0 holds the camera tile and
     * index 1 may hold the partial-album tile. takePicture inserts into this list and into adapter
     * at the same index, so the two stay in step.
     */
    var mData = mutableListOf<LocalMedia>()
    /**
     * Backing list for the video grid. initData starts it with no camera tile, only the optional
     * partial-album tile, before the device videos are appended.
     */
    var mVideoData = mutableListOf<LocalMedia>()
    val adapter = CreateNoteImageAdapter(3, 9)
    val videoAdapter = CreateNoteImageAdapter(3, 1)
    val selectAdapter = CreateNoteHorizontalAdapter(mutableListOf(), true)
    /**
     * Stays true until the video tab first runs initData. After that, switching to videos only
     * reattaches videoAdapter and keeps the items it already loaded.
     */
    var isRequestVideoData = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before initView and initData, because both touch its views.
        // initData runs here with isVideo false, so the photo tab loads first.
        binding = FragmentCreateNoteBinding.inflate(inflater, container, false)
        initView()
        initData()
        return binding.root
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_create_note
    }

    /**
     * The READ_MEDIA_IMAGES preference defaults to true, and imagePermissionLauncher writes it
     * false whenever a request returns. So this re-check only runs once the user has answered a
     * media request before. The 500 ms delay posts it to the handler.
     */
    override fun lazyInit() {
        if (!PreferenceHelper.readBoolean(
                requireContext(),
                Manifest.permission.READ_MEDIA_IMAGES, true)) {
            handler.postDelayed({
                if (!PermissionUtils.checkImagePermissions(requireActivity())) {
                    PermissionUtils.requestImagePermissionsByLauncher(imagePermissionLauncher, handler, requireActivity())
                }
            }, 500)
        }
    }

    fun initView() {
        // The tab switch is hidden when loginInfo is null or its noteVideoConfig is anything other
        // than 1.
        binding.layCanVideoNote.visibility =
            if (Constant.loginInfo?.noteVideoConfig == 1) View.VISIBLE else View.GONE
        // Switching back to photos only restyles the tabs and reattaches adapter. The photo list
        // and its selection are kept as they were.
        binding.btnToImage.setOnClickListener {
            if (isVideo) {
                isVideo = false
                binding.btnToImage.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                binding.btnToImage.setTypeface(null, Typeface.BOLD)
                binding.btnToVideo.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_CCCC))
                binding.btnToVideo.setTypeface(null, Typeface.NORMAL)
                binding.rv.adapter = adapter
            }
        }
        binding.btnToVideo.setOnClickListener {
            if (!isVideo) {
                isVideo = true
                binding.btnToImage.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_CCCC))
                binding.btnToImage.setTypeface(null, Typeface.NORMAL)
                binding.btnToVideo.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                binding.btnToVideo.setTypeface(null, Typeface.BOLD)
                if (isRequestVideoData) {
                    initData()
                } else {
                    binding.rv.adapter = videoAdapter
                }
            }
        }

        // Sets three columns with 2dp gaps. Turning off change animations stops cross-fades when a
        // single tile is updated, for example on selection. The cast assumes the default
        // SimpleItemAnimator-based animator.
        binding.rv.layoutManager = GridLayoutManager(requireActivity(), 3)
        binding.rv.addItemDecoration(GridSpaceItemDecoration(dpToPx(2), 3, dpToPx(2), true))
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.getItem(position)!!.isTakePicture) {
                // Returns early when Constant.isNotFastClick reports a tap that came too quickly.
                if (!Constant.isNotFastClick()) {
                    return@setOnItemClickListener
                }
                if (EasyPermissions.hasPermissions(
                        requireContext(),
                        Manifest.permission.CAMERA
                    )
                ) {
                    takePicture()
                } else {
                    // The CAMERA preference defaults to true when unset, and in that case the tip
                    // is shown and the system prompt is launched directly. Otherwise a dialog asks
                    // first. On consent, the system prompt is used while
                    // shouldShowRequestPermissionRationale is true, and the app settings screen is
                    // opened when it is false.
                    if (PreferenceHelper.readBoolean(requireActivity(),
                            Manifest.permission.CAMERA, true)
                    ) {
                        Constant.showPermissionTip(Type.Camera, handler, requireActivity())
                        requestPermissionLauncher.launch(Manifest.permission.CAMERA)
                    } else {
                        Constant.showPermissionDialog(Type.Camera, requireActivity()) { openSetting ->
                            if (openSetting) {
                                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                                    Constant.showPermissionTip(Type.Camera, handler, requireActivity())
                                    requestPermissionLauncher.launch(Manifest.permission.CAMERA)
                                } else {
                                    PhoneUtils.goAppSetting(AppManager.currentActivity())
                                }
                            }
                        }
                    }
                }
            } else if (adapter.getItem(position)!!.isPartAlbum) {
                if (!Constant.isNotFastClick()) {
                    return@setOnItemClickListener
                }
                // The answer to this media request is handled by imagePermissionLauncher, which
                // reloads the grid through initData.
                PermissionUtils.requestImagePermissionsByLauncher(imagePermissionLauncher, handler, requireActivity())
            } else {
                adapter.selectItem(position)
                // The strip is always rebuilt from adapter.selectImages, so the grid adapter
                // holds the selection state.
                selectAdapter.submitList(adapter.selectImages)
            }
        }
        // Uses the same tile dispatch as the photo grid, but debounced by the adapter helper
        // instead of isNotFastClick, and it captures video instead of a photo.
        videoAdapter.setOnDebouncedItemClick { _, view, position ->
            if (videoAdapter.getItem(position)!!.isTakeVideo) {
                if (EasyPermissions.hasPermissions(
                        requireContext(),
                        Manifest.permission.CAMERA
                    )
                ) {
                    takePicture(SelectMimeType.ofVideo())
                } else {
                    if (PreferenceHelper.readBoolean(requireActivity(),
                            Manifest.permission.CAMERA, true)
                    ) {
                        Constant.showPermissionTip(Type.Camera, handler, requireActivity())
                        requestPermissionLauncher.launch(Manifest.permission.CAMERA)
                    } else {
                        Constant.showPermissionDialog(Type.Camera, requireActivity()) { openSetting ->
                            if (openSetting) {
                                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                                    Constant.showPermissionTip(Type.Camera, handler, requireActivity())
                                    requestPermissionLauncher.launch(Manifest.permission.CAMERA)
                                } else {
                                    PhoneUtils.goAppSetting(AppManager.currentActivity())
                                }
                            }
                        }
                    }
                }
            } else if (videoAdapter.getItem(position)!!.isPartAlbum) {
                PermissionUtils.requestVideoPermissionsByLauncher(imagePermissionLauncher, handler, requireActivity())
            } else {
                // Durations are in milliseconds, so 1000 * 120 = 120000 (two minutes) is the upper
                // bound and 1000 * 5 = 5000 is the lower one. A 4500 ms clip is rejected and a
                // 90000 ms clip goes on. The HDR test runs before either duration test. A passing
                // item is sent whole as the parcelable VIDEO extra.
                val item = videoAdapter.items[position] as LocalMedia
                if (isHDR(requireContext(), item.path)) {
                    ToastUtils.show("暂不支持HDR视频")
                } else if (item.duration > 1000 * 120) {
                    ToastUtils.show("最多只支持上传2分钟的视频~")
                } else if (item.duration < 1000 * 5) {
                    ToastUtils.show("视频时长不能小于5秒~")
                } else {
                    startActivity(Intent(AppManager.currentActivity(), CreateNoteActivity::class.java).putExtra("VIDEO", item))
                }
            }
        }
        // The play icon previews the clip in VideoPlayerActivity with the CreateNote flag. It
        // rejects HDR clips with the same message as a tap but does not check duration.
        videoAdapter.addOnDebouncedChildClick(R.id.iv_play) { _, view, position ->
            if (isHDR(requireContext(), (videoAdapter.items[position] as LocalMedia).path)) {
                ToastUtils.show("暂不支持HDR视频")
            } else {
                startActivity(
                    Intent(requireActivity(), VideoPlayerActivity::class.java)
                        .putExtra("LocalMedia", videoAdapter.items[position] as Parcelable?)
                        .putExtra("CreateNote", true)
                )
            }
        }

        // Shows the selected photos horizontally with 6dp gaps.
        binding.smallRv.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        binding.smallRv.addItemDecoration(HorizontalSpaceItemDecoration(dpToPx(6)))
        (binding.smallRv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.smallRv.adapter = selectAdapter
        // Removing an item from the strip deletes it from the grid adapter's selection, then
        // rebuilds the strip from that selection, so both views agree.
        selectAdapter.addOnItemChildClickListener(R.id.iv_delete) { _, _, position ->
            adapter.deleteItem(selectAdapter.getItem(position)!!)
            selectAdapter.submitList(adapter.selectImages)
        }

        binding.btnNext.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Only photos leave through this button, sent as a JSON string of selectImages
                // under IMAGE_LIST. Video notes start from a video tap instead. An empty selection
                // shows a toast and stays on the screen.
                if (adapter.selectImages.size == 0) {
                    ToastUtils.show("你连一张图都不给我！我不同意这篇笔记！")
                } else {
                    startActivity(
                        Intent(AppManager.currentActivity(), CreateNoteActivity::class.java)
                            .putExtra("IMAGE_LIST", gson.toJson(adapter.selectImages))
                    )
                }
            }

        })
    }

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment reaches STARTED. The callback reads isVideo when the result arrives, so
     * it captures the type of the tab shown at that moment.
     */
    val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                takePicture(if (isVideo) SelectMimeType.ofVideo() else SelectMimeType.ofImage())
            } else {
                Constant.showPermissionDialog(Type.Camera, requireActivity()) { openSetting ->
                    if (openSetting) {
                        PhoneUtils.goAppSetting(AppManager.currentActivity())
                    }
                }
            }
        }

    /**
     * Opens the PictureSelector camera from the current activity, for photos unless a mime type is
     * given. Only the first captured item is used, and a cancel leaves both lists unchanged.
     */
    fun takePicture(mimeType: Int = SelectMimeType.ofImage()) {
        PictureSelector.create(AppManager.currentActivity())
            .openCamera(mimeType)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // A recorded video goes first in the video list. When the second entry is the
                    // partial-album tile, the captured photo goes right after it, at index 2.
                    // Otherwise only the first result is inserted at index 1 (grid and mData),
                    // right after the camera tile.
                    if (mimeType == SelectMimeType.ofVideo()) {
                        result?.firstOrNull()?.let {
                            mVideoData.add(0, it)
                            videoAdapter.add(0, it)
                        }
                    } else if (mData.size >= 2 && mData[1].isPartAlbum) {
                        result?.firstOrNull()?.let {
                            mData.add(2, it)
                            adapter.add(2, it)
                        }
                    } else if (result != null) {
                        result[0]?.let {
                            mData.add(1, it)
                            adapter.add(1, it)
                        }
                    }
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * Writes the READ_MEDIA_IMAGES preference false on every result, which turns on the delayed
     * re-check in lazyInit. A full grant reloads the grid. A partial denial also reloads when
     * checkImagePermissions still passes. Otherwise the settings dialog appears only if none of
     * the four media permissions can still be asked for through the system prompt.
     */
    val imagePermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { results ->
            PreferenceHelper.write(requireActivity(), Manifest.permission.READ_MEDIA_IMAGES, false)
            if (results.all { it.value }) {
                // 所有权限都被授予
                initData()
            } else {
                // 有权限被拒绝
                if (!PermissionUtils.checkImagePermissions(requireActivity())) {
                    // 用户拒绝了请求
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)
                        && !shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VIDEO)
                        && !shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                        && !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE))
                    {
                        Constant.showPermissionDialog(Type.Album, requireActivity()) { openSetting ->
                            if (openSetting) {
                                PhoneUtils.goAppSetting(AppManager.currentActivity())
                            }
                        }
                    }
                } else {
                    initData()
                }
            }
        }

    /**
     * Rebuilds the active tab from scratch: it clears the list, adds the leading tiles, and
     * submits a copy, then appends device media sorted newest-modified first and submits again.
     * Copies keep mData and adapter.items as separate lists that takePicture updates side by side.
     * The != test compares contents and skips a submit when nothing changed.
     */
    fun initData() {
        if (!isVideo) {
            binding.rv.adapter = adapter
            mData.clear()
            mData.add(LocalMedia().apply {
                isTakePicture = true
            })
            // On Android 14 with only selected photos allowed, READ_MEDIA_IMAGES is denied and
            // READ_MEDIA_VISUAL_USER_SELECTED is granted, so the partial-album tile goes after the
            // camera tile. With READ_MEDIA_IMAGES granted on Android 13 or later, the outer test
            // fails and no tile is added.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_MEDIA_IMAGES
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // 仅部分授权或没有相册权限时添加选择入口
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                            ContextCompat.checkSelfPermission(
                                requireContext(),
                                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                            ) == PackageManager.PERMISSION_GRANTED) ||
                    !PermissionUtils.checkImagePermissions(requireActivity())
                ) {
                    mData.add(LocalMedia().apply {
                        isPartAlbum = true
                    })
                }
            }
            if (mData != adapter.items) {
                adapter.submitList(mData.toMutableList())
            }
            // Device media is loaded only when checkImagePermissions passes, and each result is
            // appended after the tiles.
            if (PermissionUtils.checkImagePermissions(requireActivity())) {
                PictureSelector.create(requireActivity())
                    .dataSource(SelectMimeType.ofImage()) // 加载类型
                    .isPageStrategy(false) // 是否开启分页模式
                    .setQuerySortOrder("date_modified DESC")
                    .obtainMediaData { result ->
                        mData.addAll(result)
                        if (mData != adapter.items) {
                            adapter.submitList(mData.toMutableList()) // 设置新数据
                        }
                    }
            }
        } else {
            binding.rv.adapter = videoAdapter
            // Set before the load, so later tab switches only reattach videoAdapter.
            isRequestVideoData = false
            mVideoData.clear()
            // Uses the same tile rule as photos but keyed on READ_MEDIA_VIDEO. No camera tile is
            // added, so the list starts with at most the partial-album tile.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_MEDIA_VIDEO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // 仅部分授权或没有相册权限时添加选择入口
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                            ContextCompat.checkSelfPermission(
                                requireContext(),
                                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                            ) == PackageManager.PERMISSION_GRANTED) ||
                    !PermissionUtils.checkImagePermissions(requireActivity(), false)
                ) {
                    mVideoData.add(LocalMedia().apply {
                        isPartAlbum = true
                    })
                }
            }

            if (mVideoData != videoAdapter.items) {
                videoAdapter.submitList(mVideoData.toMutableList())
            }
            if (PermissionUtils.checkImagePermissions(requireActivity())) {
                PictureSelector.create(requireActivity())
                    .dataSource(SelectMimeType.ofVideo()) // 加载类型
                    .isPageStrategy(false) // 是否开启分页模式
                    .setQuerySortOrder("date_modified DESC")
                    .obtainMediaData { result ->
                        mVideoData.addAll(result)
                        if (mVideoData != videoAdapter.items) {
                            videoAdapter.submitList(mVideoData.toMutableList()) // 设置新数据
                        }
                    }
            }
        }
    }
}
