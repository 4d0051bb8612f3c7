/*
 * Shows onboarding checklist items as checkable text rows in a RecyclerView. setCompleted replaces
 * the whole list and refreshes every row. Each row shows the item's text resource and its checked
 * state. Tapping an unfinished item reports its id to the optional MessageCallback.
 */
package com.edmodo.app.page.stream.list.views

import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.onboarding.ChecklistItem
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.util.ViewUtil

class OnboardingCheckboxItemAdapter(private val mCallback: MessageCallback?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var completed: List<ChecklistItem> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = ViewUtil.inflateView(R.layout.onboarding_checkbox_list_item, parent)
        return ONBoardingCheckListItemViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The bounds check skips positions past the current list. The cast holds because
        // onCreateViewHolder only ever creates this holder type.
        if (position < completed.size) {
            (holder as ONBoardingCheckListItemViewHolder).setCheckTextViewItem(completed[position])
        }
    }

    fun setCompleted(completed: List<ChecklistItem?>?){
        // Null or empty input is ignored, so the previous list stays on screen. Null entries are
        // dropped, so [a, null, b] shows two rows.
        if(!completed.isNullOrEmpty()){
            this.completed = completed.filterNotNull()
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return completed.size
    }

    inner class ONBoardingCheckListItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val listItemCheckTextView: CheckedTextView =
            itemView.findViewById(R.id.checkboxListItem)

        fun setCheckTextViewItem(checklistItem: ChecklistItem) {
            listItemCheckTextView.setText(checklistItem.strId)
            listItemCheckTextView.isChecked = checklistItem.completed
            // For completed items the listener is cleared, because holders are reused. Without
            // this, a recycled row could still report a stale id.
            if (!checklistItem.completed) {
                listItemCheckTextView.setOnClickListener {
                    mCallback?.onChecklistClick(
                        checklistItem.id
                    )
                }
            } else {
                listItemCheckTextView.setOnClickListener(null)
            }
        }
    }

}
