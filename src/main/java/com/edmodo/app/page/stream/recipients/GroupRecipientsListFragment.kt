/*
 * Lists group recipients and reports teacher_group as its type. Before passing fetched data to the
 * base class, it fills in a default user type on groups. The factory packs the initial recipients
 * and the single-select flag into the arguments.
 */
package com.edmodo.app.page.stream.recipients

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.library.core.kotlin.applyArguments

import kotlin.jvm.JvmStatic

class GroupRecipientsListFragment : BaseRecipientsListFragment() {
    override val title: String get() = getString(R.string.groups)
    override fun getNoDataString(): String = getString(R.string.no_groups)

    override suspend fun modifyData(
        data: List<BaseRecipient>, preData: List<BaseRecipient>,
        showingData: List<BaseRecipient>, isCache: Boolean, page: Int
    ): List<BaseRecipient> {
        // Groups without a user type are treated as teacher groups.
        data.forEach { baseRecipient ->
            if (baseRecipient is Group) {
                // A null groupUserType and an empty one both count as missing, so each becomes
                // "teacher". Items that are not Group pass through unchanged.
                if (baseRecipient.groupUserType.isNullOrEmpty())
                    baseRecipient.groupUserType = "teacher"
            }
        }

        // The groups are changed in place, so the base modifyData gets the same list with the
        // defaults already set.
        return super.modifyData(data, preData, showingData, isCache, page)
    }

    override val recipientType: String? get() = "teacher_group"

    companion object {

        @JvmStatic
        fun newInstance(recipients: List<BaseRecipient>?, isSingleSelect: Boolean) =
            GroupRecipientsListFragment().applyArguments {
                putParcelableArrayList("recipients", recipients?.let { ArrayList(it) })
                putBoolean("single_select", isSingleSelect)
            }
    }
}
