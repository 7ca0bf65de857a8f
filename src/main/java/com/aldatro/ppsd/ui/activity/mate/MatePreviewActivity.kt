/*
 * Shows a read-only preview of a mate post from a map passed in the launching intent, filling an
 * embedded card with its text, location, cover, type badge and the logged-in user's name and
 * avatar. onCreate fills param before initView wires the buttons and initData binds the card,
 * which reads those keys.
 */
package com.aldatro.ppsd.ui.activity.mate

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.R
import com.aldatro.ppsd.databinding.ActivityMatePreviewBinding
import com.aldatro.ppsd.http.GlideEngine
import com.aldatro.ppsd.ui.base.BaseActivity
import com.aldatro.ppsd.utils.OnSingleClickListener
import com.aldatro.ppsd.utils.Utils
import com.leaf.library.StatusBarUtil

class MatePreviewActivity: BaseActivity() {
    companion object{

    }

    lateinit var binding: ActivityMatePreviewBinding
    /**
     * Replaced in onCreate; initData reads content, building, mateTypeName, mateTypePic and
     * coverImages from it.
     */
    var param= mutableMapOf<String,Any?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivityMatePreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // Falls back to an empty map when the extra is absent or is not a HashMap.
        param = (intent.getSerializableExtra("Mate_Data") as? HashMap<String,Any?>)?.toMutableMap() ?: mutableMapOf()
        initView()
        initData()
    }
    fun initView(){
        binding.titleBar.ivBack.setOnClickListener {
            // Finishing without setResult leaves the caller with the default RESULT_CANCELED.
            finish()
        }
        binding.btnComplete.setOnClickListener(object : OnSingleClickListener(){
            override fun onSingleClick(v: View?) {
                // RESULT_OK is the only signal the caller gets that the preview was confirmed.
                setResult(RESULT_OK)
                finish()
            }
        })
        binding.btnComplete.isSelected=true
    }
    fun initData(){
        val content=param["content"] as String?
        val building=param["building"] as String?
        val mateTypeName=param["mateTypeName"] as String?
        val mateTypePic=param["mateTypePic"] as String?
        var coverImageList = param["coverImages"] as MutableList<String>
        // A null or empty building shows a fixed placeholder instead.
        binding.mate.tvLocation.text="搭子地点："+if(building.isNullOrEmpty()) "可商议" else building
        if(coverImageList.isNotEmpty()){
            // Only the first cover image is shown, requested at 160dp square.
            GlideEngine.createGlideEngine().loadImage(this,coverImageList.first(),binding.mate.mateCover,Utils.dpToPx(160),Utils.dpToPx(160))
        }
        binding.mate.content.text=content ?: ""
        binding.mate.tvMateName.text=if(mateTypeName.isNullOrEmpty()) "佛系搭子" else mateTypeName
        // Without a type picture a bundled head image is used.
        if(mateTypePic.isNullOrEmpty()){
            binding.mate.ivMateType.setImageResource(R.mipmap.ic_head2)
        }else{
            GlideEngine.createGlideEngine().loadImage(this,mateTypePic,binding.mate.ivMateType)
        }
        //渐变色背景
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(Color.parseColor("#EFF9DA"), Color.parseColor("#E2F7F9")))
        binding.mate.layMateType.background=gradientDrawable

        // Nickname and avatar come from the current login, not from param, so both are blank when
        // nobody is logged in.
        binding.mate.nickName.text=Constant.loginInfo?.nickName ?: ""
        GlideEngine.createGlideEngine().loadAvatar(this,Constant.loginInfo?.headPic,binding.mate.ivAvatar,Utils.dpToPx(40),Utils.dpToPx(40))
        binding.mate.lay.setBackgroundColor(Color.parseColor("#F8FEFA"))
        binding.mate.layAuditStatus.visibility=View.GONE
    }
}
