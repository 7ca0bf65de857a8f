/*
 * Holds version and upgrade fields, all nullable and mutable, compared by value as a data class.
 */
package com.aldatro.ppsd.bean

data class VersionInfo(
    var features: String?,
    var forced: Int?,
    var major: String?,
    var miniUpgrade: String?,
    var minor: String?,
    var platform: Int?,
    var updateAddress: String?,
    var upgradeVersion: String?,
    var versionId: Int?
)
