/*
 * Handles an error only by printing its stack trace; nothing is shown.
 */
package com.aldatro.ppsd.ui.activity.event

object RequestEventGuessErrorHandler : (Throwable) -> Unit{
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
