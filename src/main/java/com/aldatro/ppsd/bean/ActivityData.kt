/*
 * Mutable holder for four nullable lists of banner, mate, event and floating-event entries, each
 * built from the nested data classes whose fields are all nullable.
 */
package com.aldatro.ppsd.bean

class ActivityData {

    var eventBannerList: List<BannerResult>? = null
    var mateList: List<MateResult>? = null
    var eventList: List<MateResult>? = null
    var homeFloatEvent: List<HomeEventResult>? = null

    data class BannerResult(
            var bannerId: Long?,
            var bannerType: Int?,
            var displayMode: Int?,
            var pic: String?,
            var publisher: String?,
            var publisherIcon: String?,
            var signage: String?,
            var title: String?,
            var url: String?
    )

    data class MateResult(
            var id: Long?,
            var name: String?,
            var url: String?,
            var icon: String?,
            var w: Int?,
            var h: Int?,
            var canHide: Int?
    )

    /**
     * Same fields as MateResult plus startTime and endTime; nothing in this class reads or checks
     * those times.
     */
    data class HomeEventResult(
            var id: Long?,
            var name: String?,
            var url: String?,
            var icon: String?,
            var startTime: Long?,
            var endTime: Long?,
            var w: Int?,
            var h: Int?,
            var canHide: Int?

    )

}
