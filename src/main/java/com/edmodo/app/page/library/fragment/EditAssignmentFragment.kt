/*
 * Edits a library assignment's title, rich-text instructions and attachments, then saves them to
 * the server as an assignment template update. The library item comes in through the fragment
 * arguments. onViewCreated fills the editors and the shared mAttachments list from it, and wires
 * the buttons to a ClassroomAttachmentManager, which sends new attachments back through the
 * listener callbacks below. Every change to mAttachments is followed by onAttachmentChange, which
 * redraws the attachment area. Leaving by back press or the cancel icon goes through a confirm
 * dialog that either saves or finishes; a successful save posts an EditAssignment event and then
 * finishes.
 */
package com.edmodo.app.page.library.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.activity.OnBackPressedCallback

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.EditAssignmentFragmentBinding
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.base.finish
import com.edmodo.app.base.fragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.attachment.AttachmentListBottomSheetFragment
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.ClassroomAttachmentManager
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.page.todo.agenda.AgendaAttachmentView
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.app.util.UiUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.util.markdown.RichTextIndicator
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment2
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.util.ImageUtil

class EditAssignmentFragment : BaseFragment2<EditAssignmentFragmentBinding>(),
    RichTextIndicator.RichTextIndicatorListener,
    AttachmentManager.AttachmentManagerListener,
    SketchTrackingUtil.SketchInitiator {

    /**
     * The sheet ids are the option ids built in onHeaderClick and matched in
     * onBottomSheetOptionSelected, so the three values must stay distinct.
     */
    companion object {
        const val SHEET_ID_LARGE_TITLE = 1
        const val SHEET_ID_NORMAL_TEXT = 2
        const val SHEET_ID_CANCEL = 3

        /**
         * Stores the item under "library_item", the same key onViewCreated reads back.
         */
        fun newInstance(item: EdmodoLibraryItem): EditAssignmentFragment {
            return EditAssignmentFragment().applyArguments {
                putParcelable("library_item", item)
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): EditAssignmentFragmentBinding {
        return EditAssignmentFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * Assigned only in onViewCreated, after both the library item check and the BaseActivity check
     * have passed.
     */
    private lateinit var attachmentManager: ClassroomAttachmentManager

    /**
     * Holds every attachment shown on screen and sent on save, in insertion order; index 0 is the
     * one shown in the single-attachment row.
     */
    private val mAttachments: ArrayList<Attachable> = ArrayList()

    /**
     * Set in onViewCreated and read later by save and by the exit dialog.
     */
    private lateinit var mEdmodoLibraryItem: EdmodoLibraryItem

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Created enabled, so every system back press is caught and routed to the exit
        // confirmation instead of popping the screen.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressed()
            }
        }

        // With the fragment as lifecycle owner, the callback is active only while the fragment is
        // started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the argument is missing or of another type, this returns before any listener is wired
        // or field is filled.
        mEdmodoLibraryItem = (arguments?.get("library_item") as? EdmodoLibraryItem) ?: return
        val baseActivity = activity as? BaseActivity<*> ?: return

        // The FRAGMENT target sends picker results to this fragment's onActivityResult, which
        // passes them back to the manager.
        attachmentManager = ClassroomAttachmentManager(
            baseActivity, fragment, AttachmentManager.OnActivityResultTarget.FRAGMENT
                , this,true, this
        )

        binding.ivCancel.setOnClickListener {
            showConfirmExitAssignmentDialog()
        }
        // Saves only when the wrapped item is an Assignment; for any other item the button does
        // nothing.
        binding.btnSave.setOnClickListener {
            (mEdmodoLibraryItem.item as? Assignment)?.let {
                save(it)
            }
        }
        binding.ivLibrary.setOnClickListener {
            attachmentManager.onAddFileFromLibraryClick(false)
        }
        binding.ivLink.setOnClickListener {
            attachmentManager.onAddLinkClick()
        }
        binding.ivAttachment.setOnClickListener {
            attachmentManager.onAddFileFromDeviceClick()
        }
        binding.ivAttachmentDelete.setOnClickListener {
            // Drops every attachment, not just the one shown, then hides the attachment rows.
            mAttachments.clear()
            onAttachmentChange()
        }

        binding.csAttachment.setOnClickListener {
            // Opens only when exactly one attachment exists. Google Drive items go through the
            // token-fetching opener, and everything else goes through AttachmentsUtil.
            if (mAttachments.size == 1) {
                val attachable = mAttachments[0]
                if (attachable is GoogleDriveLibraryItem) {
                    AgendaAttachmentView.getTokenAndOpenFile(
                        it,
                        attachable,
                        0
                    )
                } else {
                    AttachmentsUtil.showAttachment(binding.root.context, attachable, 0)
                }
            }
        }

        binding.csAttachments.setOnClickListener {
            // The sheet lists the live list. A delete removes the item by equality and redraws the
            // rows through onAttachmentChange.
            AttachmentListBottomSheetFragment.newInstance(
                mAttachments,
                0,
                object : AttachmentListBottomSheetFragment.AttachmentChangeListener {
                    override fun onDeleteAttachment(attachable: Attachable) {
                        mAttachments.remove(attachable)
                        onAttachmentChange()
                    }

                })
                .showOnResume(baseActivity)
        }

        // A null title becomes an empty field. A non-Assignment item gives empty instructions.
        binding.etAssignmentTitle.setText(mEdmodoLibraryItem.title ?: "")
        binding.etInstructions.setText(
            (mEdmodoLibraryItem.item as? Assignment)?.description ?: ""
        )
        // Binding the indicator to the instructions editor makes its header clicks arrive in
        // onHeaderClick.
        binding.richTextIndicator.attachEditor = binding.etInstructions
        binding.richTextIndicator.listener = this
        binding.etInstructions.isRichTextEnable = true

        (mEdmodoLibraryItem.item as? Assignment)?.attachments?.allAttachments?.filterNotNull()
            ?.let {
                // Existing attachments, with null entries removed, are loaded once and the rows
                // are drawn for them.
                this.mAttachments.addAll(it)
                onAttachmentChange()
            }
    }

    private fun onBackPressed() {
        showConfirmExitAssignmentDialog()
    }

    private fun showConfirmExitAssignmentDialog() {
        // The first lambda saves before leaving, and the second finishes without saving.
        AlertDialogFactory
            .showConfirmExitAssignmentDialog(
                activity,
                {
                    (mEdmodoLibraryItem.item as? Assignment)?.let { save(it) }
                },
                {
                    finish()
                }
            )
    }

    /**
     * Builds three options in a fixed order. The cancel option falls to the no-op branch when
     * chosen.
     */
    override fun onHeaderClick(view: View) {
        runOnActivity {
            DeviceUtil.hideVirtualKeyboard(it)
            val options: MutableList<BottomSheetOption> =
                ArrayList<BottomSheetOption>()
            options.add(
                BottomSheetOption(
                    SHEET_ID_LARGE_TITLE,
                    getString(R.string.create_agenda_head_option_large)
                )
            )
            options.add(
                BottomSheetOption(
                    SHEET_ID_NORMAL_TEXT,
                    getString(R.string.create_agenda_head_option_normal)
                )
            )
            options.add(
                BottomSheetOption(
                    SHEET_ID_CANCEL,
                    getString(R.string.cancel)
                )
            )

            ListSelectionBottomSheetFragment2.newInstance(
                null,
                options
            ).also { fragment ->
                fragment.setListener {
                    onBottomSheetOptionSelected(it)
                }
            }.showOnResume(it)
        }
    }

    /**
     * For example, choosing SHEET_ID_LARGE_TITLE (1) calls insertHeader(1) on the instructions
     * editor; SHEET_ID_CANCEL changes nothing.
     */
    fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        when (option.id) {
            SHEET_ID_LARGE_TITLE -> binding.etInstructions.insertHeader(1)
            SHEET_ID_NORMAL_TEXT -> binding.etInstructions.switchNormalText()
            else -> {
                // No-op
            }
        }
    }

    /**
     * Runs on the UI coroutine with a wait indicator up. The request runs on the IO dispatcher and
     * reads the editors' current text plus parameters built from mAttachments. A non-null result
     * posts EditAssignment and finishes; a null result shows a toast and keeps the screen open.
     * The finally block hides the indicator on every path.
     */
    private fun save(assignment: Assignment) {
        launchUI {
            try {
                showWaitIndicator(false)
                withIO {
                    OneAPI.getService().updateAssignmentTemplate(
                        assignment.id,
                        binding.etAssignmentTitle.text.toString(),
                        binding.etInstructions.text.toString(),
                        AttachmentsUtil.createAttachmentParams(mAttachments)
                    )
                }.also {
                    if (it != null) {
                        EventBusUtil.post(SubscribeEvent.EditAssignment())
                        finish()
                    } else {
                        ToastUtil.showShort(R.string.error_general)
                    }
                }
            } finally {
                hideWaitIndicator()
            }
        }
    }

    /**
     * Every result goes to the attachment manager.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        attachmentManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * This and the failure callback close the indicator opened in onLocalFileCreated. Only a
     * successful upload adds the file to the list.
     */
    override fun onS3UploadSuccess(localFile: LocalFile) {
        hideWaitIndicator()
        mAttachments.add(localFile)
        onAttachmentChange()
    }

    override fun onS3UploadFailure(localFile: LocalFile) {
        hideWaitIndicator()
        ToastUtil.showShort(R.string.error_general)
    }

    /**
     * Local files are not added right away. They are uploaded first and join mAttachments only in
     * onS3UploadSuccess.
     */
    override fun onLocalFileCreated(localFile: LocalFile) {
        showWaitIndicator(false)
        attachmentManager.uploadLocalFile(localFile)
    }

    override fun onNonMediaAttachmentAdded(attachableList: List<Attachable>) {
        // Library items that are already attached are skipped
        for (newAttachable in attachableList) {
            // Duplicates are checked only among EdmodoLibraryItem entries, by id. If the list
            // already holds a library item with id 7, another id 7 item is skipped, while links
            // and files are always appended.
            if (!(newAttachable is EdmodoLibraryItem && mAttachments.any { it is EdmodoLibraryItem && it.id == newAttachable.id })) {
                mAttachments.add(newAttachable)
            }
        }

        // Redraws even when every new item was skipped.
        onAttachmentChange()
    }

    /**
     * Returns null for this screen.
     */
    override val postType: String?
        get() = null

    /**
     * Chooses one of three states: zero attachments hide both rows, one shows the detail row, and
     * two or more show the count row.
     */
    fun onAttachmentChange() {
        if (mAttachments.isEmpty()) {
            binding.csAttachment.visibility = View.GONE
            binding.csAttachments.visibility = View.GONE
        } else {
            if (mAttachments.size == 1) {
                binding.csAttachment.visibility = View.VISIBLE
                binding.csAttachments.visibility = View.GONE
                val attachable = mAttachments[0]
                val drawableId =
                    AttachmentsUtil.getAttachmentDrawable2(attachable, false)
                val cornerRadius = UiUtil.getDimenInPixels(
                    context,
                    R.dimen.library_thumbnail_corner_radius
                )
                if (attachable is LocalFile) {
                    val localFile = attachable
                    // The s3 name is used when it is non-empty; otherwise the original name is
                    // used. The extension of that name sets the media type.
                    val fileName =
                        if (localFile.s3Filename.isNullOrEmpty()) localFile.originalFilename else localFile.s3Filename
                    val fileMediaType =
                        FileUtil.getMediaTypeFromFileExtension(fileName)
                    // 3: image media type
                    if (fileMediaType == 3) {
                        // Image files are previewed from their local uri, with drawableId as the
                        // fallback drawable.
                        ImageUtil.loadCornerImage(
                            binding.ivAttachmentIcon.context,
                            localFile.uri,
                            drawableId,
                            ImageView.ScaleType.FIT_CENTER,
                            cornerRadius,
                            binding.ivAttachmentIcon
                        )
                    } else {
                        binding.ivAttachmentIcon.setImageResource(drawableId)
                    }
                } else if (attachable is EdmodoLibraryItem) {
                    val libraryItem = attachable
                    // 1: file library item
                    if (libraryItem.typeInt == 1) {
                        // A null or non-File payload reaches loadFileImage as null and shows the
                        // default drawable.
                        loadFileImage(
                            libraryItem.item as? File,
                            binding.ivAttachmentIcon,
                            cornerRadius,
                            drawableId
                        )
                    } else {
                        binding.ivAttachmentIcon.setImageResource(drawableId)
                    }
                } else if (attachable is File) {
                    loadFileImage(
                        attachable,
                        binding.ivAttachmentIcon,
                        cornerRadius,
                        drawableId
                    )
                } else {
                    binding.ivAttachmentIcon.setImageResource(drawableId)
                }
                binding.tvAttachmentName.text = attachable.title
                // A link with a non-empty url shows it as info text and returns. A link with an
                // empty url falls through to the line that hides the info view.
                if (attachable is Link) {
                    val url = attachable.url
                    if (!url.isNullOrEmpty()) {
                        binding.tvAttachmentInfo.text = attachable.url
                        binding.tvAttachmentInfo.visibility = View.VISIBLE
                        return
                    }
                }
                binding.tvAttachmentInfo.visibility = View.GONE
            } else {
                binding.csAttachments.visibility = View.VISIBLE
                binding.csAttachment.setVisibility(View.GONE)
                // With three attachments, for example, the count row shows the string formatted
                // with 3.
                binding.tvAttachments.text =
                    getString(R.string.account_of_attachment, mAttachments.size)
            }
        }
    }

    private fun loadFileImage(
        library: File?,
        imageView: ImageView,
        imageRadius: Int,
        defaultDrawableId: Int
    ) {
        // A null file or an empty thumbUrl skips the network load and shows the default drawable.
        if (!library?.thumbUrl.isNullOrEmpty()) {
            ImageUtil.loadCornerImage(
                imageView.context,
                library?.thumbUrl,
                defaultDrawableId,
                ImageView.ScaleType.CENTER_CROP,
                imageRadius,
                imageView
            )
        } else {
            imageView.setImageResource(defaultDrawableId)
        }
    }
}
