package co.telridor.richpushsdk

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import androidx.annotation.NonNull
import androidx.annotation.UiThread
import co.telridor.richpushsdk.core.MetadataUtils
import co.telridor.richpushsdk.core.NetworkUtils
import com.google.firebase.iid.FirebaseInstanceId

/**
 * Main entry point of your app code to initialize the SDK
 */
@Keep
class RichpushSdk {
    companion object {
        const val TAG = "RichpushSdk"

        @Keep
        @UiThread
        fun start(@NonNull context: Context) {
            tryToStart(context)
        }

        /**
         * Counts sessions and forces Rich Push registration when it has not succeeded yet
         */
        @UiThread
        private fun tryToStart(context: Context) {

            // internal sdk sharedPreferences use SDK as prefix to not conflict with customer sharedPreferences
            val sdkPrefs = context.getSharedPreferences(Constants.PREFERENCES_NAME, Context.MODE_PRIVATE)
            // Both values default to "not registered" and "no sessions" when the preferences file
            // is new.
            val registrationState = sdkPrefs.getBoolean(Constants.PREFS_PUSH_REGISTRATION_SUCCESS, false)
            val sessionCount = sdkPrefs.getLong(Constants.PREFS_SESSIONS_COUNT, 0L)

            val publisherID = MetadataUtils.getMetadataValue(context, Constants.METADATA_PUB_ID)
            if (publisherID == null) {
                Log.d(TAG, "Publisher ID not found in manifest")
            }

            // start from the second session on if registration has not succeeded
            if (sessionCount > 0 && !registrationState && publisherID != null) {
                forceStart(context, publisherID)
            }

            // The count is bumped after the check, so the first session always reads 0 and never
            // registers.
            sdkPrefs.edit().putLong(Constants.PREFS_SESSIONS_COUNT, sessionCount+1).apply()
        }

        /**
         * Method to force Rich Push registration by sending the current device token to the server
         */
        @UiThread
        private fun forceStart(context: Context, pubID: String) {
            val fbID = FirebaseInstanceId.getInstance()
            // A null token skips the request and stores nothing, so the retry happens again next
            // session.
            fbID.token?.let {
                // The result is stored asynchronously; the subscription is not kept, so nothing
                // cancels it.
                NetworkUtils.sendTokenToServer(context, it, pubID)
                        .subscribe(
                                { // on success
                                    val editor = context.getSharedPreferences(Constants.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                                    editor.putBoolean(Constants.PREFS_PUSH_REGISTRATION_SUCCESS, true).apply()
                                },
                                { // on error
                                    it.printStackTrace()
                                    val editor = context.getSharedPreferences(Constants.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                                    editor.putBoolean(Constants.PREFS_PUSH_REGISTRATION_SUCCESS, false).apply()
                                }
                        )
            }
        }

    }
}
