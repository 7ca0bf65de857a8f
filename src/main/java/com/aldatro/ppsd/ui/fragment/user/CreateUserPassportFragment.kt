/*
 * Shows one step of the passport wizard, chosen by the PageType argument. initView sets the title,
 * the tip and which controls appear; NAME and WISH copy the typed text into the view model on
 * every change, while AGE, JOB and ADDRESS open a popup instead. The avatar runs from openAlbum
 * through the image-permission request, the picker and AlbumMediaChecker to the crop launcher,
 * whose result is shown and stored.
 */
package com.aldatro.ppsd.ui.fragment.user

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.FragmentCreateUserPassportBinding
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.ui.viewmodel.PassportViewModel
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.aldatro.ppsd.view.popup.UserPassportPopupView
import com.lxj.xpopup.XPopup
import com.yalantis.ucrop.UCrop
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One page of the passport wizard (CreateUserPassportActivity): name and avatar, age, job, area or
 * social intent. What the user enters goes into the application-scoped PassportViewModel under the
 * keys the activity checks ("name", "avatar", "birthYear", "job", "area", "socialIntent"); age,
 * job and area are chosen in UserPassportPopupView, whose answer PassportInputCallback stores.
 */
class CreateUserPassportFragment : BaseFragment() {

    enum class PageType {
        NAME,
        AGE,
        JOB,
        ADDRESS,
        WISH
    }

    lateinit var binding: FragmentCreateUserPassportBinding
    lateinit var pageType: PageType

    /** The visibility chosen in the popup: 1 everyone, 2 followed / close friends, 3 only me. */
    var visibleType = 1

    val passportModel: PassportViewModel by lazy(PassportModelProvider)

    /**
     * The cropped avatar comes back here and is shown; its local path is the "avatar" entry, which
     * UserPassportIntroActivity compresses and uploads when the passport is saved.
     */
    val cropActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val path = if (result.resultCode == Activity.RESULT_OK && result.data != null) UCrop.getOutput(result.data!!)?.path else null
            // A cancelled crop, or one without output, stores nothing, so the earlier avatar
            // stays.
            if (path != null) {
                GlideEngine.createGlideEngine().loadImage(requireContext(), path, binding.ivAvatar)
                passportModel.updateCreatePassportData("avatar", path)
            }
        }

    /**
     * Both launchers are registered as fields during construction, since registerForActivityResult
     * must be called before the fragment is started.
     */
    private val albumPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions.values.all { it } || PermissionUtils.checkImagePermissions(requireActivity())) {
                // Goes on when every requested permission was granted or PermissionUtils still
                // reports access, so a partial grant that the helper accepts also opens the album.
                openAlbum()
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)) {
                // No rationale after a denial means the system will not ask again, so the album
                // PermissionTipView dialog is shown instead. While a rationale is still allowed,
                // nothing happens.
                Constant.showPermissionDialog(PermissionTipView.Type.Album, requireActivity(), AlbumPermissionCallback)
            }
        }

    companion object {
        /**
         * The type travels in the arguments and is read back in onCreateView.
         */
        fun newInstance(pageType: PageType): CreateUserPassportFragment =
            CreateUserPassportFragment().apply {
                arguments = Bundle().apply { putSerializable("PAGE_TYPE", pageType) }
            }
    }

    override fun getLayoutResource(): Int = R.layout.fragment_create_user_passport

    override fun lazyInit() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing or wrong argument fails here.
        pageType = requireArguments().getSerializable("PAGE_TYPE") as PageType
        binding = FragmentCreateUserPassportBinding.inflate(inflater, container, false)
        initView()
        return binding.root
    }

    private fun initView() {
        binding.tvTitle.text = when (pageType) {
            PageType.NAME -> "你的名字和头像"
            PageType.AGE -> "你的年龄"
            PageType.JOB -> "你的职业"
            PageType.ADDRESS -> "你所在的地区"
            PageType.WISH -> "你的社交意愿"
        }
        binding.tvTip.text = when (pageType) {
            PageType.NAME -> "护照上的名字和头像，可与昵称不同"
            PageType.WISH -> "想认识什么样的朋友、一起做什么"
            else -> "可设置谁能看到"
        }
        binding.layAvatar.visibility = if (pageType == PageType.NAME) View.VISIBLE else View.GONE
        binding.btnShowDialog.visibility = if (pageType == PageType.AGE || pageType == PageType.JOB || pageType == PageType.ADDRESS) View.VISIBLE else View.GONE
        // Age, job and area are picked in the popup; the field only shows the answer.
        binding.editText.isFocusable = binding.btnShowDialog.visibility != View.VISIBLE
        binding.editText.doAfterTextChanged { text ->
            when (pageType) {
                // The trimmed text is stored on each change, including an empty string when the
                // field is cleared.
                PageType.NAME -> passportModel.updateCreatePassportData("name", text.toString().trim())
                PageType.WISH -> passportModel.updateCreatePassportData("socialIntent", text.toString().trim())
                else -> {}
            }
        }
        binding.btnShowDialog.setOnClickListener { showInputPopup() }
        binding.layAvatar.setOnClickListener { openAlbum() }
    }

    private fun showInputPopup() {
        val type = when (pageType) {
            PageType.AGE -> UserPassportPopupView.Type.Age
            PageType.JOB -> UserPassportPopupView.Type.JOB
            else -> UserPassportPopupView.Type.Address
        }
        // Age and job start the popup from the value shown; the address popup always starts empty.
        val value = if (pageType == PageType.ADDRESS) "" else binding.editText.text.toString()
        // The popup is destroyed on dismiss, so each tap builds a fresh one with the current
        // visibleType.
        XPopup.Builder(requireActivity()).isDestroyOnDismiss(true)
            .asCustom(UserPassportPopupView(requireActivity(), type, value, visibleType, PassportInputCallback(this)))
            .show()
    }

    private fun openAlbum() {
        // Without image access, the request is made and this call ends; the launcher callback
        // calls openAlbum again once access is there.
        if (!PermissionUtils.checkImagePermissions(requireActivity())) {
            PermissionUtils.requestImagePermissionsByLauncher(albumPermissionLauncher, handler, requireActivity())
            return
        }
        // Only the first picked item is checked, on the IO dispatcher.
        Constant.showImageSelectPopupView({ selectList ->
            // Pictures holding a QR code are refused; the others go to the crop page.
            selectList?.firstOrNull()?.let { media -> CoroutineScope(Dispatchers.IO).launch { AlbumMediaChecker(media, this@CreateUserPassportFragment).check() } }
        })
    }
}
