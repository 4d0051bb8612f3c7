/*
 * Fills the name, description, grade and subject texts of a resource and hides each view whose
 * string is null or empty. It then shows the shared label only when one of the three fields under
 * it is visible. setItem calls the private setters in a fixed order, because the label check reads
 * the visibilities those setters leave behind.
 */
package com.edmodo.app.page.discover2.detail.resource

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.util.Check
import com.edmodo.app.widget.ExpandableTextView

class ResourceDescriptionViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {

    private val mTvResourceName : TextView?
    private val mTvDescriptionLabel : TextView?
    private val mTvDescription : ExpandableTextView?
    private val mTvGrade : TextView?
    private val mTvSubject : TextView?

    init {
        mTvResourceName = itemView.findViewById<TextView>(R.id.tvResourceName)
        mTvDescriptionLabel = itemView.findViewById<TextView>(R.id.tvDescriptionLabel)
        mTvDescription = itemView.findViewById<ExpandableTextView>(R.id.tvDescription)
        mTvGrade = itemView.findViewById<TextView>(R.id.tvGrade)
        mTvSubject = itemView.findViewById<TextView>(R.id.tvSubject)
        // The description view gets its four-line limit once here, not on every bind.
        mTvDescription?.setMaxLines(4)
    }

    fun setItem(resource : DiscoverSingleResource?) {
        if (resource == null) return
        val content = resource.content
        // Without content the name and description setters are skipped, so those two views keep
        // whatever visibility and text an earlier bind gave them.
        if (content != null) {
            setResourceName(content.title)
            setDescription(content.description)
        }
        setGrade(resource.gradeStr)
        setSubject(resource.subjectStr)
        // This call must stay last, because it reads the visibility set by the calls above; called
        // earlier, it would judge the previous bind's state.
        setDescriptionLabelVisible()
    }

    private fun setResourceName(resourceName : String?) {
        if (!Check.isNullOrEmpty(resourceName)) {
            mTvResourceName?.visibility = View.VISIBLE
            mTvResourceName?.text = resourceName
        } else {
            mTvResourceName?.visibility = View.GONE
        }
    }

    private fun setDescription(description: String?) {
        if (!Check.isNullOrEmpty(description)) {
            mTvDescription?.visibility = View.VISIBLE
            mTvDescription?.text = description
        } else {
            mTvDescription?.visibility = View.GONE
        }
    }

    private fun setGrade(grade: String?) {
        if (!Check.isNullOrEmpty(grade)) {
            mTvGrade?.visibility = View.VISIBLE
            mTvGrade?.text = grade
        } else {
            mTvGrade?.visibility = View.GONE
        }
    }

    private fun setSubject(subject: String?) {
        if (!Check.isNullOrEmpty(subject)) {
            mTvSubject?.visibility = View.VISIBLE
            mTvSubject?.text = subject
        } else {
            mTvSubject?.visibility = View.GONE
        }
    }

    private fun setDescriptionLabelVisible() {
        // The resource name does not count here. For example, an empty description with a null
        // grade and a null subject gives GONE, even when a title is shown.
        if (mTvDescription?.visibility == View.VISIBLE ||
                mTvGrade?.visibility == View.VISIBLE ||
                mTvSubject?.visibility == View.VISIBLE) {
            mTvDescriptionLabel?.visibility = View.VISIBLE
        } else {
            mTvDescriptionLabel?.visibility = View.GONE
        }
    }
}
