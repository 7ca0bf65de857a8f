/*
 * Mutable record describing one file's local path, remote path, name and upload flags.
 */
package com.aldatro.ppsd.bean

class FileUploadData {
    var filePath: String? = null
    var remotePath: String? = null
    var fileName: String? = null

    // 是否是视频
    var isVideo: Boolean? = false

    // true为没有审核 false审核
    var isSafe: Boolean? = false

    // 文件地址是否是绝对地址
    var isFileUrlHead: Boolean? = true
    //作为回调
    var uploadPageName: String? = null
    // 用于唯一标识
    var targetId: String? = null

    /**
     * Defaults to true; every flag here is a nullable Boolean, so readers must handle null
     * separately from false.
     */
    var isDelete: Boolean? = true
}
