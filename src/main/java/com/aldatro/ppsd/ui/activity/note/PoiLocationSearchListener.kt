/*
 * Turns AMap POI search results into location tags for the note screen: the found places are
 * appended to the activity's poiList, and their titles are shown in the location-tag list.
 */
package com.aldatro.ppsd.ui.activity.note

import android.view.View

import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch

class PoiLocationSearchListener(
    private val activity: CreateNoteActivity
) : PoiSearch.OnPoiSearchListener {
    override fun onPoiSearched(result: PoiResult, responseCode: Int) {
        // Only code 1000 with a non-null query is handled; any other response leaves the list and
        // the view as they were.
        if (responseCode != 1000 || result.query == null) {
            return
        }
        activity.poiList.addAll(result.pois)
        // Results are appended, so the adapter gets a newly built title list covering every POI
        // gathered so far, not just this page.
        val locationTags = activity.poiList.mapTo(mutableListOf()) { it.title }
        activity.binding.rvLocationTag.visibility = View.VISIBLE
        activity.mLocationAdapter.submitList(locationTags)
    }

    /**
     * Single-item lookups are ignored.
     */
    override fun onPoiItemSearched(item: PoiItem?, responseCode: Int) = Unit
}
