/*
 * Lets the user pick up to ten profile tags, grouped by category, either as a step in creating a
 * passport or to edit an existing one. onCreate reads the optional "DATA" extra and builds the
 * static UI. initData then seeds the selection and fetches the categories from a PassportViewModel
 * held in an application-wide store, so its data outlives this screen. loadLabelView rebuilds the
 * category views from passportLabelList, and each tag chip toggles a "category@@tag" key in
 * selectLabels. The next button either passes the selection on to the creation flow or writes it
 * into the edit data and closes.
 */
package com.aldatro.ppsd.ui.activity.mine.passport

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.PPApplication
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.mine.PassportInfo
import com.aldatro.ppsd.bean.mine.PassportLabel
import com.aldatro.ppsd.databinding.ActivityUserPassportLabelBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.viewmodel.PassportViewModel
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.leaf.library.StatusBarUtil
import com.lihang.ShadowLayout

class UserPassportLabelActivity : BaseActivity() {
    companion object;

    /**
     * Null means create mode and non-null means edit mode; this decides the button text and what
     * the next button does.
     */
    private var passportInfo: PassportInfo? = null

    private lateinit var binding: ActivityUserPassportLabelBinding
    val passportLabelList = mutableListOf<PassportLabel>()
    var selectLabels = mutableListOf<String>()
        private set

    /**
     * Built from the application's ViewModelStore rather than this activity's, so the same
     * instance and its state are reachable from any screen that uses that store.
     */
    val passportModel by lazy {
        ViewModelProvider(
            PPApplication.instance.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(PPApplication.instance)
        )[PassportViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserPassportLabelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        StatusBarUtil.setPaddingTop(this, binding.title)
        // Must run before initData, which branches on passportInfo.
        passportInfo = intent.getSerializableExtra("DATA") as PassportInfo?

        initView()
        initData()
    }

    @SuppressLint("CheckResult")
    fun initData() {
        if (passportInfo != null) {
            // 优先使用编辑中的数据，否则使用传入的护照信息
            (passportModel.passportEditData.value?.tagList ?: passportInfo?.tagList)?.forEach {
                selectLabels.add(it)
            }
            binding.tvNext.text = "保存"
        }
        // Each emission replaces the whole category list and redraws it from scratch. Clearing
        // layLabels first keeps sections from being duplicated. Errors go to
        // Constant.handleApiException.
        passportModel.getPassportLabel().subscribe({ list ->
            passportLabelList.clear()
            passportLabelList.addAll(list)
            binding.layLabels.removeAllViews()
            loadLabelView()
        }, {
            Constant.handleApiException(it)
        })

        // Adds each emitted custom label to the category named "自定义" and redraws. If categories
        // have not loaded yet, the list is empty and the label is ignored.
        passportModel.passportCustomLabel.observe(this) { customLabel ->
            if (passportLabelList.size > 0) {
                passportLabelList.forEach {
                    if (it.name == "自定义") {
                        it.tagList.add(customLabel)
                        binding.layLabels.removeAllViews()
                        loadLabelView()
                    }
                }
            }
        }
    }

    fun initView() {
        val drawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,  // 渐变方向
            intArrayOf(
                Color.parseColor("#FDFDEF"),  // 起始颜色
                Color.parseColor("#E9FEF9")   // 结束颜色
            )
        )
        binding.lay.background = drawable

        binding.layTitle.tvTitle.text = "我的标签"
        binding.layTitle.ivBack.setOnClickListener {
            finish()
        }
        val drawable1 = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,  // 渐变方向
            intArrayOf(
                Color.parseColor("#E5FFBA"),  // 起始颜色
                Color.parseColor("#D7FFF3")   // 结束颜色
            )
        )
        binding.btnNext.background = drawable1
        binding.btnNext.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // At least one tag is required before either mode can continue.
                if (selectLabels.isEmpty()) {
                    ToastUtils.show("至少选择一项")
                    return
                }

                if (passportInfo == null) {
                    // In create mode the selection is stored under "tagList" and the intro step
                    // opens, with this activity left on the back stack.
                    passportModel.updateCreatePassportData("tagList", selectLabels)
                    startActivity(
                        Intent(
                            this@UserPassportLabelActivity,
                            UserPassportIntroActivity::class.java
                        )
                    )
                } else {

                    // When no edit is pending, a Gson round trip copies passportInfo so the tag
                    // change does not touch the object read from the intent.
                    val info = passportModel.passportEditData.value ?: gson.fromJson(
                        gson.toJson(passportInfo),
                        PassportInfo::class.java
                    )

                    info.tagList = selectLabels
                    passportModel.updateEditPassport(info)
                    finish()
                }
            }
        })

        binding.btnCustomLabel.setOnClickListener(object : OnSingleClickListener() {

            override fun onSingleClick(v: View?) {
                startActivity(
                    Intent(this@UserPassportLabelActivity, UserPassportCustomLabelActivity::class.java)
                )
            }
        })
    }

    /**
     * For each category with tags, adds a header view and then a wrapping row of chips beneath it.
     * Categories whose tagList is null or empty get no header. The caller must clear layLabels
     * first.
     */
    fun loadLabelView() {
        for (label in passportLabelList) {

            val inflate = LayoutInflater.from(this).inflate(R.layout.item_passport_label, null)

            inflate.findViewById<TextView>(R.id.tv_label_name).text = label.name ?: ""

            GlideEngine.createGlideEngine().loadImage(this, label.icon, inflate.findViewById<ImageView>(R.id.iv_icon))

            val tagList = label.tagList ?: emptyList()

            if (tagList.isNotEmpty()) {

                binding.layLabels.addView(inflate)
                // 主容器使用FlexboxLayout
                val flexboxLayout = FlexboxLayout(this).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    flexWrap = FlexWrap.WRAP
                    flexDirection = FlexDirection.ROW
                }

                for (value in tagList) {

                    val childView =
                        LayoutInflater.from(this).inflate(R.layout.item_passport_label_value, null)
                    childView.findViewById<TextView>(R.id.shadowText).text = value
                    // 将子View添加到FlexboxLayout
                    flexboxLayout.addView(childView)

                    // Prefixing with the category name keeps the same tag text under two
                    // categories as separate selections.
                    val key = "${label.name}@@$value"
                    val shadowLayout = childView.findViewById<ShadowLayout>(R.id.shadowLayout);

                    // The chip's initial state mirrors selectLabels, so redraws keep the
                    // selection.
                    shadowLayout.isSelected = selectLabels.contains(key)
                    childView.findViewById<TextView>(R.id.shadowText)
                        .setTypeface(null, if (shadowLayout.isSelected) Typeface.BOLD else Typeface.NORMAL);
                    // Removing is always allowed, and adding is blocked at ten. With ten selected,
                    // tapping an unselected chip shows the toast and changes nothing, while
                    // tapping a selected one drops the count to nine.
                    shadowLayout.setOnClickListener {
                        if (selectLabels.contains(key)) {
                            selectLabels.remove(key)
                        } else if (selectLabels.size == 10) {
                            ToastUtils.show("最多可选择10个")
                            return@setOnClickListener;
                        } else {
                            selectLabels.add(key)
                        }
                        shadowLayout.isSelected = selectLabels.contains(key)
                        childView.findViewById<TextView>(R.id.shadowText)
                            .setTypeface(null, if (shadowLayout.isSelected) Typeface.BOLD else Typeface.NORMAL);
                    }
                }

                // Added right after its header view so the chips sit under their category.
                binding.layLabels.addView(flexboxLayout)
            }

        }
    }
}
