/*
 * Downloads an image from a URL and decodes it into a Bitmap, delivered as an RxJava Single whose
 * network and decoding work runs on the IO scheduler once subscribed.
 */
package co.telridor.richpushsdk.core

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers
import java.net.URL

class BitmapUtils {

    companion object {
        fun downloadBitmap(url: String): Single<Bitmap> {
            return Single.create<Bitmap> { emitter: SingleEmitter<Bitmap> ->
                try {
                    val bitmapStream = URL(url).openStream()
                    // use closes the stream whether or not decoding throws.
                    val bitmap = bitmapStream.use { BitmapFactory.decodeStream(it) }
                    emitter.onSuccess(bitmap)
                } catch (error: Throwable) {
                    emitter.onError(error)
                }
            }.subscribeOn(Schedulers.io())
        }
    }

}
