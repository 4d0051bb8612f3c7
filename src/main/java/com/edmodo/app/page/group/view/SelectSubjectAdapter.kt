/*
 * Backs a list view of subjects or sub-subjects, showing each item's name in a single text row.
 * Items live in a private copy of the list that updateList replaces wholesale. getView reuses
 * recycled rows through a holder kept in the view's tag.
 */
package com.edmodo.app.page.group.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.GroupSubject

/**
 * Adapter filling a list view with subjects or sub-subjects
 */
class SelectSubjectAdapter<T> constructor(subjects: List<T>) : BaseAdapter() {

    /**
     * toMutableList makes a copy, so later changes to the caller's list do not show until
     * updateList is called.
     */
    private val mSubjects: MutableList<T> = subjects.toMutableList()

    override fun getCount(): Int = mSubjects.size

    override fun getItem(position: Int): T = mSubjects[position]

    /**
     * The id is just the position, so ids are not stable across updateList calls.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: SubjectViewHolder

        // The holder is stored in the tag so recycled rows skip the view lookup; this relies on
        // every convertView having been created here.
        if (convertView == null) {
            view = LayoutInflater.from(parent.context).inflate(SubjectViewHolder.LAYOUT_ID, parent, false)
            holder = SubjectViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as SubjectViewHolder
        }

        val item = getItem(position)

        // Items that are neither GroupSubject nor SubSubject leave the row's previous text in
        // place.
        when (item) {
            is GroupSubject -> {
                holder.setSubject(item)
            }
            is GroupSubject.SubSubject -> {
                holder.setSubSubject(item)
            }
        }
        return view
    }

    /**
     * A null list is treated as empty, which clears every row.
     */
    fun updateList(subjects: List<T>?) {
        mSubjects.clear()
        mSubjects.addAll(subjects ?: emptyList())
        notifyDataSetChanged()
    }

    private class SubjectViewHolder constructor(v: View) {
        private val mSubjectAreaTextView: TextView = v.findViewById(R.id.textView)

        fun setSubject(subject: GroupSubject) {
            // A null or empty name shows a blank row.
            if (subject.name.isNullOrEmpty()) {
                mSubjectAreaTextView.text = ""
            } else {
                mSubjectAreaTextView.text = subject.name
            }
        }

        fun setSubSubject(subject: GroupSubject.SubSubject) {
            if (subject.name.isNullOrEmpty()) {
                mSubjectAreaTextView.text = ""
            } else {
                mSubjectAreaTextView.text = subject.name
            }
        }
        companion object {
            val LAYOUT_ID = R.layout.text_arrow_item
        }
    }
}
