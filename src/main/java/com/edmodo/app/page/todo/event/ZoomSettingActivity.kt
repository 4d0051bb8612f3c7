/*
 * Hosts ZoomSettingFragment on a single-fragment screen, with a close icon as the back button.
 * createIntent packs the option list into the intent, and createMainContentFragment reads it back
 * under the same key to build the fragment, so the two must keep the key in step.
 */
package com.edmodo.app.page.todo.event

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.model.datastructure.planner.EventOptionItem

class ZoomSettingActivity : BaseSingleFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this, R.drawable.svg_ic_close_purple)
    }

    override fun createMainContentFragment(): Fragment {
        val intent: Intent = intent
        val zoomSettingOptions =
            intent.getParcelableArrayListExtra<EventOptionItem>("event_option_item")
        return ZoomSettingFragment.newInstance(zoomSettingOptions)
    }

    companion object {
        /**
         * Null entries are dropped before packing. A null list stores a null extra, which
         * newInstance then receives as null.
         */
        fun createIntent(items: List<EventOptionItem?>?): Intent {
            val intent = Intent(Edmodo.instance, ZoomSettingActivity::class.java)
            intent.putParcelableArrayListExtra(
                "event_option_item",
                items?.let { ArrayList(it.filterNotNull()) })
            return intent
        }
    }
}
