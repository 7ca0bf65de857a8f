/*
 * Carries one onboarding record: personal identity and ID-card images, contact and location,
 * payment account and company licence details, plus a status and failure text. Every property is
 * nullable and defaults to null.
 */
package com.aldatro.ppsd.bean.mine

import java.io.Serializable

/**
 * Every field is a String, Int or Long, all of which are serializable, so the whole object can go
 * through Java serialization.
 */
class OnboardingInfo(
    var businessAddress: String? = null,
    var businessLicense: String? = null,
    var certType: Int? = null,
    var city: String? = null,
    var country: String? = null,
    var eventPhotos: String? = null,
    var fail: String? = null,
    var id: Long? = null,
    var idNumber: String? = null,
    var idcardBack: String? = null,
    var idcardFront: String? = null,
    var isFace: Int? = null,
    var mobile: String? = null,
    var paymentAccount: String? = null,
    var realName: String? = null,
    var region: String? = null,
    var status: Int? = null,

    var name: String? = null,
    var validDate: String? = null,

    var companyName: String? = null,
    var creditCode: String? = null,
    var companyType: Int? = null,
    var legalPerson: String? = null,
    var licenseValidDate: String? = null
): Serializable
