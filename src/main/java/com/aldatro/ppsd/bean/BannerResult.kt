/*
 * Holds one promotional banner entry, with every field nullable and mutable, for a banner's image,
 * publisher, tag, title and target.
 */
package com.aldatro.ppsd.bean

/**
 * Any field may be null, so readers must handle missing values.
 */
data class BannerResult (var bannerId: Int?,
                         var bannerType: Int?,
                         var displayMode: Int?,
                         var pic: String?, // 图片链接
                         var publisher: String?, // 发布方
                         var publisherIcon: String?, // 发布方logo
                         var signage: String?, // 活动标签
                         var title: String?, // 推广标题
                         var url: String?) // 推广地址
