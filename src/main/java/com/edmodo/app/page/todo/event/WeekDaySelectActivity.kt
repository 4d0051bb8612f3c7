/*
 * Hosts a WeekDaySelectFragment for picking the week days of a recurring event. createIntent packs
 * a title and a RecurringSettings.Days value as extras. onCreate shows the back button and uses
 * the title as the screen title, and createMainContentFragment passes both extras on to the
 * fragment.
 */
package com.edmodo.app.page.todo.event

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.model.datastructure.stream.RecurringSettings

class WeekDaySelectActivity : BaseSingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)
        title = intent.getStringExtra("title")
    }

    override fun createMainContentFragment(): Fragment {
        // Either extra may be absent; it is then handed to the fragment as null.
        return  WeekDaySelectFragment.newInstance(
            intent.getStringExtra("title"),
            intent.getParcelableExtra("event_recurring_days")
        )
    }

    companion object {
        @JvmStatic
        fun createIntent(title: String?, days: RecurringSettings.Days?): Intent {
            val intent = Intent(Edmodo.getInstance(), WeekDaySelectActivity::class.java)
            intent.putExtra("event_recurring_days", days)
            intent.putExtra("title", title)
            return intent
        }
    }
}
