/*
 * Shows a single header row for a user card, filled from the PassportInfo given at construction;
 * the bound item is ignored. The avatar loads through the current activity from AppManager. Name
 * and social intent fall back to empty text, while age, job and area show a fixed placeholder when
 * missing. Age comes from calculateAgeLegacy, which turns a yyyy-MM-dd birth date into whole
 * years.
 */
package com.aldatro.ppsd.ui.adapter.user

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.mine.PassportInfo
import com.aldatro.ppsd.databinding.LayCardUserHeadBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CardHeaderAdapter(val userPassport: PassportInfo?): BaseSingleItemAdapter<Any,CardHeaderAdapter.VH>() {

    class VH(parent : ViewGroup,val binding : LayCardUserHeadBinding = LayCardUserHeadBinding.inflate(
        LayoutInflater.from(parent?.context),parent,false)): RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, item: Any?) {
        holder.binding.apply {
            val activity:Activity = AppManager.currentActivity()
            Constant.loadAvatar(activity,userPassport?.avatar,avatar)
            nickName.text=userPassport?.name ?:""
            age.text= if (userPassport?.birthDay.isNullOrEmpty()) "未公开" else calculateAgeLegacy(userPassport?.birthDay!!).toString()+"岁"
            job.text= if (userPassport?.job.isNullOrEmpty()) "未公开" else userPassport?.job
            city.text= if (userPassport?.area.isNullOrEmpty()) "未公开" else userPassport?.area
            socialIntent.text= userPassport?.socialIntent ?: ""
        }
    }

    fun  calculateAgeLegacy(birthDateString: String): Int {
        // Parsing uses the device's default locale, and SimpleDateFormat.parse throws when the
        // start of the string does not match the year-month-day pattern.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val birthDate = sdf.parse(birthDateString)

        val birthCalendar = Calendar.getInstance().apply {
            time = birthDate
        }
        val todayCalendar = Calendar.getInstance()

        // Example: a year difference of 24, with today on day 75 and the birthday on day 233 of
        // the year, gives 24 - 1 = 23 because the birthday has not come yet.
        var age = todayCalendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR)

        val todayDayOfYear = todayCalendar.get(Calendar.DAY_OF_YEAR)
        val birthDayOfYear = birthCalendar.get(Calendar.DAY_OF_YEAR)

        // 如果今年还没到生日，年龄减一
        if (todayDayOfYear < birthDayOfYear) {
            age--
        }

        return age
    }
}
