/*
 * Turns a picker index into a company-type code and matching label on the upload screen.
 */
package com.aldatro.ppsd.ui.activity.mine.setting.leader

class CompanyTypeSelectListener(private val options: ArrayList<String>, private val activity: LeaderInfoUploadActivity) : ((Int?) -> Unit) {
    override fun invoke(i: Int?) {
        // Only the two known labels match, setting code 1 or 2; any other option changes nothing.
        when (options[i!!]) {
            "个体" -> {
                activity.mCompanyType = 1
                activity.binding.companyType.setText("个体")
            }

            "公司" -> {
                activity.mCompanyType = 2
                activity.binding.companyType.setText("公司")
            }
        }
    }

}
