/*
 * Hosts the chat rooms tab screen in a single-fragment activity whose toolbar shows a messages
 * spinner instead of a title. createIntent stores whether invisible roles are included, and
 * createMainContentFragment reads that flag back to build the ChatRoomsTabFragment. Choosing an
 * item in the spinner asks that fragment to switch its chat rooms view.
 */
package com.edmodo.app.page.chat

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.showBackButton
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.model.datastructure.ParentStreamSource
import com.edmodo.app.page.launch.navigation.ChatRoomsTabFragment
import com.edmodo.app.page.launch.navigation.spinner.SpinnerHelper

class ChatRoomsActivity : BaseSingleFragmentActivity(), SpinnerHelper.SpinnerListener {

    /**
     * This is set only when the base class asks for the content fragment. The spinner callback
     * uses a safe call, so it does nothing while this is still null.
     */
    private var mainFragment: ChatRoomsTabFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.showBackButton()
        this.title = ""
        binding.appBarLayout.toolbarSpinner.visibility = View.VISIBLE
        binding.appBarLayout.toolbarSpinner.setTextSize(20f)
        binding.appBarLayout.toolbarSpinner.setTextColor(ContextCompat.getColor(this, R.color.label_color))
        SpinnerHelper(this, binding.appBarLayout.toolbarSpinner).setupMessagesSpinner {
            mainFragment?.switchChatRoomsFragment()
        }
    }

    override fun createMainContentFragment(): Fragment {
        val withInvisibleRoles = intent.getBooleanExtra(EXTRA_KEY_WITH_INVISIBLE_ROLES, false)
        return ChatRoomsTabFragment.newInstance(withInvisibleRoles).apply {
            this@ChatRoomsActivity.mainFragment = this
        }
    }

    /**
     * Changes to the parent stream source are ignored on this screen.
     */
    override fun onParentsStreamSourceChanged(source: ParentStreamSource) = Unit

    override fun onParentsStreamSourceEmpty() = Unit

    companion object {
        private const val EXTRA_KEY_WITH_INVISIBLE_ROLES = "with_invisible_roles"

        fun createIntent(includeInvisibleRoles: Boolean): Intent {
            return Intent(Edmodo.instance, ChatRoomsActivity::class.java).apply {
                putExtra(EXTRA_KEY_WITH_INVISIBLE_ROLES, includeInvisibleRoles)
            }
        }
    }
}
