/*
 * Hosts the post composer: it reads a ComposerData and an origin page from the launching intent,
 * hands both to a ComposerFragment, and sets the toolbar's title, action label and share picker to
 * match. Toolbar clicks and media gallery or camera callbacks are forwarded to that fragment,
 * while the fragment calls back to switch the share label or enable the action button. It also
 * answers the email verification prompt by sending a verification email. When the user leaves, it
 * asks for confirmation if there is unsaved content and records an exit event for a Discover
 * attachment.
 */
package com.edmodo.app.page.stream.composer

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ComposerActivityBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.EmailsService
import com.edmodo.app.model.network.service.oneapi.ProfilesService
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.launch.navigation.prompt.PromptDialogInterface
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.track.TrackDiscoverShareModal
import com.edmodo.app.util.EmailVerificationUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.ui.dialog.EdmConfirmationDialog
import androidx.fragment.app.Fragment
import java.util.Locale

class ComposerActivity : BaseActivity<ComposerActivityBinding>(),
    ComposerFragment.ComposerFragmentListener,
    MediaGalleryBottomSheetFragment.MediaGalleryBottomSheetFragmentListener,
    PromptDialogInterface.PromptDialogEventListener {

    /**
     * Is never null after onCreate, because a missing "data" extra falls back to a new
     * ComposerData.
     */
    private var mComposerData: ComposerData? = null
    private var mFromPage: String? = null

    companion object {
        @JvmStatic
        @JvmOverloads
        fun createIntent(data: ComposerData?, fromPage: String? = ""): Intent {
            return Intent(Edmodo.getInstance(), ComposerActivity::class.java).apply {
                putExtra("data", data)
                putExtra("gif_from_page", fromPage)
            }
        }
    }

    override fun createBinding(): ComposerActivityBinding {
        return ComposerActivityBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both extras are read before super.onCreate, so they are already set if the base class
        // builds the main fragment during its own onCreate; createMainContentFragment passes them
        // on.
        mComposerData = (intent.getParcelableExtra<ComposerData>("data")) ?: ComposerData()
        mFromPage = intent.getStringExtra("gif_from_page")

        super.onCreate(savedInstanceState)

        title = ""

        ActivityExtension.showBackButton(this, R.drawable.svg_ic_close_purple)

        // Only ShareType.ALL shows the share destination picker in place of the title, and tapping
        // it is left to the fragment.
        if (mComposerData?.type == ShareType.ALL) {
            binding.toolbar.linearLayoutShareContainer.visibility = View.VISIBLE
            binding.toolbar.tvTitle.visibility = View.GONE
            binding.toolbar.linearLayoutShareContainer.setOnClickListener {
                (mainContentFragment as? ComposerFragment)?.onShareContainerClick()
            }
        } else {
            binding.toolbar.linearLayoutShareContainer.visibility = View.GONE
            binding.toolbar.tvTitle.visibility = View.VISIBLE
        }

        binding.toolbar.tvAction.setOnClickListener {
            (mainContentFragment as? ComposerFragment)?.sendMessage()
        }

        // A non-null messageToEdit switches the toolbar to edit mode, labelled "edit post" and
        // "save" instead of "create post" and "share".
        if (mComposerData?.messageToEdit != null) {
            binding.toolbar.tvTitle.text = getString(R.string.edit_post)
            binding.toolbar.tvAction.text = getString(R.string.save)
        } else {
            binding.toolbar.tvTitle.text = getString(R.string.create_post)
            binding.toolbar.tvAction.text = getString(R.string.share)
        }
    }

    override fun createMainContentFragment() : Fragment {
        return ComposerFragment.newInstance(mComposerData ?: ComposerData(), mFromPage.orEmpty())
    }

    /**
     * Positions 0, 1 and 2 map to the public, class and group labels, so this order must match the
     * popup menu's items; any other position leaves the label unchanged and only logs.
     */
    override fun onSharePopupMenuClick(position: Int) {
        when (position) {
            0 -> {
                binding.toolbar.textViewSelectedShareOption.setText(R.string.public_sharing)

            }
            1 -> binding.toolbar.textViewSelectedShareOption.setText(
                R.string.post_to_class
            )
            2 -> binding.toolbar.textViewSelectedShareOption.setText(
                R.string.post_to_group
            )
            else -> LogUtil.e { "onSharePopupMenuClick: Fallback case can not be reached" }
        }
    }

    override fun showEmailVerificationDialog() {
        EmailVerificationUtil.showEmailVerificationDialog(this)
    }

    override fun verifyEmail() {
        // Fetches the current profile on an IO coroutine; the result is not used here.
        launchIO {
            OneAPI.getService<ProfilesService>().getMe()
        }
    }

    private fun sendEmailVerificationLink(promptDialogInterface: PromptDialogInterface?) {
        // Runs on the UI coroutine so the dialog can be updated around the network call, which
        // alone is moved to IO.
        launchUI {
            try {
                promptDialogInterface?.setPositiveButtonShowLoading(true)
                withIO {
                    OneAPI.getService<EmailsService>().sendVerificationEmail()
                }
                // These steps run only if the email request returned without throwing; they swap
                // the buttons for a success mark and keep the dialog open.
                promptDialogInterface?.setPositiveButtonVisibility(View.INVISIBLE)
                promptDialogInterface?.setNegativeButtonVisibility(View.INVISIBLE)
                promptDialogInterface?.setSuccessSignVisibility(View.VISIBLE)
                promptDialogInterface?.postponeDismiss(true)
            } finally {
                // Clears the loading state on success and failure alike; a thrown error skips the
                // success steps above.
                promptDialogInterface?.setPositiveButtonShowLoading(false)
            }

        }
    }

    override fun onMediaGalleryClosed(galleryAttachmentUris : List<Uri>?) {
        val fragment = mainContentFragment as? ComposerFragment
        // A null list, or a main fragment that is not a ComposerFragment, leaves the attachments
        // as they were.
        if (fragment != null && galleryAttachmentUris != null) {
            fragment.setGalleryAttachments(galleryAttachmentUris)
        }
    }

    override fun onTakePhotoButtonClick() {
        (mainContentFragment as? ComposerFragment)?.showTakeNewMediaSelectionBottomSheet()
    }

    override fun onOpenGalleryButtonClick() {
        (mainContentFragment as? ComposerFragment)?.showGallerySelectionBottomSheet()
    }

    override fun setShareActionEnable(isEnabled: Boolean) {
        binding.toolbar.tvAction.isEnabled = isEnabled
    }

    override fun onNegativeClick(dialogInterface: PromptDialogInterface, which: String?) {
        // Negative and cancel both stop any postponed dismissal, so the dialog can close.
        dialogInterface.postponeDismiss(false)
    }

    override fun onPositiveClick(dialogInterface: PromptDialogInterface, which: String?) {
        // Only the email verification prompt is handled; positive clicks from other dialog tags do
        // nothing.
        when (which) {
            "email_verification_prompt_dialog" -> {
                sendEmailVerificationLink(dialogInterface)
            }
        }
    }

    override fun onOrientationChanged(portrait: Boolean, dialogInterface: PromptDialogInterface, which: String?) {
        // The header image is shown in portrait and removed from layout in landscape.
        dialogInterface.setHeadImageViewVisibility(if (portrait) View.VISIBLE else View.GONE)
    }

    override fun onCancel(dialogInterface: PromptDialogInterface, which: String?) {
        dialogInterface.postponeDismiss(false)
    }

    override fun shouldHideKeyboard(): Boolean {
        val mainFragment = mainContentFragment
        return if (mainFragment is ComposerFragment) {
            // The keyboard is kept open while the fragment supports rich text and hidden
            // otherwise.
            !mainFragment.isSupportRichText
        } else
            super.shouldHideKeyboard()
    }

    override fun onBackPressed() {
        val mainFragment = mainContentFragment
        // With unsaved content the exit waits for the confirmation dialog, whose callback tracks
        // the exit and leaves; without content it tracks and leaves at once.
        if (mainFragment is ComposerFragment && mainFragment.hasContent()) {
            with(AlertDialogFactory) { EdmConfirmationDialog.newConfirmationDialog(
                Edmodo.getStringById(R.string.delete_draft),
                Edmodo.getStringById(R.string.confirm),
                Edmodo.getStringById(R.string.cancel),
                Edmodo.getStringById(R.string.are_you_sure_you_want_to_leave),
                R.drawable.svg_ic_rubbish, false, {
                trackDiscoverShareModalExit()
                super.onBackPressed()
            }).showOnResume(this@ComposerActivity) }
        } else {
            trackDiscoverShareModalExit()
            super.onBackPressed()
        }

    }

    /**
     * Track Discover Share Modal X Button Click
     */
    private fun trackDiscoverShareModalExit() {
        // The return in each branch ends the whole function, so only the first Discover attachment
        // is tracked; for [file, DiscoverCollection, DiscoverSingleResource] just the collection
        // event is sent.
        mComposerData?.attachments.orEmpty().forEach {
            when (it) {
                is DiscoverSingleResource -> {
                    val id = it.id
                    val contentType = it.contentType
                    val isPrivate = it.isPrivate
                    // An empty or null contentType sends nothing, yet the return still stops the
                    // loop.
                    if (!contentType.isNullOrEmpty()) {
                        TrackDiscoverShareModal.DiscoverShareModalXBtnClick().send(
                            collectionId = null,
                            isPrivate = isPrivate,
                            resourceId = id,
                            resourceType = contentType.uppercase(Locale.US)
                        )
                    }
                    return
                }
                is DiscoverCollection -> {
                    TrackDiscoverShareModal.DiscoverCollectionShareModalXBtnClick().send(
                        collectionId = it.id,
                        isPrivate = null,
                        resourceId = null,
                        resourceType = "COLLECTION"
                    )
                    return
                }
            }
        }
    }
}
