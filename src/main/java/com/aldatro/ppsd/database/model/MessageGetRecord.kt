/*
 * Stores, via Realm, one serializable record per account and chat, with its chat type, optional
 * start and end values and a newly generated ObjectId key.
 */
package com.aldatro.ppsd.database.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.Serializable
import org.bson.types.ObjectId

open class MessageGetRecord() : RealmObject(), Serializable {

    @PrimaryKey
    var id: ObjectId = ObjectId()

    var accountId: String = ""

    var chatId: String = ""

    var chatType: String = "S"

    var start: Long? = null

    var end: Long? = null
}
