/*
 * Tracks how long ago a database update was recorded and posts a notification when the database
 * has a problem. saveUpdateTime writes a timestamp under "MainUpdateTime" in the private "Main"
 * preferences, and isUpdateOutdated reads it back against the current clock.
 * showDbErrorNotification works on its own and reads nothing from those preferences.
 */
package callfilter.status

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.util.Log

import callfilter.app.MainActivity
import callfilter.app.R

import android.support.v4.app.NotificationCompat

// Both values of variant build the same helper.
class DbStatusHelper(val context: Context, @Suppress("UNUSED_PARAMETER") variant: Int) {
    /**
     * With no saved time the read gives 0, so the difference is the whole epoch and the result is
     * true.
     */
    fun isUpdateOutdated(): Boolean {
        val sharedPreferences = this.context.getSharedPreferences("Main", Context.MODE_PRIVATE)
        val filterTime = sharedPreferences?.getLong("MainUpdateTime", 0L) ?: 0L
        val currentTime = System.currentTimeMillis() / 1000
        val timeDifference = currentTime - filterTime

        Log.d("Callfilter", "cur $currentTime, db $filterTime, time $timeDifference")

        // This is 432000 seconds. A difference of exactly five days is not outdated, because the
        // check is strictly greater.
        val updateTimeout = 60 * 60 * 24 * 5
        return timeDifference > updateTimeout
    }

    fun showDbErrorNotification(message: String) {
        val notificationManager = this.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Devices on Android 8.0 or later need a channel before they can post. Creating it again
        // with the same id does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                "CallFilter_DbError",
                "CallFilter_DbError",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationChannel.description = "CallFilter db error"
            notificationManager.createNotificationChannel(notificationChannel)
        }
        val intent = Intent(this.context, MainActivity::class.java)
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0 for this
        // activity.
        val contentIntent = PendingIntent.getActivity(this.context,
                0, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val notificationBuilder = NotificationCompat.Builder(this.context, "CallFilter_DbError")
        notificationBuilder.setSmallIcon(R.drawable.ic_information_outline)
        notificationBuilder.setColor(Color.RED)
        notificationBuilder.setContentTitle(context.getString(R.string.sDbErrorTitle))
        notificationBuilder.setContentText(context.getString(R.string.sDbErrorText))
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setContentIntent(contentIntent)

        val notification = notificationBuilder.build()
        // The id is fixed, so a repeated error replaces the shown notification instead of adding
        // another.
        notificationManager.notify(44, notification)
    }

    /**
     * The time must be in epoch seconds to match the clock that isUpdateOutdated uses.
     */
    fun saveUpdateTime(time: Long) {
        val editor = this.context.getSharedPreferences("Main", Context.MODE_PRIVATE).edit()
        editor?.putLong("MainUpdateTime", time)
        editor.apply()
    }
}
