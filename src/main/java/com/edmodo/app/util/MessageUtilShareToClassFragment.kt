/*
 * Opens the post composer once a recipient picker returns successfully, so that a single
 * attachment can be shared to classes and groups. The caller must set attachable, previousPage and
 * fragmentWeakReference before the result arrives, because onActivityResult reads all three. The
 * recipients in the result intent and the held attachment are packed into ComposerData, which
 * becomes an intent for ComposerActivity. That intent is launched for result with request code
 * 806, from the referenced fragment if it is still alive, otherwise from this fragment's host
 * activity.
 */
package com.edmodo.app.util

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.page.stream.composer.ComposerData
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.library.util.constant.Code
import java.lang.ref.WeakReference

class MessageUtilShareToClassFragment : Fragment() {

    var attachable: Attachable? = null

    var previousPage: String? = null

    /**
     * Held weakly so this fragment does not keep the target fragment from being collected; a
     * cleared reference sends the launch to the activity.
     */
    var fragmentWeakReference: WeakReference<Fragment>? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other result code, such as a cancelled picker, does nothing.
        if (resultCode == Activity.RESULT_OK) {
            val attachmentList = listOfNotNull(attachable)
            val recipients: List<BaseRecipient>? =
                data?.getParcelableArrayListExtra<BaseRecipient>("recipients")?.filterNotNull()
            // Text is prefilled only when the attachable is a Link, using its description; a null
            // previousPage becomes an empty string.
            val composerData = ComposerData(
                type = ShareType.CLASS_AND_GROUP,
                recipients = recipients,
                attachments = attachmentList,
                messageBodyText = (attachable as? Link)?.description,
                previousPage = previousPage ?: "",
            )
            val composerIntent =
                ComposerActivity.createIntent(composerData, fromPage = "class_page")

            // Use the fragment if it still exists
            fragmentWeakReference?.get()?.let { fragment ->
                fragment.startActivityForResult(
                    composerIntent,
                    Code.MESSAGE_COMPOSE
                )
                // Leaves onActivityResult so the activity fallback below does not launch the
                // composer a second time.
                return
            }

            // If the fragment doesn't exist use an activity
            activity?.let { activity ->
                activity.startActivityForResult(
                    composerIntent,
                    Code.MESSAGE_COMPOSE
                )
            }
        }
    }
}
