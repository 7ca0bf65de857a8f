/*
 * Holds one page of event orders: current, pages and total sit beside records, each Record can
 * carry its own teamList, and Detail is a separate flat holder for a single order. Every property
 * is nullable with a null default, so a value that is never set stays null. Record and Team
 * implement Serializable, but EventOrder and Detail do not.
 */
package com.aldatro.ppsd.bean.event

import java.io.Serializable

class EventOrder(
    var current: Int? = null,
    var pages: Int? = null,
    var records: MutableList<Record>? = null,
    var total: Int? = null
) {

    /**
     * Because Record is Serializable, every property type it holds must be serializable too, which
     * includes Team inside teamList.
     */
    class Record : Serializable {
        var building: String? = null
        var country: String? = null
        var coverImages: String? = null
        var createUserId: String? = null
        var district: String? = null
        var eventId: Long? = null
        var status: Int? = null
        var transferStatus: Int? = null
        var userStatus: Int? = null
        var locationInfo: String? = null
        var orderId: Long? = null
        var region: String? = null

        var finalFee: Int? = null
        var location: String? = null
        var serviceFee: Int? = null

        var serviceRate: String? = null
        var city: String? = null
        var title: String? = null

        //总金额
        var totalFee: Int? = null
        var totalIncome: Int? = null
        var totalRefund: Int? = null
        var township: String? = null
        var userFee: Int? = null

        var arriveTime: Long? = null
        var teamList: MutableList<Team>? = null

        class Team : Serializable {
            var teamFee: Int? = null
            var eventTeamId: Int? = null
            var teamJoinCount: Int? = null
            var teamName: String? = null
            var teamPeopleCount: Int? = null
        }
    }

    class Detail {
        var arriveTime: Long? = null
        var createTimestamp: Long? = null
        var eventId: Long? = null
        var headPic: String? = null
        var nickName: String? = null
        var orderAmount: Int? = null
        /**
         * orderId is a String here but a Long in Record, so copying it between the two needs a
         * conversion.
         */
        var orderId: String? = null
        var originalFee: Int? = null
        var payTime: Long? = null
        var payType: Int? = null
        var teamName: String? = null
        var title: String? = null
        var userId: String? = null
    }


}
