/*
 * Holds passport-related screen state that several views can share through LiveData: the result of
 * a user passport query, a creation-parameter map built one key at a time, a custom label string,
 * and the passport being edited. requestUserPassport sends the uid as "friendId" and publishes the
 * outcome to passportInfo. getPassportLabel instead hands back an Observable that does nothing
 * until the caller subscribes. The creation map is changed in place, so observers are notified
 * only when it is first created, not on later set or clear calls.
 */
package com.aldatro.ppsd.ui.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.BaseData
import com.aldatro.ppsd.bean.mine.PassportInfo
import com.aldatro.ppsd.bean.mine.PassportLabel
import com.aldatro.ppsd.http.RxUtils
import io.reactivex.Observable
import java.util.LinkedHashMap

class PassportViewModel : ViewModel() {

    // 通行证信息
    private val _passportInfo = MutableLiveData<PassportInfoState>()
    val passportInfo: LiveData<PassportInfoState> get() = _passportInfo


    // Passport创建参数
    private val _passportCreateData = MutableLiveData<MutableMap<String, Any>>()
    val createPassportData: LiveData<MutableMap<String, Any>> get() = _passportCreateData


    // Passport自定义标签
    private val _passportCustomLabel = MutableLiveData<String>()
    val passportCustomLabel: LiveData<String> get() = _passportCustomLabel


    // 通行证编辑属性
    private val _passportEditData = MutableLiveData<PassportInfo?>()
    val passportEditData: LiveData<PassportInfo?> get() = _passportEditData



    /**
     * Lets one observer tell a loaded result from a failed request; a Success can still carry null
     * content.
     */
    sealed class PassportInfoState {
        data class Success(val data: PassportInfo?) : PassportInfoState()
        data class Error(val error: Throwable) : PassportInfoState()
    }

    // 查询个人信息通行证
    @SuppressLint("CheckResult")
    fun requestUserPassport(uid: String) {
        val map = LinkedHashMap<String, Any>()
        map["friendId"] = uid
        val observable: Observable<BaseData<PassportInfo>>? =
            Constant.apiService.requestUserPassport(map)
                .compose(RxUtils.rxSchedulerHelper())
        observable!!.subscribe(
            { data ->
                _passportInfo.value = PassportInfoState.Success(data.content)
            },
            { error ->
                _passportInfo.value = PassportInfoState.Error(error)
            }
        )
    }

    /**
     * 更新PassportCreate的 Map 数据
     */
    fun updateCreatePassportData(key: String, value: Any) {
        // The map is created lazily on the first update, and only this assignment emits to
        // observers.
        if (_passportCreateData.value == null) {
            _passportCreateData.value = mutableMapOf()
        }
        // Adds or overwrites the key inside the existing map without emitting, so observers see it
        // only when they next read the value.
        _passportCreateData.value?.set(key, value)
    }

    /**
     * 清空PassportCreate Map 数据
     */
    fun clearCreatePassportData() {
        if (_passportCreateData.value != null) {
            // Empties the same map instance without emitting, and later updates reuse it.
            _passportCreateData.value?.clear()
        }
    }


    /**
     * 查询Passport标签list
     */
    @SuppressLint("CheckResult")
    fun getPassportLabel(): Observable<List<PassportLabel>>{
        val observable: Observable<BaseData<List<PassportLabel>>>? =
            Constant.apiService.requestPassportLabel()
                .compose(RxUtils.rxSchedulerHelper())

        // Unwraps the response content for each emission; nothing is cached, so every subscription
        // issues a new request.
        return observable!!.map {
            it.content
        }
    }

    /**
     * 设置自定义标签（LiveData传递）
     */
    fun updateCustomLabel(labelName: String) {
        _passportCustomLabel.value = labelName
    }

    /**
     * 设置编辑的通行证信息（LiveData传递）
     */
    fun updateEditPassport(info: PassportInfo?) {
        _passportEditData.value = info
    }

    fun clearEditPassportData(){
        // Emits null only when an edit passport is actually set, which avoids a redundant null
        // notification.
        if (_passportEditData.value != null) {
            _passportEditData.value = null
        }
    }
}
