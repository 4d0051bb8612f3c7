/*
 * Shows an assignment template preview as a RecyclerView with one header row for the assignment's
 * title and description, followed by attachment rows kept by BaseRecyclerAdapter. The header is
 * registered once at construction. setAssignment stores the assignment and refreshes every row,
 * and onBindItemViewHolder chooses what to bind from the view type at each position. Attachment
 * rows pass their interactions to the callback given to the constructor.
 */
package com.edmodo.app.page.todo

import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.page.attachment.AttachmentViewHolder
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeepLinkUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.util.MarkwonHelper
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.ExceptionLogUtil

/**
 * Adapter for Assignment Template Preview.
 */
class AssignmentTemplatePreviewAdapter(
    private val mCallback: AttachmentViewHolder.AttachmentViewHolderListener
) : BaseRecyclerAdapter<Attachable>() {

    /**
     * Null until setAssignment is called; the header shows whatever is held here when it is bound.
     */
    private var mAssignment: Assignment? = null

    init {
        // The header is registered during construction without a notify call, so it exists before
        // any binding happens.
        addHeaderItemWithoutNotify(TYPE_ASSIGNMENT_HEADER, 0)
    }

    fun setAssignment(assignment: Assignment?) {
        mAssignment = assignment
        // A full refresh is used because the header row, the only one that reads mAssignment, has
        // no separate change notification here.
        notifyDataSetChanged()
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder

        // Unexpected types are logged and given a placeholder holder rather than thrown, so the
        // list still renders.
        when (viewType) {
            TYPE_ATTACHMENT -> {
                val view = layoutInflater.inflate(AttachmentViewHolder.ITEM_LAYOUT_ID, parent, false)
                viewHolder = AttachmentViewHolder(view, mCallback, 1)
            }
            TYPE_ASSIGNMENT_HEADER -> {
                val view = layoutInflater.inflate(AssignmentTemplateHeaderViewHolder.LAYOUT_ID, parent, false)
                viewHolder = AssignmentTemplateHeaderViewHolder(view)
            }
            else -> {
                val errorMessage = "${AssignmentTemplatePreviewAdapter::class.java.name} Invalid type: $viewType"
                ExceptionLogUtil.log(IllegalArgumentException(errorMessage))
                val unknownView = ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent)
                viewHolder = UnknownTypeViewHolder(unknownView)
            }
        }

        return viewHolder
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The switch uses the view type rather than the item because the header row has no
        // Attachable; getItem is called only for attachment rows.
        when (getItemViewType(position)) {
            TYPE_ATTACHMENT -> (holder as AttachmentViewHolder).setAttachment(getItem(position))
            TYPE_ASSIGNMENT_HEADER -> (holder as AssignmentTemplateHeaderViewHolder).setAssignment(mAssignment)
        }
    }

    /**
     * Shows the Assignment content.
     */
    private class AssignmentTemplateHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val mTitleTextView: TextView = itemView.findViewById(R.id.textviewTitle)
        private val mDescriptionTextView: TextView = itemView.findViewById(R.id.textviewDescription)

        /**
         * The title gets clickable web links, and the description is rendered through
         * MarkwonHelper; with a null assignment, null is passed to both.
         */
        fun setAssignment(assignment: Assignment?) {
            // Set the title with clickable links that open through the view's activity.
            val titleLinkifiedRule = LinkifiedRule(
                Patterns.WEB_URL,
                R.color.core_blue,
                false,
                true,
                object : LinkifiedRule.OnTextClickClickListener {
                    // The context comes from the title view when the click happens and is turned
                    // into its activity before the URL goes to DeepLinkUtil.
                    override fun onTextClick(v: View, url: String) {
                        val context = mTitleTextView.context
                        DeepLinkUtil.handleLink(ActivityUtil.getActivity(context), url)
                    }
                }
            )

            val spannableTitle = LinkUtil.linkifyString(assignment?.title, titleLinkifiedRule)
            mTitleTextView.text = spannableTitle
            // Without LinkMovementMethod the link spans would be drawn but would not receive taps.
            mTitleTextView.movementMethod = LinkMovementMethod.getInstance()
            MarkwonHelper.setupMarkwon(mDescriptionTextView, assignment?.contentText)
        }

        companion object {

            val LAYOUT_ID = R.layout.assignment_template_preview_header
        }
    }

    companion object {

        /**
         * These values only need to differ from each other and from any other view types
         * BaseRecyclerAdapter uses for its items.
         */
        private const val TYPE_ATTACHMENT = 2001
        private const val TYPE_ASSIGNMENT_HEADER = 2002
    }
}
