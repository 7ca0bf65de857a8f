package com.aldatro.ppsd.ui.activity

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.mine.MatchActivation

object MatchActivationHandler : (BaseData<MatchActivation>) -> Unit {
    override fun invoke(data: BaseData<MatchActivation>) {
        val url = data.content?.redirectUrl
        // A null or empty redirect URL means no jump.
        if (url.isNullOrEmpty()) return
        Constant.jumpAdbBanner(url)
    }
}
