/*
 * Runs a certification form: it fills its fields from an OnboardingInfo passed in the intent or
 * fetched from the API, lets the user pick a city, a company type, a business licence image and up
 * to ten event photos, and submits them through onboardingCreate. Photo and licence uploads run in
 * IO coroutines, and their outcome reaches registerMessage over XEventBus. Events are routed by id
 * and filtered by this class's simple name, and submission with new local photos goes on only once
 * event 3 delivers their remote paths. eventImagePathList is shared with EventImageAdapter and
 * keeps a trailing null as the add slot. Entries containing "http" count as uploaded, and all
 * others are treated as local files.
 */
package com.aldatro.ppsd.ui.activity.mine.setting.leader

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.FileUploadData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.mine.OnboardingInfo
import com.aldatro.ppsd.databinding.ActivityLeaderInfoUploadBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.http.OSSWrapper
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.http.UploadFileManager
import com.aldatro.ppsd.ui.activity.ImagePreviewActivity
import com.aldatro.ppsd.ui.activity.WebViewActivity
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.PermissionUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.utils.Utils
import com.aldatro.ppsd.view.item.decoration.HorizontalSpaceItemDecoration
import com.aldatro.ppsd.view.mentions.text.CustomMovementMethod
import com.aldatro.ppsd.view.popup.AreaSelectPopupView
import com.aldatro.ppsd.view.popup.CommonSettingOptionView
import com.aldatro.ppsd.view.popup.PermissionTipView
import com.example.xlulibrary.Location
import com.leaf.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.android.ActivityEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Registered on XEventBus from onCreate until onDestroy, so registerMessage receives upload,
 * permission and album events only while this screen exists.
 */
class LeaderInfoUploadActivity : BaseActivity(), XEventListener {

    companion object {

    }

