/*
 * Gson TypeToken capturing List<FriendResult.Record> so generic lists deserialize correctly.
 */
package com.aldatro.ppsd.ui.activity.chat

import com.aldatro.ppsd.bean.friend.FriendResult
import com.google.gson.reflect.TypeToken

class FriendListTypeToken : TypeToken<List<FriendResult.Record>>()
