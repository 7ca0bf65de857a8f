package com.aldatro.ppsd.ui.activity.search

import com.google.gson.reflect.TypeToken

//泛型类型 List<String>
class SearchCityAddHistoryListType : TypeToken<List<String>>()
