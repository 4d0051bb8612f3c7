/*
 * Shows hidden chat rooms in a single-fragment activity with a back button and a fixed title. The
 * one boolean extra from createIntent is handed to HiddenChatRoomsFragment and is read as false
 * when the intent lacks it.
 */
package com.edmodo.app.page.chat

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton

class HiddenChatRoomsActivity : BaseSingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showBackButton()
        setTitle(R.string.hidden_messages)
    }

    override fun createMainContentFragment(): Fragment {
        val includeInvisibleRoles = intent.getBooleanExtra(EXTRA_INCLUDE_INVISIBLE_ROLES, false);
        return HiddenChatRoomsFragment.newInstance(includeInvisibleRoles)
    }

    companion object {

        /**
         * Used both when writing the extra in createIntent and when reading it in
         * createMainContentFragment, so the two stay matched.
         */
        private const val EXTRA_INCLUDE_INVISIBLE_ROLES = "with_invisible_roles"

        fun createIntent(includeInvisibleRoles: Boolean): Intent =
                Intent(Edmodo.getInstance(), HiddenChatRoomsActivity::class.java).apply {
                    putExtra(EXTRA_INCLUDE_INVISIBLE_ROLES, includeInvisibleRoles)
                }
    }
}
