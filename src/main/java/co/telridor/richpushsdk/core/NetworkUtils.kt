/*
 * Registers a device's push token with a subscription endpoint over HTTP. sendTokenToServer first
 * gets a JSON payload from generateParamsJson, which collects device fields on an io thread and
 * then calls getUserAgent to read the user agent on the main thread before returning to io. The
 * payload is then POSTed with a Basic authorization header built by enc. Nothing runs until the
 * returned Single is subscribed, and both outcomes are logged under the SDK tag.
 */
package co.telridor.richpushsdk.core

import android.content.Context
import android.util.Base64
import android.util.Log

import co.telridor.richpushsdk.RichpushSdk

import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.nio.charset.Charset

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.json.JSONObject

internal class NetworkUtils {

    companion object {

        private const val AUTH = "USERNAME:PASSWORD"
        private const val SUBSCRIPTION_URL = "https://push.service.example/subscriptions/mobile-sdk"

        /**
         * Emits the response, its body closed, only for a 2xx status; any other status, a network
         * failure or a failed field lookup ends in onError.
         */
        fun sendTokenToServer(context: Context, token: String, pubID: String): Single<Response> {
            return generateParamsJson(context, token, pubID)
                .flatMap { params ->
                    Single.create(SingleOnSubscribe<Response> { emitter ->
                        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString())
                        // The system property richpush.subscription.url, when set, takes the place
                        // of SUBSCRIPTION_URL.
                        val request = Request.Builder()
                            .url(System.getProperty("richpush.subscription.url", SUBSCRIPTION_URL)!!)
                            .addHeader("Authorization", "Basic " + enc(AUTH))
                            .post(requestBody)
                            .build()
                        // execute blocks the subscribing thread, and subscribeOn(Schedulers.io())
                        // below keeps that wait off the caller's thread.
                        val response = OkHttpClient().newCall(request).execute()
                        if (response.isSuccessful) {
                            // The body is closed before emitting, so subscribers get the status
                            // and headers but cannot read the body.
                            response.body()?.close()
                            emitter.onSuccess(response)
                        } else {
                            // string() reads the whole error body into the message, which consumes
                            // and closes it.
                            emitter.onError(Exception("Response unsuccessful.\nCode: ${response.code()}\nMessage: ${response.message()}\nBody: ${response.body()?.string()}"))
                        }
                    })
                }
                .subscribeOn(Schedulers.io())
                .doOnSuccess {
                    Log.d(RichpushSdk.TAG, "Subscription complete!")
                }
                .doOnError { e ->
                    Log.d(RichpushSdk.TAG, "Subscription failed. Error message: ${e.localizedMessage}")
                }
        }

        private fun generateParamsJson(context: Context, token: String, pubID: String): Single<JSONObject> {
            // fromCallable defers every lookup until subscription, so an exception from a
            // DeviceDataCollector call or from put becomes onError.
            return Single.fromCallable {
                JSONObject()
                    .put("country", DeviceDataCollector.getCountry(context))
                    .put("ip", DeviceDataCollector.getIP(context))
                    .put("language", DeviceDataCollector.getLanguage(context))
                    .put("local_time_zone", DeviceDataCollector.getTimeZoneOffset())
                    .put("device", DeviceDataCollector.getDeviceModel())
                    .put("gaid", DeviceDataCollector.getDeviceAdvertiserId(context))
                    .put("token", token)
                    .put("pubID", pubID)
                    .put("appID", context.packageName)
            }
                .flatMap { json -> getUserAgent(context, json) }
                .subscribeOn(Schedulers.io())
        }

        /**
         * The user agent is read on the main thread, and observeOn moves everything after the map
         * back to io.
         */
        private fun getUserAgent(context: Context, jsonObject: JSONObject): Single<JSONObject> {
            return Single.fromCallable {
                DeviceDataCollector.getUserAgent(context)
            }
                .subscribeOn(AndroidSchedulers.mainThread())
                .map {
                    // put returns the same JSONObject it changed, so the emitted value is the
                    // object passed in, now with user_agent added.
                    jsonObject.put("user_agent", it)
                }
                .observeOn(Schedulers.io())
        }

        /**
         * trim drops the trailing newline that Base64.DEFAULT appends, so the header value does
         * not end in a line break.
         */
        private fun enc(credentials: String): String {
            // Send credentials on Base64
            return String(Base64.encode(credentials.toByteArray(), Base64.DEFAULT), Charset.forName("UTF-8")).trim()
        }
    }
}
