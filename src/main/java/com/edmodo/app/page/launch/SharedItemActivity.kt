/*
 * Receives content shared from another app and routes it to a screen in this app. On creation it
 * checks, off the main thread, that a user is signed in and that the session can still be renewed.
 * It then makes sure image and video read permission is held before handing the launching intent
 * to ShareIntentManager. The manager reports the attachments back through its listener, and a
 * bottom sheet offers destinations. The chosen option opens the matching screen, and dismissing
 * the sheet closes this activity.
 */
package com.edmodo.app.page.launch

import android.os.Bundle

import androidx.lifecycle.LifecycleOwner

import com.edmodo.androidlibrary.databinding.SharedItemActivityBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.PermissionCallback
import com.edmodo.app.base.activity
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.page.chat.SharedItemChatActivity
import com.edmodo.app.page.launch.share.ShareIntentManager
import com.edmodo.app.page.launch.share.SharedItemBottomSheetFragment
import com.edmodo.app.page.library.LibraryActivity
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.page.stream.composer.ComposerData
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.page.todo.assignment.AssignmentComposerActivity
import com.edmodo.app.page.todo.assignment.SelectAssignmentActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.PermissionsUtil
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.network.http.Guest

@Guest
class SharedItemActivity : BaseActivity<SharedItemActivityBinding>(),
        ShareIntentManager.ShareIntentManagerListener,
        SharedItemBottomSheetFragment.SharedItemBottomSheetFragmentListener {
    override fun onSharedFromOtherApp(attachable: Attachable?) {
        SharedItemBottomSheetFragment.newInstance(attachable).showOnResume(this)
    }

    /**
     * Several items share one sheet, which hands the whole list back when an option is picked.
     */
    override fun onSharedMultipleFromOtherApp(attachables: List<Attachable>) {
        SharedItemBottomSheetFragment.newInstance(attachables).showOnResume(this)
    }

    override fun onSharedItemBottomSheetOptionSelected(option: BottomSheetOption, attachments: List<Attachable>) {
        // Option ids other than the four listed reach the empty branch and open nothing.
        when (option.id) {
            102 -> ActivityUtil.startActivity(this, LibraryActivity.createIntent(attachments))
            // Only the first attachment reaches the chat screen; the rest of the list is dropped.
            101 -> ActivityUtil.startActivity(this, SharedItemChatActivity.createIntent(attachments[0]))
            // The composer opens on class-and-group recipients with the shared attachments.
            103 -> ActivityUtil.startActivity(this, ComposerActivity.createIntent(ComposerData(type = ShareType.CLASS_AND_GROUP, attachments = attachments), "shared_item_page"))
            // User type 2 picks an existing assignment; every other type composes a new one from
            // the attachments with a null first argument.
            100 -> when (AppSession.getCurrentUserType()) {
                2 -> ActivityUtil.startActivity(this, SelectAssignmentActivity.createIntent(attachments))
                else -> ActivityUtil.startActivity(this, AssignmentComposerActivity.createIntent(null, attachments))
            }

            else -> {
            }
        }
    }

    override fun onSharedItemBottomSheetDismissed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as LifecycleOwner).launchUI {
            // Both checks run in turn on the IO dispatcher; a user id of zero or less counts as
            // not signed in.
            val doesNotLogin = withIO {
                AppSession.getCurrentUserId() <= 0L
            }
            val tokenCanNotBeRefresh = withIO {
                // An expired access token is accepted only while a refresh token exists to renew
                // it.
                AppSession.isAccessTokenExpired() && !AppSession.hasRefreshToken()
            }
            // Nobody signed in: just close; session that can't be renewed: sign out first
            if (doesNotLogin) {
                finish()
            } else if (tokenCanNotBeRefresh) {
                logout()
                finish()
            } else if (!PermissionsUtil.hasPermission(activity, *PermissionsUtil.externalImageAndVideoReadPermissions)) {
                // Set before the request so that a grant resumes with the same handling as the
                // path where no prompt is needed.
                permissionCallback = object : PermissionCallback {
                    override fun onPermissionGranted() {
                        handleShareIntent()
                    }
                }
                requestReadExternalStoragePermission()
            } else {
                handleShareIntent()
            }
        }
    }

    override fun createBinding(): SharedItemActivityBinding {
        return SharedItemActivityBinding.inflate(layoutInflater)
    }

    private fun handleShareIntent() {
        // The activity acts as both context and listener, so results come back through
        // onSharedFromOtherApp or onSharedMultipleFromOtherApp.
        ShareIntentManager(this, this).handleShareIntent(intent)
    }

    private fun requestReadExternalStoragePermission() {
        PermissionsUtil.checkAndRequestPermissions(
                this,
                *PermissionsUtil.externalImageAndVideoReadPermissions
        )
    }
}
