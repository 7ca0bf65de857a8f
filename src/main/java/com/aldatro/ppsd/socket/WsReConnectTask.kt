/*
 * Retries a dropped socket on the main thread with growing waits. start schedules tryConnect; each
 * run calls startConnect and reschedules itself. It stops when the socket reports connected or the
 * manager is gone, and close cancels the pending run.
 */
package com.aldatro.ppsd.socket

import android.os.Handler
import android.os.Looper

/**
 * Reconnects [WsMessageManager]'s socket after it failed: tries again after 2 s, then waits
 * twice as long after each failed try, up to 60 s, until [close] (called when the socket opens).
 */
class WsReConnectTask(private val manager: WsMessageManager) {

    private val handler = Handler(Looper.getMainLooper())
    private var delay = MIN_DELAY
    private var running = false

    private val tryConnect = object : Runnable {
        override fun run() {
            if (!running) return
            val wsManager = manager.wsManager
            if (wsManager == null || wsManager.isWsConnected) {
                close()
                return
            }
            wsManager.startConnect()
            // Waits grow 2, 4, 8, 16, 32, 60, 60 s: the first is MIN_DELAY, then each doubles up
            // to MAX_DELAY.
            delay = minOf(delay * 2, MAX_DELAY)
            handler.postDelayed(this, delay)
        }
    }

    /** Starts trying; a second start while trying does nothing. */
    fun start() {
        if (running) return
        running = true
        delay = MIN_DELAY
        handler.postDelayed(tryConnect, delay)
    }

    fun close() {
        running = false
        delay = MIN_DELAY
        handler.removeCallbacks(tryConnect)
    }

    companion object {
        private const val MIN_DELAY = 2_000L
        private const val MAX_DELAY = 60_000L
    }
}
