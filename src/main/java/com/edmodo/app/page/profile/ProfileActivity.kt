/*
 * Hosts a single ProfileFragment built from either a full User or only a user id. It also lets the
 * signed-in user change their own avatar through UploadAvatarManager. The id and user come from
 * the intent on first start and from saved state after that, and both are read before
 * super.onCreate runs. A finished avatar upload refreshes the profile fragment. A successful
 * result for request code 200 restarts the activity with its original intent.
 */
package com.edmodo.app.page.profile

import android.content.Intent
import android.os.Bundle
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.page.profile.helper.UploadAvatarManager
import com.edmodo.app.util.ActivityUtil
import androidx.fragment.app.Fragment
import com.edmodo.library.util.constant.Code

class ProfileActivity : BaseSingleFragmentActivity(), UploadAvatarManager.UploadAvatarHelperListener {
    /**
     * When present, this takes priority over mUserId for building the fragment.
     */
    private var mUser: User? = null
    /**
     * Stays 0 when neither the intent nor the saved state carries an id.
     */
    private var mUserId: Long = 0
    /**
     * Lazy, so the manager is built on first use, such as from showUploadAvatarDialog.
     */
    override val uploadAvatarManager: UploadAvatarManager<ProfileActivity> by lazy {
        UploadAvatarManager(
            this
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            mUserId = savedInstanceState.getLong("user_id")
            mUser = savedInstanceState.getParcelable("user")
        } else {
            mUserId = getIntent().getLongExtra("user_id", 0)
            mUser = getIntent().getParcelableExtra("user")
        }

        // Called only after both fields are restored.
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)

        setTitle(getString(R.string.profile_default_title))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("user_id", mUserId)
        outState.putParcelable("user", mUser)
        super.onSaveInstanceState(outState)
    }

    protected override fun createMainContentFragment(): Fragment {
        // Copied to a local so the null check smart-casts on the mutable property.
        val user = mUser
        return if (user != null) ProfileFragment.newInstance(user) else ProfileFragment.newInstance(
            mUserId
        )
    }

    private fun restartActivity() {
        // Finishes and starts a fresh copy with the same intent extras, so the profile is rebuilt
        // from scratch.
        finish()
        ActivityUtil.startActivity(this, getIntent())
    }


    fun showUploadAvatarDialog() {
        // The avatar dialog opens only when the shown id matches the current session user.
        if (mUserId == AppSession.currentUserId) {
            uploadAvatarManager.changeAvatar(true)
        }
    }

    override fun onAvatarUpdated() {
        val baseProfileFragment = getBaseProfileFragment()
        baseProfileFragment?.refreshData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == Code.PROFILE_SELECT_SCHOOL) {
            if (resultCode == RESULT_OK) {
                restartActivity()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun getBaseProfileFragment(): ProfileFragment? {
        // Accepts the main fragment itself or its parent when either is a ProfileFragment, and
        // returns null otherwise.
        mainContentFragment?.let {
            return if (it is ProfileFragment) it
            else if (it.parentFragment is ProfileFragment) it.parentFragment as ProfileFragment
            else null
        }
        return null
    }

    companion object {
        @JvmStatic
        fun createIntent(userId: Long): Intent {
            val intent = Intent(Edmodo.instance, ProfileActivity::class.java)
            intent.putExtra("user_id", userId)
            return intent
        }

        @JvmStatic
        fun createIntent(user: User?): Intent {
            val intent = Intent(Edmodo.instance, ProfileActivity::class.java)
            // A null user stores id 0 and a null user extra, so the fragment is then created from
            // id 0.
            intent.putExtra("user_id", user?.id ?: 0L)
            intent.putExtra("user", user)
            return intent
        }
    }
}
