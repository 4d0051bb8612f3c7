/*
 * Routes the action picked from a library item's more menu by its numeric code. Depending on the
 * code, it opens the detail sheet, starts the move or copy screens for a result, confirms a delete
 * or unshare, or launches the composer, share or chat screens. Unknown codes do nothing.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.app.base.getFragment
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.page.chat.ComposeChatRoomActivity
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.library.CopyItemActivity
import com.edmodo.app.page.library.MoveToFolderActivity
import com.edmodo.app.page.library.data.LibraryAction
import com.edmodo.app.page.library.view.LibraryActionViewHolder
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.page.stream.composer.ComposerData
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.library.util.constant.Code

/**
 * Holds the tapped item and its fragment. Most branches cast the item to EdmodoLibraryItem, so
 * those actions expect that type.
 */
internal class LibraryItemMoreActionListener(private val item: Attachable, private val fragment: EdmodoLibraryFragment) :
            LibraryActionViewHolder.LibraryActionListener {

        override fun onLibraryActionClick(action: LibraryAction) {
            when (action.action) {
                LibraryAction.ACTION_DETAIL -> {
                    LibraryDetailBottomSheetFragment
                            .newInstance(item as EdmodoLibraryItem)
                            .showOnResume(fragment.getFragment())
                }
                // The result comes back to the fragment under request code 606, and its result
                // handling must match that code; copy uses 607 the same way.
                LibraryAction.ACTION_MOVE -> ActivityUtil.startActivityForResult(
                        fragment.getFragment(),
                        MoveToFolderActivity.createIntent(item as EdmodoLibraryItem),
                        Code.LIBRARY_MOVE_TO_FOLDER)

                LibraryAction.ACTION_COPY -> ActivityUtil.startActivityForResult(
                        fragment.getFragment(),
                        CopyItemActivity.createIntent(item as EdmodoLibraryItem),
                        Code.LIBRARY_COPY_ITEM)

                // Deletion runs only when the dialog's callback fires, and the callback's two
                // arguments are ignored.
                LibraryAction.ACTION_DELETE -> AlertDialogFactory.showDeleteLibraryItemDialog(
                        fragment.activity) { _, _ -> fragment.deleteItem(item as EdmodoLibraryItem) }

                // Passes the item uncast, so any Attachable works here, along with the
                // "library_page" string.
                LibraryAction.ACTION_ATTACH_POST -> ActivityUtil.startActivity(
                        fragment.getFragment(),
                        ComposerActivity.createIntent(
                                ComposerData(attachments = listOf(item)),
                                "library_page"
                        )
                )
                LibraryAction.ACTION_SHARE -> MessageUtil.shareToClassAndGroup(fragment.getFragment(), item)
                // Unsharing calls the same deleteItem after its own dialog, so both paths share
                // one removal path.
                LibraryAction.ACTION_UNSHARE -> AlertDialogFactory
                        .showUnshareLibraryItemDialog(fragment.activity) { _, _ ->
                            fragment.deleteItem(item as EdmodoLibraryItem)
                        }
                LibraryAction.ACTION_DIRECT_MESSAGE -> ActivityUtil.startActivity(
                        fragment.getFragment(),
                        ComposeChatRoomActivity.createIntent(item, true)
                )
                else -> {
                }
            }
        }
    }