    lateinit var binding: ActivityLeaderInfoUploadBinding
    /**
     * Null when the intent has no "Data" extra; initData then requests it, and until that response
     * arrives every value read from it is null or blank.
     */
    private var mOnboardingInfo: OnboardingInfo? = null
    /**
     * Selects the company variant: shows the company section, adds the licence and company checks
     * in startCreateOnboarding, and sends certType 2 with the company fields.
     */
    private var isCompany: Boolean = false
    private var wechatQrCode =
        "https://cdn.assets.example/miniApp/images/customerService.png"
    var eventImageAdapter: EventImageAdapter? = null
    /**
     * Passed by reference to EventImageAdapter, so changes here show after notifyDataSetChanged.
     * At most one null, kept last, acts as the add tile and is left out when the list already
     * holds photoMax photos.
     */
    var eventImagePathList = mutableListOf<String?>()
    /**
     * Cap on event photos; openAlbum asks only for the remainder, e.g. three photos already in the
     * list allow seven more picks.
     */
    var photoMax: Int = 10
    var licenseFilePath: String? = null
    /**
     * Assigned only by event 3 with boolean true, so the company check in startCreateOnboarding
     * passes only after a licence has been uploaded on this screen.
     */
    private var licenseRemotePath: String? = null
    /**
     * Together with region, it must be non-null before submission. Both are seeded from the loaded
     * info and sent unchanged.
     */
    var city: String?=null
    var region: String?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLeaderInfoUploadBinding.inflate(layoutInflater)
        setContentView(binding.root)
        XEventBus.getDefault().register(this)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        mOnboardingInfo = intent.getSerializableExtra("Data") as OnboardingInfo?
        isCompany = intent.getBooleanExtra("is_company", false)
        // initView must run first: it creates the adapter and adds the null slot that initData
        // removes and appends again after the saved photos. In the other order the list would end
        // with two add slots.
        initView()
        initData()
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops later upload events from touching this
        // activity's views.
        XEventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun initData() {
        // The request is asynchronous, so the rest of this method still runs with null info. Only
        // realName and idNumber are filled when the response arrives.
        if(mOnboardingInfo==null) {
            onboardingInfo()
        }
        if (isCompany) {
            binding.layCompany.visibility = View.VISIBLE
            binding.titlePersonalInfo.text = "请填写企业法人信息"
            licenseFilePath = mOnboardingInfo?.businessLicense
            // The saved licence is only displayed here; licenseRemotePath stays unset until a new
            // upload succeeds.
            if (licenseFilePath?.isNotEmpty() == true) {
                GlideEngine.createGlideEngine()
                    .loadImage(
                        this, licenseFilePath,
                        binding.ivCompanyLicense
                    )
            }
            mCompanyType = mOnboardingInfo?.companyType
            binding.editCompanyName.setText(mOnboardingInfo?.companyName ?: "")
            binding.editCompanyAddress.setText(mOnboardingInfo?.businessAddress ?: "")
            binding.editCompanyCode.setText(mOnboardingInfo?.creditCode ?: "")
            // Type 2 is shown as the company label; any other value, null included, is shown as
            // the individual label.
            binding.companyType.setText(if (mOnboardingInfo?.companyType == 2) "公司" else "个体")
        }
        GlideEngine.createGlideEngine()
            .loadImage(
                this, wechatQrCode,
                binding.wechatQrCode
            )
        binding.realName.setText(mOnboardingInfo?.realName ?: "")
        binding.idNumber.setText(mOnboardingInfo?.idNumber ?: "")

        binding.editMobile.setText(mOnboardingInfo?.mobile ?:"")
        region=mOnboardingInfo?.region
        city=mOnboardingInfo?.city
        // Shows "region city" with a space between them, and leaves the button empty when city is
        // null or empty.
        val btnCityText = if (mOnboardingInfo?.city?.isNotEmpty() == true) "${mOnboardingInfo?.region} ${mOnboardingInfo?.city}" else ""
        binding.btnCity.text = btnCityText
        binding.editPaymentAccount.setText(mOnboardingInfo?.paymentAccount ?: "")
        // Saved photos arrive as one string joined by "|||", the separator onboardingCreate uses.
        // Example: "a|||b" turns [null] into [a, b, null].
        val eventPhotos= (mOnboardingInfo?.eventPhotos?.split("|||") ?: listOf<String>())
        if(eventPhotos.isNotEmpty()){
            eventImagePathList.remove(null)
            eventImagePathList.addAll(eventPhotos)
            if(eventImagePathList.size<photoMax){
                eventImagePathList.add(null)
            }
            eventImageAdapter?.notifyDataSetChanged()
        }
    }

