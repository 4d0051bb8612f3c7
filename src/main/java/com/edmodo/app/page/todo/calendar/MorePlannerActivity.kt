/*
 * Hosts MorePlannerTabFragment for a list of timeline items and a date passed in the intent, and
 * titles the screen with that date.
 */
package com.edmodo.app.page.todo.calendar

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.library.core.kotlin.toDateString

import java.util.ArrayList
import java.util.Date

class MorePlannerActivity : BaseSingleFragmentActivity() {

  override fun createMainContentFragment(): Fragment {
    // Reads the same "all_events" and "date" extras that createIntent writes. A missing or
    // non-Date "date" extra becomes null here and leaves an empty title in onCreate.
    return MorePlannerTabFragment.newInstance(intent.getParcelableArrayListExtra("all_events"), intent.getSerializableExtra("date") as? Date)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    ActivityExtension.showBackButton(this)
    val title = (intent.getSerializableExtra("date") as? Date)?.toDateString() ?: ""
    this.title = title
  }

  companion object {

    fun createIntent(allEvents: ArrayList<TimelineItem>?, date: Date?): Intent {
      // The intent is built from the application instance, so callers need no context of their
      // own.
      val intent = Intent(Edmodo.getInstance(), MorePlannerActivity::class.java)
      intent.putParcelableArrayListExtra("all_events", allEvents)
      intent.putExtra("date", date)
      return intent
    }
  }
}
