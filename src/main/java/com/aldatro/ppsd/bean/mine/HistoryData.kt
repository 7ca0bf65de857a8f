/*
 * Serializable paged container whose records list holds history entries, each with nullable
 * counts, flags, location, timing, creator and tag fields. Every property starts as null, so
 * readers must handle absent values throughout.
 */
package com.aldatro.ppsd.bean.mine

import com.aldatro.ppsd.bean.event.EventTag
import java.io.Serializable

class HistoryData:Serializable {
  var pages:Int?=null
  var total:Int?=null
  var current:Int?=null
  var records:List<Record>?=null

  /**
   * Record must itself be Serializable because HistoryData holds a list of them.
   */
  class Record : Serializable {
    var joinCount: Int? = null
    var likeCount:Int?=null
    var isJoin:Int?=null
    var isLike:Int?= null
    /**
     * headPics and pics are single Strings rather than lists.
     */
    var headPics: String? = null
    var title:String?=null
    var pics:String?=null
    var coverImages:String?=null
    var isCollection:Int?=null
    var isEvaluate:Int?=null
    var isFollow: Int? = null
    var isFriend: Int? = null
    var tags: String? = null
    /**
     * Coordinates are Doubles while distance is kept as a String.
     */
    var longitude: Double? = null
    var latitude: Double? = null
    var distance: String? = null
    var location: String? = null
    /**
     * eventId and noteId are Longs, whereas userId is a String.
     */
    var eventId: Long? = null
    var noteId: Long? = null
    var userId: String? = null
    var createTimestamp: Long? = null
    var summary: String? = null
    var building: String? = null
    var peopleCount: Int? = null
    var deadline: Long? = null
    var slideIndexText: String? = null
    var startTime: Long? = null
    var startDate: Long? = null
    var endTime: Long? = null
    var eventType: Int? = null
    var tagList: List<String>? = null
    var createNickName: String? = null
    var createHeadPic: String? = null
    var createPersonSignature: String? = null
    var headPic: String? = null
    var nickName: String? = null
    var joinType: Int? = null
    var tagOnly: String? = null
    /**
     * createUserid and the later createUserId are separate properties whose names differ only in
     * letter case.
     */
    var createUserid: String? = null
    var eventTypeName: String? = null
    var status: Int? = null
    var createUserId: String? = null
    var video: String? = null
    var initiatorHeadPic: String? = null
    /**
     * Unlike tagList's plain strings and the single tags string, this list holds EventTag objects.
     */
    var eventTagList: List<EventTag>? = null
  }
}