    private fun initView() {
        binding.layTitle.tvTitle.text = "主理人认证"
        binding.layTitle.ivBack.setOnClickListener {
            finish()
        }

        binding.wechatQrCode.setOnSingleClickListener {
            val intent = Intent(
                AppManager.currentActivity(),
                ImagePreviewActivity::class.java
            )
            intent.putExtra(
                "IMAGE_LIST",
                java.util.ArrayList(listOf(wechatQrCode))
            )
            intent.putExtra("Top_Save_Image", true)
            AppManager.currentActivity().startActivity(intent)
        }

        eventImagePathList.add(null)
        // The callback receives -1 to open the album, or an index to delete. After a delete the
        // add slot returns if it was missing: a full list of ten photos becomes nine photos plus
        // null.
        eventImageAdapter = EventImageAdapter(eventImagePathList) { position ->
            if (position == -1) {
                openAlbum()
            } else {
                eventImagePathList.removeAt(position)
                if (!eventImagePathList.contains(null)) {
                    eventImagePathList.add(null)
                }
                eventImageAdapter?.notifyDataSetChanged()
            }
        }
        binding.rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rv.addItemDecoration(
            HorizontalSpaceItemDecoration(
                spacing = dpToPx(8),
                startPadding = dpToPx(14)
            )
        )
        (binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rv.adapter = eventImageAdapter

        // The clickable span runs from index 7, just after the seven-character prefix, to the end,
        // so only the bracketed agreement title acts as a link.
        val linkText = "我已阅读并同意《泡泡苏打活动协议》"
        val spannableString = SpannableStringBuilder()
        spannableString.append(linkText)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (!Constant.isNotFastClick()) {
                    return
                }
                val intent =
                    Intent(this@LeaderInfoUploadActivity, WebViewActivity::class.java)
                intent.putExtra("WEB_URL", "https://www.agreement.example/ActivityAgreement.html")
                intent.putExtra("WEB_NAME", "泡泡苏打活动协议")
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(
                    this@LeaderInfoUploadActivity,
                    R.color.color_orange_FE990E
                )
                ds.isUnderlineText = false
            }
        }, 7, linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvAgreement.text = spannableString
        // Without a movement method on the TextView, the ClickableSpan above would never receive
        // taps.
        binding.tvAgreement.movementMethod = CustomMovementMethod()
        binding.ivAgreement.setOnClickListener {
            isAgreement = !isAgreement
            binding.ivAgreement.setImageResource(if (isAgreement) R.drawable.img_agreement_on else R.drawable.img_agreement_off)
        }
        binding.btnCity.setOnSingleClickListener {
            XPopup.Builder(this@LeaderInfoUploadActivity)
                .isDestroyOnDismiss(true).asCustom(
                    AreaSelectPopupView(this@LeaderInfoUploadActivity, RegionCityPickedListener(this@LeaderInfoUploadActivity))
                )
                .show()
        }
        binding.companyType.setOnSingleClickListener {
            // Both the popup and CompanyTypeSelectListener receive this option order.
            val optionList = mutableListOf<String>("个体", "公司")
            XPopup.Builder(AppManager.currentActivity()).isDestroyOnDismiss(true)
                .asCustom(
                    CommonSettingOptionView(
                        AppManager.currentActivity(),
                        dpToPx(60),
                        optionList,
                        true,
                        16,
                        14,
                        onCompleteClick = CompanyTypeSelectListener(ArrayList(optionList), this@LeaderInfoUploadActivity))
                ).show()
        }
        binding.btnUploadCompanyLicense.setOnSingleClickListener {
            openAlbumByLicense()
        }
        binding.btnConfirm.setOnSingleClickListener {
            startCreateOnboarding()
        }
        // Called early so the config is ready; both upload coroutines quit without uploading while
        // it returns null.
        Constant.getOssConfig()
    }

    /**
     * Fills only the two identity fields; the other views keep whatever initData set from the null
     * info.
     */
    private fun onboardingInfo() {
        Constant.apiService.onboardingInfo()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ data ->
                mOnboardingInfo = data?.content
                binding.realName.setText(mOnboardingInfo?.realName ?: "")
                binding.idNumber.setText(mOnboardingInfo?.idNumber ?: "")
            }, ApiExceptionHandler)
    }


    private fun openAlbum(){
        // appendEventImages compresses the picks into eventImagePathList before the add slot.
        Constant.showImageSelectPopupView(
            result = {
                if (!it.isNullOrEmpty()) {
                    showProgress(null, false)
                    CoroutineScope(Dispatchers.IO).launch { appendEventImages(it) }
                }
            },
            imageMaxCount = photoMax - eventImagePathList.filterNotNull().size
        )
    }

    private fun openAlbumByLicense(){
        // applyLicenseAlbum shows the first pick and uploads it; its result comes back as event 3 or 4.
        Constant.showImageSelectPopupView(
            result = {
                if (!it.isNullOrEmpty()) {
                    showProgress()
                    CoroutineScope(Dispatchers.IO).launch { applyLicenseAlbum(it) }
                }
            },
            imageMaxCount = 1
        )
    }


    /**
     * Event 12 starts the image permission request. Event 2 starts an upload, events 3 and 4
     * report upload success or failure, and each is filtered to this page.
     */
    override fun registerMessage(event: XEventData?) {
        when (event?.eventId) {
            12 -> {
                // Both checks must pass, so only the instance currently in front launches
                // partAlbumLauncher.
                if(AppManager.currentActivity().javaClass.simpleName==LeaderInfoUploadActivity::class.java.simpleName){
                    if(AppManager.currentActivity()==this) {
                        PermissionUtils.requestImagePermissionsByLauncher(
                            partAlbumLauncher, handler,
                            this
                        )
                    }
                }
            }

            2 -> {
                // Event 2 names its target page in data rather than eventName; boolean true picks
                // the licence upload, otherwise the photo upload runs.
                if ((event?.data ?: "") != LeaderInfoUploadActivity::class.java.simpleName) return
                if(event?.boolean==true) {
                    uploadLicense()
                }else{
                    uploadPhoto()
                }
            }

            3 -> {//上传图片到云端成功
                if (event?.eventName.orEmpty() != LeaderInfoUploadActivity::class.java.simpleName) return
                if(event?.boolean==true){
                    // The licence URL is then passed to text extraction, which fills in the
                    // company fields.
                    licenseRemotePath= event?.data as String
                    getRemoteLicenseInfo()
                }else{
                    if (event?.data is MutableList<*>) {
                        val remotePhotos = eventImagePathList.filterNotNull().filter { it.contains("http") }
                        eventImagePathList.clear()
                        eventImagePathList.addAll(remotePhotos)
                        eventImagePathList.addAll(event.data as MutableList<String?>)
                        if(eventImagePathList.size<photoMax){
                            eventImagePathList.add(null)
                        }
                        // Resumes the submission that startCreateOnboarding paused for the upload;
                        // the payload takes only entries containing "http".
                        onboardingCreate()
                    }
                }

            }

            4 -> {
                if (event?.eventName.orEmpty() != LeaderInfoUploadActivity::class.java.simpleName) return
                // Closes the progress dialog left open by startCreateOnboarding or the licence
                // picker.
                hideProgress()
                ToastUtils.show("上传图片失败，请检查网络~")
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast. The company checks apply
     * only when isCompany is set, the shared checks apply every time, and the agreement tick comes
     * last.
     */
    private fun startCreateOnboarding(){
        if(isCompany){
            if(licenseRemotePath.isNullOrEmpty()) {
                ToastUtils.show("请上传营业执照", Location.TOP)
                return
            }
        }
        if(isCompany){
            if(binding.editCompanyName.text.toString().isEmpty()){
                ToastUtils.show("请上传营业执照企业名称", Location.TOP)
                return
            }
        }
        if(isCompany){
            if(binding.editCompanyCode.text.toString().isEmpty()){
                ToastUtils.show("请上传营业执照企业名称", Location.TOP)
                return
            }
        }
        if(isCompany){
            if(binding.companyType.text.toString().isEmpty()){
                ToastUtils.show("请选择企业类型", Location.TOP)
                return
            }
        }
        if(isCompany){
            if(binding.editCompanyAddress.text.toString().isEmpty()){
                ToastUtils.show("请填写经营地址", Location.TOP)
                return
            }
        }


        // Only the length is checked, so any text of eleven or more characters passes.
        if (binding.editMobile.text.toString().length < 11) {
            ToastUtils.show("手机号不足11位")
            return
        }

        if (city==null||region==null) {
            ToastUtils.show("请选择主要活动城市")
            return
        }

        if (binding.editPaymentAccount.text.toString().isEmpty()) {
            ToastUtils.show("请输入支付宝账号")
            return
        }

        if (eventImagePathList.filterNotNull().isEmpty()) {
            ToastUtils.show("请添加历史组织活动照片")
            return
        }
        if (!isAgreement) {
            ToastUtils.show("请阅读并同意《泡泡苏打活动协议》")
            return
        }
        // Local paths need uploading first. With none, the form is sent at once; otherwise sending
        // waits for event 3.
        val localEventPhotos=eventImagePathList.filterNotNull().filter{!it.contains("http")}
        // Hidden by the onboardingCreate callbacks or by event 4.
        showProgress()
        if(localEventPhotos.isEmpty()) {
            onboardingCreate()
        }else{
            uploadPhoto()
        }
    }
    private var isAgreement: Boolean = false
    //上传照片
    private fun uploadPhoto() = CoroutineScope(Dispatchers.IO).launch {
        Constant.getOssConfig() ?: return@launch
        val filePathList = eventImagePathList.filterNotNull().filter { !it.contains("http") }
        // The total is set before the first upload is queued, and one file is uploaded per
        // local entry.
        UploadFileManager.getInstance().setTaskTotalCount(filePathList.size)
        filePathList.forEach {
            val uploadData = FileUploadData()
            uploadData.uploadPageName = LeaderInfoUploadActivity::class.java.simpleName
            uploadData.filePath = it
            uploadData.isSafe =  true
            // The file name is the text after the last "/": "/sdcard/DCIM/a.jpg" gives "a.jpg",
            // and a path with no slash gives lastIndexOf -1, so the whole path is used.
            uploadData.fileName = uploadData.filePath?.substring(
                uploadData.filePath!!.lastIndexOf(
                    "/"
                ) + 1
            )
            // Photos go under the "event" remote folder; the licence uses "license".
            uploadData.remotePath =  Constant.getOssUploadRemoteSafePath(
                "event",
                uploadData.fileName
            )
            UploadFileManager.getInstance().upload(uploadData)
        }
    }

    //上传营业执照
    fun uploadLicense() = CoroutineScope(Dispatchers.IO).launch {
        Constant.getOssConfig() ?: return@launch
        OSSWrapper.getInstance().uploadSingleFile(
            LeaderInfoUploadActivity::class.java.simpleName,
            "ppsd-safe",
            Constant.getOssUploadRemoteSafePath(
                "license",
                licenseFilePath?.substring(
                    licenseFilePath!!.lastIndexOf(
                        "/"
                    ) + 1
                )
            ),
            licenseFilePath
        )
    }

    /**
     * Set from the loaded info or from licence extraction, and sent as companyType.
     */
    var mCompanyType: Int?=null

    /**
     * Source of legalPerson for submission; null unless licence extraction succeeded on this
     * screen.
     */
    private var mLicenseInfo: OnboardingInfo?=null

    /**
     * Sends the uploaded licence URL with type 2 for text extraction and overwrites the company
     * fields with the result. Both the success and the error path close the progress dialog.
     */
    private fun getRemoteLicenseInfo() {
        val params = LinkedHashMap<String, Any?>()
        params["imageUrl"] = licenseRemotePath
        params["type"] = 2
        Constant.apiService.onboardingLicenseExtractText(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                hideProgress()
                mLicenseInfo=it.content
                mCompanyType=it.content?.companyType
                binding.editCompanyName.setText(it.content?.companyName?:"")
                binding.editCompanyAddress.setText(it.content?.businessAddress?:"")
                binding.editCompanyCode.setText(it.content?.creditCode?:"")
                binding.companyType.setText(if(it.content?.companyType==2) "公司" else "个体")
            }, {
                hideProgress()
                Constant.handleApiException(it)
            })
    }

    /**
     * Builds the submission from the current views and fields. certType is 2 for a company and 1
     * otherwise, and the company keys are added only in the company case.
     */
    private fun onboardingCreate() {
        val params = LinkedHashMap<String, Any?>()
        params["id"] = mOnboardingInfo?.id
        params["certType"] = if(isCompany)2 else 1
        // realName and idNumber come from mOnboardingInfo, not from the realName and idNumber
        // views.
        params["realName"] = mOnboardingInfo?.realName
        params["idNumber"] = mOnboardingInfo?.idNumber
        params["mobile"] = binding.editMobile.text.toString()
        params["paymentAccount"] = binding.editPaymentAccount.text.toString()
        params["country"] = "中国"
        params["region"] = region
        params["city"] = city
        // Stores only uploaded photos, joined with the "|||" separator that initData splits on.
        params["eventPhotos"] = eventImagePathList.filterNotNull().filter{it.contains("http")}
            .joinToString(separator = "|||")
        if(isCompany){
            params["businessLicense"] = licenseRemotePath
            params["companyName"] = binding.editCompanyName.text.toString()
            params["businessAddress"] = binding.editCompanyAddress.text.toString()
            params["creditCode"] = binding.editCompanyCode.text.toString()
            params["companyType"] = mCompanyType
            params["legalPerson"] = mLicenseInfo?.legalPerson
        }
        Constant.apiService.onboardingCreate(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                hideProgress()
                // Posts event 106 before closing the screen.
                XEventBus.getDefault().post(XEventData(106))
                finish()
            }, {
                hideProgress()
                Constant.handleApiException(it)
            })
    }

    /**
     * Registered in a property initializer because registerForActivityResult must be called before
     * the activity is started.
     */
    private val partAlbumLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissionMap ->
            PreferenceHelper.write(this, Manifest.permission.READ_MEDIA_IMAGES, false)
            // An empty result map is treated as granted.
            val isAllGranted = if (permissionMap.isNotEmpty()) {
                permissionMap.values.all { it }
            } else {
                true
            }
            if (isAllGranted) {
                // When the image select view is already showing, event 13 goes to it; otherwise
                // the album opens directly.
                if (Constant.imageSelectViewShow) {
                    XEventBus.getDefault().post(XEventData(13))
                } else {
                    openAlbum()
                }
            } else {
                // Even when the request was not fully granted, the album still proceeds if
                // PermissionUtils.checkImagePermissions reports access.
                if (PermissionUtils.checkImagePermissions(AppManager.currentActivity())) {
                    if (Constant.imageSelectViewShow) {
                        XEventBus.getDefault().post(XEventData(13))
                    } else {
                        openAlbum()
                    }
                } else {
                    // When no rationale is due for any of the three permissions, the system will
                    // not prompt again, so a dialog about album permission is shown instead.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES) &&
                        !shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) &&
                        !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                    ) {
                        Constant.showPermissionDialog(
                            PermissionTipView.Type.Album,
                            this,
                            PermissionDeniedHandler
                        )
                    }
                }
            }
        }

    /**
     * Shows one tile per list entry; a null entry is the add tile, with its image and delete
     * button hidden.
     */
    class EventImageAdapter(
        private var images: List<String?>,
        val onItemClick: ((Int) -> Unit)?,
    ) : RecyclerView.Adapter<EventImageAdapter.ImageViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_event_image, parent, false)
            return ImageViewHolder(view)
        }

        @SuppressLint("RecyclerView")
        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            val imageUrl = images[position]
            if (imageUrl != null) {
                // Thumbnails load at 160dp on each side.
                GlideEngine.createGlideEngine()
                    .loadImage(
                        holder.itemView.context, imageUrl, holder.imageView,
                        Utils.dpToPx(160), Utils.dpToPx(160)
                    )
            }
            holder.btnDelete.isVisible = imageUrl != null
            holder.imageView.isVisible = imageUrl != null
            // -1 asks the activity to open the album for a new photo (EventImageClickListener)
            holder.btnAddCover.setOnClickListener(EventImageClickListener(imageUrl, this))
            holder.btnDelete.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    // The activity removes the entry at this index and adds the null slot back if
                    // needed.
                    onItemClick?.invoke(position)
                }
            })
        }

        override fun getItemCount(): Int {
            return images.size
        }

        /**
         * Looks up the image, delete button and add tile once per inflated view.
         */
        class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val imageView: ImageView = itemView.findViewById(R.id.img_image)
            val btnDelete: RelativeLayout = itemView.findViewById(R.id.btn_delete)
            val btnAddCover: LinearLayout = itemView.findViewById(R.id.btn_add)

        }
    }

}
