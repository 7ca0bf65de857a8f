/*
 * Helpers shared by the chat tests. login stores this user's login and sets Constant.loginInfo,
 * startSocket brings up the app's socket, and Peer gives another backend user a socket and an HTTP
 * client of its own. The list helpers tap a row only once it is laid out, and they read only views
 * that are shown and have a size, so checks match what a user sees. login must run before
 * startSocket, whose online check reads Constant.loginInfo.
 */
package com.aldatro.ppsd.chat

import android.content.Intent
import android.view.View
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.login.LoginInfo
import com.aldatro.ppsd.login.LoginSupport
import com.aldatro.ppsd.login.LoginSupport.click
import com.aldatro.ppsd.login.LoginSupport.newPhone
import com.aldatro.ppsd.login.LoginSupport.store
import com.aldatro.ppsd.login.LoginSupport.storedLogin
import com.aldatro.ppsd.login.LoginSupport.waitFor
import com.aldatro.ppsd.socket.WsMessageManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ppsd.backend.Backend
import java.util.concurrent.CopyOnWriteArrayList

/**
 * What the chat tests share: the stand-in backend, the app's user logged in by phone and SMS code
 * through the app's own API client and stored as the app stores it, other users made in the
 * stand-in (with a WebSocket of their own to send and receive); waiting and clicking are LoginSupport's.
 */
object ChatSupport {
    /** Logs the app's user in by phone and SMS code and stores the login as Constant.loginSuccess does. */
    fun login(nickName: String = "我"): LoginInfo {
        val info = storedLogin(guideDone = false)
        // The nickname is set both in the backend's user record and on the returned LoginInfo, so
        // the two agree.
        store { it.user(info.userId).info.addProperty("nickName", nickName) }
        info.nickName = nickName
        Constant.loginInfo = info
        return info
    }

    /** The app's live-message socket, as MainActivity starts it after a login. */
    fun startSocket() {
        WsMessageManager.startSocket(RuntimeEnvironment.getApplication())
        // The wait ends once the backend counts this user online; if Constant.loginInfo is unset,
        // the !! throws.
        waitFor("socket") { Backend.locked { ppsd.backend.ChatSocket.online(Constant.loginInfo!!.userId) } }
    }

    /** Another user of the stand-in, with a token and a socket of their own. */
    class Peer(val id: String, val token: String) {
        /**
         * A copy-on-write list, because OkHttp calls the listener on its own thread while the test
         * thread reads the frames.
         */
        val frames = CopyOnWriteArrayList<JsonObject>()
        private var ws: WebSocket? = null

        fun connect(): Peer {
            // Replacing http with ws in the base URL also turns https into wss; the token travels
            // as a query parameter.
            ws = OkHttpClient().newWebSocket(
                Request.Builder().url(Backend.baseUrl().replace("http", "ws") + "/ws?token=" + token).build(),
                object : WebSocketListener() {
                    override fun onMessage(webSocket: WebSocket, text: String) {
                        // Every text frame is kept as a JSON object, in the order it arrived.
                        frames.add(JsonParser.parseString(text).asJsonObject)
                    }
                })
            waitFor("peer socket") { Backend.locked { ppsd.backend.ChatSocket.online(id) } }
            return this
        }

        fun send(frame: JsonObject) {
            // connect must be called first; before it ws is null and the !! throws.
            ws!!.send(frame.toString())
        }

        /** A request of this user to the stand-in's API (a JSON body); answers the BaseData content. */
        fun call(path: String, body: Map<String, Any?> = emptyMap()): com.google.gson.JsonElement? {
            // The token goes in a header named token, and the body is the map serialized as JSON.
            val request = Request.Builder().url(Backend.baseUrl() + path).header("token", token)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), Gson().toJson(body))).build()
            val answer = JsonParser.parseString(OkHttpClient().newCall(request).execute().body()!!.string()).asJsonObject
            // Any code other than 200 fails the test with the path and the whole answer.
            check(answer.get("code").asInt == 200) { "$path: $answer" }
            return answer.get("content")
        }

        fun close() {
            // 1000 is the normal-closure code of the WebSocket protocol.
            ws?.close(1000, null)
        }
    }

    fun peer(nickName: String): Peer = store {
        // The user and its token are made in one store call; the Peer has no socket until connect
        // is called.
        val u = it.newUser(newPhone(), 1)
        u.info.addProperty("nickName", nickName)
        Peer(u.id, it.newToken(u))
    }

    /** Taps row [position] of a list as the screen laid it out (or the view [childId] in it). */
    fun clickRow(rv: androidx.recyclerview.widget.RecyclerView, position: Int, childId: Int? = null) {
        // Scrolls first, because a row that is off screen has no view holder; the tap waits until
        // the row is laid out.
        rv.scrollToPosition(position)
        waitFor("row $position laid out") { rv.findViewHolderForAdapterPosition(position)?.itemView?.isLaidOut == true }
        val row = rv.findViewHolderForAdapterPosition(position)!!.itemView
        click(if (childId == null) row else row.findViewById(childId))
    }

    /** Long-presses a view a user can touch (LoginSupport.requireTappable first). */
    fun longPress(view: View) {
        LoginSupport.requireTappable(view)
        // idle afterwards lets the popup or menu opened by the long press appear before the caller
        // looks for it.
        view.performLongClick()
        LoginSupport.idle()
    }

    /** The texts a user reads in the laid-out, shown rows of a list. */
    fun shownTexts(rv: androidx.recyclerview.widget.RecyclerView): List<String> =
        (0 until rv.childCount).flatMap { texts(rv.getChildAt(it)) }

    /** The texts a user reads in row [position] of a list, once it is laid out and shown. */
    fun rowTexts(rv: androidx.recyclerview.widget.RecyclerView, position: Int): List<String> =
        rv.findViewHolderForAdapterPosition(position)?.itemView?.let { texts(it) }.orEmpty()

    private fun texts(v: View): List<String> = when {
        // A hidden view, or one with zero width or height, contributes nothing and neither do its
        // children; EditText and Button are TextViews, so their text counts too.
        !v.isShown || v.width <= 0 || v.height <= 0 -> emptyList()
        v is android.widget.TextView -> listOf(v.text.toString())
        v is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The next activity the app started, of this class, or null. */
    fun started(cls: Class<*>): Intent? =
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .firstOrNull { it.component?.className == cls.name }
}
