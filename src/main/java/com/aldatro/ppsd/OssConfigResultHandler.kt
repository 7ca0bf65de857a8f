/*
 * When the OSS config request succeeds, it rewrites the expiration from a UTC timestamp string
 * into epoch milliseconds. It then initializes OSSWrapper's client with that config. Finally, it
 * posts event code 2 tagged with the current activity's simple class name, so the event follows
 * client setup.
 */
package com.aldatro.ppsd

import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.OssConfig
import com.aldatro.ppsd.bean.XEventData
import com.aldatro.ppsd.event.XEventBus
import com.aldatro.ppsd.http.OSSWrapper

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

// 获取OSS配置成功回调
object OssConfigResultHandler : (BaseData<OssConfig>) -> Unit {
    override fun invoke(data: BaseData<OssConfig>) {
        // Null content returns with nothing done. A null expiration throws at the next !!.
        data.content ?: return
        val expiration = data.content!!.expiration!!
        try {
            val dateFormat =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
            // The quoted Z in the pattern is matched as a literal, not read as a zone, so UTC has
            // to be set explicitly here.
            dateFormat.timeZone = TimeZone.getTimeZone("UTC") //时区定义
            // 过期时间转换为毫秒时间戳
            data.content!!.expiration = dateFormat.parse(expiration).time.toString()
            // 设置OSS配置对象
            OSSWrapper.getInstance().initClient(data.content)
            XEventBus.getDefault()
                .post(
                    XEventData(
                        2,
                        AppManager.currentActivity().javaClass.simpleName
                    )
                )
        } catch (e: ParseException) {
            // An unparsable expiration only prints the trace: the client is not initialized and no
            // event is posted.
            e.printStackTrace()
        }
    }
}
