/*
 * Turns an incoming share Intent into Attachable objects and reports them to the listener. Only
 * ACTION_SEND and ACTION_SEND_MULTIPLE are handled. A plain-text or HTML share with non-empty
 * EXTRA_TEXT becomes a Link. Otherwise each EXTRA_STREAM uri has permission granted first and is
 * then converted to a LocalFile by AttachmentsUtil. A SecurityException during conversion shows
 * the share_failed_error_tip toast instead of ending the flow.
 */
package com.edmodo.app.page.launch.share

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.PermissionsUtil
import com.edmodo.library.core.ToastUtil

class ShareIntentManager(private val mContext: Context, private val mListener: ShareIntentManagerListener) {

    /**
     * A null intent or any other action does nothing, and the listener is not called.
     */
    fun handleShareIntent(intent: Intent?) {
        intent?.let {
            when (it.action) {
                Intent.ACTION_SEND -> {
                    handleSend(it)
                }
                Intent.ACTION_SEND_MULTIPLE -> {
                    handleSendMultiple(it)
                }
            }
        }
    }

    private fun handleSend(intent: Intent) {
        // A share with no MIME type is dropped silently, with no callback.
        val type = intent.type ?: return

        var uri: Uri? = null
        // The type must match exactly. Every other type, including other text types, skips the
        // text check and reads EXTRA_STREAM directly.
        if (type == TYPE_TEXT_HTML || type == TYPE_TEXT_PLAIN) {
            // Check if url is provided.
            val url = intent.getStringExtra(Intent.EXTRA_TEXT)
            if (!url.isNullOrEmpty()) {
                // Share the text as a link, using it as its title too.
                val link = Link(url, url)
                mListener.onSharedFromOtherApp(link)
                return
            } else if (intent.hasExtra(Intent.EXTRA_STREAM)) {
                // Fall back to the stream uri, handled below.
                uri = intent.getParcelableExtra(Intent.EXTRA_STREAM)
            }
        } else {
            // Check if URI is provided.
            uri = intent.getParcelableExtra(Intent.EXTRA_STREAM)
        }

        // When no uri was found, for example a text share with empty text and no stream, the
        // method ends without calling the listener.
        uri?.let { it ->
            // Grant permission before creating the file from the uri.
            PermissionsUtil.grantUriPermission(mContext, it)

            try {
                val apiFile = AttachmentsUtil.createLocalFile(mContext, it, true)
                mListener.onSharedFromOtherApp(apiFile)
            } catch (e: SecurityException) {
                ToastUtil.showLong(R.string.share_failed_error_tip)
                mListener.onSharedFromOtherApp(null)
            }
        }
    }

    private fun handleSendMultiple(intent: Intent) {
        // A missing extra counts as an empty list, and an empty list returns before any callback.
        val uris = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM) ?: emptyList()

        if (uris.isEmpty()) {
            return
        }

        val apiFiles = ArrayList<LocalFile>()

        // Each uri is tried on its own. Failures are dropped, so apiFiles holds only the
        // successes, in their original order.
        for (uri in uris) {
            // Grant permission before creating the file from the uri.
            PermissionsUtil.grantUriPermission(mContext, uri)

            val apiFile = try {
                AttachmentsUtil.createLocalFile(mContext, uri, true)
            } catch (e: SecurityException) {
                null
            }
            apiFile?.let {
                apiFiles.add(it)
            }
        }

        // If some of the files could not be created, we show error toast.
        if (apiFiles.size < uris.size) {
            // For example, with 3 uris of which one throws, 2 < 3, so the toast shows once and the
            // listener gets the 2 files. If all fail, it gets an empty list.
            ToastUtil.showLong(R.string.share_failed_error_tip)
        }

        mListener.onSharedMultipleFromOtherApp(apiFiles)
    }

    /**
     * onSharedFromOtherApp may receive null after a failed single share.
     * onSharedMultipleFromOtherApp may receive an empty list.
     */
    interface ShareIntentManagerListener {
        fun onSharedFromOtherApp(attachable: Attachable?)
        fun onSharedMultipleFromOtherApp(attachables: List<Attachable>)
    }

    companion object {
        private const val TYPE_TEXT_HTML = "text/html"
        private const val TYPE_TEXT_PLAIN = "text/plain"
    }
}
