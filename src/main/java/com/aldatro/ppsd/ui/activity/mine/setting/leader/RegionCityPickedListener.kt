/*
 * Stores a picked region and city on the activity and shows both, space-separated, on the city
 * button.
 */
package com.aldatro.ppsd.ui.activity.mine.setting.leader

class RegionCityPickedListener(private val activity: LeaderInfoUploadActivity) :
    ((String?, String?) -> Unit) {
    override fun invoke(region: String?, city: String?) {
        activity.region = region
        activity.city = city ?: ""
        activity.binding.btnCity.setText(region + " " + city)
    }

}
