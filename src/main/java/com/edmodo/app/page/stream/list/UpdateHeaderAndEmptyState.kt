/*
 * Sets up the stream header and empty state after the first page loads; later pages change
 * nothing.
 */
package com.edmodo.app.page.stream.list

import com.edmodo.app.base.fragment
import com.edmodo.app.model.datastructure.stream.StreamItem
import com.edmodo.app.page.stream.list.views.StreamComposerViewHolder

/**
 * Callers pass the loaded items and whether the invite-parent header is allowed.
 */
internal suspend fun updateHeaderAndEmptyState(
    page: Int,
    isParent: Boolean,
    fragment: MainStreamFragment,
    data: List<StreamItem>,
    showInviteParentHeader: Boolean
) {
    if (page == 1) {
        if (!isParent) {
            // fragment.fragment must implement StreamComposerViewHolder.Callback, or this cast
            // throws; parents never get the composer card.
            fragment.adapter.showStreamComposerCard(fragment.fragment as StreamComposerViewHolder.Callback)
        }

        // Any data hides both the invite header and the empty view.
        if (data.isNotEmpty()) {
            fragment.adapter.hideInviteOtherParentHeaderView()
            fragment.adapter.hideEmptyView()
        } else {
            // With no data, the invite header appears only for a parent with
            // showInviteParentHeader set; the empty view is shown in every case.
            if (isParent && showInviteParentHeader) {
                fragment.adapter.showInviteOtherParentView()
            } else {
                fragment.adapter.hideInviteOtherParentHeaderView()
            }

            fragment.adapter.showEmptyView()
        }
    }
}
