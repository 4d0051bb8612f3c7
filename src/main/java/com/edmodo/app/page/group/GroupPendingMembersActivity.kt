/*
 * Lists the pending member requests for one group and tints the toolbar and status bar with the
 * group's hex color. The membership arrives in the intent and is saved in onSaveInstanceState. On
 * recreation, it is taken from the saved bundle instead of the intent.
 */
package com.edmodo.app.page.group

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.util.StatusBarCompat

class GroupPendingMembersActivity : BaseSingleFragmentActivity() {
    private var mGroupMembership: GroupMembership? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state wins over the intent, so a recreated activity keeps the membership it last
        // saved. Both reads happen before super.onCreate, so the content fragment sees the value.
        mGroupMembership = if (savedInstanceState == null) {
            intent.getParcelableExtra("group_membership")
        } else {
            savedInstanceState.getParcelable("group_membership")
        }
        super.onCreate(savedInstanceState)
        setTitle(R.string.member_requests)
        ActivityExtension.showBackButton(this)
        setStatusBarAndToolbarColor(Color.parseColor(mGroupMembership?.hexColor))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("group_membership", mGroupMembership)
        super.onSaveInstanceState(outState)
    }

    override fun createMainContentFragment(): Fragment {
        return GroupPendingMembersFragment.newInstance(mGroupMembership)
    }

    /**
     * The toolbar and status bar get the same color, so the header reads as one continuous band.
     */
    private fun setStatusBarAndToolbarColor(color: Int) {
        setToolbarColor(color)
        StatusBarCompat.setStatusBarStyle( this, color, false)
    }

    companion object {
        @JvmStatic
        fun createIntent(groupMembership: GroupMembership?): Intent {
            val intent =
                Intent(Edmodo.getInstance(), GroupPendingMembersActivity::class.java)
            intent.putExtra("group_membership", groupMembership)
            return intent
        }
    }
}
