/*
 * Callback interface whose single method, onFinish, receives a completed flag.
 */
package com.calletro.player_protocol.api

interface PlayerEventCompletionListener {
    fun onFinish(completed: Boolean)
}
