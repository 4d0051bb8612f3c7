/*
 * Builds a transaction that puts the given preview fragment into the chat preview container under
 * ChatPreviewFragment.TAG. It targets the same container as ChatMemberBlockedTransaction, so each
 * replaces the other.
 */
package com.edmodo.app.page.chat

import androidx.fragment.app.FragmentTransaction
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.chat.fragment.ChatPreviewFragment
import com.edmodo.app.util.LifecycleUtil

class ChatPreviewTransaction(
        private val chatPreviewFragment: ChatPreviewFragment
) : LifecycleUtil.TransactionBuilder {

    override fun createTransaction(transaction: FragmentTransaction): FragmentTransaction {
        return transaction.replace(
            R.id.chatPreviewFragmentContainer, chatPreviewFragment, ChatPreviewFragment.TAG)
    }
}
