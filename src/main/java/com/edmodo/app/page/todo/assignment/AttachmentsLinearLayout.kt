/*
 * Renders an AttachmentsSet as one inflated row per attachment inside this layout, and hides the
 * whole layout when there is nothing to show. init clears the old rows, merges files, links and
 * embeds into one list, and adds each row with vertical margins. initAttachmentView builds a
 * single row with icon and title, and wires it to open the attachment only when asked.
 */
package com.edmodo.app.page.todo.assignment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.library.core.kotlin.inflate

class AttachmentsLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    fun init(attachmentsSet: AttachmentsSet?, attachmentClickable: Boolean) {
        // Clearing first makes repeated init calls replace rows instead of appending to them.
        removeAllViews()
        // A null set or one without attachments takes the GONE branch.
        if (attachmentsSet?.hasAttachments() == true) {
            visibility = VISIBLE
            // One LayoutParams instance is shared by every added row.
            val layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val margin =
                resources.getDimensionPixelSize(R.dimen.guide_spacing_4)
            layoutParams.setMargins(0, margin, 0, margin)
            listOfNotNull(
                attachmentsSet.files,
                attachmentsSet.links,
                attachmentsSet.embeds
            ).run {
                // Absent lists are dropped, then the lists are joined in files, links, embeds
                // order, null entries removed and equal items kept once; the same attachment found
                // in both files and links yields a single row.
                flatten().filterNotNull().distinct()
            }.forEach { attachment ->
                addView(initAttachmentView(attachment, attachmentClickable), layoutParams)
            }
        } else {
            visibility = GONE
        }
    }

    private fun initAttachmentView(attachment: Attachable, attachmentClickable: Boolean): View {
        val view = inflate(R.layout.attachment_item)
        val image = view.findViewById<ImageView>(R.id.attachmentImage)
        image.setImageResource(AttachmentsUtil.getAttachmentDrawable(attachment, false))
        val title = view.findViewById<TextView>(R.id.attachmentTitle)
        title.text = attachment.title

        if (attachmentClickable) {
            view.isClickable = true
            view.setOnClickListener {
                AttachmentsUtil.showAttachment(
                    context,
                    attachment,
                    6
                )
            }
        } else {
            // No listener is set in this branch, so taps on the row do nothing.
            view.isClickable = false
        }
        return view
    }
}
