/*
 * Builds the list of action options offered in a library item's bottom sheet. buildMoreOptions
 * looks at the runtime type of the wrapped content (folder, quiz, assignment, nested library item,
 * or anything else) and at whether the fragment is in a group context. For each case, the viewer's
 * role from AppSession and ownership decide which BottomSheetOption entries are added. The
 * fragment's own state steers the result: isFromGroup, groupOwnerId, mediaType and the depth of
 * folderStack. Options are appended in display order, and the result is recomputed from scratch on
 * every call, so changes to that state take effect on the next call.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BasePagedFragment2
import com.edmodo.app.model.datastructure.Folder
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.page.attachment.AttachOperationCallback
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.group.fragment.GroupInitFABListener
import com.edmodo.app.page.library.data.LibraryMediaType
import com.edmodo.app.page.library.view.NewLibraryItemViewHolder
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.widget.bottomsheet.BottomSheetOption

/**
 * Library screen fragment that also acts as a listener for add-file sheets, item view holders,
 * attachment handling and sketch tracking; its option building reads the mutable fields below, so
 * they must be set before options are requested.
 */
public class NewEdmodoLibraryFragment : BasePagedFragment2(), GroupInitFABListener,
        LibraryAddFileBottomSheetFragment.LibraryAddFileListener,
        NewLibraryItemViewHolder.LibraryItemViewHolderListener,
        AttachmentManager.AttachmentManagerListener, AttachOperationCallback,
        SketchTrackingUtil.SketchInitiator {

    /**
     * Only read by the folder unshare check; while it is null, only the creator comparison there
     * can grant unshare to a user with a non-null id.
     */
    private var groupOwnerId: Long? = null
    /**
     * ORed with isGroupType() throughout, so either one being true selects the group-context
     * options for every item type.
     */
    private var isFromGroup: Boolean = false
    /**
     * Only the DISCOVER value is tested here; null or any other value leads a non-teacher to the
     * full personal option list.
     */
    internal var mediaType: LibraryMediaType? = null
    /**
     * Only its emptiness matters here; an empty stack selects the top-level group folder options
     * (unshare / add to library), and a non-empty one selects the in-folder copy or full edit set.
     */
    private val folderStack: MutableList<EdmodoLibraryItem> = mutableListOf()

    // Builds the bottom-sheet options for a library item, depending on the item's type,
    // the viewer's role and whether the viewer owns the item.
    private fun buildMoreOptions(libraryItem: EdmodoLibraryItem): List<BottomSheetOption> {
        // Options are appended in the order they should appear; wherever delete (id 7) is offered
        // it ends up last, which the index-based insert in the DISCOVER branch relies on.
        val list = mutableListOf<BottomSheetOption>()
        // The branch below is chosen by the runtime type of this wrapped value, checked in order:
        // Folder, QuizContent, Assignment, a nested EdmodoLibraryItem, then every other type,
        // including Link.
        val item = libraryItem.item
        if (item is Folder) {
            // Prefers the embedded creator's id and falls back to the plain creatorId field; both
            // ownership checks for folders compare against this combined value.
            val creatorId = libraryItem.creator?.id ?: libraryItem.creatorId
            // Group context: students get only the backpack option, while non-students get options
            // based on folder depth and ownership.
            if (isGroupType() || isFromGroup) {
                if (AppSession.isStudent()) {
                    list.add(
                        BottomSheetOption(
                            optionId = 4,
                            icon = R.drawable.svg_ic_backpack,
                            title = getString(R.string.add_to_backpack)
                        )
                    )
                } else {
                    // Top level of the group library, with no folder pushed. For example, a
                    // creator who is not the group owner gets only unshare, a non-creator group
                    // owner gets unshare plus add to library, and any other non-creator gets only
                    // add to library.
                    if (folderStack.isEmpty()) {
                        // Unshare is granted to either the group owner or the folder's creator.
                        if (AppSession.getCurrentUserId() == groupOwnerId || AppSession.getCurrentUserId() == creatorId) {
                            list.add(
                                BottomSheetOption(
                                    optionId = 6,
                                    title = getString(R.string.unshare)
                                )
                            )
                        }
                        // Creators are not offered adding their own folder to the library.
                        if (AppSession.getCurrentUserId() != creatorId) {
                            list.add(
                                BottomSheetOption(
                                    optionId = 5,
                                    title = getString(R.string.add_to_library)
                                )
                            )
                        }
                    } else {
                        // Inside a folder, a non-creator can only copy, while the creator gets the
                        // full edit/move/copy/share/delete set using the same ids (0, 1, 2, 3, 7)
                        // as the personal folder case.
                        if (AppSession.getCurrentUserId() != creatorId) {
                            list.add(
                                BottomSheetOption(
                                    optionId = 2,
                                    icon = R.drawable.svg_ic_copy_purple,
                                    title = getString(R.string.copy)
                                )
                            )
                        } else {
                            list.addAll(
                                listOf(
                                    BottomSheetOption(
                                        optionId = 0,
                                        icon = R.drawable.svg_ic_edit_purple,
                                        title = getString(R.string.edit)
                                    ),
                                    BottomSheetOption(
                                        optionId = 1,
                                        icon = R.drawable.svg_ic_move_purple,
                                        title = getString(R.string.move)
                                    ),
                                    BottomSheetOption(
                                        optionId = 2,
                                        icon = R.drawable.svg_ic_copy_purple,
                                        title = getString(R.string.copy)
                                    ),
                                    BottomSheetOption(
                                        optionId = 3,
                                        icon = R.drawable.svg_ic_share_purple,
                                        title = getString(R.string.share)
                                    ),
                                    BottomSheetOption(
                                        optionId = 7,
                                        icon = R.drawable.svg_ic_delete_purple,
                                        title = getString(R.string.delete)
                                    )
                                )
                            )
                        }
                    }
                }
            } else {
                // Personal library folder: edit, move and copy are always offered, share only to
                // teachers, and delete last. So a teacher sees five options and any other role
                // sees four.
                list.add(
                    BottomSheetOption(
                        optionId = 0,
                        icon = R.drawable.svg_ic_edit_purple,
                        title = getString(R.string.edit)
                    )
                )
                list.add(
                    BottomSheetOption(
                        optionId = 1,
                        icon = R.drawable.svg_ic_move_purple,
                        title = getString(R.string.move)
                    )
                )
                list.add(
                    BottomSheetOption(
                        optionId = 2,
                        icon = R.drawable.svg_ic_copy_purple,
                        title = getString(R.string.copy)
                    )
                )
                // Roles are checked by isTeacher here, not by !isStudent, so any role that is not
                // a teacher also loses share.
                if (AppSession.isTeacher()) {
                    list.add(
                        BottomSheetOption(
                            optionId = 3,
                            icon = R.drawable.svg_ic_share_purple,
                            title = getString(R.string.share)
                        )
                    )
                }
                list.add(
                    BottomSheetOption(
                        optionId = 7,
                        icon = R.drawable.svg_ic_delete_purple,
                        title = getString(R.string.delete)
                    )
                )
            }
        } else if (item is QuizContent) {
            // Quizzes use their own edit and assign ids (8, 9), separate from folders (0) and
            // assignments (12, 13), so a handler can tell the item kinds apart by option id alone.
            if (isGroupType() || isFromGroup) {
                // Ownership here uses only the embedded creator; unlike folders there is no
                // creatorId fallback, so a null creator always counts as not owned.
                var isOwner = false
                val creator = libraryItem.creator
                if (creator != null) {
                    if (AppSession.getCurrentUserId() == creator.id) {
                        isOwner = true
                    }
                }
                // An owner gets edit, assign, copy, make public copy and delete, in that order.
                if (isOwner) {
                    list.addAll(
                        listOf(
                            BottomSheetOption(
                                optionId = 8,
                                icon = R.drawable.svg_ic_edit_purple,
                                title = getString(R.string.edit)
                            ),
                            BottomSheetOption(
                                optionId = 9,
                                icon = R.drawable.svg_ic_assign_purple,
                                title = getString(R.string.assign)
                            ),
                            BottomSheetOption(
                                optionId = 2,
                                icon = R.drawable.svg_ic_copy_purple,
                                title = getString(R.string.copy)
                            ),
                            BottomSheetOption(
                                optionId = 10,
                                icon = R.drawable.svg_ic_copy_purple,
                                title = getString(R.string.make_public_copy)
                            ),
                            BottomSheetOption(
                                optionId = 7,
                                icon = R.drawable.svg_ic_delete_purple,
                                title = getString(R.string.delete)
                            )
                        )
                    )
                } else {
                    // A non-owner in a group gets assign, copy and make public copy, with no edit
                    // or delete.
                    list.add(
                        BottomSheetOption(
                            optionId = 9,
                            icon = R.drawable.svg_ic_assign_purple,
                            title = getString(R.string.assign)
                        )
                    )
                    list.add(
                        BottomSheetOption(
                            optionId = 2,
                            icon = R.drawable.svg_ic_copy_purple,
                            title = getString(R.string.copy)
                        )
                    )
                    list.add(
                        BottomSheetOption(
                            optionId = 10,
                            icon = R.drawable.svg_ic_copy_purple,
                            title = getString(R.string.make_public_copy)
                        )
                    )
                }
            } else {
                // Personal quiz: seven options. Direct message (id 11) and move (id 1) appear only
                // here and not in the group quiz lists.
                list.add(
                    BottomSheetOption(
                        optionId = 8,
                        icon = R.drawable.svg_ic_edit_purple,
                        title = getString(R.string.edit)
                    )
                )
                list.add(
                    BottomSheetOption(
                        optionId = 9,
                        icon = R.drawable.svg_ic_assign_purple,
                        title = getString(R.string.assign)
                    )
                )
                list.add(
                    BottomSheetOption(
                        optionId = 11,
                        icon = R.drawable.svg_ic_share_purple,
                        title = getString(R.string.direct_message_2)
                    )
                )
                list.add(
                    BottomSheetOption(
                        optionId = 1,
                        icon = R.drawable.svg_ic_move_purple,
                        title = getString(R.string.move)
                    )
                )
                list.add(
                    BottomSheetOption(
                        optionId = 2,
                        icon = R.drawable.svg_ic_copy_purple,
                        title = getString(R.string.copy)
                    )
                )
                list.add(
                    BottomSheetOption(
                        optionId = 10,
                        icon = R.drawable.svg_ic_copy_purple,
                        title = getString(R.string.make_public_copy)
                    )
                )
                list.add(
                    BottomSheetOption(
                        optionId = 7,
                        icon = R.drawable.svg_ic_delete_purple,
                        title = getString(R.string.delete)
                    )
                )
            }
        } else if (item is Assignment) {
            // Assignments follow the quiz pattern with ids 12 and 13, but never get make public
            // copy.
            if (isGroupType() || isFromGroup) {
                // Same null-creator rule as quizzes: without an embedded creator the viewer is
                // treated as a non-owner.
                var isOwner = false
                val creator = libraryItem.creator
                if (creator != null) {
                    if (AppSession.getCurrentUserId() == creator.id) {
                        isOwner = true
                    }
                }
                // An owner gets edit, assign, copy and delete; a non-owner gets only assign and
                // copy.
                if (isOwner) {
                    list.addAll(
                        listOf(
                            BottomSheetOption(
                                optionId = 12,
                                icon = R.drawable.svg_ic_edit_purple,
                                title = getString(R.string.edit)
                            ),
                            BottomSheetOption(
                                optionId = 13,
                                icon = R.drawable.svg_ic_assign_purple,
                                title = getString(R.string.assign)
                            ),
                            BottomSheetOption(
                                optionId = 2,
                                icon = R.drawable.svg_ic_copy_purple,
                                title = getString(R.string.copy)
                            ),
                            BottomSheetOption(
                                optionId = 7,
                                icon = R.drawable.svg_ic_delete_purple,
                                title = getString(R.string.delete)
                            )
                        )
                    )
                } else {
                    list.add(
                        BottomSheetOption(
                            optionId = 13,
                            icon = R.drawable.svg_ic_assign_purple,
                            title = getString(R.string.assign)
                        )
                    )
                    list.add(
                        BottomSheetOption(
                            optionId = 2,
                            icon = R.drawable.svg_ic_copy_purple,
                            title = getString(R.string.copy)
                        )
                    )
                }
            } else {
                // Personal assignment: edit, assign, direct message, move, copy and delete, which
                // is six options.
                list.add(
                    BottomSheetOption(
                        optionId = 12,
                        icon = R.drawable.svg_ic_edit_purple,
                        title = getString(R.string.edit)
                    )
                )
                list.add(
                    BottomSheetOption(
                        optionId = 13,
                        icon = R.drawable.svg_ic_assign_purple,
                        title = getString(R.string.assign)
                    )
                )
                list.add(
                    BottomSheetOption(
                        optionId = 11,
                        icon = R.drawable.svg_ic_share_purple,
                        title = getString(R.string.direct_message_2)
                    )
                )
                list.add(
                    BottomSheetOption(
                        optionId = 1,
                        icon = R.drawable.svg_ic_move_purple,
                        title = getString(R.string.move)
                    )
                )
                list.add(
                    BottomSheetOption(
                        optionId = 2,
                        icon = R.drawable.svg_ic_copy_purple,
                        title = getString(R.string.copy)
                    )
                )
                list.add(
                    BottomSheetOption(
                        optionId = 7,
                        icon = R.drawable.svg_ic_delete_purple,
                        title = getString(R.string.delete)
                    )
                )
            }
        } else if (item is EdmodoLibraryItem) {
            // A library item wrapping another library item is resolved by recursing on the inner
            // one. The nested call reads the same fragment state, and its options are appended to
            // the otherwise empty list.
            list.addAll(buildMoreOptions(item))
        } else {
            // Catch-all for any other content type; Link is singled out below because it gets no
            // download option, and in some branches it gets copy instead.
            if (isGroupType() || isFromGroup) {
                // Students get the backpack option, and for non-Link items also share with and
                // download. For example, a student viewing a Link in a group sees only add to
                // backpack.
                if (AppSession.isStudent()) {
                    list.add(
                        BottomSheetOption(
                            optionId = 4,
                            icon = R.drawable.svg_ic_backpack,
                            title = getString(R.string.add_to_backpack)
                        )
                    )
                    if (item !is Link) {
                        list.add(
                            BottomSheetOption(
                                optionId = 15,
                                icon = R.drawable.svg_ic_share_with,
                                title = getString(R.string.share_with)
                            )
                        )
                        list.add(
                            BottomSheetOption(
                                optionId = 16,
                                icon = R.drawable.svg_ic_download,
                                title = getString(R.string.download)
                            )
                        )
                    }
                } else {
                    // Non-students use the same null-creator ownership rule as quizzes and
                    // assignments.
                    var isOwner = false
                    val creator = libraryItem.creator
                    if (creator != null) {
                        if (AppSession.getCurrentUserId() == creator.id) {
                            isOwner = true
                        }
                    }
                    // An owner gets edit (id 14), direct message, share with and copy, then
                    // download unless the item is a Link, and always delete last.
                    if (isOwner) {
                        list.addAll(
                            listOf(
                                BottomSheetOption(
                                    optionId = 14,
                                    icon = R.drawable.svg_ic_edit_purple,
                                    title = getString(R.string.edit)
                                ),
                                BottomSheetOption(
                                    optionId = 11,
                                    icon = R.drawable.svg_ic_share_purple,
                                    title = getString(R.string.direct_message_2)
                                ),
                                BottomSheetOption(
                                    optionId = 15,
                                    icon = R.drawable.svg_ic_share_with,
                                    title = getString(R.string.share_with)
                                ),
                                BottomSheetOption(
                                    optionId = 2,
                                    icon = R.drawable.svg_ic_copy_purple,
                                    title = getString(R.string.copy)
                                )
                            )
                        )
                        if (item !is Link) {
                            list.add(
                                BottomSheetOption(
                                    optionId = 16,
                                    icon = R.drawable.svg_ic_download,
                                    title = getString(R.string.download)
                                )
                            )
                        }
                        list.add(
                            BottomSheetOption(
                                optionId = 7,
                                icon = R.drawable.svg_ic_delete_purple,
                                title = getString(R.string.delete)
                            )
                        )
                    } else {
                        // A non-owner always gets direct message and share with.
                        list.addAll(
                            listOf(
                                BottomSheetOption(
                                    optionId = 11,
                                    icon = R.drawable.svg_ic_share_purple,
                                    title = getString(R.string.direct_message_2)
                                ),
                                BottomSheetOption(
                                    optionId = 15,
                                    icon = R.drawable.svg_ic_share_with,
                                    title = getString(R.string.share_with)
                                )
                            )
                        )
                        // A non-owner viewing a Link gets copy, while any other non-Link item gets
                        // download and add to library instead. The add to library entry reuses id
                        // 5 from the folder case, here with an icon.
                        if (item is Link) {
                            list.add(
                                BottomSheetOption(
                                    optionId = 2,
                                    icon = R.drawable.svg_ic_copy_purple,
                                    title = getString(R.string.copy)
                                )
                            )
                        } else {
                            list.add(
                                BottomSheetOption(
                                    optionId = 16,
                                    icon = R.drawable.svg_ic_download,
                                    title = getString(R.string.download)
                                )
                            )
                            list.add(
                                BottomSheetOption(
                                    optionId = 5,
                                    icon = R.drawable.svg_ic_library_small,
                                    title = getString(R.string.add_to_library)
                                )
                            )
                        }
                    }
                }
            } else {
                // Outside a group, edit (id 14) is always first for these items.
                list.add(
                    BottomSheetOption(
                        optionId = 14,
                        icon = R.drawable.svg_ic_edit_purple,
                        title = getString(R.string.edit)
                    )
                )
                // Non-teachers viewing the DISCOVER media type get a shorter list without direct
                // message or share with.
                if (!AppSession.isTeacher()) {
                    if (mediaType == LibraryMediaType.DISCOVER) {
                        list.addAll(
                            listOf(
                                BottomSheetOption(
                                    optionId = 1,
                                    icon = R.drawable.svg_ic_move_purple,
                                    title = getString(R.string.move)
                                ),
                                BottomSheetOption(
                                    optionId = 2,
                                    icon = R.drawable.svg_ic_copy_purple,
                                    title = getString(R.string.copy)
                                ),
                                BottomSheetOption(
                                    optionId = 7,
                                    icon = R.drawable.svg_ic_delete_purple,
                                    title = getString(R.string.delete)
                                )
                            )
                        )
                        if (item !is Link) {
                            // Before this insert the list is [edit, move, copy, delete], so index
                            // 3 places download just before delete. For a non-Link item the result
                            // is [edit, move, copy, download, delete], which keeps delete last.
                            list.add(
                                3,
                                BottomSheetOption(
                                    optionId = 16,
                                    icon = R.drawable.svg_ic_download,
                                    title = getString(R.string.download)
                                )
                            )
                        }
                        // The early return keeps the share options appended below out of the
                        // DISCOVER list for non-teachers.
                        return list
                    }
                }
                // Reached by teachers, or by non-teachers whose mediaType is not DISCOVER. For a
                // Link, the result is six options: edit, direct message, share with, move, copy,
                // delete.
                list.add(
                    BottomSheetOption(
                        optionId = 11,
                        icon = R.drawable.svg_ic_share_purple,
                        title = getString(R.string.direct_message_2)
                    )
                )
                list.add(
                    BottomSheetOption(
                        optionId = 15,
                        icon = R.drawable.svg_ic_share_with,
                        title = getString(R.string.share_with)
                    )
                )
                list.add(
                    BottomSheetOption(
                        optionId = 1,
                        icon = R.drawable.svg_ic_move_purple,
                        title = getString(R.string.move)
                    )
                )
                list.add(
                    BottomSheetOption(
                        optionId = 2,
                        icon = R.drawable.svg_ic_copy_purple,
                        title = getString(R.string.copy)
                    )
                )
                // Links skip download here, as they do in every other branch.
                if (item !is Link) {
                    list.add(
                        BottomSheetOption(
                            optionId = 16,
                            icon = R.drawable.svg_ic_download,
                            title = getString(R.string.download)
                        )
                    )
                }
                list.add(
                    BottomSheetOption(
                        optionId = 7,
                        icon = R.drawable.svg_ic_delete_purple,
                        title = getString(R.string.delete)
                    )
                )
            }
        }
        // Returns a fresh list on every call, so the caller may keep or change it without
        // affecting later calls.
        return list
    }

}
