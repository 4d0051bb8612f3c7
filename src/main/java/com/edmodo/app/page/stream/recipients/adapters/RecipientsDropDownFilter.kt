/*
 * Builds the drop-down's visible list by removing every recipient found in the client's ignore
 * set. performFiltering reads recipients and filterIgnoredRecipients from the client when the pass
 * runs. publishResults then hands the kept list back through setFilteredRecipients.
 */
package com.edmodo.app.page.stream.recipients.adapters

import android.widget.Filter

import com.edmodo.app.model.datastructure.recipients.BaseRecipient

/**
 * Filter that ignores recipients in a given set. Used by [RecipientsDropDownAdapter].
 */
class RecipientsDropDownFilter : Filter {
    /**
     * Client filter to request info from.
     */
    private val mClient: RecipientsFilterClient

    constructor(client: RecipientsFilterClient) {
        mClient = client
    }

    /**
     * The constraint is ignored, so every pass keeps all recipients not in the ignore set, in
     * their original order. For example, recipients [A, B, C] with ignored {B} give [A, C] and a
     * count of 2.
     */
    override fun performFiltering(filterString: CharSequence?): FilterResults {
        // Filter out recipients in the ignore set.
        val allRecipients = mClient.recipients
        val ignoredRecipients = mClient.filterIgnoredRecipients
        val filteredRecipients = ArrayList<BaseRecipient>()
        for (recipient in allRecipients) {
            // Membership depends on BaseRecipient's equals and hashCode, since the ignore set is a
            // Set.
            if (!ignoredRecipients.contains(recipient)) {
                filteredRecipients.add(recipient)
            }
        }

        // Return list of recipients to post back to the UI.
        val results = FilterResults()
        results.count = filteredRecipients.size
        results.values = filteredRecipients
        return results
    }

    override fun publishResults(filterString: CharSequence?, results: FilterResults?) {
        // Send the results back to the client.
        val values = results?.values
        // The safe cast turns any value that is not an ArrayList into null, which the client
        // treats as an empty list.
        mClient.setFilteredRecipients(values as? ArrayList<BaseRecipient>)
    }

    /**
     * Classes that use this filter must provide all these methods.
     */
    interface RecipientsFilterClient {
        var recipients: List<BaseRecipient>
        /**
         * Returns a set of recipients that should not be displayed in the filtered list.
         *
         * @return Set of recipients to ignore.
         */
        val filterIgnoredRecipients: Set<BaseRecipient>
        /**
         * Sets the list of filtered recipients.
         *
         * @param filteredRecipients    List of filtered recipients.
         */
        fun setFilteredRecipients(
            filteredRecipients: List<BaseRecipient>?
        )
    }
}
