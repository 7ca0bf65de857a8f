/*
 * Replaces the shared Constant.mateTypeList with a result's content. A null content leaves the
 * existing list unchanged.
 */
package com.aldatro.ppsd.ui.fragment.mate

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.mate.MateConfig

object MateTypeResultHandler : Function1<BaseData<List<MateConfig>>, Unit> {
    override fun invoke(data: BaseData<List<MateConfig>>) {
        data.content?.let { content ->
            Constant.mateTypeList.clear()
            Constant.mateTypeList.addAll(content)
        }
    }
}
