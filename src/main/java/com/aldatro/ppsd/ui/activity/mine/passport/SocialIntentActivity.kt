/*
 * Lets the user edit the social-intent text of a passport passed in under the "DATA" extra, and
 * keeps the result as a pending edit in a shared view model. onCreate runs initView before
 * initData. That way the 30-character filter and the text watcher are in place before the field is
 * prefilled, and the prefill itself fires the watcher so the counter shows the starting length.
 * Saving reuses the pending PassportInfo or copies the intent one, sets only socialIntent, hands
 * it to updateEditPassport and closes the screen.
 */
package com.aldatro.ppsd.ui.activity.mine.passport

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import com.aldatro.ppsd.PPApplication
import com.aldatro.ppsd.bean.mine.PassportInfo
import com.aldatro.ppsd.databinding.ActivityUserPassportSocialIntentBinding
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.viewmodel.PassportViewModel
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.leaf.library.StatusBarUtil
import androidx.lifecycle.ViewModelProvider

class SocialIntentActivity : BaseActivity() {

    lateinit var binding: ActivityUserPassportSocialIntentBinding
    /**
     * Resolved lazily against the application's view model store rather than this activity's, so
     * the model and its passportEditData stay available to other screens that use the same store.
     */
    val passportModel: PassportViewModel by lazy {
        ViewModelProvider(
            PPApplication.instance.getAppViewModelStore(),
            ViewModelProvider.AndroidViewModelFactory.getInstance(PPApplication.instance)
        )[PassportViewModel::class.java]
    }

    var passportInfo: PassportInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserPassportSocialIntentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        StatusBarUtil.setPaddingTop(this, binding.title)
        passportInfo = intent.getSerializableExtra("DATA") as? PassportInfo
        initView()
        initData()
    }

    fun initData() {
        // Without passport data from the intent the field stays blank, even when a pending edit
        // exists.
        passportInfo ?: return
        // A pending edit wins over the intent value, so reopening this screen shows the text saved
        // last time. With neither value, the field starts empty.
        val data = passportModel.passportEditData.value as PassportInfo?
        binding.editContent.setText(data?.socialIntent ?: passportInfo?.socialIntent ?: "")
    }

    fun initView() {
        binding.layTitle.tvTitle.text = "社交意愿"
        binding.layTitle.ivBack.setOnClickListener {
            finish()
        }
        val gradient = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(Color.parseColor("#E5FFBA"), Color.parseColor("#D7FFF3"))
        )
        binding.btnNext.background = gradient
        binding.btnNext.setOnClickListener(object : OnSingleClickListener() {
            @SuppressLint("CheckResult")
            override fun onSingleClick(v: View?) {
                // Only a zero-length field is rejected; text made only of spaces is saved as
                // typed.
                if (binding.editContent.text.isEmpty()) {
                    ToastUtils.show("请填写你的社交意愿")
                    return
                }
                // With no pending edit, the Gson round trip builds a new PassportInfo from the
                // intent data to carry this change, or an empty one when the intent has none.
                val data = passportModel.passportEditData.value ?: gson.fromJson(
                    gson.toJson(passportInfo), PassportInfo::class.java
                ) ?: PassportInfo()
                data.socialIntent = binding.editContent.text.toString()
                // Only socialIntent changes here; every other field of the pending or copied
                // object is passed back untouched.
                passportModel.updateEditPassport(data)
                finish()
            }
        })

        // Caps input at 30 characters, the same limit the counter below shows as its denominator.
        binding.editContent.filters = arrayOf(InputFilter.LengthFilter(30))
        binding.editContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Rebuilds the counter after every change as the current length in bold green over
                // 30; for example, 12 typed characters show 12/30.
                binding.tvContentCount.text =
                    Html.fromHtml(
                        "<font color='#99CD43'><b>${binding.editContent.text.length}</b></font>/30",
                        Html.FROM_HTML_MODE_COMPACT
                    )
            }
        })
    }

    companion object
}
