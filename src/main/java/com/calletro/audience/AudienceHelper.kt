/*
 * Sends one "app presented" analytics event to a fixed HTTP endpoint without blocking the caller.
 * reportAppPresented subscribes to a single-use Observable that builds the event from device and
 * app data, wraps it as JSON and POSTs it. The outcome goes to two logging callbacks, one for the
 * server response and one for any error.
 */
package com.calletro.audience

import android.content.Context
import android.util.Log
import com.calletro.audience.model.Event
import com.calletro.audience.model.EventPayload
import com.calletro.identityservice.UUIDUtil
import com.calletro.util.AppData
import com.calletro.util.OSUtil
import com.calletro.util.server.ConnectionManager
import com.google.gson.GsonBuilder
import rx.Emitter
import rx.Observable
import rx.schedulers.Schedulers
import rx.functions.Action1
import java.util.HashMap

class AudienceHelper {

    val EVENT_URL = "https://track.events.example/events/v1/"
    val APP_PRESENTED = "app_presented"

    fun reportAppPresented(context: Context) {
        // Nothing runs until subscribe; subscribeOn(io) moves the whole create block, including
        // the blocking POST, onto an IO thread.
        createAppPresentedObservable(context)
                .subscribeOn(Schedulers.io())
                .subscribe(SuccessLogger, ErrorLogger)
    }

    private fun createAppPresentedObservable(context: Context): Observable<String> {

        return Observable.create(Action1<Emitter<String>> { emitter ->

                    val event = generateAppPresentedEvent(context)

                    try {
                        val headers = HashMap<String, String>()
                        headers["Content-Type"] = "application/json"

                        // serializeNulls writes event fields that have no value as JSON null
                        // instead of leaving them out.
                        val gson = GsonBuilder().serializeNulls().create()

                        // The payload always carries a list with exactly one event.
                        val json = gson.toJson(EventPayload(listOf(event)))

                        // The string returned by doPost is the Observable's only item and is
                        // handed to SuccessLogger; an exception thrown inside the try skips
                        // onCompleted and reaches ErrorLogger instead.
                        emitter.onNext(ConnectionManager.doPost(EVENT_URL, json, headers))
                        emitter.onCompleted()
                    } catch (e: kotlin.Exception) {
                        emitter.onError(e)
                    }

                },
                Emitter.BackpressureMode.BUFFER)
    }

    private fun generateAppPresentedEvent(context: Context): Event {

        // Each call gets a fresh random eventId and an epoch-millisecond timestamp string;
        // platform becomes "tv android" on TV devices and "mobile android" otherwise.
        return Event.Builder()
                .eventName(APP_PRESENTED)
                .eventId(java.util.UUID.randomUUID().toString())
                .timestamp(System.currentTimeMillis().toString())
                .accountId(AppData.getCrossDomainAccountId())
                .zappVersionId(AppData.getProperty("zappVersionId"))
                .appFamilyId(AppData.getProperty("appFamilyId"))
                .packageName(OSUtil.getPackageName())
                .appVersion(OSUtil.getAppVersion(context))
                .sdkVersion(AppData.getProperty("ZappSdkVersion"))
                .platform("${if (OSUtil.isTv()) "tv" else "mobile"} android")
                .deviceModel(OSUtil.getDeviceModel())
                .os("android")
                .osVersion(OSUtil.getAPIVersion().toString())
                .deviceId(UUIDUtil.getUUID(context))
                .build()

    }

    private object SuccessLogger : Action1<String> {

        override fun call(response: String) {
            logReported(response)
        }

        /**
         * The response text is ignored; only a fixed message is logged at debug level.
         */
        fun logReported(response: String) {
            Log.d("AudienceHelper", "Reported App Presented Event")
        }
    }

    private object ErrorLogger : Action1<Throwable> {

        override fun call(throwable: Throwable) {
            logError(throwable)
        }

        fun logError(exception: Throwable) {
            // Only the exception message is logged, not the stack trace.
            Log.d("AudienceHelper", "Could Not Report App Presented Event: ${exception.message}")
        }
    }
}
