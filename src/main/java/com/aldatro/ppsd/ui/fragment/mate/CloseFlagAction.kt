/*
 * Calls modifyUserInfo on the fragment with one entry: isClose set to 0.
 */
package com.aldatro.ppsd.ui.fragment.mate

class CloseFlagAction(private val fragment: CreateMateFragment) : Function0<Unit> {
    override fun invoke() {
        val params = mutableMapOf<String, Any>()
        params["isClose"] = 0
        fragment.modifyUserInfo(params)
    }
}
