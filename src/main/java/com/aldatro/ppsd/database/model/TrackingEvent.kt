/*
 * Persists one analytics event in Realm and converts it into a map for upload. The no-arg
 * constructor Realm needs leaves defaults: a new ObjectId key, empty eventCode and uuid, and
 * eventTime set to the current time. The secondary constructor overwrites them in one call, and
 * toUploadMap decodes propsJson with the Gson passed in.
 */
package com.aldatro.ppsd.database.model

import com.google.gson.Gson
import com.google.gson.JsonObject
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.io.Serializable
import org.bson.types.ObjectId

@RealmClass
open class TrackingEvent() : RealmObject(), Serializable {
    @PrimaryKey
    var id: ObjectId = ObjectId()

    // 对应 eventCode，必填
    var eventCode: String = ""

    var pageCode: String? = null

    var pageName: String? = null

    // 来源 source，可选
    var source: String? = null

    // 目标类型 targetType，可选
    var targetType: String? = null

    // 目标 ID targetId，可选
    var targetId: String? = null

    // 时长 duration，可选
    var duration: Long? = null

    // 事件时间 eventTime，必填
    var eventTime: Long = System.currentTimeMillis()

    // 会话 ID sessionId（由调用方生成并传入）
    var sessionId: String? = null

    // 匿名 ID anonymousId（由调用方生成并传入）
    var anonymousId: String? = null

    // uuid，必填
    var uuid: String = ""

    // 扩展属性 props（序列化后的 JSON 字符串）
    var propsJson: String? = null

    /**
     * Delegates to the no-arg constructor first, so id is generated there; sessionId and
     * anonymousId must be non-null here although the properties allow null.
     */
    constructor(
        eventCode: String,
        pageCode: String?,
        pageName: String?,
        source: String?,
        targetType: String?,
        targetId: String?,
        duration: Long?,
        eventTime: Long,
        sessionId: String,
        anonymousId: String,
        uuid: String,
        propsJson: String?
    ) : this() {
        this.eventCode = eventCode
        this.pageCode = pageCode
        this.pageName = pageName
        this.source = source
        this.targetType = targetType
        this.targetId = targetId
        this.duration = duration
        this.eventTime = eventTime
        this.sessionId = sessionId
        this.anonymousId = anonymousId
        this.uuid = uuid
        this.propsJson = propsJson
    }

    /**
     * eventCode, eventTime and uuid are always present. Each optional string is added only when
     * non-null and not blank, so "" or "  " is omitted. duration is added whenever non-null,
     * including 0.
     */
    fun toUploadMap(gson: Gson): Map<String, Any> {
        val map = mutableMapOf<String, Any>(
            "eventCode" to eventCode,
            "eventTime" to eventTime,
            "uuid" to uuid
        )
        pageCode?.takeIf { it.isNotBlank() }?.let { map["pageCode"] = it }
        pageName?.takeIf { it.isNotBlank() }?.let { map["pageName"] = it }
        source?.takeIf { it.isNotBlank() }?.let { map["source"] = it }
        targetType?.takeIf { it.isNotBlank() }?.let { map["targetType"] = it }
        targetId?.takeIf { it.isNotBlank() }?.let { map["targetId"] = it }
        duration?.let { map["duration"] = it }
        sessionId?.takeIf { it.isNotBlank() }?.let { map["sessionId"] = it }
        anonymousId?.takeIf { it.isNotBlank() }?.let { map["anonymousId"] = it }
        // If parsing throws, for malformed JSON or a non-object such as an array, runCatching
        // swallows it and only props is dropped; the rest of the map is still returned.
        val rawProps = propsJson?.takeIf { it.isNotBlank() }
        if (rawProps != null) {
            kotlin.runCatching {
                gson.fromJson(rawProps, JsonObject::class.java)
            }.getOrNull()?.let { map["props"] = it }
        }
        return map
    }
}
