package com.aldatro.ppsd.ui.fragment.register

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.event.InterestConfig
import com.aldatro.ppsd.databinding.FragmentRegisterGuideBinding
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.utils.DateUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.view.RoundLinearLayout
import com.aldatro.ppsd.view.popup.DateSelectPopupView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup

import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class RegisterGuideFragment(val type: Type) : BaseFragment() {
    private lateinit var binding: FragmentRegisterGuideBinding
    private var mBirthDate:Long? = null
    private var mGender:Int? = null

    private val mInterestList = ArrayList<String>()

    private var interestColors = listOf("#FF9C5FDA","#FFF46161","#FFCBB90F","#FF25A5DD","#FF7AC007","#FF31CA36","#FF5C6FD2")
    private var interestBgColors = listOf("#80E5CBFF","#80FFB2B2","#80FFF065","#809DE1FF","#80C9FF71","#80AAFFAD","#80C6CFFF")

    val bubbles = mutableListOf<Bubble>()

    /**
     * This default is overwritten from the group's height each time bubbles are generated.
     */
    private var componentHeight = 150

    private val bubbleSize = dpToPx(88)
    private val minSpacing = dpToPx(14)
    /**
     * This is the per-position vertical step within a column: 70 dp.
     */
    private val columnSpacing = dpToPx(60 + 10)

    override fun lazyInit() {

    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_register_guide
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRegisterGuideBinding.inflate(inflater,container,false)
        initView()
        initData()
        return binding.root
    }

    enum class Type{
        Gender,
        Birthdate,
        NickName,
        Interest
    }

    data class Bubble(
        val x: Int,
        val y: Int,
        val size: Int = Constant.dpToPx(88),
        val cornerRadius: Int = Constant.dpToPx(88),
        var interestInfo: InterestConfig
    )

    fun initView(){

        binding.btnGenderMale.setOnClickListener {
            mGender = 1
            binding.btnGenderMale.setShowBorderOnlyBeforeL(false)
            binding.btnGenderFemale.setShowBorderOnlyBeforeL(true)
        }

        binding.btnGenderFemale.setOnClickListener {
            mGender = 2
            binding.btnGenderMale.setShowBorderOnlyBeforeL(true)
            binding.btnGenderFemale.setShowBorderOnlyBeforeL(false)
        }

        binding.editNickname.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The counter shows the current length against a 20-character display cap.
                binding.tvNicknameNumber.text = "${binding.editNickname.text.length}/20"
            }

        })

        binding.btnYear.setOnClickListener {

            XPopup.Builder(requireContext())
                .isDestroyOnDismiss(true)
                .asCustom(
                    DateSelectPopupView(
                        requireContext(), DateSelectPopupView.Type.YYYY_MM_DD,
                        mBirthDate,true) { dataStr ->
                        mBirthDate = DateUtils.getDataTime(dataStr, "yyyy年MM月dd日")
                        // The single picked date feeds all three fields, so year, month and day
                        // always stay consistent.
                        binding.tvYear.text = DateUtils.formatData(mBirthDate!!,"yyyy")
                        binding.tvMonth.text = DateUtils.formatData(mBirthDate!!,"MM")
                        binding.tvDay.text = DateUtils.formatData(mBirthDate!!,"dd")
                    }
                ).show()
        }

        binding.btnMonth.setOnClickListener {
            // Month and day reopen the same full-date picker as year.
            binding.btnYear.performClick()
        }

        binding.btnDay.setOnClickListener {
            binding.btnYear.performClick()
        }

    }

    fun initData(){
        when(type){
            Type.Gender->{
                binding.layGender.isVisible = true
            }
            Type.Birthdate->{
                binding.layBirthdate.isVisible = true
            }
            Type.NickName->{
                binding.layNickname.isVisible = true
                val nickname = Constant.loginInfo?.nickName ?: ""
                binding.editNickname.setText(nickname)
            }
            Type.Interest->{

                binding.layInterest.isVisible = true

                val configStr = PreferenceHelper.readString(requireActivity(), "SP_Interest_Config", "")
                // An empty or absent cache string parses to null, which falls back to an empty
                // list.
                val cache = getGson().fromJson<List<InterestConfig>>(configStr, object : TypeToken<List<InterestConfig>>() {}.type) ?: arrayListOf()

                // With no cache, the response itself triggers the first draw. Otherwise the cached
                // list is drawn now and the fetch only refreshes the cache.
                requestInterestConfig(cache.isEmpty())

                if(cache.isNotEmpty()){
                    loadInterestView()
                }

            }
        }
    }

    fun loadInterestView(){

        // Views, positions and selections are all reset, so a reload never duplicates bubbles or
        // keeps stale ids.
        binding.layInterestCircleGroup.removeAllViews()
        bubbles.clear()

        mInterestList.clear()

        val configStr = PreferenceHelper.readString(requireActivity(), "SP_Interest_Config", "")
        val cache = getGson().fromJson<List<InterestConfig>>(configStr, object : TypeToken<List<InterestConfig>>() {}.type) ?: arrayListOf()

        // Posting waits for layout, so generateBubbles reads the group's measured height instead
        // of zero.
        binding.layInterestCircleGroup.post {
            // Bubble positions are computed off the main thread; the views themselves are added
            // back on Main.
            CoroutineScope(Dispatchers.IO).launch {
                generateBubbles(cache)

                MainScope().launch(Dispatchers.Main) {

                    // Colors start at the second entry. With seven colors, index 6 wraps back to
                    // the first.
                    bubbles.forEachIndexed {index,item ->
                        val bgColor = interestBgColors[(index + 1) % interestBgColors.size]
                        val colorText = interestColors[(index + 1) % interestColors.size]
                        val interestStr = item.interestInfo.name ?: ""
                        addCircleInterest(item,bgColor,colorText,interestStr)
                    }

                }
            }
        }

    }

    fun generateBubbles(interestList:List<InterestConfig>){

        if (interestList.isEmpty()) return

        val xStagger = true // 是否按列交错
        val startXAdjust = 0
        val startYAdjust = 0

        // The wrap check below uses a third of the group's height, not the full height.
        componentHeight = binding.layInterestCircleGroup.height / 3

        var currentX = startXAdjust
        var currentY = startYAdjust
        var stagger = xStagger
        var count = 0  // 计数器，跟踪当前列的成员数量

        // Bubbles fill columns of five. Within a column x zigzags by one bubble plus spacing (88 +
        // 14 = 102 dp), and after the fifth it jumps 204 dp right.
        interestList.indices.forEach { index ->
            if (count == 5) {  // 如果当前列已有 5 个成员，重置列高并开始新列
                currentY = startYAdjust
                count = 0
            }

            // 随机偏移：x 方向 -5 ~ 9，y 方向 -5 ~ 14
            var randomXOffset = dpToPx(Random.nextInt(-5, 10))
            val randomYOffset = dpToPx(Random.nextInt(-5, 15))
            // 列首使用单独的随机 y 偏移，其余按列内位置排布
            val usedColumnOffset = if(count == 0) dpToPx(Random.nextInt(10, 20)) else {
                columnSpacing * count + randomYOffset
            }
            // 前 5 个气泡使用较大的 x 偏移
            if (index < 5) {
                randomXOffset = dpToPx(Random.nextInt(10, 16))
            }
            // 创建气泡
            val circleBadge = Bubble(currentX + randomXOffset, currentY + usedColumnOffset,interestInfo = interestList[index])
            bubbles.add(circleBadge)

            count++

            // y 方向上添加较小的固定间距
            currentY = circleBadge.y + bubbleSize + minSpacing
            // Stagger is not toggled at a column break, so the next column keeps the current
            // zigzag direction.
            if (count == 5) {
                currentX += (minSpacing + bubbleSize) * 2
            } else {
                if (stagger) {
                    currentX += minSpacing + bubbleSize // X轴增量
                } else {
                    currentX -= minSpacing + bubbleSize
                }

                // 交错调整
                stagger = !stagger
            }

            // 超出组件高度时回到顶部
            if (currentY + bubbleSize > componentHeight) {
                currentY = startYAdjust
            }

        }
    }

    fun addCircleInterest(bubble: Bubble, bgColor: String, colorText: String,interestStr:String){

        val roundLinearLayout = RoundLinearLayout(requireActivity())
        val lp = LinearLayout.LayoutParams(bubble.size,bubble.size)
        lp.setMargins(bubble.x,bubble.y,0,0)
        roundLinearLayout.layoutParams = lp
        roundLinearLayout.refreshRound(bubble.cornerRadius,bubble.cornerRadius,bubble.cornerRadius,bubble.cornerRadius)
        roundLinearLayout.gravity = Gravity.CENTER
        roundLinearLayout.mStrokeColor = Color.parseColor(colorText)
        roundLinearLayout.setBackgroundColor(Color.parseColor(bgColor))

        val textView = TextView(context)
        val lpChild = LinearLayout.LayoutParams(bubble.size,bubble.size)
        lpChild.gravity = Gravity.CENTER
        textView.layoutParams = lpChild
        textView.setTextColor(Color.parseColor(colorText))
        textView.textSize = 14f
        textView.gravity = Gravity.CENTER
        textView.text = interestStr
        roundLinearLayout.addView(textView)

        binding.layInterestCircleGroup.addView(roundLinearLayout)

        roundLinearLayout.setOnClickListener {
            // Selections are kept as id strings, in the order they were tapped.
            val interestId = bubble.interestInfo.interestId.toString()

            // Tapping toggles selection. fillAfter keeps the 1.15x scale after the animation,
            // since the layout size itself never changes.
            if(mInterestList.contains(interestId)){
                mInterestList.remove(interestId)
                // 缩放动画，从 1.15 倍恢复原始大小
                val scaleAnimation = ScaleAnimation(1.15f, 1.0f, 1.15f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                    duration = 200
                    fillAfter = true  // 动画结束后保持状态
                }
                roundLinearLayout.startAnimation(scaleAnimation)

                textView.setTypeface(null,Typeface.NORMAL)

            }else{
                mInterestList.add(interestId)

                // 缩放动画，将宽高放大 1.15 倍
                val scaleAnimation = ScaleAnimation(1.0f, 1.15f, 1.0f, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 200
                fillAfter = true  // 动画结束后保持状态
                }
                roundLinearLayout.startAnimation(scaleAnimation)

                textView.setTypeface(null,Typeface.BOLD)
            }

            roundLinearLayout.invalidate()

        }
    }

    /**
     * Only the field for this fragment's type is returned, and only when the user set it;
     * otherwise the map is empty.
     */
    fun getModifyInfo(): Map<String, Any>{

        val infos  = LinkedHashMap<String,Any>()

        when(type){
            Type.Gender->{
                mGender?.let {
                    // Any gender value other than 1 maps to "F".
                    infos["gender"] = if(it==1) "M" else "F"
                }
            }
            Type.Birthdate->{
                mBirthDate?.let {
                    infos["birthdate"] = DateUtils.formatData(it,"yyyy-MM-dd")
                }
            }
            Type.NickName->{
                if(binding.editNickname.text.isNotEmpty()) {
                    infos["nickName"] = binding.editNickname.text.toString()
                }
            }
            Type.Interest->{
                if(mInterestList.isNotEmpty()) {
                    // Ids are sent comma-separated, for example "3,7,12".
                    infos["interestIds"] = mInterestList.joinToString(",")
                }
            }
        }

        return infos
    }

    @SuppressLint("CheckResult")
    fun requestInterestConfig(refresh:Boolean){
        Constant.apiService.interestConfig()
            .compose(RxUtils.rxSchedulerHelper<BaseData<List<InterestConfig>>>())
            .subscribe({
                // The whole response content replaces the cached list.
                PreferenceHelper.write(
                    AppManager.currentActivity(),
                    "SP_Interest_Config",
                    Gson().toJson(it.content)
                )
                if(refresh) loadInterestView()
            },{
                it.printStackTrace()
            })
    }

}
