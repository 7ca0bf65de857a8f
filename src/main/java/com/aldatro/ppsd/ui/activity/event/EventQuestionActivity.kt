/*
 * Collects answers to a list of event sign-up questions passed in the "DATA" extra, or shows saved
 * answers read-only when "IS_SHOW" is true. onCreate reads every extra before initView and
 * initData, because both of them branch on isShow. initData inflates one row per question into
 * layQuestion and stores the question id and type as view tags, so the confirm handler can rebuild
 * the answers from the views alone. On confirm each row is validated, and the answers go back to
 * the caller as the activity result, together with any team data that was passed in.
 */
package com.aldatro.ppsd.ui.activity.event

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.children
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.ConfigInfo
import com.aldatro.ppsd.bean.event.EventData
import com.aldatro.ppsd.databinding.ActivityEventQuestionBinding
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.google.android.flexbox.FlexboxLayout
import com.leaf.library.StatusBarUtil
import com.orhanobut.logger.Logger

class EventQuestionActivity : BaseActivity() {
    companion object {

    }

    private lateinit var binding: ActivityEventQuestionBinding

    private var questionList: MutableList<ConfigInfo.EventQuestion> = mutableListOf()

    private var mTeamData: EventData.Team? = null

    private var isShow: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Panning keeps the focused answer field visible above the keyboard instead of resizing
        // the layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        binding = ActivityEventQuestionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // This cast is unchecked, so "DATA" must hold a serializable list of EventQuestion.
        questionList = intent.getSerializableExtra("DATA") as MutableList<ConfigInfo.EventQuestion>
        mTeamData = intent.getSerializableExtra("TEAM_DATA") as EventData.Team?

        isShow = intent.getBooleanExtra("IS_SHOW", false)
        Logger.e("vvv ${gson.toJson(questionList)}")

        initView()
        initData()
    }

    fun initData() {
        questionList.forEach { question ->
            addQuestionView(question)
        }
    }

    fun addQuestionView(question: ConfigInfo.EventQuestion) {
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.item_question, null)
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        lp.setMargins(0, Utils.dpToPx(16), 0, 0)
        view.layoutParams = lp
        val tvName = view.findViewById<TextView>(R.id.tv_name)
        val edtQuestion = view.findViewById<EditText>(R.id.edt_question)
        val layOption = view.findViewById<FlexboxLayout>(R.id.layOption)

        // The tags carry the id and type that the confirm handler reads back, because the row
        // itself shows only text.
        edtQuestion.tag = question.questionId
        tvName.tag = question.questionType
        tvName.text = question.question?: ""
        // Read-only mode shows every answer as disabled text whatever its type, and hides the
        // options.
        if (isShow) {
            edtQuestion.visibility = View.VISIBLE
            layOption.visibility = View.GONE
            edtQuestion.setText(question.answer?: "")
            edtQuestion.isEnabled = false
        } else {
            // Type 1 is free text and type 2 is a single choice; any other type shows neither
            // input.
            edtQuestion.visibility = if (question.questionType == 1) View.VISIBLE else View.GONE
            layOption.visibility = if (question.questionType == 2) View.VISIBLE else View.GONE

            if (question.questionType == 2) {
                // Options are stored in one string, separated by a delimiter
                (question.answerDefault?.split("\u23ae\u23ae\u23ae") ?: emptyList()).forEach { option ->
                    addOptionView(layOption, option)
                }
            }
        }


        binding.layQuestion.addView(view)
    }


    fun addOptionView(layout: FlexboxLayout, option: String) {
        val view = LayoutInflater.from(this).inflate(R.layout.item_option, null)
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            Utils.dpToPx(46)
        )
        lp.setMargins(0, 0, Utils.dpToPx(26), 0)
        view.layoutParams = lp
        val radio = view.findViewById<RadioButton>(R.id.radio)
        radio.text = option

        // The options share a FlexboxLayout rather than a RadioGroup, so exclusivity is handled
        // here: a click that leaves this button checked clears every child and then re-checks this
        // one. For example, with options A, B and C and A checked, clicking C leaves only C
        // checked.
        radio.setOnClickListener {
            if (radio.isChecked) {
                val count = layout.childCount
                for (i in 0 until count) {
                    val childView = layout.getChildAt(i) as RadioButton
                    childView.isChecked = false
                }
                radio.isChecked = true
            }
        }

        layout.addView(view)
    }

    fun initView() {
        binding.layTitle.tvTitle.text = "报名人信息收集"
        binding.layTitle.ivBack.setOnClickListener {
            finish()
        }

        // Read-only mode also hides the confirm bar, so no result is returned from this screen.
        if (isShow) {
            binding.layConfirm.visibility = View.GONE
        }

        binding.btnConfirm.setOnSingleClickListener {
            // The list is rebuilt from the rows in display order, which matches the order of the
            // incoming list.
            questionList.clear()
            binding.layQuestion.children.forEach { view ->
               val tvName = view.findViewById<TextView>(R.id.tv_name)
               val edtQuestion = view.findViewById<EditText>(R.id.edt_question)
                // The type comes from the tag set in addQuestionView, not from which input is
                // visible.
                val questionType = tvName.tag as Int

                val questionEntity = ConfigInfo.EventQuestion().apply {
                    question = tvName.text.toString()
                    questionId = edtQuestion.tag as Long
                }
                if (questionType == 2) {
                    // Collects the texts of the checked options and takes the last one; with the
                    // manual exclusivity above, at most one is normally checked.
                    val optionValue = view.findViewById<FlexboxLayout>(R.id.layOption).children.mapNotNull {
                        val radio = it as RadioButton
                        if (radio.isChecked) {
                            radio.text.toString()
                        } else {
                            null
                        }
                    }.lastOrNull()

                    // A validation failure stops the handler at the first invalid row, without
                    // setting a result or finishing.
                    if (optionValue == null) {
                        ToastUtils.show("选项不能为空")
                        return@setOnSingleClickListener
                    }
                    questionEntity.answer = optionValue
                } else {
                    // Only an empty string fails here; whitespace-only text is accepted as an
                    // answer.
                    if (edtQuestion.text.toString().isEmpty()) {
                        ToastUtils.show("答案不能为空")
                        return@setOnSingleClickListener
                    }
                    questionEntity.answer = edtQuestion.text.toString()
                }

                questionList.add(questionEntity)
            }

            val returnIntent = Intent()
            // The copy is an ArrayList, which is Serializable, so it can travel as an extra.
            returnIntent.putExtra("AnswerList", ArrayList(questionList))
            // Team data is echoed back only when it was supplied in "TEAM_DATA".
            mTeamData?.let {
                returnIntent.putExtra("TeamData", mTeamData)
            }

            setResult(Activity.RESULT_OK, returnIntent)

            finish()
        }
    }
}
