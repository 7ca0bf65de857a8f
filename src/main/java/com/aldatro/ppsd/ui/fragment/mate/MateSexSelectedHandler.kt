/*
 * Stores the chosen value in mMateSex, then calls loadMateGenderView and saveTempDraft in that
 * order.
 */
package com.aldatro.ppsd.ui.fragment.mate

class MateSexSelectedHandler(private val fragment: CreateMateFragment) : Function1<Int, Unit> {
    override fun invoke(sex: Int) {
        fragment.mMateSex = sex
        fragment.loadMateGenderView()
        fragment.saveTempDraft()
    }
}
