/*
 * Opens the change-owner screen for one group by hosting ChangeGroupOwnerFragment with a back
 * button. createIntent stores the group id under "group_id" as a Serializable, and
 * createMainContentFragment reads it back as a long.
 */
package com.edmodo.app.page.group

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.page.group.fragment.ChangeGroupOwnerFragment

import java.io.Serializable

import kotlin.jvm.JvmStatic

class ChangeGroupOwnerActivity : BaseSingleFragmentActivity() {

    companion object {
        @JvmStatic
        fun createIntent(groupId: Long?): Intent {
            val intent = Intent(Edmodo.instance, ChangeGroupOwnerActivity::class.java)
            intent.putExtra("group_id", groupId as Serializable?)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)
    }

    override fun createMainContentFragment(): Fragment {
        // An absent or null extra falls back to 0, so a null groupId given to createIntent reaches
        // the fragment as 0.
        return ChangeGroupOwnerFragment.newInstance(intent.getLongExtra("group_id", 0))
    }
}
