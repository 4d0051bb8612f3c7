/*
 * Hosts the settings page as a single-fragment activity with a title and back button, and owns the
 * avatar upload flow that the page triggers. showUploadAvatarDialog starts a change through a
 * lazily built UploadAvatarManager, and when the manager reports a new avatar the activity asks
 * the SettingsFragment to reload the current user.
 */
package com.edmodo.app.page.profile.settings

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.page.profile.helper.UploadAvatarManager

class SettingsActivity : BaseSingleFragmentActivity(), UploadAvatarManager.UploadAvatarHelperListener {
    companion object {
        @JvmStatic
        fun createIntent(): Intent {
            return Intent(Edmodo.instance, SettingsActivity::class.java)
        }
    }

    override val uploadAvatarManager: UploadAvatarManager<SettingsActivity> by lazy {
        UploadAvatarManager(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.settings)
        showBackButton()
    }

    override fun createMainContentFragment(): Fragment {
        return SettingsFragment.newInstance()
    }

    fun showUploadAvatarDialog() {
        uploadAvatarManager.changeAvatar(true)
    }

    override fun onAvatarUpdated() {
        val fragment = baseFragment
        fragment?.getCurrentUser()
    }

    /**
     * Accepts the main content fragment itself or, when that is nested, its parent; any other
     * arrangement yields null, and an avatar update then refreshes nothing.
     */
    private val baseFragment: SettingsFragment?
        get() {
            val fragment = mainContentFragment
            if (fragment is SettingsFragment) {
                return fragment
            }
            val parent = fragment?.parentFragment
            return if (parent is SettingsFragment) parent else null
        }
}
