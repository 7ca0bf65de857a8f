/*
 * Shows Constant.emojiDefaultList in a six-column grid and posts each tapped emoji as event 14 on
 * XEventBus. All setup runs in onCreateView: initView configures the list and its click handling,
 * then initData hands the list to the adapter. lazyInit is therefore left empty.
 */
package com.aldatro.ppsd.ui.fragment.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.note.EmojiData
import com.aldatro.ppsd.databinding.FragmentEmojiBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.ui.adapter.chat.EmojiAdapter
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.view.item.decoration.GridSpaceItemDecoration

class EmojiFragment() : BaseFragment() {

    lateinit var binding: FragmentEmojiBinding

    /**
     * Read once, when the fragment is constructed.
     */
    val mEmojiList: List<EmojiData> = Constant.emojiDefaultList
    val mAdapter = EmojiAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEmojiBinding.inflate(inflater, container, false)

        initView()
        initData()

        return binding.root
    }

    fun initView() {
        // Change animations are switched off on the item animator so that updated cells redraw in
        // place instead of cross-fading.
        binding.rv.apply {
            layoutManager = GridLayoutManager(requireContext(),6)
            // The decoration's count of 6 matches the grid's span count of 6.
            addItemDecoration(GridSpaceItemDecoration(dpToPx(28),6))
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = mAdapter
        }

        // The clicked item is looked up by its position and sent as the payload of event 14; the
        // fragment keeps no selection state.
        mAdapter.setOnItemClickListener{_,_,position->
            XEventBus.getDefault().post(XEventData(14, mAdapter.getItem(position)))
        }
    }

    fun initData(){
        // The same list is submitted each time the view is created.
        mAdapter.submitList(mEmojiList)
    }

    override fun getLayoutResource(): Int {
        return  R.layout.fragment_emoji
    }

    override fun lazyInit() {
    }


}
