/*
 * Shows a read-only passport card built from the PassportInfo passed under the "DATA" extra.
 * initView wires the title and edit button, then initData fills each view once. Missing age, job
 * or area fall back to a placeholder label, and each tag becomes an inflated label view. The edit
 * button appears only when the passport's uid equals the logged-in user's id, and it forwards the
 * same PassportInfo to EditPassportActivity.
 */
package com.aldatro.ppsd.ui.activity.mine.passport

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.mine.PassportInfo
import com.aldatro.ppsd.databinding.ActivityUserPassportBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.leaf.library.StatusBarUtil

class UserPassportActivity : BaseActivity() {

    lateinit var binding: ActivityUserPassportBinding
    var passportInfo: PassportInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserPassportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        StatusBarUtil.setPaddingTop(this, binding.title)
        passportInfo = intent.getSerializableExtra("DATA") as? PassportInfo
        initView()
        initData()
    }

    fun initData() {
        GlideEngine.createGlideEngine()
            .loadImage(this@UserPassportActivity, passportInfo?.avatar, binding.icAvatar)
        binding.tvName.text = passportInfo?.name
        val birthDay = passportInfo?.birthDay
        // Age is shown only when a birth date string exists, and that string must be in yyyy-MM-dd
        // form for calculateAgeLegacy to parse it.
        binding.tvAge.text =
            if (birthDay.isNullOrEmpty()) "未公开" else "${calculateAgeLegacy(birthDay)}岁"
        binding.tvJob.text =
            if (passportInfo?.job.isNullOrEmpty()) "未公开" else passportInfo?.job
        binding.tvAddress.text =
            if (passportInfo?.area.isNullOrEmpty()) "未公开" else passportInfo?.area
        binding.tvWish.text = passportInfo?.socialIntent ?: ""
        binding.tvProfile.text = passportInfo?.personalIntro ?: ""
        // With no gender the icon is hidden but keeps its space; "M" picks the male icon and any
        // other value picks the female one.
        if (passportInfo?.gender.isNullOrEmpty()) {
            binding.ivGender.visibility = View.INVISIBLE
        } else {
            binding.ivGender.setImageResource(if (passportInfo?.gender == "M") R.mipmap.ic_gender_man else R.mipmap.ic_gender_woman)
        }
        binding.eventCount.text = "${passportInfo?.eventCount}次"
        binding.noteCount.text = "${passportInfo?.noteCount}次"
        binding.mateCount.text = "${passportInfo?.mateCount}次"
        binding.checkCount.text = "${passportInfo?.checkInCount}次"
        // Each tag shows only the text after its last "@@", so "a@@b" shows "b", and a tag without
        // "@@" shows in full. Label views are appended, so a second initData call would add every
        // tag again.
        passportInfo?.tagList?.forEach {
            val inflater = LayoutInflater.from(this)
            val view = inflater.inflate(R.layout.layout_tag_label_item, null)
            view.findViewById<TextView>(R.id.tv).text = it.split("@@").last()
            binding.layLabels.addView(view)
        }
        // INVISIBLE rather than GONE keeps the layout the same for owners and visitors.
        binding.btnEditPassport.visibility =
            if (passportInfo?.uid == Constant.loginInfo?.userId) View.VISIBLE else View.INVISIBLE
    }

    fun initView() {
        binding.layTitle.tvTitle.text = "泡泡护照"
        binding.layTitle.ivBack.setOnClickListener {
            finish()
        }
        binding.btnEditPassport.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val intent = Intent(this@UserPassportActivity, EditPassportActivity::class.java)
                // Sends the object this screen was opened with, not the view model's pending edit.
                intent.putExtra("DATA", passportInfo)
                startActivity(intent)
            }
        })
    }

    /**
     * Counts whole years between the parsed birth date and now, in the default locale and time
     * zone. It takes the plain year difference and subtracts one while today's day of the year is
     * still before the birth date's. For example, with a birth year 30 years back and a birthday
     * on day 200, it returns 29 on day 100 and 30 from day 200 on.
     */
    fun calculateAgeLegacy(birthDateString: String): Int {
        val formatter = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
        val birthDate = formatter.parse(birthDateString)
        val calendar = java.util.Calendar.getInstance()
        calendar.time = birthDate

        val today = java.util.Calendar.getInstance()
        var age = today.get(java.util.Calendar.YEAR) - calendar.get(java.util.Calendar.YEAR)

        // 检查生日是否已过
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < calendar.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--
        }

        return age
    }

    companion object
}
