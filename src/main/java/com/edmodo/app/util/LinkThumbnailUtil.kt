/*
 * Turns a URL into a webpage preview by asking the server to create a webpage record and, when its
 * title or image is not ready yet, polling that record by id until both appear or the attempt
 * limit is reached. Each step runs in a coroutine launched from the fragment on the UI side, with
 * network calls moved to IO, and results return through the listener callbacks. Only the most
 * recent poll job is kept in shared object state, which cancelPollWebpageJob uses to stop the
 * pending step.
 */
package com.edmodo.app.util

import androidx.fragment.app.Fragment
import com.edmodo.app.model.datastructure.webpages.Webpage
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.util.constant.PatternsConsts
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

object LinkThumbnailUtil {

    interface LinkThumbnailUtilListener {
        fun onWebpageCreated(webpage: Webpage?)
        fun onWebpageFetchSuccess(webpage: Webpage?)
        fun onWebpageFetchFailure(webpage: Webpage?)
    }

    /**
     * Each poll waits this long first, so ten polls spend at least 7500 ms in delays alone before
     * failure is reported.
     */
    private const val POLL_DELAY_MS = 750L
    private const val MAX_POLL_COUNT = 10
    private var pollWebpageJob: Job? = null

    /**
     * T must be both a Fragment, which supplies the coroutine scope, and the listener. A URL that
     * does not fully match WEB_URL returns without any callback.
     */
    fun <T> generateLinkThumbnail(url: String, listener: T) where T : Fragment, T : LinkThumbnailUtilListener {
        val webUrlMatcher = PatternsConsts.WEB_URL.matcher(url)
        if (!webUrlMatcher.matches()) return
        createWebpage(url, listener, listener)
    }

    private fun createWebpage(url: String, listener: LinkThumbnailUtilListener, fragment: Fragment) {
        fragment.launchUI {
            try {
                val webpage = withIO {
                    OneAPI.service.createWebpage(url)
                }
                // A webpage counts as complete only when it is non-null and both title and image
                // are non-empty. Otherwise the caller is told it was created and polling starts at
                // count 0.
                if (webpage != null && !webpage.title.isNullOrEmpty() && !webpage.image.isNullOrEmpty()) {
                    listener.onWebpageFetchSuccess(webpage)
                    return@launchUI
                } else {
                    listener.onWebpageCreated(webpage)
                    pollWebpage(webpage, 0, listener, fragment)
                }
            } catch (e: NetworkError) {
                // After a NetworkError no listener callback fires at all, and other exception
                // types are not caught here.
                LogUtil.e { "Failed to create a webpage from url, continuing with normal feed posting" }
            }
        }
    }

    /**
     * Only the job stored last is cancelled, which is the pending poll step, since each step
     * overwrites the field.
     */
    fun cancelPollWebpageJob() {
        if (pollWebpageJob?.isActive == true) {
            pollWebpageJob?.cancel()
        }
    }

    private fun pollWebpage(webpage: Webpage?, count: Int, listener: LinkThumbnailUtilListener, fragment: Fragment) {
        // A null webpage fails at once, so a null create result gives onWebpageCreated(null)
        // followed by onWebpageFetchFailure(null).
        if (count == MAX_POLL_COUNT || webpage == null) {
            listener.onWebpageFetchFailure(webpage)
        } else {
            pollWebpageJob = fragment.launchUI {
                delay(POLL_DELAY_MS)
                try {
                    val result = withIO { OneAPI.service.getWebpageById(webpage.id) }
                    if (result != null && !result.title.isNullOrEmpty() && !result.image.isNullOrEmpty()) {
                        listener.onWebpageFetchSuccess(result)
                        return@launchUI
                    } else {
                        // The fresh result is passed on, so a null response ends polling on the
                        // next call.
                        pollWebpage(result, count + 1, listener, fragment)
                    }
                } catch (e: NetworkError) {
                    LogUtil.e { "Polling failed for webpage, continuing with normal feed posting" }
                    // A network error still uses up one attempt and retries with the previously
                    // known webpage.
                    pollWebpage(webpage, count + 1, listener, fragment)
                }
            }
        }
    }
}
