/*
 * A bottom sheet offering four publish choices plus a close button. onCreate binds the layout and
 * then wires the buttons; each choice first dismisses the sheet and, only once dismissal finishes,
 * starts a screen from the activity AppManager reports as current. Mate and note choices open
 * CommonFragmentActivity with the fragment's simple class name under the "Fragment_Name" extra,
 * while the event and draft choices start their own activities.
 */
package com.aldatro.ppsd.view.popup

import android.content.Context
import android.content.Intent
import android.view.View
import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.PopupPublishBinding
import com.aldatro.ppsd.ui.activity.CommonFragmentActivity
import com.aldatro.ppsd.ui.activity.event.CreateEventActivity
import com.aldatro.ppsd.ui.activity.note.DraftNoteEventActivity
import com.aldatro.ppsd.ui.fragment.mate.CreateMateFragment
import com.aldatro.ppsd.ui.fragment.note.CreateNoteFragment
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.lxj.xpopup.core.BottomPopupView

class PublishView(context: Context) : BottomPopupView(context) {
    lateinit var binding: PopupPublishBinding
    override fun getImplLayoutId(): Int {
        return R.layout.popup_publish
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupPublishBinding.bind(popupImplView)
        // initView needs binding, so it must follow the bind call.
        initView()
    }

    fun initView() {
        binding.btnClose.setOnClickListener {
            dismiss()
        }
        binding.btnMate.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // The launch runs inside dismissWith, so the sheet is gone before the next screen
                // appears.
                dismissWith {
                    // When the integrity check returns true, the sheet still closes but no screen
                    // opens.
                    if (Constant.checkPersonalInfoIntegrity()) return@dismissWith
                    val intent = Intent(AppManager.currentActivity(),CommonFragmentActivity::class.java)
                    // The extra carries only the simple class name, so renaming CreateMateFragment
                    // changes the value sent.
                    intent.putExtra("Fragment_Name", CreateMateFragment::class.java.simpleName)
                    AppManager.currentActivity().startActivity(intent)
                }
            }
        })
        binding.btnNote.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                dismissWith {
                    val intent = Intent(AppManager.currentActivity(),CommonFragmentActivity::class.java)
                    intent.putExtra("Fragment_Name", CreateNoteFragment::class.java.simpleName)
                    AppManager.currentActivity().startActivity(intent)
                }
            }
        })

        binding.btnEvent.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                dismissWith {
                    val intent =
                        Intent(this@PublishView.activity, CreateEventActivity::class.java)
                    AppManager.currentActivity().startActivity(intent)
                }
            }
        })

        binding.btnJumpDraft.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                dismissWith {
                    val intent =
                        Intent(this@PublishView.activity, DraftNoteEventActivity::class.java)
                    AppManager.currentActivity().startActivity(intent)
                }
            }
        })
    }
}
