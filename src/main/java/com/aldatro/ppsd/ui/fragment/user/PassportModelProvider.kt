/*
 * Returns the PassportViewModel held in the application's ViewModelStore, so all callers share one
 * instance that outlives any single screen.
 */
package com.aldatro.ppsd.ui.fragment.user

import androidx.lifecycle.ViewModelProvider
import com.aldatro.ppsd.PPApplication
import com.aldatro.ppsd.ui.viewmodel.PassportViewModel

object PassportModelProvider : () -> PassportViewModel {
    override fun invoke(): PassportViewModel = PPApplication.instance.let {
        ViewModelProvider(it.appViewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(it)).get(PassportViewModel::class.java)
    }
}
