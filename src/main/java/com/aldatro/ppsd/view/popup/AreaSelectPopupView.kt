/*
 * Shows a bottom sheet with two five-row wheels for picking a province and then one of its cities,
 * filled from the bundled area.json asset. onCreate binds the layout, wires listeners in initView
 * and only then fills data in initData. getAreaDate must run before getRegionData and getCityData,
 * because both read provinceList. Scrolling the province wheel moves currentRegion and refills the
 * city wheel. Complete passes back the chosen province name and the city name, or null for the
 * city when the placeholder is chosen.
 */
package com.aldatro.ppsd.view.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupAreaSelectBinding
import com.aldatro.ppsd.utils.JsonHelper
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.google.gson.Gson
import com.lxj.xpopup.core.BottomPopupView

@SuppressLint("ViewConstructor")
class AreaSelectPopupView(context: Context, private val onCompleteClick: ((
        province: String?, city: String?) -> Unit)?) :

    BottomPopupView(context) {

    lateinit var binding: PopupAreaSelectBinding

    var cityList: ArrayList<String>? = null
    var regionList: ArrayList<String>? = null
    val provinceList = mutableListOf<Province>()
    /**
     * Name of the single placeholder city given to the provinces named in getAreaDate; selecting
     * it makes the completion callback receive a null city.
     */
    val unlimited = "--"
    /**
     * Index into provinceList for the province whose cities fill the city wheel; getCityData
     * clamps it into range.
     */
    private var currentRegion = 0

    override fun onCreate() {
        super.onCreate()
        binding = PopupAreaSelectBinding.bind(popupImplView)
        initView()
        initData()
    }

    fun initData() {
        getAreaDate()

        regionList = getRegionData()
        cityList = getCityData(null)
        binding.selectRegionView.setItemContents(regionList)
        binding.selectCityView.setItemContents(cityList)
    }

    fun initView() {
        binding.selectRegionView.setShowItemNum(5)
        binding.selectCityView.setShowItemNum(5)
        // The city selection is reset to 0 because the new province's list can be shorter than the
        // old selected index.
        binding.selectRegionView.setScrollListener {
            currentRegion = binding.selectRegionView.selectedIndex
            cityList = getCityData(null)
            binding.selectCityView.setItemContents(cityList)
            binding.selectCityView.setSelectedIndex(0)
        }
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        binding.btnComplete.setOnClickListener(object :OnSingleClickListener(){
            override fun onSingleClick(v: View?) {
                // The result is reported from the dismissWith callback, so the caller gets it as
                // the popup closes.
                dismissWith {
                    if (cityList?.get(binding.selectCityView.selectedIndex) == unlimited){
                        onCompleteClick?.invoke(
                            regionList?.get(binding.selectRegionView.selectedIndex).toString(),
                            null)
                    }else{
                        onCompleteClick?.invoke(
                            regionList?.get(binding.selectRegionView.selectedIndex).toString(),
                            cityList?.get(binding.selectCityView.selectedIndex).toString())
                    }
                }
            }
        })
    }


    /**
     * A non-null header is placed before the names, so header h with provinces A and B gives [h,
     * A, B].
     */
    fun getRegionData(header: String? = null): ArrayList<String> {
        val list = arrayListOf<String>()
        if (header != null) list += header
        provinceList.forEach {
            list += it.name
        }
        return list
    }

    fun getCityData(header: String?): ArrayList<String> {
        val list = arrayListOf<String>()
        if (header != null) list += header
        // With no provinces loaded, only the header is returned, or an empty list when there is
        // none.
        if (provinceList.isEmpty()) return list
        // For example, currentRegion 40 with 34 provinces becomes 33, and -1 becomes 0.
        currentRegion = currentRegion.coerceIn(0, provinceList.size - 1)
        provinceList[currentRegion].cities.forEach {
            list += it.name
        }
        return list
    }

    override fun getImplLayoutId(): Int = R.layout.popup_area_select

    private fun getAreaDate() {
        val area = JsonHelper.loadJSONFromAsset(context, "area.json")
        val gson = Gson()
        // Gson turns the JSON object into nested maps; top-level key "86" maps province codes to
        // names, and a province code at top level maps city codes to names.
        val areaList: Map<*, *> = gson.fromJson(area, Map::class.java)
        val provinceList = areaList["86"] as Map<String, Any>
        this.provinceList.clear()
        for ((key, value) in provinceList) {
            // Keys must be numeric, since key.toInt() below throws NumberFormatException
            // otherwise.
            key as String
            val province = Province(key, value.toString())
            // Municipalities and special regions get a single placeholder city
            if (value == "北京" || value == "天津" || value == "上海" || value == "重庆" || value == "香港" || value == "澳门" || value == "台湾") {
                val city = City(key, unlimited)
                province.cities.add(city)
            } else {
                // A province with no top-level entry of its own keeps an empty cities list.
                if (areaList.containsKey(key)) {
                    var cityList = areaList[key] as? Map<*, *>
                    if (cityList != null) {
                        if (cityList.isNotEmpty()) {
                            // A "市辖区" entry under code + 100 holds the actual sub-areas
                            val cityKey = (key.toInt() + 100).toString()
                            if (cityList[cityKey] == "市辖区") {
                                cityList = areaList[cityKey] as? Map<*, *>
                            }
                        }
                    }
                    if (cityList != null) {
                        for ((cityCode, cityName) in cityList) {
                            cityCode as String
                            val city = City(cityCode, cityName.toString())
                            // Entries with this name are skipped instead of being shown as a city.
                            if (city.name != "省直辖县") province.cities.add(city)
                        }
                    }
                }
            }
            this.provinceList.add(province)
        }
    }

    data class Province(
        var code: String,
        var name: String,
        var cities: MutableList<City> = mutableListOf()
    )

    data class City(var code: String, var name: String)
}
