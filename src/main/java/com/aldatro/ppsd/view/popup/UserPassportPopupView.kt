/*
 * A bottom sheet that shows one of three wheels, chosen by type, and preselects the given value.
 * On Complete it turns the wheel indexes back into strings, closes, and only then calls the
 * callback. setVisibleType changes the visibility that Complete reports; the value held when
 * Complete is tapped is the one passed on. Cancel closes without calling back.
 */
package com.aldatro.ppsd.view.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupUserPassportSelectBinding
import com.aldatro.ppsd.utils.JsonHelper
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import java.util.Calendar

/**
 * Picks one passport entry and who may see it: a birth year (Age), a job (JOB) or a province and
 * city (Address), each with a visibility (1 everyone, 2 the ones I follow / close friends, 3 only
 * me). Complete hands back (year, null), (job, null) or (province, city) and the visibility.
 */
@SuppressLint("ViewConstructor")
class UserPassportPopupView(
    context: Context,
    private val type: Type,
    private val value: String?,
    private var visibleType: Int,
    private val onCompleteClick: ((first: String?, second: String?, visibleType: Int) -> Unit)? = null
) : BottomPopupView(context) {

    enum class Type { Age, JOB, Address }

    lateinit var binding: PopupUserPassportSelectBinding

    /** The visibility labels, in visibleType order (index 0 is type 1). */
    val options = arrayListOf("所有人可见", "我关注的/密友", "仅自己")

    /**
     * Plain year strings from 1960 up to the current year minus 16. The wheel shows them with a
     * suffix, but the indexes line up, so Complete returns the bare year.
     */
    private val years = (1960..Calendar.getInstance()[Calendar.YEAR] - 16).map { it.toString() }
    /**
     * Filled by loadProvinces only for the Address type. Each pair is a province name and its city
     * names, and the wheel indexes map straight into this list.
     */
    private val provinces = mutableListOf<Pair<String, List<String>>>()

    override fun getImplLayoutId(): Int = R.layout.popup_user_passport_select

    override fun onCreate() {
        super.onCreate()
        binding = PopupUserPassportSelectBinding.bind(popupImplView)
        binding.selectYearView.visibility = if (type == Type.Age) View.VISIBLE else View.GONE
        binding.selectJobView.visibility = if (type == Type.JOB) View.VISIBLE else View.GONE
        binding.cityView.visibility = if (type == Type.Address) View.VISIBLE else View.GONE
        when (type) {
            Type.Age -> {
                binding.title.text = "出生年份"
                binding.selectYearView.setItemContents(ArrayList(years.map { "${it}年" }))
                // with no year yet the wheel starts at 1995
                binding.selectYearView.setSelectedIndex(years.indexOf(value ?: "1995").coerceAtLeast(0))
            }
            Type.JOB -> {
                binding.title.text = "职业"
                binding.selectJobView.setItemContents(ArrayList(JOBS))
                // A null or unlisted job also gives -1, so the wheel starts on the first job.
                binding.selectJobView.setSelectedIndex(JOBS.indexOf(value).coerceAtLeast(0))
            }
            Type.Address -> {
                binding.title.text = "所在地区"
                loadProvinces()
                binding.selectRegionView.setItemContents(ArrayList(provinces.map { it.first }))
                showCities()
                // Scrolling the province wheel reloads the city wheel and puts it back on the
                // first city, so a city index from the old province is not carried over.
                binding.selectRegionView.setScrollListener {
                    showCities()
                    binding.selectCityView.setSelectedIndex(0)
                }
            }
        }
        setVisibleType(visibleType)
        // Out-of-range visibility values show the nearest label, so 0 shows the first and 5 the
        // last; the stored visibleType itself is not clamped.
        binding.btnVisibleType.text = options[(visibleType - 1).coerceIn(0, options.size - 1)]
        binding.btnVisibleType.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                XPopup.Builder(context).isDestroyOnDismiss(true)
                    .asCustom(SingleSelectPopupView(context, "谁可以看", options, PassportVisibleTypeSelector(this@UserPassportPopupView)))
                    .show()
            }
        })
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val first: String?
                val second: String?
                when (type) {
                    Type.Age -> {
                        // getOrNull turns an index past the end of the list into null instead of
                        // throwing.
                        first = years.getOrNull(binding.selectYearView.selectedIndex)
                        second = null
                    }
                    Type.JOB -> {
                        first = JOBS.getOrNull(binding.selectJobView.selectedIndex)
                        second = null
                    }
                    Type.Address -> {
                        val province = provinces.getOrNull(binding.selectRegionView.selectedIndex)
                        first = province?.first
                        // With no provinces loaded, both values are null; for a name in
                        // MUNICIPALITIES the city is the empty string.
                        second = province?.second?.getOrNull(binding.selectCityView.selectedIndex)
                    }
                }
                // Copied before dismissing, so the callback gets the visibility as it was at the
                // tap.
                val visible = visibleType
                dismissWith { onCompleteClick?.invoke(first, second, visible) }
            }
        })
    }

    fun setVisibleType(visibleType: Int) {
        this.visibleType = visibleType
    }

    private fun showCities() {
        // A province index out of range gives an empty city wheel.
        val cities = provinces.getOrNull(binding.selectRegionView.selectedIndex)?.second ?: emptyList()
        binding.selectCityView.setItemContents(ArrayList(cities))
    }

    /** Provinces and their cities from the area list the app ships ("86": province code to name). */
    @Suppress("UNCHECKED_CAST")
    private fun loadProvinces() {
        provinces.clear()
        // A null asset result, or no "86" map, leaves the province list empty and so the wheels
        // empty.
        val json = JsonHelper.loadJSONFromAsset(context, "area.json") ?: return
        // Gson reads the JSON object into nested maps that keep the file's key order, so provinces
        // and cities appear in the order the asset lists them.
        val area = Gson().fromJson(json, Map::class.java) as Map<String, Any?>
        val provinceNames = area["86"] as? Map<String, Any?> ?: return
        for ((code, name) in provinceNames) {
            // Each province code keys its own map of cities; a code with no such entry gets no
            // cities.
            val cities = (area[code] as? Map<String, Any?>)?.values?.map { it.toString() } ?: emptyList()
            // municipalities list districts, not cities: the province stands alone
            provinces.add(Pair(name.toString(), if (name in MUNICIPALITIES) listOf("") else cities))
        }
    }

    private companion object {
        val MUNICIPALITIES = setOf("北京", "天津", "上海", "重庆", "香港", "澳门", "台湾")
        val JOBS = listOf(
            "学生", "互联网/IT", "金融", "教育", "医疗", "设计", "媒体/广告", "法律", "销售",
            "服务业", "制造业", "建筑/地产", "公务员/事业单位", "自由职业", "其他"
        )
    }
}
