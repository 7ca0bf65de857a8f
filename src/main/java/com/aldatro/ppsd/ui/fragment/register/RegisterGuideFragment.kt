/*
 * Runs one page of a multi-step registration guide, chosen by the Type argument, and collects what
 * the user sets there. initData shows only that page's layout and loads its data: cached or
 * fetched interest labels, or recommended users. Click handlers and popups store choices in
 * private fields, and a host later calls getModifyInfo to copy only the set fields into a shared
 * request map, or followAll on the Follow page. Image uploads run through UploadFileManager and
 * report back through XEventBus events matched by a page name built from the class and type. Every
 * label change rebuilds both label rows from mInterestList and the config cached in preferences.
 */
package com.aldatro.ppsd.ui.fragment.register

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aldatro.ppsd.AppManager
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.FileUploadData
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.bean.home.PersonalHomeInfo
import com.aldatro.ppsd.bean.mine.InterestConfig
import com.aldatro.ppsd.bean.note.FollowDefaultUser
import com.aldatro.ppsd.databinding.FragmentRegisterGuideBinding
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.event.XEventListener
import com.aldatro.ppsd.http.GlideApp
import com.aldatro.ppsd.http.RxUtils
import com.aldatro.ppsd.http.UploadFileManager
import com.aldatro.ppsd.map.MapApiTool
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.ui.base.BaseFragment
import com.aldatro.ppsd.utils.DateUtils
import com.aldatro.ppsd.utils.PreferenceHelper
import com.aldatro.ppsd.utils.ToastUtils
import com.aldatro.ppsd.view.popup.AreaSelectPopupView
import com.aldatro.ppsd.view.popup.DateSelectPopupView
import com.aldatro.ppsd.view.popup.LabelView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.android.FragmentEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RegisterGuideFragment : BaseFragment(), XEventListener {
    private lateinit var binding: FragmentRegisterGuideBinding
    /**
     * Holds the Long that DateUtils.getDataTime returns, or null until the popup or loadUserInfo
     * sets it; getModifyInfo skips the birthdate while it is null.
     */
    private var mBirthDate:Long? = null
    /**
     * Is 1 after the boy button and 2 after the girl button; getModifyInfo sends 1 as "M" and any
     * other value as "F".
     */
    private var mGender:Int? = null

    /**
     * Page of the registration guide, from the "TYPE" argument (newInstance).
     */
    val type: Type by lazy { Type.valueOf(requireArguments().getString("TYPE") ?: Type.Gender.name) }

    /**
     * Set together by setRegion; getModifyInfo sends all three only when mRegion is non-null.
     */
    private var mCountry: String? = null
    private var mRegion: String? = null
    private var mCity: String? = null
    /**
     * Holds the URL of an uploaded or picked avatar; once it is non-null, updateDefaultAvatars no
     * longer replaces the avatar image.
     */
    private var mHeadPic: String? = null
    private var mBackgroundPic: String? = null
    /**
     * Is assigned by loadUserInfo before its view check, so it keeps the profile even when the
     * view isn't built yet.
     */
    private var userInfo: PersonalHomeInfo? = null

    /**
     * Selected interest labels, in the order they were tapped.
     */
    private val mInterestList = ArrayList<InterestConfig.Label>()

    /**
     * Backs FollowAdapter and followAll; requestFollowUsers replaces its whole content.
     */
    private val followUsers = mutableListOf<FollowDefaultUser>()

    /**
     * Text colours are paired by position with interestBgColors; both lists have seven entries, so
     * addLabel uses the same index into each.
     */
    private var interestColors = listOf("#FF9C5FDA","#FFF46161","#FFCBB90F","#FF25A5DD","#FF7AC007","#FF31CA36","#FF5C6FD2")
    private var interestBgColors = listOf("#80E5CBFF","#80FFB2B2","#80FFF065","#809DE1FF","#80C9FF71","#80AAFFAD","#80C6CFFF")

    /**
     * addLabel gives every label a left and top margin of half of minSpacing.
     */
    private val bubbleSize = dpToPx(88)
    private val minSpacing = dpToPx(14)

    override fun lazyInit() {

    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_register_guide
    }

    /**
     * The binding must be inflated before initView and initData run, because both touch its views;
     * registering here lets upload events reach registerMessage.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRegisterGuideBinding.inflate(inflater,container,false)
        XEventBus.getDefault().register(this)
        initView()
        initData()
        return binding.root
    }

    /**
     * Pairs with the register call in onCreateView.
     */
    override fun onDestroy() {
        super.onDestroy()
        XEventBus.getDefault().unregister(this)
    }

    /**
     * Each value names one guide page; newInstance stores the name and the type property parses it
     * back with valueOf.
     */
    enum class Type{
        Gender,
        NickName,
        BackgroundPic,
        Interest,
        Follow
    }

    companion object {
        /** Labels that may be chosen at most, as in LabelView. */
        const val MAX_LABEL_COUNT = 8

        /** Labels shown at a time in the random row. */
        const val RANDOM_LABEL_COUNT = 9

        /**
         * With no "TYPE" argument, the type falls back to Gender.
         */
        fun newInstance(type: Type): RegisterGuideFragment {
            return RegisterGuideFragment().apply {
                arguments = Bundle().apply { putString("TYPE", type.name) }
            }
        }
    }

    /**
     * addCircleInterest uses x and y as the label view's left and top margins; interestInfo is the
     * label that a tap toggles.
     */
    data class Bubble(
        val x: Int,
        val y: Int,
        val size: Int = Constant.dpToPx(88),
        val cornerRadius: Int = Constant.dpToPx(88),
        var interestInfo: InterestConfig.Label
    )

    /**
     * Only wires listeners here; the values they store are read later by getModifyInfo.
     */
    fun initView(){

        /**
         * Each gender button shows only its own check icon; loadUserInfo reuses this through
         * performClick, so the field and the icons stay in step.
         */
        binding.btnGenderBoy.setOnClickListener {
            mGender = 1
            binding.ivGenderBoyCheck.isVisible = true
            binding.ivGenderGirlCheck.isVisible = false
        }

        binding.btnGenderGirl.setOnClickListener {
            mGender = 2
            binding.ivGenderBoyCheck.isVisible = false
            binding.ivGenderGirlCheck.isVisible = true
        }

        binding.btnBirthdate.setOnClickListener {

            // The popup opens at the current mBirthDate; its result string is parsed with a
            // year-month-day pattern, and the three text fields show the parts.
            XPopup.Builder(requireContext())
                .isDestroyOnDismiss(true)
                .asCustom(
                    DateSelectPopupView(
                        requireContext(), DateSelectPopupView.Type.YYYY_MM_DD,
                        mBirthDate,true) { dataStr ->
                        mBirthDate = DateUtils.getDataTime(dataStr, "yyyy年MM月dd日")
                        binding.tvYear.text = DateUtils.formatData(mBirthDate!!,"yyyy")
                        binding.tvMonth.text = DateUtils.formatData(mBirthDate!!,"MM")
                        binding.tvDay.text = DateUtils.formatData(mBirthDate!!,"dd")
                    }
                ).show()
        }

        /**
         * The picker always passes the fixed country string with the chosen province and city.
         */
        binding.btnRegion.setOnClickListener {
            XPopup.Builder(requireContext())
                .isDestroyOnDismiss(true)
                .asCustom(AreaSelectPopupView(requireContext()) { province, city ->
                    setRegion("中国", province, city)
                })
                .show()
        }

        // 定位所在城市
        binding.btnClickLocation.setOnClickListener {
            // Asks for a single fix; the callback stops location in every case, but only a result
            // with a province updates the region, and tvLocation shows the city or, when it is
            // null, the province.
            val mapApiTool = MapApiTool()
            mapApiTool.isOnceLocation = true
            mapApiTool.startLocation(requireContext()) { location ->
                if (!location.province.isNullOrEmpty()) {
                    setRegion("中国", location.province, location.city)
                    binding.tvLocation.text = location.city ?: location.province
                }
                mapApiTool.stopLocation()
            }
        }

        // 头像：上传或选择默认头像
        binding.layAvatar.setOnClickListener { selectImage(true) }
        /**
         * The avatar area and the camera button both upload an avatar; the third button uploads a
         * background.
         */
        binding.btnCamera.setOnClickListener { selectImage(true) }
        binding.btnUploadBackgoundPic.setOnClickListener { selectImage(false) }

        /**
         * Reshuffles the random row; the selected labels stay.
         */
        binding.btnRefreshLabel.setOnClickListener { loadInterestView() }
        /**
         * LabelView receives the ids already chosen, and its result replaces the whole selection
         * before both rows are redrawn.
         */
        binding.btnMoreLabel.setOnClickListener {
            XPopup.Builder(requireContext())
                .isDestroyOnDismiss(true)
                .autoFocusEditText(false)
                .moveUpToKeyboard(false)
                .asCustom(LabelView(requireContext(), mInterestList.mapNotNull { it.labelId }) { selected ->
                    mInterestList.clear()
                    mInterestList.addAll(selected)
                    loadInterestView()
                })
                .show()
        }
    }

    fun initData(){
        // Exactly one of the five layouts is visible, the one matching type.
        binding.layGender.isVisible = type == Type.Gender
        binding.layNickname.isVisible = type == Type.NickName
        binding.layBackgoundPic.isVisible = type == Type.BackgroundPic
        binding.layLabel.isVisible = type == Type.Interest
        binding.rvFollow.isVisible = type == Type.Follow
        when(type){
            Type.NickName->{
                val nickname = Constant.loginInfo?.nickName ?: ""
                binding.editNickname.setText(nickname)
            }
            Type.Interest->{

                // When fromJson yields null, an empty list is used instead, so cache is never
                // null.
                val configStr = PreferenceHelper.readString(requireActivity(), "SP_Interest_Config", "")
                val cache = getGson().fromJson<List<InterestConfig>>(configStr, object : TypeToken<List<InterestConfig>>() {}.type) ?: arrayListOf()

                // With a cache, the labels render at once and the request only refreshes the
                // stored config; with no cache, the request renders them when it succeeds.
                requestInterestConfig(cache.isEmpty())

                if(cache.isNotEmpty()){
                    loadInterestView()
                }

            }
            Type.Follow->{
                // The adapter is attached before the request, so notifyDataSetChanged in its
                // callback reaches it.
                binding.rvFollow.layoutManager = LinearLayoutManager(requireContext())
                binding.rvFollow.adapter = FollowAdapter()
                requestFollowUsers()
            }
            else->{}
        }
    }

    /**
     * The user's saved profile fills the page: gender, birthday, region, avatar, nickname,
     * background and labels.
     */
    fun loadUserInfo(info: PersonalHomeInfo?) {
        // userInfo is kept even when the view isn't ready, but nothing is applied then; a later
        // call is needed to fill the page.
        info ?: return
        userInfo = info
        if (!isAdded || !::binding.isInitialized) return
        // Gender values other than "M" and "F" leave the current choice unchanged.
        when (info.gender) {
            "M" -> binding.btnGenderBoy.performClick()
            "F" -> binding.btnGenderGirl.performClick()
        }
        info.birthdate?.takeIf { it.isNotEmpty() }?.let {
            // Profile dates use "yyyy-MM-dd", the same pattern getModifyInfo sends back.
            mBirthDate = DateUtils.getDataTime(it, "yyyy-MM-dd")
            binding.tvYear.text = DateUtils.formatData(mBirthDate!!,"yyyy")
            binding.tvMonth.text = DateUtils.formatData(mBirthDate!!,"MM")
            binding.tvDay.text = DateUtils.formatData(mBirthDate!!,"dd")
        }
        if (!info.region.isNullOrEmpty()) setRegion(info.country, info.region, info.city)
        // The nickname and the default avatar are filled only on the NickName page, and the labels
        // only on the Interest page.
        if (type == Type.NickName) {
            if (!info.nickName.isNullOrEmpty()) binding.editNickname.setText(info.nickName)
            showDefaultAvatar(info.headPic)
        }
        if (!info.backgroundPic.isNullOrEmpty()) setBackgroundPic(info.backgroundPic)
        if (type == Type.Interest && !info.userLabels.isNullOrEmpty()) {
            mInterestList.clear()
            mInterestList.addAll(info.userLabels!!)
            loadInterestView()
        }
    }

    /**
     * 性别选完后，未选头像时的头像占位随性别变化
     */
    fun updateDefaultAvatars(gender: String) {
        // Returns once an avatar is set, so the placeholder never overwrites the user's choice;
        // "M" shows the boy image and any other value the girl image.
        if (!::binding.isInitialized || mHeadPic != null) return
        binding.ivAvatar.setImageResource(if (gender == "M") R.mipmap.ic_guide_boy else R.mipmap.ic_guide_girl)
    }

    /**
     * The avatar and nickname chosen on the previous page, shown on the background and label pages.
     */
    fun updateViewInfo(params: Map<String, Any>) {
        if (!::binding.isInitialized) return
        // Reads the keys that the NickName page's getModifyInfo writes; a missing nickName shows
        // an empty text.
        val nickName = params["nickName"]?.toString() ?: ""
        val headPic = params["headPic"]?.toString()
        binding.tvBackgoundPicNickname.text = nickName
        binding.tvLabelNickname.text = nickName
        Constant.loadAvatar(requireActivity(), headPic, binding.ivBackgoundPicAvatar)
        Constant.loadAvatar(requireActivity(), headPic, binding.ivLabelAvatar)
    }

    /**
     * The server's avatar for the user is offered as the default one; tapping it chooses it.
     */
    private fun showDefaultAvatar(headPic: String?) {
        // Clearing first means repeated calls leave at most one default avatar; an empty URL
        // leaves the row empty.
        binding.layDefaultAvatars.removeAllViews()
        if (headPic.isNullOrEmpty()) return
        val size = dpToPx(48)
        val avatar = ImageView(requireContext())
        avatar.layoutParams = ViewGroup.MarginLayoutParams(size, size)
        Constant.loadAvatar(requireActivity(), headPic, avatar)
        avatar.setOnClickListener { setHeadPic(headPic) }
        binding.layDefaultAvatars.addView(avatar)
    }

    private fun setHeadPic(url: String) {
        // Stores the URL for getModifyInfo and shows it in the main avatar view.
        mHeadPic = url
        Constant.loadAvatar(requireActivity(), url, binding.ivAvatar)
    }

    private fun setBackgroundPic(url: String?) {
        mBackgroundPic = url
        GlideApp.with(this).load(url).into(binding.ivBackgroundPic)
    }

    private fun setRegion(country: String?, region: String?, city: String?) {
        mCountry = country
        mRegion = region
        mCity = city
        // For example, region "A" with city "B" shows "A·B", while city "A" or an empty city shows
        // just "A"; each tip stays visible while its part is empty.
        binding.tvRegion.text = if (city.isNullOrEmpty() || city == region) region else "$region·$city"
        binding.tvCity.text = city ?: ""
        binding.tipRegion.isVisible = region.isNullOrEmpty()
        binding.tipCity.isVisible = city.isNullOrEmpty()
    }

    /**
     * Picks one image and uploads it; isAvatar false uploads a background picture.
     */
    private fun selectImage(isAvatar: Boolean) {
        Constant.showImageSelectPopupView({ list ->
            val path = list?.firstOrNull()?.realPath ?: return@showImageSelectPopupView
            uploadImage(path, isAvatar)
        })
    }

    /**
     * Remembers the last requested upload, so event 2 can restart it and event 3 knows where the
     * URL goes; a second pick before the first finishes overwrites both fields.
     */
    private var uploadPath: String? = null
    private var uploadIsAvatar = true

    /**
     * For example, "RegisterGuideFragment_NickName"; each page's fragment gets its own name, so it
     * handles only its own upload events.
     */
    private val uploadPageName: String
        get() = "${javaClass.simpleName}_${type.name}"

    private fun uploadImage(path: String, isAvatar: Boolean) {
        uploadPath = path
        uploadIsAvatar = isAvatar
        // getOssConfig is called off the main thread; when it returns null, no upload starts here.
        CoroutineScope(Dispatchers.IO).launch {
            // Without a valid OSS config, event 2 for this page starts the upload again.
            (requireActivity() as BaseActivity).getOssConfig(uploadPageName) ?: return@launch
            // The task count is one because each call uploads one file.
            UploadFileManager.getInstance().setTaskTotalCount(1)
            val data = FileUploadData()
            data.uploadPageName = uploadPageName
            data.filePath = path
            // The user's own album picture: kept after the upload.
            data.isDelete = false
            // Takes the text after the last '/'; a path with no slash gives lastIndexOf -1, so the
            // whole path is used.
            data.fileName = path.substring(path.lastIndexOf("/") + 1)
            // The remote folder depends on the kind: Avatar for the head picture, PersonalCover
            // for the background.
            data.remotePath = Constant.getOssUploadRemotePath(
                if (isAvatar) Constant.OssFileType.Avatar else Constant.OssFileType.PersonalCover,
                data.fileName
            )
            UploadFileManager.getInstance().upload(data)
        }
    }

    /**
     * Event 2 matches the page name against data.data, while events 3 and 4 match it against
     * eventName.
     */
    override fun registerMessage(data: XEventData?) {
        when (data?.eventId) {
            // OSS配置已更新
            2 -> if (data.data == uploadPageName) uploadPath?.let { uploadImage(it, uploadIsAvatar) }
            // 上传成功
            3 -> if (data.eventName == uploadPageName) {
                // Uses the first element of the result list; any other shape or an empty list is
                // ignored, and post moves the view update to the main thread.
                val url = (data.data as? List<*>)?.firstOrNull()?.toString() ?: return
                binding.root.post { if (uploadIsAvatar) setHeadPic(url) else setBackgroundPic(url) }
            }
            // 上传失败
            4 -> if (data.eventName == uploadPageName) {
                binding.root.post { ToastUtils.show("上传失败，请检查网络~") }
            }
        }
    }

    /**
     * Selected labels first, then random unselected ones from the label config.
     */
    fun loadInterestView(){

        // Both rows are rebuilt from scratch on every call, which follows each change to the
        // selection.
        binding.laySelectedLabel.removeAllViews()
        binding.layRandomLabel.removeAllViews()

        mInterestList.forEachIndexed { index, label ->
            addLabel(binding.laySelectedLabel, label, index, true)
        }
        // For example, three selected labels show "3/8".
        binding.labelCount.text = "${mInterestList.size}/$MAX_LABEL_COUNT"

        val configStr = PreferenceHelper.readString(requireActivity(), "SP_Interest_Config", "")
        val cache = getGson().fromJson<List<InterestConfig>>(configStr, object : TypeToken<List<InterestConfig>>() {}.type) ?: arrayListOf()
        val selectedIds = mInterestList.mapNotNull { it.labelId }.toSet()
        // Labels from all config groups are pooled, those without an id or already selected are
        // dropped, and nine are taken at random; with only five left, all five show.
        cache.flatMap { it.labelList.orEmpty() }
            .filter { it.labelId != null && it.labelId !in selectedIds }
            .shuffled()
            .take(RANDOM_LABEL_COUNT)
            .forEachIndexed { index, label ->
                addLabel(binding.layRandomLabel, label, index, false)
            }
    }

    private fun addLabel(parent: ViewGroup, label: InterestConfig.Label, index: Int, selected: Boolean) {
        // Uses index + 1 modulo seven, so index 0 takes the second colour and index 6 wraps to the
        // first.
        val bgColor = interestBgColors[(index + 1) % interestBgColors.size]
        val colorText = interestColors[(index + 1) % interestColors.size]
        addCircleInterest(parent, Bubble(minSpacing / 2, minSpacing / 2, size = bubbleSize, interestInfo = label), bgColor, colorText, label.name ?: "", selected)
    }

    fun addCircleInterest(parent: ViewGroup, bubble: Bubble, bgColor: String, colorText: String,interestStr:String, selected: Boolean){

        // Each label is a plain TextView sized 32dp high with 12dp side padding; bold text marks
        // the selected row.
        val textView = TextView(context)
        val lp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(32))
        lp.setMargins(bubble.x,bubble.y,0,0)
        textView.layoutParams = lp
        textView.setPadding(dpToPx(12), 0, dpToPx(12), 0)
        textView.setBackgroundColor(Color.parseColor(bgColor))
        textView.setTextColor(Color.parseColor(colorText))
        textView.textSize = 14f
        textView.gravity = Gravity.CENTER
        textView.text = interestStr
        textView.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        parent.addView(textView)

        // A tap removes every entry with the same labelId if it is selected; otherwise it adds the
        // label unless eight are already chosen, then redraws.
        textView.setOnClickListener {
            // Tapping toggles selection; at most MAX_LABEL_COUNT labels are kept.
            if (mInterestList.any { it.labelId == bubble.interestInfo.labelId }) {
                mInterestList.removeAll { it.labelId == bubble.interestInfo.labelId }
            } else {
                if (mInterestList.size >= MAX_LABEL_COUNT) {
                    ToastUtils.show("最多选择${MAX_LABEL_COUNT}个兴趣~")
                    return@setOnClickListener
                }
                mInterestList.add(bubble.interestInfo)
            }
            loadInterestView()
        }
    }

    /**
     * Adds this page's fields to params, only those the user set.
     */
    fun getModifyInfo(params: MutableMap<String, Any>){

        // Adds only keys for values the user set, so a map shared across pages keeps earlier
        // pages' entries.
        when(type){
            Type.Gender->{
                mGender?.let {
                    params["gender"] = if(it==1) "M" else "F"
                }
                mBirthDate?.let {
                    params["birthdate"] = DateUtils.formatData(it,"yyyy-MM-dd")
                }
                mRegion?.let {
                    // The country falls back to the fixed string and the city to an empty string,
                    // and only when a region was set.
                    params["country"] = mCountry ?: "中国"
                    params["region"] = it
                    params["city"] = mCity ?: ""
                }
            }
            Type.NickName->{
                mHeadPic?.let { params["headPic"] = it }
                // A blank nickname field adds no key.
                if(binding.editNickname.text.isNotEmpty()) {
                    params["nickName"] = binding.editNickname.text.toString()
                }
            }
            Type.BackgroundPic->{
                mBackgroundPic?.let { params["backgroundPic"] = it }
            }
            Type.Interest->{
                if(mInterestList.isNotEmpty()) {
                    // Ids are deduplicated in order and comma-joined, so [3, 5, 3] becomes "3,5".
                    params["userLabels"] = mInterestList.mapNotNull { it.labelId }.distinct().joinToString(",")
                }
            }
            Type.Follow->{}
        }
    }

    @SuppressLint("CheckResult")
    fun requestInterestConfig(refresh:Boolean){
        // Stores the response content as JSON under the same key that initData and
        // loadInterestView read; errors are only printed, leaving the old cache in place, and the
        // subscription ends when the view is destroyed.
        Constant.apiService.interestConfig()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe({
                PreferenceHelper.write(
                    AppManager.currentActivity(),
                    "SP_Interest_Config",
                    Gson().toJson(it.content)
                )
                // Re-renders only when initData found no cache to show.
                if(refresh) loadInterestView()
            },{
                it.printStackTrace()
            })
    }

    @SuppressLint("CheckResult")
    fun requestFollowUsers() {
        // Replaces the list wholesale; null content gives an empty list, and the request is tied
        // to the fragment's DESTROY event.
        Constant.apiService.followDefaultUsers()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({
                followUsers.clear()
                followUsers.addAll(it.content.orEmpty())
                binding.rvFollow.adapter?.notifyDataSetChanged()
            }, { it.printStackTrace() })
    }

    /**
     * Follows every recommended user, then calls done; with nobody to follow, done runs at once.
     */
    @SuppressLint("CheckResult")
    fun followAll(done: () -> Unit) {
        // Users with a null userId are skipped.
        val ids = followUsers.mapNotNull { it.userId }
        if (ids.isEmpty()) {
            done()
            return
        }
        // The progress view is hidden on both outcomes, but done runs only on success, so a
        // failure keeps the caller where it is.
        showProgress()
        val params = mutableMapOf<String, Any>()
        // Sends the ids comma-joined, for example "7,9".
        params["followUserIds"] = ids.joinToString(",")
        Constant.apiService.batchFollowUser(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({
                hideProgress()
                done()
            }, {
                hideProgress()
                Constant.handleApiException(it)
            })
    }

    /**
     * One row a recommended user: avatar and nickname.
     */
    inner class FollowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Rows are built in code with the avatar as child 0 and the name as child 1;
            // onBindViewHolder depends on that order.
            val row = android.widget.LinearLayout(parent.context)
            row.gravity = Gravity.CENTER_VERTICAL
            row.setPadding(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(8))
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val avatar = ImageView(parent.context)
            avatar.layoutParams = ViewGroup.MarginLayoutParams(dpToPx(44), dpToPx(44))
            val name = TextView(parent.context)
            name.setPadding(dpToPx(12), 0, 0, 0)
            name.textSize = 15f
            row.addView(avatar)
            row.addView(name)
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Reads followUsers directly, so its size must match getItemCount at bind time.
            val user = followUsers[position]
            val row = holder.itemView as ViewGroup
            Constant.loadAvatar(requireActivity(), user.headPic, row.getChildAt(0) as ImageView)
            (row.getChildAt(1) as TextView).text = user.nickName
        }

        override fun getItemCount(): Int = followUsers.size
    }

}
