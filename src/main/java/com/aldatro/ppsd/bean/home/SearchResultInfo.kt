/*
 * Groups the sections of one search result: a top list of user records plus separate note, user
 * and event lists, each null until set. The getters and setters read and replace the stored
 * references directly, without copying. Because the class is Serializable, every field's runtime
 * type must also be serializable when an instance is written.
 */
package com.aldatro.ppsd.bean.home

import java.io.Serializable

class SearchResultInfo : Serializable {
    private var topList: List<UserList.Record>? = null// 搜索最高结果列表
    private var noteList: NoteList? = null
    private var userList: UserList? = null
    private var eventList: EventList? = null

    fun getTopList(): List<UserList.Record>? {
        return topList
    }

    fun setTopList(topList: List<UserList.Record>?) {
        this.topList = topList
    }

    fun getNoteList(): NoteList? {
        return noteList
    }

    fun setNoteList(noteList: NoteList?) {
        this.noteList = noteList
    }

    fun getUserList(): UserList? {
        return userList
    }

    fun setUserList(userList: UserList?) {
        this.userList = userList
    }

    fun getEventList(): EventList? {
        return eventList
    }

    fun setEventList(eventList: EventList?) {
        this.eventList = eventList
    }
}
