/*
 * Shows a paged list of library items and handles taps, per-item option menus and adding new files
 * and links. A local file is first added to the adapter list as a placeholder upload item and then
 * sent through the attachment manager. Later S3 callbacks find that placeholder again by local
 * file id to update progress, turn it into a file item on success, or flag it on failure. Every
 * list operation casts the paged adapter to NewLibraryItemsAdapter, and parentIdStack or
 * currentFolder decides which folder new items go into.
 */
package com.edmodo.app.page.library.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.base.BasePagedFragment2
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Folder
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.page.attachment.AttachOperationCallback
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.EdmodoAttachmentManager
import com.edmodo.app.page.group.fragment.GroupInitFABListener
import com.edmodo.app.page.library.EditQuizActivity
import com.edmodo.app.page.library.data.LibraryMediaType
import com.edmodo.app.page.library.view.NewLibraryItemViewHolder
import com.edmodo.app.page.library.view.NewLibraryItemsAdapter
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment2
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class NewEdmodoLibraryFragment : BasePagedFragment2(),
    GroupInitFABListener,
    LibraryAddFileBottomSheetFragment.LibraryAddFileListener,
    NewLibraryItemViewHolder.LibraryItemViewHolderListener,
    AttachmentManager.AttachmentManagerListener,
    AttachOperationCallback,
    SketchTrackingUtil.SketchInitiator {

    /**
     * Folder ids for group libraries, read from the top by getParentFolderId; it is empty at the
     * library root, which gives id 0.
     */
    private val parentIdStack = mutableListOf<Long>()

    /**
     * Used as the parent for new items only when isGroupType() is false.
     */
    private var currentFolder: EdmodoLibraryItem? = null

    /**
     * While true, shouldShowMoreButton hides the more button on every row.
     */
    private var isMultipleSelectMode = false

    private var mediaType: LibraryMediaType? = null

    /**
     * When null, the gallery, camera and upload calls below do nothing, because each is reached
     * through a safe call.
     */
    private var attachmentManager: EdmodoAttachmentManager? = null

    /**
     * Works recursively: a library item that wraps another library item is unwrapped until a
     * Folder, QuizContent, Assignment or other payload picks the title.
     */
    private fun getMoreOptionsTitle(libraryItem: EdmodoLibraryItem): String {
        return when (val item = libraryItem.item) {
            is Folder -> getString(R.string.folder_management)
            is QuizContent -> getString(R.string.quiz_management)
            is Assignment -> getString(R.string.assignment_management)
            is EdmodoLibraryItem -> getMoreOptionsTitle(item)
            else -> getString(R.string.media_management)
        }
    }

    /**
     * Ignores rows that are not library items. The option listener keeps the tapped item so the
     * chosen option applies to it.
     */
    override fun onLibraryItemMoreClick(attachable: Attachable) {
        if (attachable !is EdmodoLibraryItem) {
            return
        }
        val options = buildMoreOptions(attachable)
        val bottomSheetTitle = getMoreOptionsTitle(attachable)
        val fragment = ListSelectionBottomSheetFragment2.newInstance(bottomSheetTitle, options)
        fragment.setListener { option ->
            onBottomSheetOptionSelected(option, attachable)
        }
        fragment.showOnResume(this)
    }

    /**
     * The "Public" folder and system folders never get the button. Any other row, including one
     * that is not a library item, gets it unless multi-select is on.
     */
    override fun shouldShowMoreButton(attachable: Attachable): Boolean {
        val libraryItem = attachable as? EdmodoLibraryItem
        val item = libraryItem?.item
        if (item is Folder) {
            if (libraryItem?.name == "Public") {
                return false
            }
            if (item.isSystemFolder) {
                return false
            }
        }
        return !isMultipleSelectMode
    }

    override fun onS3UploadPercentageUpdated(localFile: LocalFile) {
        // Each entry the adapter's filter returns for this local file is passed back to update, so
        // only the matching rows are redrawn.
        val map = (adapter as NewLibraryItemsAdapter).filter(s3UploadFilter(localFile))
        for ((key, value) in map) {
            (adapter as NewLibraryItemsAdapter).update(key, value)
        }
    }

    override fun onS3UploadSuccess(localFile: LocalFile) {
        // If no placeholder matches the local file id, the success is ignored.
        val uploadItem = getLibraryUploadItem(localFile)
        if (uploadItem != null) {
            createFileLibraryItem(uploadItem)
        }
    }

    override fun onS3UploadFailure(localFile: LocalFile) {
        val uploadItem = getLibraryUploadItem(localFile)
        if (uploadItem != null) {
            // Sets status to 1 and redraws the whole list; onCreateItemFailure does the same after
            // a failed create step.
            uploadItem.status = 1
            (adapter as NewLibraryItemsAdapter).notifyDataSetChanged()
        }
    }

    override fun onLocalFileCreated(localFile: LocalFile) {
        queueFileToUpload(localFile)
    }

    override fun onNonMediaAttachmentAdded(attachableList: List<Attachable>) {
        // Only Link attachments are handled here; any other type in the list is skipped.
        for (item in attachableList) {
            when (item) {
                is Link -> {
                    onLinkCreated(item)
                }
            }
        }
    }

    override fun onOpenImageGalleryClick() {
        attachmentManager?.onOpenImageGalleryClick()
    }

    override fun onOpenVideoGalleryClick() {
        attachmentManager?.onOpenVideoGalleryClick()
    }

    override fun onTakeNewPhotoClick() {
        attachmentManager?.onTakePhotoClick()
    }

    override fun onTakeNewVideoClick() {
        attachmentManager?.onTakeVideoClick()
    }

    /**
     * A null or unlisted type is still stored, but the label keeps its old text.
     */
    internal fun setCurrentMediaType(mediaType: LibraryMediaType?) {
        this.mediaType = mediaType
        when (mediaType) {
            LibraryMediaType.MEDIA -> {
                binding.tvMediaType.text = Edmodo.getStringById(R.string.media)
            }
            LibraryMediaType.ASSIGNMENT -> {
                binding.tvMediaType.text = Edmodo.getStringById(R.string.assignment)
            }
            LibraryMediaType.QUIZ -> {
                binding.tvMediaType.text = Edmodo.getStringById(R.string.quiz)
            }
            LibraryMediaType.DISCOVER -> {
                binding.tvMediaType.text = Edmodo.getStringById(R.string.discover)
            }
            else -> {
            }
        }
    }

    /**
     * Matches only placeholder upload items, by local file id. It is a linear scan that returns
     * the first match.
     */
    private fun getLibraryUploadItem(localFile: LocalFile): EdmodoLibraryItem? {
        for (item in (adapter as NewLibraryItemsAdapter).list) {
            if (item.isUploadItem && item.localFile?.id == localFile.id) {
                return item
            }
        }
        return null
    }

    private fun createFileLibraryItem(uploadItem: EdmodoLibraryItem) {
        // The new File is built from the uploaded file's name, S3 name, size and thumbnail, and it
        // keeps the placeholder's folderId.
        val localFile = uploadItem.localFile ?: return
        val file = File(
            localFile.originalFilename,
            localFile.s3Filename,
            localFile.size,
            localFile.thumbUrl
        )

        val libraryItem = EdmodoLibraryItem(
            uploadItem.folderId,
            "file",
            file
        )

        // Insert before the first item that is neither an upload item nor a folder (shared folders included).
        var indexToInsert = 0
        for ((index, li) in (adapter as NewLibraryItemsAdapter).list.withIndex()) {
            val typeInt = li.typeInt
            if (li.isUploadItem || typeInt == 0) {
                continue
            }
            if (typeInt == 7) {
                val sharedItem = li.item as? EdmodoLibraryItem ?: continue
                if (sharedItem.typeInt == 0) {
                    continue
                }
            }
            // The result is one before the first qualifying index. For example, with [upload,
            // folder, folder, file], the file is at 3 and indexToInsert is 2. If no item
            // qualifies, the value stays 0.
            indexToInsert = index - 1
            break
        }

        // The placeholder and the computed index are handed to the create action, which runs on
        // the UI coroutine.
        launchUI(createFileLibraryItemAction(uploadItem, this, indexToInsert, libraryItem))
    }

    internal fun onCreateItemFailure(uploadItem: EdmodoLibraryItem) {
        uploadItem.status = 1
        (adapter as NewLibraryItemsAdapter).notifyDataSetChanged()
    }

    /**
     * scroll the recyclerView to a specified location.
     */
    internal fun scrollToPosition(position: Int) {
        // Aligns the item to the top edge with offset 0. Nothing happens if the view has no
        // LinearLayoutManager.
        val recyclerView: RecyclerView? = requireView().findViewById(R.id.recyclerView)
        (recyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
    }

    /**
     * In a group, the parent is the top of the id stack. Otherwise it is the current folder's id.
     * Both fall back to 0.
     */
    internal fun getParentFolderId(): Long {
        return if (isGroupType()) {
            parentIdStack.lastOrNull() ?: 0L
        } else {
            currentFolder?.id ?: 0L
        }
    }

    private fun queueFileToUpload(localFile: LocalFile) {
        val uploadItem = EdmodoLibraryItem(localFile, getParentFolderId())
        val list = (adapter as NewLibraryItemsAdapter).list
        // If the first row has typeInt 9, the placeholder goes in at index 1 so that row stays
        // first; otherwise it goes in at 0. The list then scrolls to the top.
        val index = if (list.isNotEmpty() && list[0].typeInt == 9) 1 else 0
        (adapter as NewLibraryItemsAdapter).add(index, uploadItem)
        scrollToPosition(0)

        // The A/B flag picks between the library-specific upload and the plain upload. Both report
        // back through the S3 callbacks above.
        if (ABTestUtils.isLibraryStorageLimitationEnable()) {
            attachmentManager?.uploadLocalFile2Library(localFile)
        } else {
            attachmentManager?.uploadLocalFile(localFile)
        }
        showNormalView()
    }

    private fun onLinkCreated(link: Link) {
        // The link work runs on IO. The toast, list refresh and storage refresh wait until it
        // finishes, so the refreshed list includes the new link.
        launchUI {
            withIO {
                onLinkCreatedWork(this@NewEdmodoLibraryFragment, link)
            }
            ToastUtil.showShort(R.string.link_successfully_added)
            refreshData()
            fetchStorageInfo()
        }
    }

    private fun onLibraryItemClick(item: EdmodoLibraryItem) {
        // Dispatches on typeInt: 0 opens a folder, 1 previews the file, 5 opens the quiz editor,
        // and the other listed types are shown directly. Unknown types do nothing.
        when (item.typeInt) {
            0 -> {
                onFolderClicked(item)
            }
            1 -> {
                previewFile(item)
            }
            2,
            3,
            4,
            6,
            10 -> {
                AttachmentsUtil.showAttachment(activity, item, 1)
            }
            5 -> {
                ActivityUtil.startActivity(FragmentExtension.getFragment(this), EditQuizActivity.createIntent(item, true))
            }
            7,
            8 -> {
                // Types 7 and 8 wrap another library item, and the wrapped item's typeInt decides
                // what happens; a wrapper without one is ignored.
                var sharedItem = item.item as? EdmodoLibraryItem ?: return
                when (sharedItem.typeInt) {
                    0 -> {
                        // A shared folder without a creator takes its creator and
                        // classificationType from the wrapper before it is opened. A folder that
                        // has a creator is opened unchanged.
                        sharedItem = if (sharedItem.creator == null) {
                            sharedItem.copy(
                                creator = item.creator,
                                classificationType = item.classificationType
                            )
                        } else {
                            sharedItem
                        }
                        onFolderClicked(sharedItem)
                    }
                    1 -> {
                        // Previews the wrapper, not the wrapped item.
                        previewFile(item)
                    }
                    2,
                    3,
                    4,
                    5,
                    6,
                    10 -> {
                        // A shared type 5 is downloaded and shown here, not opened in the quiz
                        // editor as an unshared one is.
                        downloadAndShowSharedItem(item)
                    }
                }
            }
            else -> {
                // Do nothing
            }
        }
    }

    private fun previewFile(item: EdmodoLibraryItem) {
        // Same helper as the direct attachment case, but called with mode 5 instead of 1.
        AttachmentsUtil.showAttachment(activity, item, 5)
    }

}
