/*
 * Fetches event records and publishes the result through LiveData. requestData sends an empty
 * parameter map and applies the shared scheduler helper. It then posts either Success with the
 * record list or Error with the throwable. Observers of eventInfo see whichever arrived last.
 */
package com.aldatro.ppsd.ui.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.event.EventData
import com.aldatro.ppsd.http.RxUtils

class EventViewModel : ViewModel() {
    sealed class EventInfoState {
        data class Success(val data: List<EventData.RecordsDTO>) : EventInfoState()
        data class Error(val error: Throwable) : EventInfoState()
    }

    private val _eventInfo = MutableLiveData<EventInfoState>()
    val eventInfo: LiveData<EventInfoState> = _eventInfo

    @SuppressLint("CheckResult")
    fun requestData() {

        val map: MutableMap<String, Any> = LinkedHashMap()

        Constant.apiService.eventRecommend(map)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe(
                {
                    // A null content becomes an empty list, so Success never holds null.
                    _eventInfo.value = EventInfoState.Success(it.content ?: emptyList())
                },
                {
                    _eventInfo.value = EventInfoState.Error(it)
                }
            )

    }

}
