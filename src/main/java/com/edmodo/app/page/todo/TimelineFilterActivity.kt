/*
 * Hosts TimelineFilterFragment as the single content of a back-enabled screen titled with the
 * filter string. createIntent packs the event flag and the chosen ids as extras, and
 * createMainContentFragment unpacks them with the same keys to build the fragment.
 */
package com.edmodo.app.page.todo

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity

class TimelineFilterActivity : BaseSingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)
    }

    override fun onResume() {
        super.onResume()
        setTitle(R.string.filter)
    }

    override fun createMainContentFragment(): Fragment {
        val intent = intent
        val showEvent = intent.getBooleanExtra("show_event", false)
        // This extra carries the ids list from createIntent as a long array; it is null when that
        // list was null.
        val selectedGroupIds = intent.getLongArrayExtra("selected_group_position")
        return TimelineFilterFragment.newInstance(showEvent, selectedGroupIds)
    }

    companion object {

        fun createIntent(showEvent: Boolean, selectedGroups: List<Long>?): Intent {
            val intent = Intent(Edmodo.getInstance(), TimelineFilterActivity::class.java)
            intent.putExtra("show_event", showEvent)
            intent.putExtra("selected_group_position", selectedGroups?.toLongArray())
            return intent
        }
    }
}
