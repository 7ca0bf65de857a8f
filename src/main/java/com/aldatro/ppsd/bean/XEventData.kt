/*
 * Event object carrying a numeric id plus an optional name, payload and chat-related fields.
 */
package com.aldatro.ppsd.bean

class XEventData {
    //事件id 而非类型id
    var eventId = 0
    var eventName: String? = null
    var data: Any? = null

    var chatId: String? = null

    /**
     * No constructor sets chatId, boolean or duration, so they must be assigned after
     * construction.
     */
    var boolean: Boolean = false

    var duration: Int? = null

    constructor(eventId: Int, eventName: String?, data: Any?) {
        this.eventId = eventId
        this.eventName = eventName
        this.data = data
    }


    constructor(eventId: Int, data: Any?) {
        this.eventId = eventId
        this.data = data
    }

    constructor(eventId: Int) {
        this.eventId = eventId
    }

    constructor()
}
