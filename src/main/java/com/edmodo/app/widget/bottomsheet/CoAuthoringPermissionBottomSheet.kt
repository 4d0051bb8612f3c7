/*
 * Shows a bottom sheet where the user confirms attaching a document and, for attachments that
 * support it, chooses whether copies are made. The attachment arrives as a parcelable argument
 * from newInstance and is read in onCreate, with saved state taking priority. onSaveInstanceState
 * writes it back so it survives recreation. onViewCreated fills in the icon, title, copy switch
 * and a file-type description. Pressing the attach button writes the switch state into the
 * attachment, passes it to the host's listener and dismisses the sheet.
 */
package com.edmodo.app.widget.bottomsheet

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.MakeCopyable
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.kotlin.applyArguments

class CoAuthoringPermissionBottomSheet : ShowOnResumeBottomSheetDialogFragment() {
    /**
     * Set in onCreate from saved state or arguments under the "attachment" key; stays null if
     * neither bundle exists.
     */
    private var mAttachment: Attachable? = null

    /**
     * Set only when the hosting context implements the listener interface; otherwise it stays null
     * and attachFile dismisses without any callback.
     */
    private var mListener: CoAuthoringPermissionBottomSheetListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is CoAuthoringPermissionBottomSheetListener) {
            mListener = context
        } else {
            // The mismatch is logged rather than thrown, so the sheet still opens with no
            // listener.
            ExceptionLogUtil.log(ClassCastException("$context should implement CoAuthoringPermissionBottomSheetListener."))
        }
    }

    override fun getLayoutId() = R.layout.co_auth_permission_bottom_sheet_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val drawable = AttachmentsUtil.getAttachmentDrawable(mAttachment, false)
        val imageView = requireView().findViewById<ImageView>(R.id.imageViewAttachmentType)
        imageView.setImageDrawable(ContextCompat.getDrawable(view.context, drawable))

        val textView = requireView().findViewById<TextView>(R.id.textViewAttachmentName)
        textView.text = mAttachment?.title

        // Tapping anywhere on the row flips the switch, not only the switch itself.
        requireView().findViewById<LinearLayout>(R.id.linearLayoutMakeCopies).setOnClickListener {
            requireView().findViewById<SwitchCompat>(R.id.switchMakeCopies).toggle()
        }

        val button = requireView().findViewById<Button>(R.id.buttonAttachFile)
        button.setOnClickListener { attachFile() }

        val attachment = mAttachment
        // The switch starts from the attachment's current isMakeCopy value; for attachments that
        // are not MakeCopyable it keeps its layout default.
        if (attachment is MakeCopyable) {
            val makeCopyable = attachment as MakeCopyable?
            val leastOneCopy = makeCopyable!!.isMakeCopy
            requireView().findViewById<SwitchCompat>(R.id.switchMakeCopies).isChecked = leastOneCopy
        }

        setAttachmentDescription()
    }

    /**
     * Library and OneDrive items are described by their title, local files by their original
     * filename, and Google Drive items by their MIME type; any other attachment type leaves the
     * description view untouched.
     */
    private fun setAttachmentDescription() {
        val attachment = mAttachment
        when (attachment) {
            is EdmodoLibraryItem -> setDescriptionForFilename(attachment.title)
            is OneDriveLibraryItem -> setDescriptionForFilename(attachment.title)
            is LocalFile -> setDescriptionForFilename(attachment.originalFilename)
            is GoogleDriveLibraryItem -> {
                val googleDriveAttachable = attachment as GoogleDriveLibraryItem
                // Only these four Google Drive MIME types get a description; any other type is
                // logged and maps to 0, which skips the setText below.
                val descriptionTextRes = when (googleDriveAttachable.mimeType) {
                    "application/vnd.google-apps.document" -> R.string.google_drive_document
                    "application/vnd.google-apps.spreadsheet" -> R.string.google_drive_spreadsheet
                    "application/vnd.google-apps.presentation" -> R.string.google_drive_presentation
                    "application/vnd.google-apps.drawing" -> R.string.google_drive_drawing
                    else -> {ExceptionLogUtil.log(IllegalArgumentException("Invalid Google Drive file mime type: " + attachment.mimeType))
                        0}
                }

                if (descriptionTextRes != 0) {
                    requireView().findViewById<TextView>(R.id.textViewAttachmentDescription)?.setText(descriptionTextRes)
                }
            }
        }
    }

    private fun setDescriptionForFilename(filename: String?) {
        val mediaType = FileUtil.getMediaTypeFromFileExtension(filename)

        // Media type codes from FileUtil pair up per label, e.g. both 8 and 13 give the Word
        // label; any other code, including one from a null filename, is logged and yields 0, so no
        // text is set.
        val descriptionTextRes = when (mediaType) {
            7, 14 -> R.string.microsoft_powerpoint_file
            8, 13 -> R.string.microsoft_word_file
            9, 15 -> R.string.microsoft_excel_file
            else -> { ExceptionLogUtil.log(IllegalArgumentException("Invalid mediaType for file: $mediaType"))
                0}
        }

        if (descriptionTextRes != 0) {
            requireView().findViewById<TextView>(R.id.textViewAttachmentDescription).setText(descriptionTextRes)
        }
    }

    /**
     * Reads the switch at click time and writes it into the attachment object itself, so the
     * listener receives the same instance with the updated copy flag.
     */
    private fun attachFile() {
        val attachment = mAttachment
        if (attachment is MakeCopyable) {
            val makeCopyable = attachment as MakeCopyable?
            val leastOneCopy = requireView().findViewById<SwitchCompat>(R.id.switchMakeCopies).isChecked
            makeCopyable!!.isMakeCopy = leastOneCopy
        }

        // With no listener attached this does nothing, and the sheet simply dismisses.
        mListener?.onCoAuthAttachFileClick(attachment)

        this.dismiss()
    }

    interface CoAuthoringPermissionBottomSheetListener {
        fun onCoAuthAttachFileClick(attachable: Attachable?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments, so after recreation the attachment from
        // onSaveInstanceState is used, including any isMakeCopy change already written.
        val args = savedInstanceState ?: arguments

        if (args != null) {
            mAttachment = args.getParcelable("attachment")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("attachment", mAttachment)
        super.onSaveInstanceState(outState)
    }

    companion object {
        @JvmStatic
        fun newInstance(attachment: Attachable?) = CoAuthoringPermissionBottomSheet().applyArguments {
            // Uses the same "attachment" key that onCreate and onSaveInstanceState use.
            putParcelable("attachment", attachment)
        }
    }
}
