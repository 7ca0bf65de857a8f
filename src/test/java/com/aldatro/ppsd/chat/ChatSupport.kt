package com.aldatro.ppsd.chat

import android.content.Intent
import android.os.Looper
import android.view.View
import com.aldatro.ppsd.Constant
import com.aldatro.ppsd.bean.login.LoginInfo
import com.aldatro.ppsd.bean.login.LoginRegisterRQ
import com.aldatro.ppsd.bean.login.VerificationCodeRQ
import com.aldatro.ppsd.socket.WsMessageManager
import com.aldatro.ppsd.utils.PreferenceHelper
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
import ppsd.backend.Store
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * What the chat tests share: the stand-in backend, the app's user logged in by phone and SMS code
 * through the app's own API client and stored as the app stores it, other users made in the
 * stand-in (with a WebSocket of their own to send and receive), and waiting on the main looper.
 */
object ChatSupport {
    private var phones = 13700000000L + (System.nanoTime() % 100000) * 1000

    fun newPhone(): String = (phones++).toString()

    /** Starts the backend; call before anything loads Constant. */
    fun backend(): String = Backend.start()

    /** Logs the app's user in by phone and SMS code and stores the login as Constant.loginSuccess does. */
    fun login(nickName: String = "我"): LoginInfo {
        val mobile = newPhone()
        Constant.apiService.requestVerificationCode(VerificationCodeRQ(mobile)).blockingFirst()
        val rq = LoginRegisterRQ().apply {
            accountType = 1
            this.mobile = mobile
            verificationCode = Backend.smsCode(mobile)
        }
        val info = Constant.apiService.loginRegister(rq).blockingFirst().content!!
        store { it.user(info.userId).info.addProperty("nickName", nickName) }
        info.nickName = nickName
        val app = RuntimeEnvironment.getApplication()
        PreferenceHelper.write(app, "token", info.token)
        PreferenceHelper.write(app, "SP_Login_Info", Gson().toJson(info))
        Constant.loginInfo = info
        return info
    }

    /** The app's live-message socket, as MainActivity starts it after a login. */
    fun startSocket() {
        WsMessageManager.startSocket(RuntimeEnvironment.getApplication())
        waitFor("socket") { Backend.locked { ppsd.backend.ChatSocket.online(Constant.loginInfo!!.userId) } }
    }

    /** Another user of the stand-in, with a token and a socket of their own. */
    class Peer(val id: String, val token: String) {
        val frames = CopyOnWriteArrayList<JsonObject>()
        private var ws: WebSocket? = null

        fun connect(): Peer {
            ws = OkHttpClient().newWebSocket(
                Request.Builder().url(Backend.baseUrl().replace("http", "ws") + "/ws?token=" + token).build(),
                object : WebSocketListener() {
                    override fun onMessage(webSocket: WebSocket, text: String) {
                        frames.add(JsonParser.parseString(text).asJsonObject)
                    }
                })
            waitFor("peer socket") { Backend.locked { ppsd.backend.ChatSocket.online(id) } }
            return this
        }

        fun send(frame: JsonObject) {
            ws!!.send(frame.toString())
        }

        /** A request of this user to the stand-in's API (a JSON body); answers the BaseData content. */
        fun call(path: String, body: Map<String, Any?> = emptyMap()): com.google.gson.JsonElement? {
            val request = Request.Builder().url(Backend.baseUrl() + path).header("token", token)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), Gson().toJson(body))).build()
            val answer = JsonParser.parseString(OkHttpClient().newCall(request).execute().body()!!.string()).asJsonObject
            check(answer.get("code").asInt == 200) { "$path: $answer" }
            return answer.get("content")
        }

        fun close() {
            ws?.close(1000, null)
        }
    }

    fun peer(nickName: String): Peer = store {
        val u = it.newUser(newPhone(), 1)
        u.info.addProperty("nickName", nickName)
        Peer(u.id, it.newToken(u))
    }

    fun <T> store(work: (Store) -> T): T = Backend.locked { work(Backend.store()) }

    fun idle(time: Duration? = null) {
        val looper = shadowOf(Looper.getMainLooper())
        if (time == null) looper.idle() else looper.idleFor(time)
    }

    /** Runs the main looper until the condition holds (the app's requests answer on it). */
    fun waitFor(what: String = "condition", timeoutMs: Long = 30000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle(Duration.ofMillis(50))
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Clicks a view; waits out the app's 500 ms double-tap guard first. */
    fun click(view: View) {
        Thread.sleep(550)
        view.performClick()
        idle()
    }

    /** Clicks row [position] of a list (or the view [childId] in it) once the list has laid it out. */
    fun clickRow(rv: androidx.recyclerview.widget.RecyclerView, position: Int, childId: Int? = null) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 2400)
        val row = rv.findViewHolderForAdapterPosition(position)!!.itemView
        click(if (childId == null) row else row.findViewById(childId))
    }

    /** The next activity the app started, of this class, or null. */
    fun started(cls: Class<*>): Intent? =
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .firstOrNull { it.component?.className == cls.name }
}
