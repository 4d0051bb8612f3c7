/*
 * Filter predicate for a recycler adapter that accepts only the stream message whose message id
 * equals the given message's id; other item kinds and a null message always fail.
 */
package com.edmodo.app.page.stream.list

import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.StreamItem
import com.edmodo.app.model.datastructure.stream.StreamMessage
import com.edmodo.library.ui.adapter.IEdmRecyclerAdapter

class MessageDateFilter(private val message: Message?) :
    IEdmRecyclerAdapter.DataFilter<StreamItem> {
    override fun check(t: StreamItem?): Boolean {
        if (t is StreamMessage) {
            return (message != null) && (t.messageId == message.id)
        } else {
            return false
        }
    }
}
