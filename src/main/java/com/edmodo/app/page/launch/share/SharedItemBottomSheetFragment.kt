/*
 * Shows a bottom sheet of actions for attachments shared into the app. newInstance filters the
 * attachments, builds the option list from their count and type and from the user's role, and
 * stores title, options and attachments as arguments. onCreate restores the attachments from saved
 * state, or from the arguments when there is none. onViewCreated previews the first attachment
 * together with a count of the rest. A chosen option goes to the listener, which is the host
 * context when it implements the interface, and then the sheet dismisses itself, which also
 * reports the dismissal.
 */
package com.edmodo.app.page.launch.share

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.LibraryUserType
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.kotlin.applyArguments

class SharedItemBottomSheetFragment : ListSelectionBottomSheetFragment() {
    /**
     * Filled in onCreate. It stays null when neither saved state nor arguments hold the key.
     */
    private var mAttachments: ArrayList<Attachable>? = null
    private var mListener: SharedItemBottomSheetFragmentListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // An existing listener is never replaced. When the context does not implement the
        // interface, every callback is skipped.
        if (mListener == null && context is SharedItemBottomSheetFragmentListener) {
            mListener = context
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.shared_item_bottom_sheet_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context: Context = view.getContext()

        // A null or empty list hides the whole preview row.
        if (mAttachments.isNullOrEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.relativeLayoutAttachment).visibility = View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.relativeLayoutAttachment).visibility = View.VISIBLE

            // The icon comes only from the first attachment.
            requireView().findViewById<ImageView>(R.id.imageViewAttachmentType).setImageDrawable(
                ContextCompat.getDrawable(context,
                    AttachmentsUtil.getAttachmentDrawable(mAttachments!![0],
                    false)))

            requireView().findViewById<TextView>(R.id.textViewAttachmentDescription).text = mTitle
            // For example, 3 attachments give plus_x formatted with 2 and a visible count. A
            // single attachment hides the count.
            if (mAttachments!!.size > 1) {
                requireView().findViewById<TextView>(R.id.textViewMoreAttachmentsCount).text =
                    context.getString(R.string.plus_x, mAttachments!!.size - 1)
                requireView().findViewById<TextView>(R.id.textViewMoreAttachmentsCount).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.textViewMoreAttachmentsCount).visibility = View.GONE
            }
        }
    }

    override fun onOptionSelected(option: BottomSheetOption) {
        // Null attachments are passed as an empty list. dismiss() runs after the selection
        // callback, so the listener sees the selection first and then
        // onSharedItemBottomSheetDismissed.
        mListener?.onSharedItemBottomSheetOptionSelected(option, mAttachments ?: emptyList())
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mListener?.onSharedItemBottomSheetDismissed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Retrieve attachments from saved instance state or from arguments.
        var data = savedInstanceState
        // Saved state takes precedence, so attachments written in onSaveInstanceState survive
        // recreation even if the arguments differ.
        if (data == null) {
            data = arguments
        }

        if (data != null) {
            mAttachments = data.getParcelableArrayList("attachments")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The key matches the one read in onCreate and written in newInstance.
        outState.putParcelableArrayList("attachments", mAttachments)
        super.onSaveInstanceState(outState)
    }

    interface SharedItemBottomSheetFragmentListener {
        fun onSharedItemBottomSheetOptionSelected(option: BottomSheetOption, attachments: List<Attachable>)
        fun onSharedItemBottomSheetDismissed()
    }

    companion object {
        /**
         * These ids are given to the BottomSheetOption entries built in newInstance, so a listener
         * can tell options apart by them.
         */
        const val SHEET_ID_ADD_TO_ASSIGNMENT = 100
        const val SHEET_ID_SEND_AS_MESSAGE = 101
        const val SHEET_ID_SAVE_TO_LIBRARY = 102
        const val SHEET_ID_SHARE_TO_CLASS_OR_GROUP = 103

        @JvmStatic
        fun newInstance(attachment: Attachable?): SharedItemBottomSheetFragment {
            // A single null attachment becomes an empty list after filtering, which leaves only
            // the add and share options.
            return newInstance(listOf(attachment))
        }

        @JvmStatic
        fun newInstance(attachments: List<Attachable?>?): SharedItemBottomSheetFragment {
            return SharedItemBottomSheetFragment().applyArguments {
                val attachmentList =
                    attachments?.filterNotNullTo(ArrayList())
                val options = ArrayList<BottomSheetOption>()
                // The add-to-assignment option is always present and always first.
                options.add(BottomSheetOption(SHEET_ID_ADD_TO_ASSIGNMENT,
                    Edmodo.getStringById(R.string.add_to_an_assignment)))
                // Save-to-library needs at least one attachment. Send-as-message needs exactly
                // one, and it must be a LocalFile. For example, one Link gives add, save, share,
                // and two LocalFiles give the same three.
                if (!attachmentList.isNullOrEmpty()) {
                    options.add(BottomSheetOption(SHEET_ID_SAVE_TO_LIBRARY,
                        Edmodo.getStringById(LibraryUserType.libraryOrBackpackRes(R.string.save_to_library))))
                    if (attachmentList.size == 1 && attachmentList[0] is LocalFile) {
                        options.add(BottomSheetOption(SHEET_ID_SEND_AS_MESSAGE,
                            Edmodo.getStringById(R.string.send_as_a_message)))
                    }
                }
                // The share option is always added with the same id. Only its label changes with
                // the student check.
                if (AppSession.isStudent()) {
                    options.add(BottomSheetOption(SHEET_ID_SHARE_TO_CLASS_OR_GROUP,
                        Edmodo.getStringById(R.string.share_to_a_class)))
                } else {
                    options.add(BottomSheetOption(SHEET_ID_SHARE_TO_CLASS_OR_GROUP,
                        Edmodo.getStringById(R.string.share_to_a_class_or_group)))
                }
                // The title is taken from the first remaining attachment, or is null when there is
                // none.
                val title = attachmentList?.firstOrNull()?.title
                putString("title", title)
                putParcelableArrayList("option", options)
                putParcelableArrayList("attachments", attachmentList)
            }
        }
    }
}
