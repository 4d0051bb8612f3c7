/*
 * Hosts RecurringEventFragment in a single-fragment activity. createIntent puts the recurring
 * settings, event type and start date into extras. createMainContentFragment reads them back under
 * the same keys and passes them to the fragment. The extra key strings must stay identical in both
 * places.
 */
package com.edmodo.app.page.todo.event

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.model.datastructure.stream.RecurringSettings
import java.util.Date
import kotlin.jvm.JvmStatic

 class RecurringEventActivity : BaseSingleFragmentActivity() {


    companion object {
        @JvmStatic
        fun createIntent(
            recurringSettings: RecurringSettings?,
            eventType: Int,startAt: Date?
        ): Intent {
            // Built on the application instance, so callers need no Context of their own.
            val intent =
                Intent(Edmodo.getInstance(), RecurringEventActivity::class.java)
            intent.putExtra("recurring_settings", recurringSettings)
            intent.putExtra("date",startAt)
            intent.putExtra("event_type", eventType)
            return intent
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this as AppCompatActivity)
    }

    override fun createMainContentFragment(): Fragment {
        val recurringSettings =
            intent.getParcelableExtra<RecurringSettings>("recurring_settings")
        // Falls back to 0 when no type was passed.
        val type = intent.getIntExtra(
            "event_type",
            0
        )
        // Returns null if the date extra is missing or is not a Date.
        val startAt =
            intent.getSerializableExtra("date") as? Date
        return RecurringEventFragment.newInstance(recurringSettings, type, startAt)
    }

}
