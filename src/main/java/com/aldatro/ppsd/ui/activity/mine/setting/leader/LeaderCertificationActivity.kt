/*
 * Shows the leader certification screen, which either offers the personal and company apply
 * buttons or shows the state of an existing application. onCreate inflates the layout, registers
 * this listener on XEventBus and fetches the onboarding record. The record's status decides which
 * panel, image, texts and back buttons are visible. Both apply buttons open
 * LeaderInfoUploadActivity with the record and a company flag, first going through
 * RealNameActivity when the logged-in user is not real-name verified. Event 106 switches the
 * screen to the under-review panel without a request.
 */
package com.aldatro.ppsd.ui.activity.mine.setting.leader

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.mine.OnboardingInfo
import com.aldatro.ppsd.databinding.ActivityLeaderCertificationBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.ui.activity.mine.setting.RealNameActivity
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.leaf.library.StatusBarUtil
import com.trello.rxlifecycle2.android.ActivityEvent

import io.reactivex.functions.Consumer

/**
 * 主理人认证
 */
class LeaderCertificationActivity : BaseActivity(), XEventListener {
	lateinit var binding: ActivityLeaderCertificationBinding
	/**
	 * Filled from each onboardingInfo response and passed as "Data" to LeaderInfoUploadActivity;
	 * stays null until a response arrives or when the response has no content.
	 */
	var mOnboardingInfo: OnboardingInfo? = null
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityLeaderCertificationBinding.inflate(layoutInflater)
		setContentView(binding.root)
		// Paired with the unregister in onDestroy so the bus no longer calls registerMessage after
		// the activity is gone.
		XEventBus.getDefault().register(this)
		StatusBarUtil.setTransparentForWindow(this)
		StatusBarUtil.setDarkMode(this)
		initView()
		initData()
	}
	
	fun initData() {
		onboardingInfo()
	}
	
	override fun onDestroy() {
		XEventBus.getDefault().unregister(this)
		super.onDestroy()
	}
	
	override fun onResume() {
		super.onResume()
		// Refetches on return only while isFirstRequest is false, which this class sets after a
		// no-record (-2) response and clears again on event 106.
		if(!isFirstRequest){
			onboardingInfo()
		}
	}
	
	fun initView() {
		binding.layTitle.ivBack.setOnClickListener {
			finish()
		}
		binding.btnBack.setOnClickListener(object : OnSingleClickListener() {
			override fun onSingleClick(v: View?) {
				finish()
			}
		})
		binding.btnBackLastPage.setOnClickListener {
			finish()
		}
		binding.btnBackLastPage1.setOnClickListener {
			finish()
		}
		// Switches back to the apply panel so the user can submit again after a rejection.
		binding.btnReApply.setOnSingleClickListener {
			binding.layTitle.tvTitle.text = "主理人认证"
			binding.layApply.visibility = View.VISIBLE
		}
		binding.btnEventLeader.setOnSingleClickListener {
			// Taps are ignored until a response has set mOnboardingInfo.
			if (mOnboardingInfo == null) return@setOnSingleClickListener
			// Only isReal == 1 goes straight to the upload screen; null loginInfo or any other
			// value sends the user to real-name verification first.
			if (Constant.loginInfo?.isReal == 1) {
				var intent = Intent(this, LeaderInfoUploadActivity::class.java);
				intent.putExtra("is_company", false)
				intent.putExtra("Data", mOnboardingInfo)
				startActivity(intent)
			} else {
				// Remembered so onActivityResult opens the upload screen with the same personal or
				// company choice.
				lastClickCompany = false
				startActivityForResult(Intent(this, RealNameActivity::class.java), 1000)
			}
		}
		binding.btnEventLeaderCompany.setOnSingleClickListener {
			if (mOnboardingInfo == null) return@setOnSingleClickListener
			if (Constant.loginInfo?.isReal == 1) {
				var intent = Intent(this, LeaderInfoUploadActivity::class.java);
				intent.putExtra("is_company", true)
				intent.putExtra("Data", mOnboardingInfo)
				startActivity(intent)
			} else {
				lastClickCompany = true
				startActivityForResult(Intent(this, RealNameActivity::class.java), 1000)
			}
		}
	}
	
	/**
	 * False means personal, true means company; set just before RealNameActivity is started with
	 * request code 1000.
	 */
	var lastClickCompany = false
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// A cancelled or failed real-name verification leaves the user on this screen.
		if (resultCode != Activity.RESULT_OK) return
		if(requestCode == 1000) {
			var intent = Intent(this, LeaderInfoUploadActivity::class.java);
			intent.putExtra("is_company", lastClickCompany)
			intent.putExtra("Data", mOnboardingInfo)
			startActivity(intent)
		}
	}
	
	@SuppressLint("CheckResult")
	fun onboardingInfo() {
		// Runs on the schedulers from RxUtils and is disposed when the activity is destroyed, so
		// the callback cannot touch the binding after DESTROY.
		Constant.apiService.onboardingInfo()
			.compose(RxUtils.rxSchedulerHelper())
			.compose(bindUntilEvent(ActivityEvent.DESTROY))
			.subscribe(Consumer<BaseData<OnboardingInfo>> {
				mOnboardingInfo = it?.content
				// Hides every optional view first so each status branch only has to turn on its
				// own views; an unlisted status leaves everything hidden.
				binding.btnBackLastPage.visibility = View.GONE
				binding.btnBackLastPage1.visibility = View.GONE
				binding.btnReApply.visibility = View.GONE
				binding.btnBack.visibility = View.GONE
				binding.layInfo.visibility = View.GONE
				binding.layApply.visibility = View.GONE
				// A null record or null status maps to -2 (no application yet). 1 is approved, -1
				// is rejected and 0 is under review.
				when (mOnboardingInfo?.status ?: -2) {
					-2 -> {
						// Lets onResume refetch, so the screen updates after the user returns from
						// submitting.
						isFirstRequest = false
						binding.layInfo.visibility = View.GONE
						binding.layApply.visibility = View.VISIBLE
						binding.layTitle.tvTitle.text = "主理人认证"
					}
					1 -> {
						binding.layApply.visibility = View.GONE
						binding.layInfo.visibility = View.VISIBLE
						binding.layTitle.tvTitle.text = "主理人申请进度"
						binding.ivResult.setImageResource(R.mipmap.img_pass_rz)
						binding.tipTitle.text = "主理人申请已通过"
						binding.tipContent.text = "你的账号已经通过审核了，开始组织活动吧～"
						binding.btnBackLastPage1.visibility = View.VISIBLE
					}
					-1 -> {
						binding.layApply.visibility = View.GONE
						binding.layInfo.visibility = View.VISIBLE
						binding.layTitle.tvTitle.text = "主理人申请进度"
						binding.ivResult.setImageResource(R.mipmap.img_not_pass_rz)
						binding.tipTitle.text = "主理人申请未通过"
						binding.tipContent.text =
							"未通过原因：${mOnboardingInfo?.fail ?: "信息不匹配"}"
						binding.btnBackLastPage.visibility = View.VISIBLE
						binding.btnReApply.visibility = View.VISIBLE
					}
					0 -> {
						binding.layApply.visibility = View.GONE
						binding.layInfo.visibility = View.VISIBLE
						binding.layTitle.tvTitle.text = "主理人申请进度"
						binding.ivResult.setImageResource(R.mipmap.img_zliao_rz)
						binding.tipTitle.text = "资料审核中，请耐心等待"
						binding.tipContent.text =
							"我们将会对你的申请进行审核，2个工作日内会将结果推送给你，请耐心等候"
						binding.btnBack.visibility = View.VISIBLE
					}
				}
				
			}, Consumer<Throwable> {
				// Errors go to the shared handler, and the views keep their previous state.
				Constant.handleApiException(it)
			})
	}
	
	
	override fun registerMessage(data: XEventData?) {
		// Only event 106 is handled; every other event id is ignored.
		if (data?.eventId == 106) {
			// Posted to the handler so the view changes run there rather than on the thread that
			// delivered the event.
			handler.post {
				// Stops onResume refetching, so the locally shown under-review state is not
				// replaced on the next resume.
				isFirstRequest = true
				binding.btnBackLastPage.visibility = View.GONE
				binding.btnBackLastPage1.visibility = View.GONE
				binding.btnReApply.visibility = View.GONE
				binding.layApply.visibility = View.GONE
				binding.layInfo.visibility = View.VISIBLE
				binding.layTitle.tvTitle.text = "主理人申请进度"
				binding.ivResult.setImageResource(R.mipmap.img_zliao_rz)
				binding.tipTitle.text = "资料审核中，请耐心等待"
				binding.tipContent.text =
					"我们将会对你的申请进行审核，2个工作日内会将结果推送给你，请耐心等候"
				binding.btnBack.visibility = View.VISIBLE
			}
		}
	}
}
