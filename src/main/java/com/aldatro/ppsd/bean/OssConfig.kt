/*
 * Holds one set of temporary access credentials; expiration stays an unparsed string.
 */
package com.aldatro.ppsd.bean

class OssConfig {
    var accessKeyId: String? = null
    var accessKeySecret: String? = null
    var securityToken: String? = null
    var expiration: String? = null
}
