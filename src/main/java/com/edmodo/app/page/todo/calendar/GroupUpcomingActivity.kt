/*
 * Hosts the upcoming-items screen for one group. It reads the Group from saved state or the launch
 * extras before the base onCreate, then createMainContentFragment hands it to
 * GroupUpcomingFragment. On save, the group is written back under the same "group" key so
 * recreation restores it.
 */
package com.edmodo.app.page.todo.calendar

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.model.datastructure.recipients.Group

class GroupUpcomingActivity : BaseSingleFragmentActivity() {
    
    private var mGroup: Group? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // get the arguments
        var extras: Bundle? = if (savedInstanceState == null) intent?.extras else savedInstanceState
        if (extras != null) {
            mGroup = extras.getParcelable("group")
        }
        
        // Reading the group before super.onCreate means mGroup is already set if the base class
        // builds the fragment during that call.
        super.onCreate(savedInstanceState)
        setTitle(R.string.upcoming)
        
        ActivityExtension.showBackButton(this, R.drawable.svg_ic_close_purple)
    }
    
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("group", mGroup)
        super.onSaveInstanceState(outState)
    }
    
    override fun createMainContentFragment(): Fragment? {
        return GroupUpcomingFragment.newInstance(mGroup)
    }
    
    companion object {
        /**
         * Uses the application instance as context, so the intent has no activity attached; a null
         * group is allowed and is stored under the "group" key that onCreate reads.
         */
        @JvmStatic
        fun createIntent(group: Group?): Intent {
            var intent: Intent = Intent(Edmodo.getInstance(), GroupUpcomingActivity::class.java)
            
            intent.putExtra("group", group)
            return intent
        }
    }
}
