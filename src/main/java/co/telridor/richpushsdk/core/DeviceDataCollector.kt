/*
 * Gathers device attributes as strings: locale country and language, time zone offset, Wi-Fi IP
 * address, a cleaned-up model name, the WebView user agent and an advertising identifier. Each
 * function reads its value on its own from the platform or Play services and keeps no state, so
 * callers may combine them in any order. Only the model name passes through the private capitalize
 * and cleanText helpers.
 */
package co.telridor.richpushsdk.core

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.webkit.WebView
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException
import java.util.Calendar
import java.util.concurrent.TimeUnit

class DeviceDataCollector {
    companion object {
        @Suppress("DEPRECATION")
        fun getCountry(context: Context): String {
            // From API 24 the first entry of the locale list is used, otherwise the single legacy
            // locale; isO3Country gives a three-letter code such as USA.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.resources.configuration.locales[0].isO3Country
            else context.resources.configuration.locale.isO3Country
        }

        @Suppress("DEPRECATION")
        fun getLanguage(context: Context): String {
            return if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.N) context.resources.configuration.locales[0].language
            else context.resources.configuration.locale.language
        }

        fun getTimeZoneOffset(): String {
            val cal = Calendar.getInstance()
            val tz = cal.timeZone
            // rawOffset is in milliseconds and excludes daylight saving; for UTC+5:30 it is
            // 19800000, which becomes 330 minutes and the string +330, while zero yields +0.
            val offsetInMinutes = TimeUnit.MINUTES.convert(tz.rawOffset.toLong(), TimeUnit.MILLISECONDS)
            return if (offsetInMinutes >= 0) "+$offsetInMinutes" else offsetInMinutes.toString()
        }

        fun getIP(context: Context): String {
            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            val ip = wifiInfo.ipAddress
            // The int holds the address with its first octet in the lowest byte, so 0x0100A8C0
            // prints as 192.168.0.1.
            return String.format("%d.%d.%d.%d", ip and 0xff, ip shr 8 and 0xff, ip shr 16 and 0xff,
                    ip shr 24 and 0xff)
        }

        fun getDeviceModel(): String {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // Avoids repeating the maker when the model already names it, while Samsung with
            // SM-G900 gives Samsung SM_G900; the prefix check is case-sensitive.
            return if (model.startsWith(manufacturer)) {
                cleanText(capitalize(model))
            } else {
                cleanText(capitalize(manufacturer) + " " + model)
            }
        }

        private fun capitalize(str: String?): String {
            if (str == null || str.isEmpty()) {
                return ""
            }
            val first = str[0]
            return if (Character.isUpperCase(first)) {
                str
            } else {
                Character.toUpperCase(first) + str.substring(1)
            }
        }

        private fun cleanText(text: String): String {
            var res = text
            // Each opening parenthesis, closing parenthesis and hyphen becomes an underscore, so
            // Pixel (2)-XL turns into Pixel _2__XL.
            res = res.replace("[(]".toRegex(), "_")
            res = res.replace("[)]".toRegex(), "_")
            res = res.replace("[-]".toRegex(), "_")
            return res
        }

        fun getUserAgent(context: Context): String {
            // Building a WebView must happen on the UI thread; it is created here only to read its
            // default user agent.
            val webView = WebView(context)
            return webView.settings.userAgentString
        }

        fun getDeviceAdvertiserId(context: Context): String {
            var deviceId: String? = null
            var adInfo: AdvertisingIdClient.Info? = null

            try {
                // This Play services call blocks; each failure is logged and leaves adInfo null.
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            } catch (exception: GooglePlayServicesNotAvailableException) {
                Log.e("IllegalAccessError", "GooglePlayServicesNotAvailableException:", exception)
            } catch (exception: GooglePlayServicesRepairableException) {
                Log.e("DeviceDataCollector", "GooglePlayServicesRepairableException:", exception)
            } catch (exception: IOException) {
                Log.e("DeviceDataCollector", "IOException:", exception)
            } catch (exception: Throwable) {
                Log.e("DeviceDataCollector", "Exception:", exception)
            }

            adInfo?.also {
                try {
                    deviceId = it.id
                } catch (exception: Throwable) {
                    exception.printStackTrace()
                }
            }

            // Reached when Play services is missing, the lookup failed or the advertising ID is
            // null.
            if (deviceId == null) {
                // If no advertising ID is available, then use the Android ID.
                deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            }
            return deviceId!!
        }
    }

}
