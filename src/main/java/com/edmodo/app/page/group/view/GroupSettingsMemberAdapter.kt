/*
 * Fills a fixed two-row group settings list: an access section header followed by a withdraw
 * button. The rows are bound through the shared helpers and the group and listener held by the
 * base adapter. The view type a row reports decides which holder the base adapter creates, and
 * binding then casts to that holder.
 */
package com.edmodo.app.page.group.view

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.page.common.view.SectionHeaderViewHolder
import com.edmodo.app.page.common.view.TextButtonPositiveViewHolder

class GroupSettingsMemberAdapter(group: Group?, listener: BaseGroupSettingsAdapter.BaseGroupSettingsAdapterListener?): BaseGroupSettingsAdapter(group, listener) {

    companion object {
        private const val POSITION_ACCESS_HEADER = 0
        private const val POSITION_WITHDRAW_TEXT_BUTTON = 1
    }

    /**
     * The safe casts mean a holder of an unexpected type is skipped instead of crashing; the
     * header would stay unlabelled.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (position) {
            POSITION_ACCESS_HEADER -> {
                val headerHolder = holder as? SectionHeaderViewHolder
                headerHolder?.setSectionName(R.string.label_access)
            }
            POSITION_WITHDRAW_TEXT_BUTTON -> {
                val buttonHolder = holder as? TextButtonPositiveViewHolder
                onBindWithdrawButton(mGroup, buttonHolder, mListener)
            }
        }
    }

    override fun getItemCount() = 2

    /**
     * Type 0 is the section header and type 1 is the positive text button; the two row numbers
     * happen to equal their types.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            POSITION_ACCESS_HEADER -> 0
            POSITION_WITHDRAW_TEXT_BUTTON -> 1
            else -> 404
        }
    }

}
