/*
 * Wraps a recipient as a predicate. Calling it with a selected recipient tests that recipient with
 * equalsByTypeAndId against the wrapped one.
 */
package com.edmodo.app.page.stream.recipients

import com.edmodo.app.model.datastructure.equalsByTypeAndId
import com.edmodo.app.model.datastructure.recipients.BaseRecipient

internal class RemovedRecipientMatcher(private val recipient: BaseRecipient) : (BaseRecipient) -> Boolean {
    override fun invoke(selectedRecipient: BaseRecipient) = selectedRecipient equalsByTypeAndId recipient
}
