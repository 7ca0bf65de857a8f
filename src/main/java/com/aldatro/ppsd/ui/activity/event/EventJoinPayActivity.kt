/*
 * Shows the checkout screen for joining an event with a team. It reads the event, team and
 * question answers from the launching intent and preselects a usable coupon with the largest
 * amount. It then renders the event details, refund rules, escrow date and prices, and submits
 * payment through payEventJoin. If the response's success flag is 1, it goes straight to
 * PayResultActivity; otherwise the response is handed to WeChat or Alipay according to mPayType.
 * Alipay reports back through payHandler and WeChat through the event bus as eventId 99, and the
 * shared wait popup stays up until one of these outcomes closes it.
 */
package com.aldatro.ppsd.ui.activity.event

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.PPApplication
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.ConfigInfo
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.event.EventData
import com.aldatro.ppsd.bean.mine.Coupon
import com.aldatro.ppsd.databinding.ActivityEventJoinPayBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.DateUtils
import com.aldatro.ppsd.utils.PhoneUtils
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.RoundLinearLayout
import com.aldatro.ppsd.view.popup.PayWaitView
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.orhanobut.logger.Logger
import com.trello.rxlifecycle2.android.ActivityEvent
import java.util.Calendar

class EventJoinPayActivity : BaseActivity(), XEventListener {

    companion object {}

