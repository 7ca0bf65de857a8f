/*
 * Lets the user edit the sign-up questions for an event, each either a free-text question or a
 * choice question (type 2) with up to ten lettered options. onCreate loads the list from the
 * intent or from config defaults, and initData turns each entry into a card in layQuestion. From
 * then on the inflated views alone hold the state: adding, editing or deleting cards and options
 * changes only views, never questionList. On confirm, initView's handler rebuilds questionList
 * from the cards in screen order, validates them, stores the list on Constant.eventDraft and
 * finishes with RESULT_OK.
 */
package com.aldatro.ppsd.ui.activity.event

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.children

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.ConfigInfo
import com.aldatro.ppsd.databinding.ActivityCreateEventQuestionBinding
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.RoundLayout
import com.aldatro.ppsd.view.popup.CommonSettingOptionView
import com.example.xlulibrary.Location
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.orhanobut.logger.Logger

/**
 * Screen that edits event questions through per-question card views and writes the result back on
 * confirm.
 */
class CreateEventQuestionActivity : BaseActivity() {
    companion object {}

    lateinit var binding: ActivityCreateEventQuestionBinding
    /**
     * Holds the loaded questions until confirm, when it is cleared and refilled from the cards.
     */
    var questionList = mutableListOf<ConfigInfo.EventQuestion>()
    /**
     * Option letters by position; the list size of ten is also the cap on options per question.
     */
    val optionKey = listOf("A","B","C","D","E","F","G","H","I","J")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        binding = ActivityCreateEventQuestionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // The list passed under "DATA" is used as is; when it is empty, the configured default
        // questions are copied into it.
        questionList = intent.getSerializableExtra("DATA") as MutableList<ConfigInfo.EventQuestion>
        if (questionList.isEmpty()){
            questionList.addAll(Constant.config?.eventQuestion ?: listOf())
        }
        Logger.e("vvv ${gson.toJson(questionList)}")
        initView()
        initData()
    }

    /**
     * Builds one card per loaded question, in list order, so the cards match questionList at
     * start.
     */
    fun initData() {
        questionList.forEach {
            addQuestionView(it)
        }
    }

    /**
     * Inflates a question card, fills it from the question and appends it to layQuestion; options
     * of a choice question live only as child rows of that card's layOption.
     */
    fun addQuestionView(question: ConfigInfo.EventQuestion) {
        val inflater = LayoutInflater.from(this)
        val view: View = inflater.inflate(R.layout.view_add_event_question, null)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(0, Utils.dpToPx(16), 0, 0)
        view.layoutParams = params
        val layTextQuestion = view.findViewById<RoundLayout>(R.id.layTextQuestion)
        val layOptionQuestion = view.findViewById<RoundLayout>(R.id.layOptionQuestion)
        val edtQuestion = view.findViewById<EditText>(R.id.edtQuestion)
        val ivQuestionDelete = view.findViewById<ImageView>(R.id.ivDelete)
        val layOption = view.findViewById<LinearLayout>(R.id.layOption)
        val edtOption = view.findViewById<EditText>(R.id.edtOption)
        val ivOptionDelete = view.findViewById<ImageView>(R.id.ivOptionDelete)
        val layAdd = view.findViewById<LinearLayout>(R.id.layAdd)
        // The type is kept on the question field's tag, because confirm reads it back from the
        // view to tell text from choice questions.
        view.findViewById<EditText>(R.id.edtQuestion).tag = question.questionType
        edtQuestion.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                // Question text turns bold once it is non-empty and back to normal when cleared.
                edtQuestion.setTypeface(null, if (edtQuestion.text.isEmpty()) Typeface.NORMAL else Typeface.BOLD)
            }
        })
        // Type 2 shows the option section; any other type shows the text section.
        when(question.questionType){
            2 -> {
                layOptionQuestion.visibility = View.VISIBLE
            }
            else -> {
                layTextQuestion.visibility = View.VISIBLE
            }
        }
        edtQuestion.setText(question.question ?: "")
        if (question.questionType == 2) {
            if (question.answerDefault?.isNotEmpty() ?: false) {
                // Stored options are one string joined with the same separator that confirm uses,
                // so splitting restores them in order and each piece gets the letter at its index.
                question.answerDefault?.split("\u23ae\u23ae\u23ae")?.forEachIndexed { index, s ->
                    addOptionView(layOption, optionKey[index], s){
                        layAdd.visibility = if (layOption.childCount >= optionKey.size) View.GONE else View.VISIBLE
                        layOption.children.forEachIndexed { index, view ->
                            view.findViewById<TextView>(R.id.tvOption).text = "${optionKey[index]}:"
                        }
                    }
                }
            }
            // Hides the add area when the card already holds ten options.
            layAdd.visibility = if (layOption.childCount >= optionKey.size) View.GONE else View.VISIBLE
        }
        // This button adds the typed option as a new row; empty input only shows a toast.
        ivOptionDelete.setOnSingleClickListener {
            if (edtOption.text.toString().isEmpty()){
                ToastUtils.show("请输入选项", Location.TOP)
                return@setOnSingleClickListener
            }
            // The new row's letter is the current row count, e.g. three existing rows give "D".
            val optionIndex = layOption.childCount
            if (optionIndex == 10){
                ToastUtils.show("最多支持10个选项", Location.TOP)
                return@setOnSingleClickListener
            }
            addOptionView(layOption, optionKey[optionIndex], edtOption.text.toString()){
                layAdd.visibility = if (layOption.childCount >= optionKey.size) View.GONE else View.VISIBLE
                layOption.children.forEachIndexed { index, view ->
                    view.findViewById<TextView>(R.id.tvOption).text = "${optionKey[index]}:"
                }
            }
            layAdd.visibility = if (layOption.childCount >= optionKey.size) View.GONE else View.VISIBLE
            // Clears the input so the next option starts empty.
            edtOption.setText("")
        }
        ivQuestionDelete.setOnSingleClickListener {
            // Removing the card is enough to drop the question, because confirm collects only the
            // cards still in layQuestion.
            binding.layQuestion.removeView(view)
        }
        binding.layQuestion.addView(view)
    }

    /**
     * Inflates one option row labelled "tag:", appends it to the given layout, and calls called
     * after the row deletes itself.
     */
    fun addOptionView(view: LinearLayout, optionTag: String, optionDesc: String, called: () -> Unit) {
        val inflater = LayoutInflater.from(this)
        val view1: View = inflater.inflate(R.layout.view_add_event_question_option, null)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Only the first row gets an 8dp top margin; every row gets 20dp below.
        params.setMargins(0, if (view.childCount == 0) Utils.dpToPx(8) else 0, 0, Utils.dpToPx(20))
        view1.layoutParams = params
        val tvOption = view1.findViewById<TextView>(R.id.tvOption)
        val tvOptionDesc = view1.findViewById<TextView>(R.id.tvOptionDesc)
        val ivDelete = view1.findViewById<ImageView>(R.id.ivDelete)
        tvOption.text = "$optionTag:"
        tvOptionDesc.text = optionDesc
        // Removes the row first so called sees the updated child count when it relabels.
        ivDelete.setOnClickListener {
            view.removeView(view1)
            called()
        }
        view.addView(view1)
    }

    /**
     * Wires the title bar, the add-question popup and the confirm button.
     */
    fun initView() {
        binding.layTitle.tvTitle.text = "报名人信息收集"
        binding.layTitle.ivBack.setOnClickListener {
            finish()
        }
        binding.btnAddQuestion.setOnSingleClickListener {
            val stringList = ArrayList<String>()
            stringList.addAll(arrayListOf("文本题⎨回答时仅上传文字"))
            stringList.addAll(arrayListOf("选择题"))
            // The popup lists two choices; the picked index is mapped back to its label to choose
            // type 1 or type 2 for a new empty card.
            XPopup.Builder(AppManager.currentActivity())
                .isDestroyOnDismiss(true)
                .asCustom(
                    CommonSettingOptionView(
                        AppManager.currentActivity(),
                        dpToPx(60),
                        stringList,
                        true, null, 16, Color.parseColor("#393939"), null,
                        null, null, null
                    ) {
                        when(stringList[it]){
                            "文本题⎨回答时仅上传文字" -> {
                                addQuestionView(ConfigInfo.EventQuestion().apply {
                                    questionType = 1
                                })
                            }
                            "选择题" -> {
                                addQuestionView(ConfigInfo.EventQuestion().apply {
                                    questionType = 2
                                })
                            }
                        }
                    }
                ).show()
        }
        binding.btnConfirm.setOnSingleClickListener{
            // Cards are walked in screen order; the first empty question, or a choice question
            // with no options, shows a toast and stops without saving or finishing.
            questionList.clear()
            binding.layQuestion.children.forEach {
                val edtQuestion = it.findViewById<EditText>(R.id.edtQuestion)
                if (edtQuestion.text.toString().isEmpty()){
                    ToastUtils.show("问题不能为空")
                    return@setOnSingleClickListener
                }
                // Reads the type stored on the tag when the card was built.
                val questionType = edtQuestion.tag as Int
                val question = ConfigInfo.EventQuestion().apply {
                    this.question = edtQuestion.text.toString()
                    this.questionType = questionType
                }
                if (questionType == 2){
                    val layOption = it.findViewById<LinearLayout>(R.id.layOption)
                    if (layOption.childCount == 0){
                        ToastUtils.show("选项不能为空")
                        return@setOnSingleClickListener
                    }
                    val optionList = arrayListOf<String>()
                    layOption.children.forEach { v ->
                        optionList.add(v.findViewById<TextView>(R.id.tvOptionDesc).text.toString())
                    }
                    // Option texts are joined with the separator that addQuestionView splits on,
                    // so a saved list loads back the same way.
                    question.answerDefault = optionList.joinToString("\u23ae\u23ae\u23ae")
                }
                questionList.add(question)
            }
            // The list goes to the shared draft, and RESULT_OK tells the caller to read it from
            // there.
            Constant.eventDraft?.questionList = questionList
            setResult(RESULT_OK)
            finish()
        }
    }
}
