/*
 * Wraps one suspend call that tells the fragment its initial data is available, passing null and
 * false.
 */
package com.edmodo.app.page.stream.detail

class InitDataAvailableCall(private val fragment: MessageDetailFragment) {
    suspend operator fun invoke() {
        fragment.onInitDataAvailable(null, false)
    }
}
