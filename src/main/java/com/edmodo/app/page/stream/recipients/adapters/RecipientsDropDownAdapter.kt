/*
 * Backs a drop-down list of recipients and hides those in filterIgnoredRecipients. Assigning
 * recipients starts a RecipientsDropDownFilter pass, which reads recipients and the ignore set
 * through the RecipientsFilterClient interface. The pass hands its result back via
 * setFilteredRecipients, and every adapter method reads only that filtered copy. A User item
 * flagged by isLoadingViewType is drawn as a loading row that cannot be selected.
 */
package com.edmodo.app.page.stream.recipients.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable

import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.page.stream.recipients.views.RecipientDropDownLoadingViewHolder
import com.edmodo.app.page.stream.recipients.views.RecipientViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.core.ExceptionLogUtil

/**
 * Adapter for the recipients drop-down list. It filters out the recipients in the ignore set.
 */
class RecipientsDropDownAdapter : BaseAdapter(), Filterable,
    RecipientsDropDownFilter.RecipientsFilterClient {
    // Unfiltered recipients list.
    override var recipients: List<BaseRecipient> = arrayListOf()
        set(value) {
            field = value
            // android.widget.Filter runs the filtering off the UI thread and publishes later, so
            // getCount and getItem keep serving the previous filtered list until
            // setFilteredRecipients runs.
            filter.filter(null)
        }

    // Recipients published from the filter to be displayed to the user.
    private val mFilteredRecipients = mutableListOf<BaseRecipient>()

    // Recipients to ignore from getting added to the filtered list.
    override val filterIgnoredRecipients = mutableSetOf<BaseRecipient>()

    /**
     * This only refreshes the views. The filtered list is rebuilt from the ignore set on the next
     * filter pass, such as the one started by assigning recipients.
     */
    fun addFilterIgnoredRecipient(recipient: BaseRecipient) {
        filterIgnoredRecipients.add(recipient)
        notifyDataSetChanged()
    }

    fun removeFilterIgnoredRecipient(recipient: BaseRecipient?) {
        // Removing null, or a recipient not in the set, leaves the set unchanged; views are still
        // notified.
        filterIgnoredRecipients.remove(recipient)
        notifyDataSetChanged()
    }

    override fun getCount() = mFilteredRecipients.size

    override fun getItem(position: Int) = mFilteredRecipients[position]

    /**
     * The id comes from the recipient itself, chosen by recipientType. Types 0, 1 and 3 must be
     * LongIdentifiable and type 2 must be a Community, or the cast throws. Any other type is
     * logged and falls back to the position, so an item at position 4 gets id 4.
     */
    override fun getItemId(position: Int): Long {
        val recipient = getItem(position)
        return when (recipient.recipientType) {
            0, 1, 3 -> (recipient as LongIdentifiable).id
            2 -> (recipient as Community).entityId
            else -> {
                ExceptionLogUtil.log(IllegalArgumentException("Invalid recipient type."))
                position.toLong()
            }
        }
    }

    /**
     * With two view types, ListView only passes getView a convertView of the same type, which lets
     * normal rows assume the tag holds a RecipientViewHolder.
     */
    override fun getViewTypeCount() = 2

    override fun getItemViewType(position: Int) = when {
        isLoadingViewType(position) -> TYPE_LOADING
        else -> TYPE_NORMAL
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Loading rows are inflated fresh each time and carry no holder tag.
        if (getItemViewType(position) == TYPE_LOADING) {
            return ViewUtil.inflateView(
                RecipientDropDownLoadingViewHolder.LAYOUT_ID,
                parent
            )
        }

        val viewHolder: RecipientViewHolder
        val view: View
        // A new row stores its holder in the view tag; a recycled row reuses that holder instead
        // of looking up its child views again.
        if (convertView == null) {
            view = ViewUtil.inflateView(RecipientViewHolder.LAYOUT_ID, parent)
            viewHolder = RecipientViewHolder(view)
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = view.tag as RecipientViewHolder
        }

        // Drop-down rows are never drawn as selected.
        viewHolder.setRecipient(getItem(position),
                false /* isSelected */)
        return view
    }

    override fun getFilter(): Filter {
        // A new filter is created on each call, and each one holds this adapter as its client.
        return RecipientsDropDownFilter(this)
    }

    override fun isEnabled(position: Int): Boolean {
        // The loading row cannot be clicked or chosen from the drop-down.
        return getItemViewType(position) != TYPE_LOADING
    }

    override fun setFilteredRecipients(filteredRecipients: List<BaseRecipient>?) {
        mFilteredRecipients.clear()
        // A null result, including one the filter could not cast, empties the visible list.
        mFilteredRecipients.addAll(filteredRecipients ?: listOf())
        notifyDataSetChanged()
    }

    /**
     * Determines whether an item should be treated as the loading view type.
     *
     * @param position  Position of this item in the adapter.
     * @return True if this position should use the loading view type, false otherwise.
     */
    private fun isLoadingViewType(position: Int): Boolean {
        // A user whose third component is Int.MIN_VALUE marks the loading item.
        val item = getItem(position)
        // Items that are not User are never treated as the loading row.
        return item is User && item.component3() == Int.MIN_VALUE.toLong()
    }

    companion object {
        // View type for standard recipients.
        private const val TYPE_NORMAL = 1

        // View type for the loading indicator.
        private const val TYPE_LOADING = 0
    }
}
