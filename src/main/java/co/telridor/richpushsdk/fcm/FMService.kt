/*
 * Turns Firebase Cloud Messaging events into SDK actions. A data message that carries all five of
 * the image, icon, title, description and link keys becomes a rich notification once both of its
 * bitmaps have downloaded. A refreshed token is sent to the server under the publisher ID read
 * from manifest metadata. handleMessage zips the two downloads, switches to the main thread and
 * passes the pair to showNotification, which delegates to NotificationHelper.
 */
package co.telridor.richpushsdk.fcm

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.util.Log

import androidx.annotation.Keep

import co.telridor.richpushsdk.Constants
import co.telridor.richpushsdk.RichpushSdk
import co.telridor.richpushsdk.core.BitmapUtils
import co.telridor.richpushsdk.core.MetadataUtils
import co.telridor.richpushsdk.core.NetworkUtils
import co.telridor.richpushsdk.core.NotificationHelper

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

@Keep
class FMService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        remoteMessage?.let { handleMessage(it) }
    }

    /**
     * The Disposable returned by subscribe is not kept, so lint's CheckResult warning is
     * suppressed here.
     */
    @SuppressLint("CheckResult")
    private fun handleMessage(message: RemoteMessage) {
        // A message missing any of the five keys is dropped without logging, and the non-null
        // assertions below rely on this check.
        message.data?.let { data ->
            if (data.containsKey(Constants.KEY_IMAGE) &&
                data.containsKey(Constants.KEY_ICON) &&
                data.containsKey(Constants.KEY_TITLE) &&
                data.containsKey(Constants.KEY_DESCRIPTION) &&
                data.containsKey(Constants.KEY_LINK)
            ) {
                val iconStream = BitmapUtils.downloadBitmap(data[Constants.KEY_ICON]!!)
                val imageStream = BitmapUtils.downloadBitmap(data[Constants.KEY_IMAGE]!!)
                // zip emits only after both downloads succeed, pairing the icon first and the
                // image second. If either one fails, the error handler only prints the stack trace
                // and no notification appears.
                Single.zip(
                    iconStream,
                    imageStream,
                    { t1: Bitmap, t2: Bitmap -> Pair(t1, t2) }
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { pair ->
                            showNotification(
                                pair.first,
                                pair.second,
                                data[Constants.KEY_TITLE]!!,
                                data[Constants.KEY_DESCRIPTION]!!,
                                data[Constants.KEY_LINK]!!
                            )
                        },
                        Throwable::printStackTrace
                    )
            }
        }
    }

    /**
     * The downloaded icon is passed as the small bitmap and the content image as the large one.
     */
    internal fun showNotification(
        smallBitmap: Bitmap,
        largeBitmap: Bitmap,
        title: String,
        desc: String,
        link: String
    ) {
        NotificationHelper.makeNotification(
            this,
            smallBitmap,
            largeBitmap,
            title,
            desc,
            link
        )
    }

    override fun onNewToken(token: String?) {
        token?.let { sendRegistrationToServer(token) }
    }

    private fun sendRegistrationToServer(token: String) {
        val preferences = getSharedPreferences(
            Constants.PREFERENCES_NAME,
            MODE_PRIVATE
        )
        val pubId = MetadataUtils.getMetadataValue(
            this,
            Constants.METADATA_PUB_ID
        )
        // Without a publisher ID, only a debug log is written, nothing is sent and the stored
        // registration flag is left unchanged.
        if (pubId == null) {
            Log.d(
                RichpushSdk.TAG,
                "Publisher ID not found in manifest"
            )
        }
        pubId?.let {
            NetworkUtils.sendTokenToServer(applicationContext, token, it)
                .subscribe({
                    // The flag is overwritten on every attempt, true on success and false on
                    // error, so it reflects only the latest registration.
                    preferences.edit().putBoolean(
                        Constants.PREFS_PUSH_REGISTRATION_SUCCESS,
                        true
                    ).apply()
                }, {
                    preferences.edit().putBoolean(
                        Constants.PREFS_PUSH_REGISTRATION_SUCCESS,
                        false
                    ).apply()
                    it.printStackTrace()
                })
        }
    }

    companion object {
        const val TAG = "logd"
    }
}
