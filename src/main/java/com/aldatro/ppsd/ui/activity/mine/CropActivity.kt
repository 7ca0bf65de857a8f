/*
 * Copies the caller's "title" extra into uCrop's toolbar title option and leaves everything else
 * to UCropActivity.
 */
package com.aldatro.ppsd.ui.activity.mine

import android.os.Bundle
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity

/**
 * 图片裁剪页：Constant.jumpCropPage 用 uCrop 的 Intent（源图、输出地址、裁剪选项）启动它，
 * 另带 "path"（源图路径）与 "title"（页面标题）。裁剪由 uCrop 完成，结果按 uCrop 的方式返回，
 * 调用方以 UCrop.getOutput(data) 读取。
 */
class CropActivity : UCropActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // 标题栏显示调用方传入的标题
        intent.getStringExtra("title")?.let {
            intent.putExtra(UCrop.Options.EXTRA_UCROP_TITLE_TEXT_TOOLBAR, it)
        }
        // The title is copied before super.onCreate, so it is already in the intent when
        // UCropActivity starts.
        super.onCreate(savedInstanceState)
    }
}
