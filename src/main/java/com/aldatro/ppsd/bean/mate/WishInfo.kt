package com.aldatro.ppsd.bean.mate

/**
 * 许愿信息
 */
class WishInfo(val content: String = "", val count: Int = 0, val tags: List<Long> = ArrayList(), val wishId: Int = 0)
