/*
 * Stores the chosen config, which may be null, in mMateType, then calls loadMateTypeView and
 * saveTempDraft in that order.
 */
package com.aldatro.ppsd.ui.fragment.mate

import com.aldatro.ppsd.bean.mate.MateConfig

class MateTypeSelectedHandler(private val fragment: CreateMateFragment) : Function1<MateConfig?, Unit> {
    override fun invoke(mateConfig: MateConfig?) {
        fragment.mMateType = mateConfig
        fragment.loadMateTypeView()
        fragment.saveTempDraft()
    }
}
