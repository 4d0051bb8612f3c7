/*
 * Builds a transaction that replaces whatever occupies the chat preview container with the given
 * blocked-member fragment, tagged with ChatMemberBlockedFragment.TAG so it can be looked up later.
 */
package com.edmodo.app.page.chat

import androidx.fragment.app.FragmentTransaction
import com.edmodo.androidlibrary.R
import com.edmodo.app.util.LifecycleUtil

class ChatMemberBlockedTransaction(
        private val fragment: ChatMemberBlockedFragment
) : LifecycleUtil.TransactionBuilder {

    override fun createTransaction(transaction: FragmentTransaction): FragmentTransaction {
        return transaction.replace(
                R.id.chatPreviewFragmentContainer, fragment, ChatMemberBlockedFragment.TAG)
    }
}
