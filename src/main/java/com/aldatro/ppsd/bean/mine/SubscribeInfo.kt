/*
 * A single nullable Int that stays null until assigned.
 */
package com.aldatro.ppsd.bean.mine

/**
 * 用户的订阅（权限）信息：createEventAuthType 1 表示可发起活动
 */
class SubscribeInfo {
    var createEventAuthType: Int? = null
}
