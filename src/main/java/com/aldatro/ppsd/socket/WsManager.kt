/*
 * Keeps one OkHttp WebSocket to the builder's address and forwards its events to one status
 * listener, always posted to the main thread. startConnect creates the socket and remembers it.
 * Every callback first compares its socket with the remembered one by identity, so events from a
 * socket that stopConnect dropped are ignored. The two state flags are written from OkHttp's
 * threads and read by callers, so they are volatile. A failure ends in tryReconnect, which only
 * asks the listener to reconnect; the listener's own task then calls startConnect again.
 */
package com.aldatro.ppsd.socket

import android.content.Context
import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

/**
 * One WebSocket connection to [wsUrl] over OkHttp. Its events go to [wsStatusListener] on the
 * main thread. When the connection fails or drops while a reconnect is wanted, the listener's
 * onReconnect is called (its reconnect task then calls [startConnect] again).
 */
class WsManager private constructor(builder: Builder) {

    private val context: Context? = builder.context
    /**
     * Without a client from the builder, each manager creates its own default OkHttpClient.
     */
    private val client: OkHttpClient = builder.client ?: OkHttpClient()
    private val wsUrl: String? = builder.wsUrl
    private val needReconnect: Boolean = builder.needReconnect
    /**
     * Every listener call is posted through this main-looper handler, so listeners may touch
     * views.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    var wsStatusListener: WsStatusListener? = null

    /**
     * The socket of the current attempt. startConnect sets it and stopConnect clears it; callbacks
     * compare against it.
     */
    private var webSocket: WebSocket? = null

    /** Set by [stopConnect]: a close asked for by the app is not followed by a reconnect. */
    @Volatile
    private var isManualClose = false

    @Volatile
    var isWsConnected = false
        private set

    @Volatile
    private var isConnecting = false

    private val listener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            // A connection stopped (stopConnect) is not reported any more: neither its opening nor
            // its closing (which would otherwise start the current one again).
            if (webSocket !== this@WsManager.webSocket) return
            isConnecting = false
            isWsConnected = true
            // Checked again when the post runs, so a stopConnect between the callback and the post
            // drops the open event.
            mainHandler.post { if (webSocket === this@WsManager.webSocket) wsStatusListener?.onOpen(response) }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            if (webSocket !== this@WsManager.webSocket) return
            mainHandler.post { wsStatusListener?.onMessage(text) }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            if (webSocket !== this@WsManager.webSocket) return
            mainHandler.post { wsStatusListener?.onMessage(bytes) }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            if (webSocket !== this@WsManager.webSocket) return
            // From the first close frame on, sendMessage returns false.
            isWsConnected = false
            mainHandler.post { wsStatusListener?.onClosing(code, reason) }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            if (webSocket !== this@WsManager.webSocket) return
            isConnecting = false
            isWsConnected = false
            mainHandler.post { wsStatusListener?.onClosed(code, reason) }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            if (webSocket !== this@WsManager.webSocket) return
            isConnecting = false
            isWsConnected = false
            // tryReconnect runs on the main thread, after the listener has seen the failure.
            mainHandler.post {
                wsStatusListener?.onFailure(t, response)
                tryReconnect()
            }
        }
    }

    /** Opens the connection unless it is open or opening. */
    @Synchronized
    fun startConnect() {
        // A second call while a socket is opening or open does nothing, so duplicate sockets are
        // not created. A null or empty URL never connects.
        if (wsUrl.isNullOrEmpty() || isWsConnected || isConnecting) return
        // A new start clears the manual-close flag, so later failures may reconnect again.
        isManualClose = false
        isConnecting = true
        // newWebSocket returns at once. Opening goes on in the background and ends in onOpen or
        // onFailure.
        webSocket = client.newWebSocket(Request.Builder().url(wsUrl).build(), listener)
    }

    /** Closes the connection; no reconnect follows. */
    @Synchronized
    fun stopConnect() {
        isManualClose = true
        isConnecting = false
        isWsConnected = false
        webSocket?.let {
            // close returns false when no close can be queued; cancel then drops the socket at
            // once. 1000 is the normal-closure code of the WebSocket standard.
            if (!it.close(1000, "normal close")) it.cancel()
        }
        // With the field cleared, every later callback of the old socket returns early.
        webSocket = null
    }

    /** Asks the listener to start reconnecting, when reconnects are wanted and the app did not close. */
    fun tryReconnect() {
        // No reconnect when the builder turned reconnects off, when the app closed the socket, or
        // when a socket is already up.
        if (!needReconnect || isManualClose || isWsConnected) return
        // Checked again when it runs: a stopConnect in between (logout) wins.
        mainHandler.post { if (!isManualClose) wsStatusListener?.onReconnect() }
    }

    /** Sends a text frame; false when not connected or the frame could not be queued. */
    fun sendMessage(msg: String): Boolean {
        // The field is read once into a local, because stopConnect may clear it from another
        // thread between the checks.
        val socket = webSocket
        // send returns false when the socket is closing or its outgoing queue is full.
        return isWsConnected && socket != null && socket.send(msg)
    }

    fun sendMessage(bytes: ByteString): Boolean {
        val socket = webSocket
        return isWsConnected && socket != null && socket.send(bytes)
    }

    /**
     * needReconnect defaults to true. wsUrl defaults to null, and with a null URL startConnect
     * does nothing.
     */
    class Builder(internal val context: Context?) {
        internal var client: OkHttpClient? = null
        internal var needReconnect = true
        internal var wsUrl: String? = null

        fun client(client: OkHttpClient) = apply { this.client = client }

        fun needReconnect(needReconnect: Boolean) = apply { this.needReconnect = needReconnect }

        fun wsUrl(wsUrl: String?) = apply { this.wsUrl = wsUrl }

        fun build() = WsManager(this)
    }
}
