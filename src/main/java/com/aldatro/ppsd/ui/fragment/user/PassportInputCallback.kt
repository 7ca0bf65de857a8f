/*
 * Takes a picker result for the passport page and writes the value and its visibility into the
 * text field and the view model, chosen by the fragment's pageType. It then posts event 87 on
 * XEventBus for every page type.
 */
package com.aldatro.ppsd.ui.fragment.user

import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.ui.fragment.user.CreateUserPassportFragment.PageType

class PassportInputCallback(private val fragment: CreateUserPassportFragment) :
    Function3<String?, String?, Int, Unit> {
    override fun invoke(p1: String?, p2: String?, p3: Int) {
        // This is set before the branch because each branch reads it back as the visibility value.
        fragment.visibleType = p3
        when (fragment.pageType) {
            PageType.AGE -> {
                fragment.binding.editText.setText(p1)
                // The template turns a null p1 into the text "null".
                fragment.passportModel.updateCreatePassportData("birthYear", "$p1")
                fragment.passportModel.updateCreatePassportData("ageVisibleType", fragment.visibleType)
            }
            PageType.JOB -> {
                fragment.binding.editText.setText(p1)
                fragment.passportModel.updateCreatePassportData("job", "$p1")
                fragment.passportModel.updateCreatePassportData("jobVisibleType", fragment.visibleType)
            }
            PageType.ADDRESS -> {
                // Address parts are joined with no separator, so "A" and "B" give "AB".
                fragment.binding.editText.setText("$p1$p2")
                fragment.passportModel.updateCreatePassportData("area", "$p1$p2")
                fragment.passportModel.updateCreatePassportData("areaVisibleType", fragment.visibleType)
            }
            else -> {}
        }
        XEventBus.getDefault().post(XEventData(87))
    }
}
