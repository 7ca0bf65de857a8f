/*
 * Displays a fixed vertical-line layout as an inert page: it loads no data, so its lazy
 * initialisation does nothing.
 */
package com.aldatro.ppsd.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.LayVerticalLineBinding
import com.aldatro.ppsd.ui.base.BaseFragment

class BlankFragment : BaseFragment() {

    override fun getLayoutResource(): Int {
        return R.layout.lay_vertical_line
    }

    override fun lazyInit() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to the container, because the fragment host adds the returned
        // root view itself.
        return LayVerticalLineBinding.inflate(inflater, container, false).root
    }
}
