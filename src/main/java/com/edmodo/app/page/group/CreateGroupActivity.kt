/*
 * Hosts CreateGroupFragment with three settings: the group user type, whether this is the user's
 * first group, and whether to track analytics. onCreate reads them from saved state or, on first
 * launch, from the intent extras before calling super, so createMainContentFragment sees them if
 * the base calls it there. onSaveInstanceState writes the same keys back, so a recreated activity
 * keeps the values. Back press may send a cancel event and, for a first group, starts the
 * navigation tab activity before the default back handling.
 */
package com.edmodo.app.page.group

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.track.TrackMixPanel
import com.edmodo.app.util.ActivityUtil

class CreateGroupActivity : BaseSingleFragmentActivity() {

    private var mGroupUserType = 0
    private var mCreatingFirstGroup = false
    private var mTrackAnalytics = false

    companion object {
        fun createIntent(groupUserType: Int, creatingFirstGroup: Boolean, trackAnalytics: Boolean): Intent {
            val intent = Intent(Edmodo.instance, CreateGroupActivity::class.java)
            intent.putExtra("group_user_type", groupUserType)
            intent.putExtra("creating_first_group", creatingFirstGroup)
            intent.putExtra("track_analytics", trackAnalytics)
            return intent
        }
    }

    override fun createMainContentFragment(): Fragment {
        return CreateGroupFragment.newInstance(
            mGroupUserType,
            mCreatingFirstGroup,
            mTrackAnalytics
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state takes priority over the intent; if neither is present, the fields keep their
        // defaults of 0, false and false.
        val bundle = savedInstanceState ?: intent?.extras
        bundle?.run {
            mGroupUserType = getInt("group_user_type")
            mCreatingFirstGroup = getBoolean("creating_first_group")
            mTrackAnalytics = getBoolean("track_analytics")
        }
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)
        setClearHomeAsUpIndicator()
    }

    override fun onBackPressed() {
        if (mTrackAnalytics) {
            TrackMixPanel.GroupGroupCreateCancel().send()
        }
        if (mCreatingFirstGroup) {
            ActivityUtil.startActivity(this, NavigationTabActivity.createIntent(101))
        }
        super.onBackPressed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("group_user_type", mGroupUserType)
        outState.putBoolean("creating_first_group", mCreatingFirstGroup)
        outState.putBoolean("track_analytics", mTrackAnalytics)
        super.onSaveInstanceState(outState)
    }
}
