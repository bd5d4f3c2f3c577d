// Stand-in for the support library's notification builder, on android.app.Notification.Builder.
package y

import android.app.Notification
import android.app.PendingIntent
import android.content.Context

class g_2(context: Context, channelId: String) {
    private val builder = Notification.Builder(context, channelId)
    val o = Notification()
    var l = 0
    var g: PendingIntent? = null

    fun e(title: CharSequence) = builder.setContentTitle(title)

    fun d(text: CharSequence) = builder.setContentText(text)

    fun f(flag: Int, value: Boolean) {
        o.flags = if (value) o.flags or flag else o.flags and flag.inv()
    }

    fun b(): Notification = builder.setSmallIcon(o.icon).setColor(l).setContentIntent(g).build().apply { flags = flags or o.flags }
}