    lateinit var binding : ActivityEventJoinPayBinding
    private var mEventData : EventData.RecordsDTO? = null
    private var mTeamData : EventData.Team? = null
    private var mCoupon : Coupon? = null
    private var answerList: MutableList<ConfigInfo.EventQuestion>? = null
    /**
     * 1 means WeChat and 2 means Alipay; the two pay buttons set it and payEvent reads it both for
     * the install check and the request's payType.
     */
    private var mPayType = 1
    /**
     * Modal popup created in payEvent; every result path (API error, Alipay handler, bus message
     * or direct success) dismisses it.
     */
    private var mPayWaitLoading: PayWaitView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEventJoinPayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)//顶部状态设置为透明
        StatusBarUtil.setDarkMode(this) //沉浸式状态栏字体颜色模式为dark
        // Paired with unregister in onDestroy; registerMessage receives the WeChat payment outcome
        // while the screen is alive.
        XEventBus.getDefault().register(this)
        // Extras are read before initData, which forces mEventData?.endTime with !!, so a missing
        // event or end time throws there.
        mEventData = intent.getSerializableExtra("EVENT_DATA") as EventData.RecordsDTO?
        mTeamData = intent.getSerializableExtra("TEAM_DATA") as EventData.Team?
        answerList = intent.getSerializableExtra("ANSWER_LIST") as MutableList<ConfigInfo.EventQuestion>?
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    private fun initData(){
        Logger.e("vvv ${gson.toJson(mEventData)}")
        Logger.e("vvv ${gson.toJson(mTeamData)}")
        Logger.e("vvv ${gson.toJson(answerList)}")
        // On this first call no coupon has been chosen yet, so one is picked automatically; a
        // coupon returned from CouponActivity later replaces it.
        if (mCoupon == null){
            // A coupon counts as usable when the team fee is at least its enableAmount, with nulls
            // read as 0; e.g. fee 5000 and enableAmount 3000 passes, enableAmount 6000 does not.
            var coupons = Constant.coupon.filter {
                c -> //过滤出可用优惠券
                if ((mTeamData?.teamFee ?: 0) >= (c.enableAmount ?: 0)){
                    true
                }else false
            }
            // maxByOrNull yields null when no coupon passes the filter, leaving mCoupon null so
            // loadPrice shows the no-coupon state.
            mCoupon = coupons.maxByOrNull { c -> //找出优惠最大的优惠券
                c.amount ?: 0
            }
        }
        binding.eventTitle.text = mEventData?.title ?: ""
        // Only the first entry of the "|||"-separated cover list is loaded into the cover image.
        GlideEngine.createGlideEngine().loadImage(this,mEventData?.coverImages?.split("|||").orEmpty().first(),binding.eventCover)
        binding.eventLocation.text = if (mEventData?.building?.isNotEmpty() == true) mEventData?.building else "自由地点"
        // Each rule adds one row to the time column and one to the rule column with the same
        // background, so the two columns stay aligned; even positions (2nd, 4th…) are light blue
        // and odd ones white.
        mEventData?.refundRuleList?.forEachIndexed { index, refundRule ->
            val position = index + 1
            addRefundRuleView(binding.refundTimes,refundRule.time ?: "",if (position.mod(2) == 0) "#EEF3FF" else "#FFFFFF")
            addRefundRuleView(binding.refundRules,refundRule.rules ?: "",if (position.mod(2) == 0) "#EEF3FF" else "#FFFFFF")
        }
        val ca = Calendar.getInstance()
        ca.timeInMillis = mEventData?.endTime!!
        val week = ca[Calendar.DAY_OF_WEEK]
        val dayForWeek = when (week) {
            Calendar.SUNDAY -> "周日"
            Calendar.MONDAY -> "周一"
            Calendar.TUESDAY -> "周二"
            Calendar.WEDNESDAY -> "周三"
            Calendar.THURSDAY -> "周四"
            Calendar.FRIDAY -> "周五"
            Calendar.SATURDAY -> "周六"
            else -> ""
        }
        val simpleYear = "yyyy"//年
        val firstYear = DateUtils.formatData(System.currentTimeMillis(),simpleYear)
        val lastYear = DateUtils.formatData(ca.timeInMillis,simpleYear)
        // The yyyy年 prefix is added only when the end time falls in a different year from now; in
        // the same year only month, day and weekday are shown.
        binding.endTime.text = "活动费用在${DateUtils.formatData(ca.timeInMillis,"${if ("$firstYear" == "$lastYear") "" else "${simpleYear}年"}MM月dd日$dayForWeek")}活动结束前将由第三方支付平台保管"
        loadPrice()
    }

    /**
     * 添加退款政策列表
     */
    private fun addRefundRuleView(layout: LinearLayout,text: String?,bg: String?){
        // Inflated without a parent, so addView supplies default layout params for each row.
        val draftView = LayoutInflater.from(this).inflate(R.layout.item_refund_rule,null)
        draftView.findViewById<RoundLinearLayout>(R.id.layout).setBackgroundColor(Color.parseColor(bg))
        draftView.findViewById<TextView>(R.id.text).text = text
        layout.addView(draftView)
    }

    /**
     * 加载费用
     */
    private fun loadPrice(){

        val couponPrice = mCoupon?.amount ?: 0
        // Integer division by 100 gives the whole part of the discount, e.g. 1250 becomes 12.
        val hotInt = couponPrice.div(100)
        val hotDecimal = Constant.getDigits(couponPrice)
        // Adds "." and the first digit, plus the second only if it is non-zero; when both are zero
        // there is no decimal part at all.
        val priceStr = "${
            if (hotDecimal.first == 0 && hotDecimal.second == 0)
                ""
            else
                "." + "${hotDecimal.first}${if (hotDecimal.second != 0) hotDecimal.second else ""}"}"
        // Repeats the same usability filter as initData, so the count matches the coupons the
        // default could have been chosen from.
        val usableCount = if (Constant.coupon.isEmpty()) 0 else Constant.coupon.filter { c -> if ((mTeamData?.teamFee ?: 0) >= (c.enableAmount ?: 0)) true else false }.size
        // A selected coupon shows as a red negative amount; without one the text reports how many
        // coupons are usable or that none are.
        binding.tvCoupon.text = if (mCoupon == null) "${if (usableCount == 0) "暂无可用" else "${usableCount}张可用"}" else "-¥$hotInt$priceStr"
        binding.tvCoupon.setTextColor(Color.parseColor(if (mCoupon == null) "#999999" else "#CD2427"))
        binding.ivCoupon.visibility = if (mCoupon == null) View.GONE else View.VISIBLE
        val enablePrice = mTeamData?.teamFee ?: 0
        // The payable amount is clamped at 0 when the coupon covers the whole fee; e.g. fee 3000
        // with coupon 500 passes 2500 to formatPrice.
        binding.tvPrice.text = "¥${Constant.formatPrice(if (couponPrice >= enablePrice) 0 else enablePrice.minus(couponPrice))}"
        binding.tvPayPrice.text = "确认支付 ${binding.tvPrice.text}"
        binding.tvOriginalPrice.text = "¥${Constant.formatPrice(enablePrice)}"
        binding.tvDiscountStr.visibility = if (mCoupon == null) View.INVISIBLE else View.VISIBLE
        binding.tvOriginalPrice.visibility = if (mCoupon == null) View.INVISIBLE else View.VISIBLE
    }

    private fun initView(){
        binding.titleBar.tvTitle.text = "报名活动"
        binding.titleBar.ivBack.setOnClickListener { finish() }
        // Assigning the flags replaces any existing paint flags, leaving only the strike-through.
        binding.tvOriginalPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        binding.btnWechatPay.setOnClickListener {
            mPayType = 1
            binding.ivWechatSelect.setImageResource(R.mipmap.ic_select)
            binding.ivAlipaySelect.setImageResource(R.mipmap.ic_no_select)
        }
        binding.btnAlipay.setOnClickListener {
            mPayType = 2
            binding.ivAlipaySelect.setImageResource(R.mipmap.ic_select)
            binding.ivWechatSelect.setImageResource(R.mipmap.ic_no_select)
        }
        setOnSingleClickListener(binding.btnPay){
            payEvent()
        }
        setOnSingleClickListener(binding.btnCoupon){
            // The team fee is passed so the coupon screen can judge usability; its result comes
            // back under request code 2002.
            startActivityForResult(Intent(this,CouponActivity::class.java).putExtra("MONEY",mTeamData?.teamFee),2002)
        }
    }

    @SuppressLint("CheckResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result keeps the current coupon.
        if (resultCode == RESULT_OK){
            when(requestCode){
                2002 -> {
                    // An OK result without a coupon extra sets mCoupon to null, which loadPrice
                    // renders as no coupon.
                    mCoupon = data?.getSerializableExtra("coupon") as Coupon?
                    loadPrice()
                }
            }
        }
    }

    /**
     * 支付处理程序
     */
    @SuppressLint("HandlerLeak")
    private val payHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            mPayWaitLoading?.dismiss()
            // msg.obj is taken as a map carrying result and resultStatus.
            val map = msg.obj as Map<String, String>
            val resultInfo = map["result"]
            val resultStatus = map["resultStatus"]
            Logger.e("vvv alipay $resultStatus -> $resultInfo")
            // Only status "9000" leads to the result page; any other status just closes the popup
            // after logging.
            when (resultStatus) {
                "9000" -> {
                    val intent = Intent(this@EventJoinPayActivity,PayResultActivity::class.java)
                    intent.putExtra("TARGET_ID",mEventData?.eventId)
                    startActivity(intent)
                    finish()
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun payEvent(){
        // The WeChat check runs before the popup and the request, so no order is submitted when
        // WeChat is not installed.
        if (mPayType == 1){
            if (PPApplication.instance.getWxApi()?.isWXAppInstalled != true){
                ToastUtils.show("未安装微信")
                return
            }
        }
        // The popup cannot be closed by back press or an outside touch, so the user waits for a
        // result path to dismiss it.
        mPayWaitLoading = XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(PayWaitView(this)).show() as PayWaitView
        val map = mutableMapOf<String,Any?>()
        map["eventId"] = mEventData?.eventId
        map["eventTeamId"] = mTeamData?.eventTeamId
        map["userCouponId"] = mCoupon?.userCouponId
        map["uuid"] = PhoneUtils.getUUID(this)
        // answerList is sent only when it has entries; a null or empty list omits the key.
        if (answerList.orEmpty().isNotEmpty()){
            map["answerList"] = answerList
        }
        map["payType"] = mPayType
        Constant.apiService.payEventJoin(map)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                val data = it.content
                // isSuccess 1 completes the join without a third-party payment step.
                if (data?.isSuccess == 1){
                    mPayWaitLoading?.dismiss()
                    val intent = Intent(this,PayResultActivity::class.java)
                    intent.putExtra("TARGET_ID",mEventData?.eventId)
                    startActivity(intent)
                    finish()
                }else if (it.content == null){
                    mPayWaitLoading?.dismiss()
                    ToastUtils.show("支付异常")
                }else{
                    // The WeChat branch leaves the popup open; it is closed when the result
                    // message arrives in registerMessage.
                    if (mPayType == 1){
                        val isWxAppInstalled = PPApplication.instance.getWxApi()?.isWXAppInstalled == true
                        if (isWxAppInstalled){
                            Constant.wechatPay(it.content)
                        }else{
                            ToastUtils.show("未安装微信")
                            mPayWaitLoading?.dismiss()
                        }
                    }else{
                        // Alipay's outcome is delivered to payHandler on the main looper; a
                        // missing orderStr is passed as an empty string.
                        Constant.aliPay(this,it.content?.orderStr ?: "",payHandler)
                    }
                }
            },{
                // Request or API failures close the popup and are passed to the shared exception
                // handler.
                mPayWaitLoading?.dismiss()
                Constant.handleApiException(it)
            })
    }

    @SuppressLint("CheckResult")
    override fun registerMessage(event: XEventData?) {
        event?.let {
            // eventId 99 carries the WeChat payment outcome as text.
            if (it.eventId == 99){
                val msg = it.data as String?
                handler.postDelayed({
                    mPayWaitLoading?.dismiss()
                    // "支付成功" opens the result page, any other non-empty text is shown as a toast,
                    // and null or empty text only closes the popup.
                    when {
                        msg == "支付成功" -> {
                            val intent = Intent(this,PayResultActivity::class.java)
                            intent.putExtra("TARGET_ID",mEventData?.eventId)
                            startActivity(intent)
                            finish()
                        }
                        !msg.isNullOrEmpty() -> ToastUtils.show(msg)
                        else -> {}
                    }
                },1000)
            }
        }
    }
}
