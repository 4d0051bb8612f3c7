/*
 * Writes the compose inputs into a fragment's argument Bundle as a function of bundle and
 * fragment. The fragment parameter is never read, and null recipients or attachment are stored as
 * null.
 */
package com.edmodo.app.page.chat

import android.os.Bundle
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.recipients.BaseRecipient

internal class ComposeChatRoomArguments(
        private val recipients: ArrayList<BaseRecipient>?,
        private val attachment: Attachable?,
        private val multiChoice: Boolean
) : (Bundle, ComposeChatRoomFragment) -> Unit {

    override fun invoke(bundle: Bundle, fragment: ComposeChatRoomFragment) {
        bundle.putParcelableArrayList("recipients", recipients)
        bundle.putParcelable("attachment", attachment)
        bundle.putBoolean("multi_choice", multiChoice)
    }
}
