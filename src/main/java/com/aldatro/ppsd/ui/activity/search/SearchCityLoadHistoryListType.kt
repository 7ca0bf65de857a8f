package com.aldatro.ppsd.ui.activity.search

import com.google.gson.reflect.TypeToken

//加载历史记录类型 List<String>
class SearchCityLoadHistoryListType : TypeToken<List<String>>()
