/*
 * Edits a club's name, slogan and intro. onCreate reads the club id, and requestClubInfo then
 * fills the three fields from the server. Text watchers strip non-alphanumeric characters from the
 * name and show live counts for the slogan and intro. btnComplete checks the name and slogan in a
 * fixed order. Only then does modifyClubInfo send all three texts, announce the change with event
 * 78 and close the screen.
 */
package com.aldatro.ppsd.ui.activity.club

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.databinding.ActivityClubInfoModifyBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * 修改俱乐部资料：名称、口号、简介（ClubInfoSettingActivity 的“修改资料”打开，TARGET_ID 为 clubId）。
 * The same rules as creating a club (CreateClubActivity): name 4-10, slogan 4-20, intro up to 200.
 */
class ClubInfoModifyActivity : BaseActivity() {

    lateinit var binding: ActivityClubInfoModifyBinding
    var targetId: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityClubInfoModifyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // Read with a default of 0, so a missing TARGET_ID becomes 0, not null, and 0 is sent as
        // clubId.
        targetId = intent.getLongExtra("TARGET_ID", 0L)
        initView()
        requestClubInfo()
    }

    fun initView() {
        binding.titleBar.tvTitle.text = "修改资料"
        binding.titleBar.ivBack.setOnClickListener { finish() }
        binding.editTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The whole text is filtered, not just the changed part. When the filter removes
                // something, setText calls this watcher again, and that loop ends once filtering
                // leaves the text unchanged.
                val str = Utils.removeNonAlphanumeric(binding.editTitle.text.toString())
                if (s.toString() != str) {
                    binding.editTitle.setText(str)
                    // Puts the cursor after the last character once the text is replaced; for
                    // example, a name filtered from 5 characters to 4 gets the cursor at 4.
                    binding.editTitle.setSelection(str.length)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.editSlogan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Counts the characters of the current text; for example, 12 characters show
                // "12/20". The count is only displayed here.
                binding.tvSloganCount.text = "${binding.editSlogan.text.length}/20"
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.editContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The same live count for the intro, shown against 200.
                binding.tvContentCount.text = "${binding.editContent.text.length}/200"
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // The checks run in order and stop at the first failure: empty name, empty slogan,
                // name length outside 4-10, then slogan shorter than 4. The empty checks also
                // shake their field.
                if (binding.editTitle.text.isEmpty()) {
                    ToastUtils.show("请为俱乐部取个响亮的名号，4-10字")
                    Utils.shake(binding.editTitle).start()
                    return
                }
                if (binding.editSlogan.text.isEmpty()) {
                    ToastUtils.show("请为俱乐部来一句有趣的代言口号, 4-20字")
                    Utils.shake(binding.editSlogan).start()
                    return
                }
                // The length comes from Utils.isStringLength, not text.length. A result of 3 or 11
                // shows the name toast and sends nothing.
                val titleLength = Utils.isStringLength(binding.editTitle.text.toString())
                if (titleLength < 4 || titleLength > 10) {
                    ToastUtils.show("4-10字的名称，是最棒哒")
                    return
                }
                // Only a lower bound is checked for the slogan, and the intro is not checked here
                // at all.
                if (Utils.isStringLength(binding.editSlogan.text.toString()) < 4) {
                    ToastUtils.show("4-20字的口号，是最棒哒")
                    return
                }
                modifyClubInfo()
            }
        })
    }

    @SuppressLint("CheckResult")
    fun requestClubInfo() {
        val param: MutableMap<String, Any?> = mutableMapOf()
        param["clubId"] = targetId
        // If the load fails, the fields keep whatever they hold and the error goes to
        // handleApiException.
        Constant.apiService.clubInfo(param).compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ data ->
                val club = data.content
                // A missing field becomes an empty string. setText runs the watchers, so the name
                // filter and both counters apply to the loaded text.
                binding.editTitle.setText(club?.clubName ?: "")
                binding.editSlogan.setText(club?.clubSlogan ?: "")
                binding.editContent.setText(club?.clubIntro ?: "")
            }, { Constant.handleApiException(it) })
    }

    /**
     * Sends the three texts; event 78 with the club id tells the club screens to reload.
     */
    @SuppressLint("CheckResult")
    fun modifyClubInfo() {
        // Non-cancelable progress; it is hidden on both success and failure.
        showProgress(null, false)
        val param: MutableMap<String, Any?> = mutableMapOf()
        param["clubId"] = targetId
        param["clubName"] = binding.editTitle.text.toString()
        param["clubSlogan"] = binding.editSlogan.text.toString()
        param["clubIntro"] = binding.editContent.text.toString()
        Constant.apiService.clubModify(param).compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                hideProgress()
                // finish runs only on success, after the event is posted; on failure the screen
                // stays open with the texts, so the user can try again.
                XEventBus.getDefault().post(XEventData(78, targetId))
                finish()
            }, {
                hideProgress()
                Constant.handleApiException(it)
            })
    }
}
