/*
 * Connects a recipients token field in a RecyclerView row to a drop-down adapter, a recipients
 * search service and a listener. The token listener keeps the adapter's filter-ignored recipients
 * matched to the current tokens and forwards each add and remove. The text watcher starts a search
 * or forwards the query, but only while the field has focus. Searches show a loading row first,
 * then run the request off the main thread and fill the adapter with the results. Calling
 * handlePresetGroupRecipient changes later searches: they use a fixed query and type, and the
 * group is appended to every result list.
 */
package com.edmodo.app.page.stream.recipients.views

import android.text.Editable
import android.view.View

import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.RecipientsService
import com.edmodo.app.page.stream.recipients.adapters.RecipientsDropDownAdapter
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.tokenautocomplete.TokenCompleteTextView

/**
 * mSearchRecipientType is a var because a preset group switches it to "parent_group" for all later
 * searches.
 */
class RecipientsAutoCompleteViewHolder(
        itemView: View,
        isSingleRecipient: Boolean,
        showDropDown: Boolean,
        private var mSearchRecipientType: String?,
        private val mListener: RecipientsAutoCompleteViewHolderListener)
    : RecyclerView.ViewHolder(itemView) {

    companion object {
        val LAYOUT_ID: Int = R.layout.recipients_auto_complete_item

        /**
         * Joins token names and the typed completion text. For example, tokens "Ann" and "Bo" with
         * "ca" typed give "Ann,Bo,ca". Any exception is swallowed, so a failure here never affects
         * the field.
         */
        private fun setContentDescForTest(view: RecipientsAutoCompleteView) {
            try {
                val contentDesc = view.objects?.map { baseRecipient -> baseRecipient?.name }?.toMutableList()
                val completionText = view.currentCompletionText;
                contentDesc?.add(completionText);

                view.contentDescription = contentDesc?.joinToString(",");
            } catch (e: Exception) {

            }
        }
    }

    private val mRecipientsAutoCompleteView = itemView.findViewById<RecipientsAutoCompleteView>(R.id.autoCompleteViewRecipients)

    // Drop down
    private val mAdapter = RecipientsDropDownAdapter()
    /**
     * Appended to every successful search result, so a preset group stays offered whatever the
     * server returns.
     */
    private val mDropDownRecipients = mutableListOf<BaseRecipient>()
    /**
     * When set, this is sent in place of the typed query, so every search asks for the same text.
     */
    var mLockedQuery: String? = null
    /**
     * Counts started searches, so only the latest one may update the drop-down.
     */
    private var mSearchGeneration = 0

    init {
        mRecipientsAutoCompleteView.let {
            it.setIsSingleRecipient(isSingleRecipient)

            it.setTokenListener(object : TokenCompleteTextView.TokenListener<BaseRecipient> {
                override fun onTokenAdded(token: BaseRecipient?) {
                    token?.let {
                        // Null tokens are not registered with the adapter, but the listener is
                        // still told about them.
                        mAdapter.addFilterIgnoredRecipient(it)
                    }

                    mListener.onRecipientAdded(token)
                    setContentDescForTest(mRecipientsAutoCompleteView)
                }

                override fun onTokenIgnored(token: BaseRecipient?) {
                    // Tokens the view refuses (beyond its limit or ignored) change nothing.
                }

                override fun onTokenRemoved(token: BaseRecipient?) {
                    // Unregisters the token from the adapter's filter-ignored set, then asks the
                    // view to drop the object.
                    mAdapter.removeFilterIgnoredRecipient(token)
                    mListener.onRecipientRemoved(token)
                    token?.let {
                        removeRecipient(it)
                    }
                    setContentDescForTest(mRecipientsAutoCompleteView)
                }
            })

            it.addTextChangedListener(object : TextWatcherAdapter {
                override fun afterTextChanged(s: Editable?) {
                    // Only report changes while the view has focus
                    if (mRecipientsAutoCompleteView.hasFocus()) {
                        val query = mRecipientsAutoCompleteView.currentCompletionText
                        // For example, "a" is one character, below MIN_CHARACTERS, so only the
                        // query is reported. "ab" starts a search when the drop-down is enabled.
                        if (showDropDown && query.length >= RecipientsAutoCompleteView.MIN_CHARACTERS) {
                            searchRecipients(query)
                        } else {
                            mListener.onSearchRecipientsQueryChange(query)
                        }
                        // Reports the token list on every focused text change, even when no token
                        // was added or removed.
                        mListener.onRecipientsChanged(mRecipientsAutoCompleteView.objects)
                    }
                    // Runs even without focus, so the content description follows programmatic
                    // changes as well.
                    setContentDescForTest(mRecipientsAutoCompleteView)
                }
            })
        }

        // The adapter is a RecipientsDropDownAdapter, which is the type the view checks for.
        mRecipientsAutoCompleteView.setAdapter(mAdapter)
    }

    fun setEnabled(isEnabled: Boolean) {

            mRecipientsAutoCompleteView?.let {
                it.isEnabled = isEnabled
            }
    }


    fun setDropDownAnchor(@IdRes viewId: Int) {
        mRecipientsAutoCompleteView?.let {
            it.dropDownAnchor = viewId
        }
    }

    fun setIsSingleRecipient(isSingleRecipient: Boolean) {
        mRecipientsAutoCompleteView?.let {
            it.setIsSingleRecipient(isSingleRecipient)
        }
    }

    fun clearRecipients() {
        mRecipientsAutoCompleteView.clearRecipients()
    }

    fun setRecipients(recipients: List<BaseRecipient>) {
        recipients.forEach { mRecipientsAutoCompleteView.addObjectAsync(it) }
    }

    fun addRecipient(recipient: BaseRecipient) {
        mRecipientsAutoCompleteView.addObjectAsync(recipient)
    }

    fun removeRecipient(recipient: BaseRecipient) {
        mRecipientsAutoCompleteView.removeObjectAsync(recipient)
    }

    fun clearCompletionText() {
        val text = mRecipientsAutoCompleteView.currentCompletionText
        // Searches from the end because the completion text follows the tokens. In "X, bo" with
        // "bo" typed, startIndex is 3 and characters 3 to 5 are removed.
        val startIndex = mRecipientsAutoCompleteView.editableText.toString().lastIndexOf(text);
        if (startIndex != -1) {
            mRecipientsAutoCompleteView.editableText.delete(startIndex, startIndex + text.length);
        }
    }

    fun handlePresetGroupRecipient(group: Group) {
        // A threshold of 0 lets suggestions show without any typed characters.
        mRecipientsAutoCompleteView.threshold = 0
        mSearchRecipientType = "parent_group"
        // A group named "Math" gives the fixed query "Math (Parents)".
        mLockedQuery = "${group.name} (Parents)"
        mDropDownRecipients.add(group)
    }

    private fun searchRecipients(query: String) {
        // A loading row fills the list at once, before the request returns.
        mAdapter.recipients = arrayListOf(RecipientDropDownLoadingViewHolder.getLoadingUser())

        val searchGeneration = ++mSearchGeneration
        itemView.launchUI {
            try {
                // The request runs on the IO dispatcher, and the result is handled back in the UI
                // coroutine.
                val response = withIO {
                    (OneAPI.getService() as RecipientsService).getRecipients(mLockedQuery
                            ?: query, mSearchRecipientType, true)
                }

                // When the response or its data is null, the loading row stays in the list.
                response?.data?.takeIf { searchGeneration == mSearchGeneration }?.let {
                    mAdapter.recipients = it.filterNotNull().plus(mDropDownRecipients)
                }
            } catch (ne: NetworkError) {
                // On a network error the list is emptied. Other exception types are not caught
                // here.
                if (searchGeneration == mSearchGeneration) {
                    mAdapter.recipients = mutableListOf()
                }
                LogUtil.e { "Failed to search recipients." }
            }
        }
    }

    /**
     * Implemented by the screen that owns the row to receive token and query changes.
     */
    interface RecipientsAutoCompleteViewHolderListener {
        fun onRecipientsChanged(recipients: List<BaseRecipient>)
        fun onSearchRecipientsQueryChange(query: String)
        fun onRecipientAdded(recipient: BaseRecipient?)
        fun onRecipientRemoved(recipient: BaseRecipient?)
    }
}
