/*
 * Shows a compact summary of the chosen recipients in a RecyclerView. setList stores the
 * recipients, getItemCount caps the rows at three, and getItemViewType picks one of four row kinds
 * that onCreateViewHolder maps to a holder class. A public audience becomes one public row, an
 * empty non-public list one placeholder row, and otherwise up to two recipient rows are followed
 * by a count row. isPublic, shareOption and emptyText are read only at bind time, so after
 * changing them the caller must notify the adapter.
 */
package com.edmodo.app.page.stream.composer.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.app.widget.bottomsheet.BottomSheetOption

/**
 * Recipient view adapter
 */
class RecipientAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned by the adapter: setList copies the entries in rather than keeping the caller's list.
     */
    private val mRecipients: MutableList<BaseRecipient> = ArrayList()

    private var isPublic : Boolean = false

    private var shareOption : BottomSheetOption? = null

    private var emptyText : String? =
        Edmodo.getStringById(R.string.select_recipient)

    fun setPublic(isPublic: Boolean) {
        this.isPublic = isPublic
    }

    fun setShareOption(shareOption: BottomSheetOption?) {
        this.shareOption = shareOption
    }

    fun setEmptyText(emptyText: String?) {
        this.emptyText = emptyText
    }

    /**
     * Set recipient list
     *
     * The recipients to be bound; reading gives the adapter's own filtered copy.
     */
    var list: List<BaseRecipient>
        get() = mRecipients
        set(recipients) {
            mRecipients.clear()

            // Topic entries are dropped here, so every count and position below refers to the
            // filtered list.
            mRecipients.addAll(recipients.filterNot { it is Topic })
            notifyDataSetChanged()
        }

    /**
     * Either flag on its own switches rows to the public layout.
     */
    private fun isPublicRecipient() : Boolean {
        return isPublic || shareOption != null
    }

    /**
     * Returns the view type of the item at position for the purposes of view recycling.
     */
    override fun getItemViewType(position: Int) : Int {
        // The order of these checks matters. For example, five recipients that are not public give
        // positions 0 and 1 the detail type and position 2 the count type.
        return when {
            (mRecipients.isEmpty() && !isPublicRecipient()) -> TYPE_RECIPIENT_EMPTY
            (isPublicRecipient()) -> TYPE_RECIPIENT_PUBLIC
            (position <= 1) -> TYPE_RECIPIENT_CLASS_GROUP
            else -> TYPE_RECIPIENT_CLASS_GROUP_MORE
        }
    }

    /**
     * Called when RecyclerView needs a new RecyclerView.ViewHolder of the given type to represent an item
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_RECIPIENT_PUBLIC -> RecipientPublicViewHolder.create(parent)
            TYPE_RECIPIENT_CLASS_GROUP -> RecipientDetailViewHolder.create(parent)
            TYPE_RECIPIENT_CLASS_GROUP_MORE -> RecipientCountViewHolder.create(parent)
            TYPE_RECIPIENT_EMPTY -> RecipientEmptyViewHolder.create(parent)
            else -> throw IllegalStateException("unknown view type")
        }
    }

    /**
     * Gives one row when the list is empty or public, otherwise at most three. For example, 5
     * recipients give 3 rows and 2 give 2.
     */
    override fun getItemCount(): Int {
        return if (mRecipients.isEmpty() || isPublicRecipient())
            1
        else
            if (mRecipients.size > 2)
                3
            else
                mRecipients.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RecipientPublicViewHolder) {
            if (isPublic)
                holder.bind(true, null)
            else
                holder.bind(false, shareOption)
        } else if (holder is RecipientDetailViewHolder) {
            holder.bind(mRecipients[position], (position == mRecipients.lastIndex))
        } else if (holder is RecipientCountViewHolder){
            // The count row reports what the two detail rows leave out, so 5 recipients show 3.
            holder.bind(mRecipients.size - 2)
        } else if (holder is RecipientEmptyViewHolder) {
            holder.bind(emptyText)
        }
    }

    companion object {
        const val TYPE_RECIPIENT_PUBLIC: Int = 1
        const val TYPE_RECIPIENT_CLASS_GROUP: Int = 2
        const val TYPE_RECIPIENT_CLASS_GROUP_MORE: Int = 3
        const val TYPE_RECIPIENT_EMPTY: Int = 4
    }
}
