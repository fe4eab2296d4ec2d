/*
 * Reads string values from the application's manifest meta-data, either for one key or for an
 * array of keys.
 */
package co.telridor.richpushsdk.core

import android.content.Context
import android.content.pm.PackageManager

class MetadataUtils {

    companion object {

        fun getMetadataValue(context: Context, key: String): String? {
            var value:String? = null
            try {
                val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                // The result stays null when the package lookup fails, the app has no meta-data
                // bundle or the key is absent.
                value = info.metaData?.getString(key)
            } catch (e: PackageManager.NameNotFoundException) {}
            return value
        }

        fun getMetadataValues(context: Context, keys: Array<out String>): Array<String?> {
            val collection: ArrayList<String?>  = ArrayList<String?>(keys.size)

            // Results keep the order of keys, with null for each missing value.
            for (key: String in keys) {
                collection.add(getMetadataValue(context, key))
            }

            return collection.toTypedArray()
        }
    }

}
