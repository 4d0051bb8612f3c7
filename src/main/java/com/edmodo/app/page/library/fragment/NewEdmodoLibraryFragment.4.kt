/*
 * Runs a paged list of library items for the user and turns each item action into the matching
 * screen, dialog, download or background task. A click on an item either updates the current
 * multi-select set or is passed on as a normal item click. An option chosen from an item's bottom
 * sheet is told apart only by its numeric id, and onBottomSheetOptionSelected maps each id to one
 * action. Several actions depend on state held in the fragment: the mediaType must already be set
 * before a move or copy option is chosen.
 */
package com.edmodo.app.page.library.fragment

import android.Manifest
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BasePagedFragment2
import com.edmodo.app.base.PermissionCallback
import com.edmodo.app.base.getFragment
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.page.attachment.AttachOperationCallback
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.chat.ComposeChatRoomActivity
import com.edmodo.app.page.group.fragment.GroupInitFABListener
import com.edmodo.app.page.library.AssignAssignmentActivity
import com.edmodo.app.page.library.EditAssignmentActivity
import com.edmodo.app.page.library.EditQuizActivity
import com.edmodo.app.page.library.NewSelectFolderActivity
import com.edmodo.app.page.library.OperateFolderActivity
import com.edmodo.app.page.library.data.LibraryMediaType
import com.edmodo.app.page.library.dialog.DeleteItemDialog
import com.edmodo.app.page.library.dialog.EditMediaDialog
import com.edmodo.app.page.library.dialog.InvalidAssignmentDialog
import com.edmodo.app.page.library.dialog.InvalidQuizDialog
import com.edmodo.app.page.library.view.NewLibraryItemViewHolder
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.page.stream.composer.ComposerData
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.PermissionsUtil
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.library.core.kotlin.launchUI

/**
 * Paged fragment over EdmodoLibraryItem that also serves as the listener for item view holders,
 * the add-file bottom sheet, attachments and sketching, so those parts report back into this
 * single class.
 */
