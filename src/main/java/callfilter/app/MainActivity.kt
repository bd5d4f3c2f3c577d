/*
 * Checks at startup whether the database update is outdated and, if so, posts a database error
 * notification through the helper.
 */
package callfilter.app

import android.app.Activity
import android.os.Bundle

import callfilter.status.DbStatusHelper

class MainActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dbStatusHelper = DbStatusHelper(this, 0)
        if (dbStatusHelper.isUpdateOutdated()) {
            dbStatusHelper.showDbErrorNotification("Database update is outdated")
        }
    }
}
