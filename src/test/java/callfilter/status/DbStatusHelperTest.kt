/*
 * Verifies DbStatusHelper's behavior in two ways: by launching MainActivity and checking the
 * notification's title and tap target, and by saving update times in epoch seconds around the
 * five-day limit.
 */
package callfilter.status

import android.app.NotificationManager
import callfilter.app.MainActivity
import callfilter.app.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DbStatusHelperTest {
    @Test
    fun startOnFreshInstallPostsDbErrorNotification() {
        // setup() runs the activity through onCreate, and with no saved update time on a fresh
        // install the helper reports outdated and posts the notification.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val notification = shadowOf(activity.getSystemService(NotificationManager::class.java)).getNotification(44)
        assertEquals(activity.getString(R.string.sDbErrorTitle), shadowOf(notification).contentTitle)
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component?.className)
    }

    @Test
    fun updateTimeOlderThanFiveDaysIsOutdated() {
        val dbStatusHelper = DbStatusHelper(RuntimeEnvironment.getApplication(), 0)
        // Nothing has been saved yet, so the check starts out outdated.
        assertTrue(dbStatusHelper.isUpdateOutdated())
        val now = System.currentTimeMillis() / 1000
        dbStatusHelper.saveUpdateTime(now)
        assertFalse(dbStatusHelper.isUpdateOutdated())
        // 432001 seconds is five days (5 × 86400 = 432000) plus one second, just past the limit.
        dbStatusHelper.saveUpdateTime(now - 432001)
        assertTrue(dbStatusHelper.isUpdateOutdated())
    }
}