class NewEdmodoLibraryFragment : BasePagedFragment2<EdmodoLibraryItem>(),
    GroupInitFABListener, LibraryAddFileBottomSheetFragment.LibraryAddFileListener,
    NewLibraryItemViewHolder.LibraryItemViewHolderListener, AttachmentManager.AttachmentManagerListener,
    AttachOperationCallback, SketchTrackingUtil.SketchInitiator {

    /**
     * Declared lateinit, so it must be assigned before the move or copy options run; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mediaType: LibraryMediaType

    /**
     * Decides which path a click takes in onLibraryItemClick: update the selection list, or handle
     * the click as a single item.
     */
    private var isMultipleSelectMode: Boolean = false

    /**
     * Items currently picked in multi-select mode, kept in click order; it is changed only through
     * clicks handled while isMultipleSelectMode is true.
     */
    private var selectedItemList: MutableList<EdmodoLibraryItem> = mutableListOf()

    /**
     * Only EdmodoLibraryItem clicks are handled; any other Attachable falls into the empty else
     * branch and is ignored.
     */
    override fun onLibraryItemClick(attachable: Attachable) {
        when(attachable) {
            is EdmodoLibraryItem -> {
                if (isMultipleSelectMode) {
                    // The item's own isSelected flag, not the list, decides the change: true adds
                    // it and false removes it, so the flag must already show the new state when
                    // the click arrives.
                    if (attachable.isSelected) {
                        selectedItemList.add(attachable)
                    } else {
                        selectedItemList.remove(attachable)
                    }
                    // Runs after every add or remove, so whatever it updates always sees the list
                    // in its current state.
                    onSelectedItemChanged()
                } else {
                    onLibraryItemClick(attachable)
                }
            }

            else ->{}
        }
    }

    /**
     * Each option id starts exactly one action; an id that no branch matches does nothing.
     */
    private fun onBottomSheetOptionSelected(option: BottomSheetOption, libraryItem: EdmodoLibraryItem) {
        when (option.id) {
            0 -> {
                // Started for a result with request code 610, so the edit screen's reply comes
                // back to this fragment; move and copy below start with no result.
                ActivityUtil.startActivityForResult(getFragment(),
                    OperateFolderActivity.createIntent(OperateFolderActivity.Type.EDIT, null, libraryItem, null), 610)
            }
            1 -> {
                ActivityUtil.startActivity(
                    getFragment(), NewSelectFolderActivity.createIntent(
                        NewSelectFolderActivity.Type.MOVE, mediaType, libraryItem))
            }
            2 -> {
                ActivityUtil.startActivity(
                    getFragment(), NewSelectFolderActivity.createIntent(
                        NewSelectFolderActivity.Type.COPY, mediaType, libraryItem))
            }
            3 -> {
                ShareFolderBottomSheetFragment.newInstance(libraryItem).showOnResume(this)
            }
            // Ids 4 and 5 do the same thing and both call addToLibrary.
            4 -> {
                addToLibrary(libraryItem)
            }
            5 -> {
                addToLibrary(libraryItem)
            }
            // Unshare and delete both run deleteItem after confirmation; only the dialog text
            // differs, since id 7 uses the dialog's default wording.
            6 -> {
                DeleteItemDialog.newInstance(getString(R.string.confirm_unshare_library_item),
                    getString(R.string.unshare)) {
                    deleteItem(libraryItem)
                }.showOnResume(this)
            }
            7 -> {
                DeleteItemDialog.newInstance {
                    deleteItem(libraryItem)
                }.showOnResume(this)
            }
            8 -> {
                ActivityUtil.startActivity(getFragment(), EditQuizActivity.createIntent(libraryItem, false))
            }
            9 -> {
                val quizContent = libraryItem.item
                // The assign screen opens only when the wrapped item is a QuizContent that reports
                // itself valid; in every other case the invalid-quiz dialog is shown.
                if (quizContent is QuizContent && quizContent.isValid()) {
                    startAssignQuiz(quizContent)
                } else {
                    InvalidQuizDialog.newInstance().showOnResume(this)
                }
            }
            10 -> {
                makePublicCopy(libraryItem.id)
            }
            11 -> {
                ActivityUtil.startActivity(getFragment(), ComposeChatRoomActivity.createIntent(libraryItem, true))
            }
            12 -> {
                ActivityUtil.startActivity(getFragment(), EditAssignmentActivity.createIntent(libraryItem))
            }
            13 -> {
                // If the item is not an Assignment, the safe cast gives null, so title and
                // description are null and the invalid-assignment dialog opens.
                val assignment: Assignment? = libraryItem.item as? Assignment
                val title = assignment?.title
                val description = assignment?.description

                if (title.isNullOrEmpty() || description.isNullOrEmpty()) {
                    InvalidAssignmentDialog.newInstance().showOnResume(this)
                } else {
                    ActivityUtil.startActivity(getFragment(), AssignAssignmentActivity.createIntent(libraryItem))
                }
            }
            14 -> {
                // Reloads the list through refreshData when the dialog's callback fires, so an
                // edited media item shows its new values.
                EditMediaDialog.newInstance(libraryItem) {
                    refreshData()
                }.showOnResume(this)
            }

            15 -> {
                // The composer is opened with this one item and class-and-group recipients, and
                // the stream flag is true only for teachers.
                ActivityUtil.startActivity(getFragment(), ComposerActivity.createIntent(
                    ComposerData(recipientType = ShareType.CLASS_AND_GROUP,
                        itemList = listOf(libraryItem),
                        isAddItemFromStream = AppSession.isTeacher()),
                    "library_page"
                ))
            }

            16 -> {
                // A missing activity, or one that is not a BaseActivity, leaves the download
                // option doing nothing.
                getActivity()?.let {
                    if (it is BaseActivity) {
                        if (PermissionsUtil.hasWriteExternalStoragePermission(it)) {
                            AttachmentsUtil.downloadFile(
                                Edmodo.getInstance(),
                                libraryItem,
                                null
                            )
                        } else {
                            // The callback is set before the permission request so that a grant
                            // can reach it; a declined permission ends the action quietly.
                            it.setPermissionCallback(object : PermissionCallback {
                                override fun onAllPermissionGranted() {
                                    AttachmentsUtil.downloadFile(
                                        Edmodo.getInstance(),
                                        libraryItem,
                                        null
                                    )
                                }

                                override fun onPermissionDeclined(permission: String) {}
                            })
                            PermissionsUtil.checkAndRequestPermissions(
                                it,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Hands a new AddToLibraryCoroutine for the item to launchUI, together with this fragment.
     */
    private fun addToLibrary(libraryItem: EdmodoLibraryItem) {
        launchUI(getFragment(), AddToLibraryCoroutine(libraryItem))
    }

}
