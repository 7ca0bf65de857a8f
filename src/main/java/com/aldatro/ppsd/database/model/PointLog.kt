/*
 * Holds one log event for Realm storage. Every field gets its default when the object is built, so
 * each secondary constructor only overwrites type and, where given, record and pointId.
 */
package com.aldatro.ppsd.database.model

import com.aldatro.ppsd.PPApplication
import com.aldatro.ppsd.utils.PhoneUtils
import io.realm.RealmObject
import java.io.Serializable
import java.util.UUID
import org.bson.types.ObjectId

open class PointLog() : RealmObject(), Serializable {

    var id: ObjectId = ObjectId()

    var pointId: String = UUID.randomUUID().toString()

    var type: Int? = null          //事件类型

    /**
     * PhoneUtils.getUUID runs with PPApplication.instance on every construction, including the
     * no-argument one.
     */
    var uuid: String? = PhoneUtils.getUUID(PPApplication.instance) //日志打印的用户device_id

    var record: String? = "1"              //日志详细描述

    /**
     * Taken from the wall clock when the object is created, not when it is saved.
     */
    var recordTime: Long = System.currentTimeMillis()            //日志打印的合适的时间


    constructor(type: Int?, record: String?) : this() {
        this.type = type
        this.record = record
    }

    constructor(pointId: String, type: Int?, record: String?) : this() {
        this.pointId = pointId
        this.type = type
        this.record = record
    }

    constructor(type: Int?) : this() {
        this.type = type
    }
}
