/*
 * Changes only the library-attach path of EdmodoAttachmentManager; every other behavior is
 * inherited unchanged. A first sheet lets the user choose between My Drive, OneDrive and Google
 * Drive. That choice opens the matching source sheet, and whatever the user selects there is
 * handed to the listener's onNonMediaAttachmentAdded.
 */
package com.edmodo.app.page.attachment

import androidx.fragment.app.Fragment
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.page.library.fragment.AttachFromGoogleDriveBottomSheetFragment
import com.edmodo.app.page.library.fragment.AttachFromMyDriveBottomSheetFragment
import com.edmodo.app.page.library.fragment.AttachFromOneDriveBottomSheetFragment
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.widget.bottomsheet.LibrarySelectionBottomSheetFragment

/**
 * All constructor arguments are passed to the superclass unchanged; this class keeps no state of
 * its own.
 */
class ClassroomAttachmentManager(
    activity: BaseActivity<*>,
    fragment: Fragment?,
    onActivityResultTarget: AttachmentManager.OnActivityResultTarget,
    listener: AttachmentManager.AttachmentManagerListener,
    shouldHandleUploadTracking: Boolean,
    sketchInitiator: SketchTrackingUtil.SketchInitiator
) : EdmodoAttachmentManager(
    activity,
    fragment,
    onActivityResultTarget,
    listener,
    shouldHandleUploadTracking,
    sketchInitiator
) {
    override fun onAddFileFromLibraryClick(isSingleSelect: Boolean) {
        // When the inherited shouldNotContinue check returns true, no sheet is shown at all.
        if (shouldNotContinue()) {
            return
        }

        // Each chooser callback opens one source sheet, and isSingleSelect is passed through
        // unchanged from the caller.
        val fragment = LibrarySelectionBottomSheetFragment.newInstance(mActivity, object : LibrarySelectionBottomSheetFragment.LibrarySelectListener {
            override fun onSelectMyDrive() {
                val bottomSheetFragment =
                    AttachFromMyDriveBottomSheetFragment.newInstance(object : AttachFromMyDriveBottomSheetFragment.AttachFromMyDriveListener {
                        override fun onAttachmentsSelected(attachments: List<EdmodoLibraryItem>) {
                            // Selected items go to the inherited mListener; in
                            // BaseAttachmentsFragment2 they pass through addNonMediaAttachment,
                            // which skips EdmodoLibraryItems whose id is already present.
                            mListener.onNonMediaAttachmentAdded(attachments)
                        }
                    }, isSingleSelect)
                bottomSheetFragment.showOnResume(mActivity)
            }

            override fun onSelectOneDrive() {
                val bottomSheetFragment =
                    AttachFromOneDriveBottomSheetFragment.newInstance(object : AttachFromOneDriveBottomSheetFragment.AttachFromMyDriveListener {
                        override fun onAttachmentsSelected(attachments: List<OneDriveLibraryItem>) {
                            // OneDrive items take the listener's general path, where no id check
                            // applies, so picking the same file twice attaches it twice.
                            mListener.onNonMediaAttachmentAdded(attachments)
                        }
                    }, isSingleSelect)
                bottomSheetFragment.showOnResume(mActivity)
            }

            override fun onSelectGoogleDrive() {
                val bottomSheetFragment =
                    AttachFromGoogleDriveBottomSheetFragment.newInstance(object : AttachFromGoogleDriveBottomSheetFragment.AttachFromMyDriveListener {
                        override fun onAttachmentsSelected(attachments: MutableList<GoogleDriveLibraryItem>) {
                            mListener.onNonMediaAttachmentAdded(attachments)
                        }
                    }, isSingleSelect)
                bottomSheetFragment.showOnResume(mActivity)
            }
        })
        // Only the chooser is shown here; the source sheets appear later, from its callbacks.
        fragment.showOnResume(mActivity)
    }
}
