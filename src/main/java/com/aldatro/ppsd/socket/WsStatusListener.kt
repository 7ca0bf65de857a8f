/*
 * Callback base for WsManager events. Every method has an empty default, so a subclass overrides
 * only what it needs. WsManager calls these methods on the main thread.
 */
package com.aldatro.ppsd.socket

import okhttp3.Response
import okio.ByteString

/**
 * What a [WsManager] tells about its WebSocket: opened, a frame came, closing, closed, failed,
 * and that a reconnect should begin. [url] is the address it connects to (for logs).
 */
abstract class WsStatusListener {

    var url: String? = null

    open fun onOpen(response: Response) {}

    open fun onMessage(text: String) {}

    open fun onMessage(string: ByteString) {}

    open fun onReconnect() {}

    open fun onClosing(i: Int, reason: String) {}

    open fun onClosed(i: Int, reason: String) {}

    open fun onFailure(t: Throwable, response: Response?) {}
}
