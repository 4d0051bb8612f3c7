/*
 * Saves an attachment to the user's library, showing nothing of its own beyond a wait indicator.
 * It refuses local files at once. Otherwise it clones the attachment on the server in a coroutine,
 * reports the outcome by toast and result code, and finishes itself in every case. Callers start
 * it with the intent from createIntent and can check for RESULT_OK to learn that the save
 * succeeded.
 */
package com.edmodo.app.page.library

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Window
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.SaveToLibraryActivityBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.LibraryUserType
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.NetworkErrorUtil
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.LibraryItemsService
import com.edmodo.app.model.network.service.oneapi.cloneLibraryItem
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import kotlin.jvm.JvmStatic

class SaveToLibraryActivity : BaseActivity<SaveToLibraryActivityBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is added, so this call has to come
        // before super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        val attachable = intent.getParcelableExtra<Attachable>(EXTRA_ATTACHMENT)
        // Device-local files are refused up front with a toast, and no request is made.
        if (attachable is LocalFile) {
            ToastUtil.showShort(R.string.local_file_cannot_save_to_library)
            finish()
            return
        }

        launchUI {
            showWaitIndicator(true, getString(R.string.saving_to_your_library))

            try {
                // The network call runs on the IO dispatcher while the wait indicator stays up on
                // the UI thread.
                withIO {
                    cloneLibraryItem(OneAPI.getService<LibraryItemsService>(), attachable)
                }
                // The result is set before finish so that it reaches the caller.
                setResult(Activity.RESULT_OK)
                finish()
                // The success toast names the attachment, so it is skipped when no attachment was
                // passed.
                if (attachable != null) {
                    ToastUtil.showShort(
                        LibraryUserType.libraryOrBackpackRes(R.string.x_downloaded_to_library),
                        attachable.title
                    )
                }
            } catch (e: NetworkError) {
                // On failure the activity finishes without setting a result, so the caller gets
                // the default canceled result.
                finish()
                val errors = NetworkErrorUtil.getErrors(e)
                // The server refuses to clone files the user neither created nor received
                if (errors != null && errors.contains("Users can only retrieve files that they created or received")) {
                    ToastUtil.showShort(R.string.saving_library_fail_with_permission)
                } else {
                    NetworkErrorHandler.showToast(e)
                }
            } finally {
                // Runs on success and on failure alike, so the indicator is always dismissed, even
                // though finish was already called.
                hideWaitIndicator()
            }
        }
    }

    override fun createBinding() = SaveToLibraryActivityBinding.inflate(layoutInflater)

    companion object {
        private const val EXTRA_ATTACHMENT = "attachment"

        @JvmStatic
        fun createIntent(item: Attachable?): Intent {
            return Intent(Edmodo.getInstance(), SaveToLibraryActivity::class.java).apply {
                putExtra(EXTRA_ATTACHMENT, item)
            }
        }
    }
}
