/*
 * Supplies a spinner whose closed view always shows a fixed title above the currently selected
 * string, while the open dropdown keeps ArrayAdapter's default one-line rows. getView reuses
 * convertView when one is given, or else inflates a new row and stores a holder in its tag.
 * bindView then fills that holder.
 */
package com.edmodo.app.base.activity

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.library.core.kotlin.inflate

class ActionBarSpinnerAdapter(context: Context, private val mTitle: CharSequence?, array: Array<String>)
    : ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, array
) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var converView = convertView
        if (converView == null) {
            converView = newView(parent)
        }
        // Runs for both new and recycled rows, so a reused row is overwritten with this position's
        // text.
        bindView(position, converView)
        return converView
    }

    private fun newView(parent: ViewGroup): View {
        val view = parent.inflate(R.layout.action_bar_spinner_view)
        view.tag = SpinnerViewHolder(view)
        return view
    }

    private fun bindView(position: Int, view: View) {
        // If the tag is not a SpinnerViewHolder, the row is left unchanged.
        val selectedItemText = getItem(position)
        (view.tag as? SpinnerViewHolder)?.setItem(mTitle, selectedItemText)
    }

    private class SpinnerViewHolder constructor(view: View) {
        private val mTitleTextView: TextView = view.findViewById(R.id.titleTextView)
        private val mSubtitleTextView: TextView = view.findViewById(R.id.subtitleTextView)
        fun setItem(title: CharSequence?, selectedItemText: CharSequence?) {
            mTitleTextView.text = title
            mSubtitleTextView.text = selectedItemText
        }
    }

    companion object {
        fun createFromResource(context: Context, title: CharSequence?, textArrayResId: Int): ActionBarSpinnerAdapter {
            return ActionBarSpinnerAdapter(context, title, Edmodo.getStringArray(textArrayResId))
        }
    }
}
