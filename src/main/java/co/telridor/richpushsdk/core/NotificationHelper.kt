/*
 * Posts a notification that shows a big picture and opens the given url with ACTION_VIEW when
 * tapped. The channel id comes from a string resource. On Android O and later, the channel is
 * created with high importance, lights and vibration before the notification is posted. Each call
 * posts under a random id, so a new notification is usually added rather than replacing an earlier
 * one.
 */
package co.telridor.richpushsdk.core

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.core.app.NotificationCompat

import co.telridor.richpushsdk.R

import java.util.Random

internal class NotificationHelper {

    companion object {
        fun makeNotification(context: Context, icon: Bitmap, largeImage: Bitmap, title: String, message: String, url: String) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Request code 0 is shared, but the intent's data URI is part of its identity, so only
            // calls with the same url reuse and update one PendingIntent.
            val pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT)
            val NOTIFICATION_CHANNEL_ID = context.resources.getString(R.string.default_notification_channel_id)

            val notificationBuilder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_fiber)
                .setContentTitle(title)
                .setLargeIcon(icon)
                .setContentText(message)
                .setAutoCancel(false)
                .setVibrate(longArrayOf(1000, 1000))
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentIntent(pendingIntent)
                .setStyle(NotificationCompat.BigPictureStyle().bigPicture(largeImage).bigLargeIcon(null))

            // From O on, the channel's importance and vibration apply, and the builder's
            // setVibrate and setSound take effect only on older releases.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID, "RichPush", NotificationManager.IMPORTANCE_HIGH)
                channel.enableLights(true)
                channel.lightColor = Color.BLUE
                channel.enableVibration(true)
                channel.vibrationPattern = longArrayOf(1000, 1000)
                notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID)
                notificationManager.createNotificationChannel(channel)
            }
            // Two calls that draw the same random int replace each other's notification.
            notificationManager.notify(Random().nextInt(), notificationBuilder.build())
        }
    }
}
